package kz.lorrobex.ib_for_business.permissions.base;

/**
 * Runs one permission flow over a PermissionBaseView:
 * <ul>
 * <li>already granted: the granted listener is called at once;</li>
 * <li>denied before: a rationale is shown first, and the request follows when it is accepted;</li>
 * <li>otherwise the system request is made.</li>
 * </ul>
 * A refusal that the system will no longer ask about (denied with "don't ask again") leads to the
 * app settings dialog. A refusal ends with the exit listener when the permission is mandatory and
 * with the not-granted listener when it is not.
 */
public class PermissionBasePresenter {

    private PermissionBaseView view;

    public PermissionBasePresenter(PermissionBaseView view) {
        this.view = view;
    }

    public void checkPermission() {
        if (view.isPermissionGranted()) {
            view.callOnPermissionGrantedListener();
        } else if (view.shouldShowRequestPermissionRationale()) {
            view.showRequestPermissionRationale(view.isMandatory());
        } else {
            view.requestPermission();
        }
    }

    /**
     * After a denial the system still offers the request only while a rationale should be shown;
     * when it no longer does, the user can grant the permission only in the app settings.
     */
    public void onRequestPermissionsResult(boolean isGranted) {
        if (isGranted) {
            view.callOnPermissionGrantedListener();
        } else if (view.shouldShowRequestPermissionRationale()) {
            onPermissionRefused();
        } else {
            view.showPermissionSettingsDialog(view.isMandatory());
        }
    }

    public void onRequestPermissionRationaleAccepted() {
        view.requestPermission();
    }

    public void onRequestPermissionRationaleDeclined() {
        onPermissionRefused();
    }

    public void onPermissionSettingsDialogAccepted() {
        view.openSettingsActivity();
    }

    public void onPermissionSettingsDialogDeclined() {
        onPermissionRefused();
    }

    /**
     * Back from the app settings the permission is checked again without asking.
     */
    public void onSettingsActivityResult() {
        if (view.isPermissionGranted()) {
            view.callOnPermissionGrantedListener();
        } else {
            onPermissionRefused();
        }
    }

    private void onPermissionRefused() {
        view.showPermissionNotGranted();
        if (view.isMandatory()) {
            view.callOnPermissionExitListener();
        } else {
            view.callOnPermissionNotGrantedListener();
        }
    }
}
