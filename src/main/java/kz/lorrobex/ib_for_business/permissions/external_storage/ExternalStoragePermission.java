/*
 * Implements the view half of the storage-permission flow; its presenter is built with this object
 * as the view and decides each next step. The host calls checkPermission and passes its permission
 * and activity results here. The presenter then calls back into the methods below: checks, the
 * system request, the rationale and settings dialogs, a toast, or the listener. Every request and
 * check goes through the fragment when one was given, and through the activity otherwise. The two
 * dialogs send each button press and cancel back to the presenter, so the flow continues only
 * through those callbacks.
 */
package kz.lorrobex.ib_for_business.permissions.external_storage;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.configs.request.ActivityRequestCodes;
import kz.lorrobex.ib_for_business.configs.request.PermissionRequestCodeEnums;
import kz.lorrobex.ib_for_business.permissions.base.OnPermissionGrantedListener;
import kz.lorrobex.ib_for_business.permissions.utils.PermissionUtils;

/**
 * Runtime permission to write (and so read) the device's external storage, where downloads are
 * saved and certificate files are picked from.
 * <p>
 * The request goes through the fragment when there is one, so the host must pass request code 1
 * (PermissionRequestCodeEnums.STORAGE) on to onRequestPermissionsResult, and its activity results
 * to onActivityResult, which reacts to the return from the app settings
 * (ActivityRequestCodes.SETTINGS_STORAGE).
 */
public class ExternalStoragePermission implements ExternalStoragePermissionView {

    /**
     * This is the only permission that is checked, requested, explained and reported on in this
     * class.
     */
    private static final String PERMISSION = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * Used for the grant check, for string and toast resources, and for the package name in the
     * settings link.
     */
    private Context context;
    /**
     * Always used to show the dialogs; it is also used for requests and rationale checks when
     * fragment is null, so it must not be null then.
     */
    private FragmentActivity activity;
    /**
     * May be null; when it is set, it receives the permission and settings results instead of the
     * activity.
     */
    private Fragment fragment;
    /**
     * May be null; every call on it below is guarded, so with no listener the outcome is simply
     * lost.
     */
    private OnPermissionGrantedListener onPermissionGrantedListener;
    /**
     * Fixed at construction; it decides whether the dialogs can be cancelled and whether the
     * negative button reads exit or cancel.
     */
    private boolean isMandatory;

    /**
     * The only presenter; dialog buttons and forwarded results all reach this same instance.
     */
    private ExternalStoragePermissionPresenter presenter;

    public ExternalStoragePermission(Context context, FragmentActivity activity, Fragment fragment,
                                     OnPermissionGrantedListener onPermissionGrantedListener,
                                     boolean isMandatory) {
        this.context = context;
        this.activity = activity;
        this.fragment = fragment;
        this.onPermissionGrantedListener = onPermissionGrantedListener;
        this.isMandatory = isMandatory;
        // Built last, so every field is already set when the presenter receives this object.
        this.presenter = new ExternalStoragePermissionPresenter(this);
    }

    /**
     * Starts the flow; the listener learns the outcome.
     */
    public void checkPermission() {
        presenter.checkPermission();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results with any other request code are ignored, so a host can forward all of its
        // permission results here safely.
        if (requestCode == PermissionRequestCodeEnums.STORAGE) {
            // The grant results are reduced by PermissionUtils.verifyPermissions to the single
            // outcome the presenter expects.
            presenter.onRequestPermissionsResult(PermissionUtils.verifyPermissions(grantResults));
        }
    }

