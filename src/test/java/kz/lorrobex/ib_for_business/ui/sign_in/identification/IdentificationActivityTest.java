/*
 * Exercises identification by certificate file through the real flow: tapping "from file",
 * granting storage permission, picking the file in FileChooserDialog and typing the file password.
 * Each test first places a seeded user's PKCS12 file in device storage. Success moves to
 * AuthorizationActivity with one server session. A wrong password, an expired certificate and an
 * empty password each stop short with a dialog or a field error. chooseFile returns the password
 * dialog located by find, which searches the activity's fragments, and typeCertificatePassword
 * completes the step.
 */
package kz.lorrobex.ib_for_business.ui.sign_in.identification;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import bankstub.BankServer;
import kz.lorrobex.ib_for_business.App;
import kz.lorrobex.ib_for_business.BankSession;
import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.file_chooser.FileChooserDialog;
import kz.lorrobex.ib_for_business.ui.certificate.CertificateExpiredDialog;
import kz.lorrobex.ib_for_business.ui.certificate.CertificateTypePasswordDialog;
import kz.lorrobex.ib_for_business.ui.sign_in.authorization.AuthorizationActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Identification with a certificate file, with the storage permission and the file chooser. */
@RunWith(RobolectricTestRunner.class)
public class IdentificationActivityTest {

    private BankServer server;
    private IdentificationActivity activity;

    @Before
    public void setUp() {
        // No user is identified beforehand, unlike the authorization tests, so a session should
        // only appear when the certificate step succeeds.
        server = BankSession.server();
        activity = Robolectric.buildActivity(IdentificationActivity.class).setup().get();
    }

    @Test
    public void certificateFileAndPasswordIdentifyTheUser() {
        BankSession.certificateOnDevice(server, "director");
        typeCertificatePassword(chooseFile("director.p12"), BankSession.certificatePassword(server, "director"));

        BankSession.waitUntil("authorization screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthorizationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.data().user("director").get("fullName").getAsString(), App.getInstance().getFullName());
        // Exactly one session: the one that certificate identification opened.
        assertEquals(1, server.data().sessions.size());
    }

    @Test
    public void aCertificateFileWithDotsInItsNameIsListed() {
        File file = BankSession.certificateOnDevice(server, "director");
        // renameTo reports failure only through its return value, so that value is asserted. The
        // new name carries extra dots, to check that the chooser still lists such files.
        assertTrue(file.renameTo(new File(file.getParentFile(), "director.2026.p12")));
        typeCertificatePassword(chooseFile("director.2026.p12"), BankSession.certificatePassword(server, "director"));

        BankSession.waitUntil("authorization screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(AuthorizationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongCertificatePasswordShowsTheError() {
        BankSession.certificateOnDevice(server, "director");
        typeCertificatePassword(chooseFile("director.p12"), "wrong");

        BankSession.waitUntil("error dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // For a wrong file password the app shows its own generic error text, not a server
        // message.
        assertEquals(activity.getString(R.string.error_occurred),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // A wrong file password fails before any session is opened on the server.
        assertTrue(server.data().sessions.isEmpty());
    }

    @Test
    public void expiredCertificateShowsItsDetails() {
        BankSession.certificateOnDevice(server, "expired");
        typeCertificatePassword(chooseFile("expired.p12"), BankSession.certificatePassword(server, "expired"));

        // The expired-certificate dialog is a fragment, so it is found through the fragment
        // managers rather than ShadowDialog.
        BankSession.waitUntil("expired dialog", () -> find(CertificateExpiredDialog.class) != null);
        Dialog dialog = find(CertificateExpiredDialog.class).getDialog();
        assertTrue(dialog.isShowing());
        assertTrue(server.data().sessions.isEmpty());
    }

    @Test
    public void emptyCertificatePasswordIsRefused() {
        BankSession.certificateOnDevice(server, "director");
        CertificateTypePasswordDialog dialog = chooseFile("director.p12");
        // Taps OK with the password field left empty.
        dialog.getDialog().findViewById(R.id.btn_ok).performClick();

        // The dialog stays open and marks the field instead of closing.
        assertTrue(dialog.getDialog().isShowing());
        assertEquals(activity.getString(R.string.field_error), String.valueOf(
                ((TextInputLayout) dialog.getDialog().findViewById(R.id.til_password)).getError()).trim());
    }

    /**
     * Taps "from file", grants storage access, picks the file in the chooser; returns the password
     * dialog that opens.
     */
    private CertificateTypePasswordDialog chooseFile(String name) {
        activity.findViewById(R.id.btn_from_file).performClick();
        // Robolectric records the permission request instead of showing a system prompt. Null here
        // would mean the tap asked for no permission.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        // Granting in the shadow application makes later permission checks pass.
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        // A fresh int array is all zeros, and PERMISSION_GRANTED is zero, so every requested
        // permission reads as granted.
        int[] granted = new int[request.requestedPermissions.length];
        // Robolectric does not deliver the result by itself, so it is passed in by hand with the
        // recorded request code.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        assertEquals(PackageManager.PERMISSION_GRANTED, granted[0]);

        // Consumes the chooser's start-for-result record. Its intent is reused both to build the
        // chooser and to route the result back.
        Intent chooserIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Drains any other recorded starts, so a later peek sees only the screen opened after
        // identification.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the permission request and the chooser, already handled
        }
        // The chooser runs as its own activity, built from the intent the app sent.
        FileChooserDialog chooser = Robolectric.buildActivity(FileChooserDialog.class, chooserIntent).setup().get();
        ListView files = findList(chooser);
        int position = -1;
        // Scans every row and keeps the last one whose item equals the name; -1 means the file was
        // not listed.
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            if (name.equals(files.getAdapter().getItem(i))) position = i;
        }
        assertTrue("file listed", position >= 0);
        shadowOf(files).performItemClick(position);
        // Picking a row finishes the chooser with its result set.
        assertTrue(chooser.isFinishing());
        // Hands the chooser's result intent to the app as the activity result for the original
        // request.
        shadowOf(activity).receiveResult(chooserIntent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        BankSession.waitUntil("password dialog", () -> find(CertificateTypePasswordDialog.class) != null);
        return (CertificateTypePasswordDialog) find(CertificateTypePasswordDialog.class);
    }

    private void typeCertificatePassword(CertificateTypePasswordDialog dialog, String password) {
        ((TextView) dialog.getDialog().findViewById(R.id.et_password)).setText(password);
        dialog.getDialog().findViewById(R.id.btn_ok).performClick();
    }

    /**
     * Takes the content view's first child as the list, which holds only while the chooser's
     * content is that list.
     */
    private static ListView findList(FileChooserDialog chooser) {
        return (ListView) ((android.view.ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Looks through the top-level fragments and one level of their child fragments. It returns the
     * first fragment of the type, or null so that waitUntil keeps polling.
     */
    private DialogFragment find(Class<? extends DialogFragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return (DialogFragment) fragment;
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) return (DialogFragment) child;
            }
        }
        return null;
    }
}
