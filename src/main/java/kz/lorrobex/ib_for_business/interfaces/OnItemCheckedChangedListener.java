/*
 * Callback reporting that an item's checked state changed to the given flag.
 */
package kz.lorrobex.ib_for_business.interfaces;

public interface OnItemCheckedChangedListener {
	public void onItemCheckedChanged(Object item, boolean isChecked);
}
