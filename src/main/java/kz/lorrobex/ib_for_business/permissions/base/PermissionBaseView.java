/*
 * Operations a permission screen exposes so presenter logic can check status, ask the system, show
 * rationale or settings dialogs, and report outcomes to listeners.
 */
package kz.lorrobex.ib_for_business.permissions.base;

public interface PermissionBaseView {
    boolean isPermissionGranted();
    boolean shouldShowRequestPermissionRationale();
    void requestPermission();
    void showRequestPermissionRationale(boolean isMandatory);
    void showPermissionSettingsDialog(boolean isMandatory);
    void showPermissionNotGranted();
    void callOnPermissionGrantedListener();
    void callOnPermissionNotGrantedListener();
    void callOnPermissionExitListener();
    void openSettingsActivity();
    boolean isMandatory();
}
