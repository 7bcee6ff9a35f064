/*
 * Wraps a single name string, exposed through one getter.
 */
package kz.lorrobex.ib_for_business.data.models.accounts;

public class Filial {

    private String name;

    public String getName() {
        return name;
    }
}
