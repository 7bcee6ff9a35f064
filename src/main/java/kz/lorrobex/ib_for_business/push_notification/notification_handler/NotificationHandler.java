/*
 * Shows in-app dialogs for pushes that arrive while a screen is in the foreground. Between onStart
 * and onStop it holds a non-exported receiver at priority 1 for the app's notification broadcast;
 * each delivery is handled and then aborted, so lower-priority receivers skip it.
 * handleNotification uses the login state and the push's BIN to choose between asking the user to
 * sign in, opening the referenced document, and offering to switch organization. The context must
 * be able to show dialogs, such as an Activity.
 */
package kz.lorrobex.ib_for_business.push_notification.notification_handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import java.util.List;

import kz.lorrobex.ib_for_business.App;
import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.notification.EventNotification;
import kz.lorrobex.ib_for_business.data.models.organization.Organization;
import kz.lorrobex.ib_for_business.ui.accounts.AccountsActivity;
import kz.lorrobex.ib_for_business.ui.menu.MenuActivity;
import kz.lorrobex.ib_for_business.ui.payment_orders.utils.DirectiveTypeOpenFormHandler;
import kz.lorrobex.ib_for_business.utils.StringUtils;

public class NotificationHandler {

    /**
     * Hosts the dialogs and the receiver registration, and is type-checked to decide whether the
     * organization switch can happen in place.
     */
    private Context context;
    private App app;
    /**
     * Only used when the change-organization dialog is confirmed on a main MenuActivity, so it
     * must be set before that can happen.
     */
    private NotificationHandlerCallBack notificationHandlerCallBack;
    /**
     * Opens the payment form for a reference and directive type from the open-document dialog.
     */
    private DirectiveTypeOpenFormHandler onPaymentOrderItemClickListener;

    private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle != null && bundle.getParcelable("notification") != null) {
                EventNotification eventNotification = bundle.getParcelable("notification");
                if (eventNotification != null) {
                    handleNotification(eventNotification);
                }
            }
            // The abort runs even when no notification was found, so lower-priority receivers
            // never get the broadcast while this one is registered.
            abortBroadcast();
        }
    };

    public NotificationHandler(Context context) {
        this.context = context;
        // The cast requires the application object to be App, which supplies the organization
        // list.
        app = (App) context.getApplicationContext();
        onPaymentOrderItemClickListener = new DirectiveTypeOpenFormHandler(context);
    }

    public void setNotificationHandlerCallBack(NotificationHandlerCallBack notificationHandlerCallBack) {
        this.notificationHandlerCallBack = notificationHandlerCallBack;
    }

    public void onStart() {
        IntentFilter filter = new IntentFilter("kz.lorrobex.humo_for_business.BROADCAST_NOTIFICATION");
        // Priority 1 places this receiver ahead of receivers left at the default priority 0.
        filter.setPriority(1);
        ContextCompat.registerReceiver(context, notificationReceiver, filter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Must follow a matching onStart; unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    public void onStop() {
        context.unregisterReceiver(notificationReceiver);
    }

    /**
     * Callers can also pass a notification in directly; an invalid or unhandleable one, or a null
     * organization list, produces no dialog.
     */
    public void handleNotification(EventNotification eventNotification) {
        if (eventNotification == null || !eventNotification.isOk() || !eventNotification.canHandle())
            return;
        if (App.getInstance().isUserLoggedIn()) {
            List<Organization> organizations = app.getOrganizationsList();
            if (organizations != null) {
                process(eventNotification, organizations);
            }
        } else {
            showSignInFirstDialog(eventNotification);
        }
    }

    /**
     * Example with organizations A (BIN 123, active) and B (BIN 456): BIN 123 opens the document
     * dialog, 456 offers a switch, and 789 shows nothing. With no active organization, a known BIN
     * leads to the switch dialog.
     */
    private void process(EventNotification eventNotification, List<Organization> organizations) {
        Organization currentOrganization = getCurrentOrganization(organizations);
        if (currentOrganization != null) {
            if (isBinOfCurrentOrganization(eventNotification.getBin(), currentOrganization)) {
                showOpenDocumentDialog(eventNotification);
            } else {
                if (isBinAmongOrganizationsBin(eventNotification.getBin(), organizations)) {
                    showChangeOrganizationDialog(eventNotification);
                }
            }
        } else {
            if (isBinAmongOrganizationsBin(eventNotification.getBin(), organizations)) {
                showChangeOrganizationDialog(eventNotification);
            }
        }
    }

    /**
     * The first active organization in list order wins; null when none is active.
     */
    private Organization getCurrentOrganization(List<Organization> organizations) {
        for (Organization organization : organizations) {
            if (organization.isActive()) {
                return organization;
            }
        }

        return null;
    }

    /**
     * Comparison ignores case; a null organization BIN throws and counts as no match, and a null
     * push BIN never matches.
     */
    private boolean isBinOfCurrentOrganization(String bin, Organization organization) {
        try {
            return organization.getBin().equalsIgnoreCase(bin);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Organizations with a null BIN are skipped; any exception during the loop is swallowed and
     * yields false.
     */
    private boolean isBinAmongOrganizationsBin(String bin, List<Organization> organizations) {
        try {
            for (Organization organization : organizations) {
                if (organization.getBin() != null) {
                    if (organization.getBin().equalsIgnoreCase(bin)) {
                        return true;
                    }
                }
            }
        } catch (Exception ignore) {

        }
        return false;
    }

    private void showChangeOrganizationDialog(final EventNotification eventNotification) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.push_notification));

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_push_notification_change_organization, null);
        builder.setView(view);

        TextView tvNotificationBody = view.findViewById(R.id.tv_notification_body);
        tvNotificationBody.setText(StringUtils.replaceNull(eventNotification.getNotificationBody()));

        builder.setPositiveButton(context.getString(R.string.change_organization), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                // The switch happens in place only on a MenuActivity that reports itself as the
                // main one; otherwise AccountsActivity is started with the notification and the
                // value 1.
                if (context instanceof MenuActivity
                        && (((MenuActivity) context).isMainActivity())) {
                    notificationHandlerCallBack.changeCurrentOrganization(eventNotification);
                } else {
                    Intent intent = AccountsActivity.getIntent(context, eventNotification, 1);
                    context.startActivity(intent);
                }
            }
        });

        builder.setNegativeButton(context.getString(R.string.cancellation), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });


        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Unlike the other dialogs this one is public; Open hands the push's reference and directive
     * type to the form opener.
     */
    public void showOpenDocumentDialog(final EventNotification eventNotification) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.push_notification));

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_push_notification_open_document, null);
        builder.setView(view);
        TextView tvNotificationBody = view.findViewById(R.id.tv_notification_body);
        tvNotificationBody.setText(StringUtils.replaceNull(eventNotification.getNotificationBody()));

        builder.setPositiveButton(context.getString(R.string.open), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                onPaymentOrderItemClickListener.openPaymentActivityFromNotification(eventNotification.getReference(), eventNotification.getDirectiveType());
            }
        });

        builder.setNegativeButton(context.getString(R.string.cancellation), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });


        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Informational only: both buttons just dismiss, and the notification is not kept for after
     * sign-in.
     */
    private void showSignInFirstDialog(EventNotification eventNotification) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.push_notification));

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_push_notification_sign_in_first, null);
        builder.setView(view);

        TextView tvNotificationBody = view.findViewById(R.id.tv_notification_body);
        tvNotificationBody.setText(StringUtils.replaceNull(eventNotification.getNotificationBody()));

        builder.setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(context.getString(R.string.cancellation), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });


        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
