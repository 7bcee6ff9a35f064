/*
 * Supplies shared behaviour for activities: swapping fragments in a container, a blocking progress
 * dialog, a simple error dialog and a notification handler tied to the activity lifecycle.
 * onCreate builds the NotificationHandler and registers a callback that forwards
 * changeCurrentOrganization to this activity's own overridable method, so subclasses react by
 * overriding that method rather than by touching the handler. onStart and onStop then start and
 * stop the handler, which relies on onCreate having run first because the field is only set there.
 */
package kz.lorrobex.ib_for_business.ui.base.base_activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.notification.EventNotification;
import kz.lorrobex.ib_for_business.push_notification.notification_handler.NotificationHandler;
import kz.lorrobex.ib_for_business.push_notification.notification_handler.NotificationHandlerCallBack;

public class BaseActivity extends AppCompatActivity {

    /**
     * Holds only the dialog from the latest showProgressDialog call, and dismissProgressDialog
     * acts on that one.
     */
    private ProgressDialog progressDialog;

    /**
     * Set in onCreate; onStart and onStop dereference it, so it must exist before the first
     * onStart.
     */
    protected NotificationHandler notificationHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // уведомления
        notificationHandler = new NotificationHandler(this);
        notificationHandler.setNotificationHandlerCallBack(new NotificationHandlerCallBack() {
            @Override
            public void changeCurrentOrganization(EventNotification notification) {
                // The qualified call reaches the activity's method; an unqualified call would
                // resolve to the anonymous callback's own method of the same name and recurse.
                BaseActivity.this.changeCurrentOrganization(notification);
            }
        });
    }

    protected void replaceFragment(Fragment fragment) {
        // Uses R.id.fragment_container, with no back stack entry and no tag.
        replaceFragment(R.id.fragment_container, fragment, false, null);
    }

    protected void replaceFragment(@IdRes int containerViewId, Fragment fragment) {
        replaceFragment(containerViewId, fragment, false, null);
    }

    protected void replaceFragment(@IdRes int containerViewId, Fragment fragment, boolean addToBackStack,
                                   String tag) {
        FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();

        // A null name adds an unnamed back stack entry, so popping the back stack reverses this
        // replace.
        if (addToBackStack) fragmentManager.addToBackStack(null);

        // With a tag the fragment can later be found by that tag; without one it can only be found
        // by container id.
        if (tag != null) {
            fragmentManager.replace(containerViewId, fragment, tag);
        } else {
            fragmentManager.replace(containerViewId, fragment);
        }
        fragmentManager.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // commit() schedules the transaction instead of applying it at once, so findFragmentById
        // called right after may still return the old fragment; it throws IllegalStateException
        // once the activity state has been saved.
        fragmentManager.commit();
    }

    protected Fragment findFragmentById() {
        // Returns the fragment currently in R.id.fragment_container, or null if none is there.
        return findFragmentById(R.id.fragment_container);
    }

    protected Fragment findFragmentById(@IdRes int fragmentContentViewId) {
        return getSupportFragmentManager().findFragmentById(fragmentContentViewId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // уведомления
        notificationHandler.onStart();
    }


    @Override
    protected void onStop() {
        // уведомления
        notificationHandler.onStop();
        // The handler is stopped before super.onStop, mirroring onStart where it starts after
        // super.onStart.
        super.onStop();
    }

    // region диалоги
    public void showProgressDialog() {
        // The dialog is indeterminate and not cancelable, so only dismissProgressDialog closes it;
        // there is no check for a dialog already showing, and a second call overwrites the field.
        progressDialog = ProgressDialog.show(this, "", getString(R.string.loading), true, false);
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Unlike the LoadingBase version, the message is shown as plain text, and the only button is a
     * negative "cancellation" one.
     */
    public void showErrorDialog(String message) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setNegativeButton(getString(R.string.cancellation), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .create().show();
    }
    // endregion диалоги

    // region уведомления
    public void changeCurrentOrganization(EventNotification notification) {}
    // endregion уведомления

}
