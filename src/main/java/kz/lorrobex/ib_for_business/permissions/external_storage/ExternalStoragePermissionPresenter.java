/*
 * Presenter for the external-storage permission screen; its behaviour comes from the base
 * presenter, which receives the same view.
 */
package kz.lorrobex.ib_for_business.permissions.external_storage;

import kz.lorrobex.ib_for_business.permissions.base.PermissionBasePresenter;

public class ExternalStoragePermissionPresenter extends PermissionBasePresenter {
    /**
     * Typed reference to the view that is also handed to super.
     */
    private ExternalStoragePermissionView view;

    public ExternalStoragePermissionPresenter(ExternalStoragePermissionView view) {
        super(view);
        this.view = view;
    }
}
