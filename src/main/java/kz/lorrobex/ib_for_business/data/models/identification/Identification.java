/*
 * Holds a single fullName string with a getter and no setter.
 */
package kz.lorrobex.ib_for_business.data.models.identification;

public class Identification {
	private String fullName;

	public String getFullName() {
		return fullName;
	}
}
