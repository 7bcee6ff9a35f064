/*
 * Callback contract for the three outcomes a permission flow reports: granted, refused, or exited.
 */
package kz.lorrobex.ib_for_business.permissions.base;

public interface OnPermissionGrantedListener {
    void onPermissionGranted();
    void onPermissionNotGranted();
    void onPermissionExit();
}
