/*
 * Item click callback in two forms, with and without a resource id.
 */
package kz.lorrobex.ib_for_business.interfaces;

public interface OnItemClickListener {
	public void onItemClick(Object item);

	public void onItemClick(Object item, int resourceId);
}
