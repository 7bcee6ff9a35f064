/*
 * Marker view type for the external-storage permission screen, adding nothing to the base
 * contract.
 */
package kz.lorrobex.ib_for_business.permissions.external_storage;

import kz.lorrobex.ib_for_business.permissions.base.PermissionBaseView;

public interface ExternalStoragePermissionView extends PermissionBaseView {
}
