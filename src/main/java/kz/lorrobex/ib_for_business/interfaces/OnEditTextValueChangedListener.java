/*
 * Callback passing a key and an object named oldValue when an edit-text value changes.
 */
package kz.lorrobex.ib_for_business.interfaces;

public interface OnEditTextValueChangedListener {
	public void onEditTextValueChangedListener(String key, Object oldValue);
}