    /**
     * Every other request code is ignored, whatever the result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ActivityRequestCodes.SETTINGS_STORAGE) {
            presenter.onSettingsActivityResult();
        }
    }

    @Override
    public boolean isPermissionGranted() {
        // Checked against the context rather than the fragment or activity, so the answer does not
        // depend on which of them made the request.
        return PermissionUtils.isPermissionGranted(context, PERMISSION);
    }

    @Override
    public boolean shouldShowRequestPermissionRationale() {
        // A fragment answers for itself; without one, ActivityCompat asks the activity.
        if (fragment != null) {
            return fragment.shouldShowRequestPermissionRationale(PERMISSION);
        }
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, PERMISSION);
    }

    @Override
    public void requestPermission() {
        // A request made through the fragment delivers its result to the fragment, which must
        // forward it to onRequestPermissionsResult.
        if (fragment != null) {
            fragment.requestPermissions(new String[]{PERMISSION}, PermissionRequestCodeEnums.STORAGE);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{PERMISSION}, PermissionRequestCodeEnums.STORAGE);
        }
    }

    /**
     * A mandatory permission can't be dismissed: the negative button then reads "exit".
     */
    @Override
    public void showRequestPermissionRationale(boolean isMandatory) {
        // Built on the activity even when a fragment is given.
        new AlertDialog.Builder(activity)
                .setMessage(context.getString(R.string.permission_storage_rationale))
                .setCancelable(!isMandatory)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Back or a tap outside can cancel the dialog only when the permission is
                        // not mandatory; a cancel counts as a decline.
                        presenter.onRequestPermissionRationaleDeclined();
                    }
                })
                .setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is closed before the presenter goes on to the system request.
                        dialog.dismiss();
                        presenter.onRequestPermissionRationaleAccepted();
                    }
                })
                .setNegativeButton(context.getString(isMandatory ? R.string.exit : R.string.cancellation), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        presenter.onRequestPermissionRationaleDeclined();
                    }
                })
                .create()
                .show();
    }

    @Override
    public void showPermissionSettingsDialog(boolean isMandatory) {
        // Same shape as the rationale dialog; its positive button leads to the app settings
        // instead of the system request.
        new AlertDialog.Builder(activity)
                .setMessage(context.getString(R.string.permission_storage_settings))
                .setCancelable(!isMandatory)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // A cancel is possible only when the permission is not mandatory, and it
                        // counts as declining the settings.
                        presenter.onPermissionSettingsDialogDeclined();
                    }
                })
                .setPositiveButton(context.getString(R.string.open_settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        presenter.onPermissionSettingsDialogAccepted();
                    }
                })
                .setNegativeButton(context.getString(isMandatory ? R.string.exit : R.string.cancellation), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        presenter.onPermissionSettingsDialogDeclined();
                    }
                })
                .create()
                .show();
    }

    @Override
    public void showPermissionNotGranted() {
        // Uses only the context, so it works with or without a fragment.
        Toast.makeText(context, context.getString(R.string.permission_storage_not_granted), Toast.LENGTH_LONG).show();
    }

    @Override
    public void callOnPermissionGrantedListener() {
        // Each of the three listener calls is skipped when no listener was given.
        if (onPermissionGrantedListener != null) {
            onPermissionGrantedListener.onPermissionGranted();
        }
    }

    @Override
    public void callOnPermissionNotGrantedListener() {
        if (onPermissionGrantedListener != null) {
            onPermissionGrantedListener.onPermissionNotGranted();
        }
    }

    @Override
    public void callOnPermissionExitListener() {
        if (onPermissionGrantedListener != null) {
            onPermissionGrantedListener.onPermissionExit();
        }
    }

    /**
     * Opens this app's page in the system settings; the result comes back with
     * ActivityRequestCodes.SETTINGS_STORAGE.
     */
    @Override
    public void openSettingsActivity() {
        // The URI takes the form package:<this app's package name>, which points the settings
        // screen at this app.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // As with the permission request, the fragment receives the result when one is given.
        if (fragment != null) {
            fragment.startActivityForResult(intent, ActivityRequestCodes.SETTINGS_STORAGE);
        } else {
            activity.startActivityForResult(intent, ActivityRequestCodes.SETTINGS_STORAGE);
        }
    }

    @Override
    public boolean isMandatory() {
        // The presenter reads this both to build the dialogs and to choose between the exit and
        // not-granted outcomes.
        return isMandatory;
    }
}
