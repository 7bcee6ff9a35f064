/*
 * Runs DownloadIntentService for an operation's details and for conversions against the stub bank
 * server, signed in as the director. It then checks the saved files in the download folder on
 * external storage and the text of the newest notification. The first test reaches the service
 * through the statement detail screen: the export tap queues a started-service intent, which the
 * test runs by hand. The second test builds type-4 intents itself through download. No service
 * runs on its own here, so each download happens synchronously inside handleIntent.
 */
package kz.lorrobex.ib_for_business.download_file;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;
import android.service.notification.StatusBarNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import bankstub.BankData;
import bankstub.BankServer;
import kz.lorrobex.ib_for_business.BankSession;
import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.accounts.Currency;
import kz.lorrobex.ib_for_business.data.models.accounts.OperationList;
import kz.lorrobex.ib_for_business.network.GsonProvider;
import kz.lorrobex.ib_for_business.ui.account_detail.statement.detail.AccountStatementDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The download types that no screen offers (the operation detail's export menu stays hidden, the conversions'
 * popup lists no save-as action), started where the code starts them: an operation's details
 * (type 2) and a conversion (type 4).
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadIntentServiceTest {

    @Test
    public void anOperationsDetailsAreSavedAsItsDetailScreenAsksForThem() throws Exception {
        BankServer server = BankSession.signIn("director");
        Context app = RuntimeEnvironment.getApplication();
        // Write access to external storage is granted on the application before the detail screen
        // is built, because the file below is written there.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The operation and its account's currency are parsed from the stub's records with the
        // app's own Gson instance, so the screen gets the app's model types.
        OperationList operation = GsonProvider.gson.fromJson(server.data().find("operations", "reference", "OP-1-001"),
                OperationList.class);
        Currency currency = GsonProvider.gson.fromJson(server.data().find("accounts", "iban", "KZ86125KZT5004100100")
                .get("currency"), Currency.class);
        AccountStatementDetailActivity detail = Robolectric.buildActivity(AccountStatementDetailActivity.class,
                AccountStatementDetailActivity.getIntent(app, operation, currency, true)).setup().get();

        // The details are asked for over the socket; the reply carrying their hash starts the download.
        detail.findViewById(R.id.v_export_pdf).performClick();
        // peekNextStartedService leaves the intent queued, so getNextStartedService on the next
        // line takes that same intent once the socket reply has started the download.
        BankSession.waitUntil("download started", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        // Robolectric does not run started services, so the queued intent is handed to
        // buildIntentService and handled on the test thread.
        Robolectric.buildIntentService(DownloadIntentService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().handleIntent();
        // The file name follows the operation's number, 501, which the PDF text below also
        // carries.
        File file = new File(new File(Environment.getExternalStorageDirectory(), app.getString(R.string.download_directory_name)),
                "operation_501.pdf");
        // The checks look only for plain ASCII text in the PDF's content, so the bytes are read as
        // US-ASCII.
        String pdf = new String(Files.readAllBytes(file.toPath()), StandardCharsets.US_ASCII);
        assertTrue(pdf.startsWith("%PDF-1.4"));
        assertTrue(pdf.contains("(Operation No 501 of "));
        assertTrue(pdf.contains("Correspondent: BIN 090240011122, IBAN KZ07926180000123456E, BIC KCJBKZKX"));
        assertTrue(pdf.contains("Amount: +2450000.00 KZT"));
        assertEquals(app.getString(R.string.loading_document_finished), lastNotification().extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void aConversionIsSavedAsPdfOrSpreadsheetAndAnUnknownOneFails() throws Exception {
        BankServer server = BankSession.signIn("director");
        Context app = RuntimeEnvironment.getApplication();
        File folder = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.download_directory_name));
        // The title date is derived from the conversion's docDate in the stub data, parsed by
        // BankData.parseDate and formatted as dd.MM.yyyy. This keeps it in step with the data
        // instead of being written out.
        String day = new SimpleDateFormat("dd.MM.yyyy").format(BankData.parseDate(
                server.data().find("conversions", "reference", "CV-3001").get("docDate").getAsString()));

        download("CV-3001", "pdf");
        String pdf = new String(Files.readAllBytes(new File(folder, "conversion_21.pdf").toPath()), StandardCharsets.US_ASCII);
        assertTrue(pdf.startsWith("%PDF-1.4"));
        assertTrue(pdf.contains("(Currency conversion No 21 of " + day + ")"));
        assertTrue(pdf.contains("From: IBAN KZ86125KZT5004100100, 2240000.00 KZT"));
        assertTrue(pdf.contains("To: IBAN KZ43125USD5004100101, 5000.00 USD"));
        assertEquals(app.getString(R.string.loading_document_finished), lastNotification().extras.getString(Notification.EXTRA_TEXT));

        // The second conversion is saved in the xls format and read as UTF-8; the checks find
        // spreadsheet XML cells for its amount and IBAN.
        download("CV-3002", "xls");
        String xls = new String(Files.readAllBytes(new File(folder, "conversion_19.xls").toPath()), StandardCharsets.UTF_8);
        assertTrue(xls.contains("<Cell><Data ss:Type=\"Number\">1000.00</Data></Cell>"));
        assertTrue(xls.contains("<Cell><Data ss:Type=\"String\">KZ43125USD5004100101</Data></Cell>"));

        // A reference that is none of the organization's conversions.
        download("PO-1001", "pdf");
        // The reference PO-1001 is not one of the organization's conversions, so the newest
        // notification must report that the download failed.
        assertEquals(app.getString(R.string.loading_document_not_successful),
                lastNotification().extras.getString(Notification.EXTRA_TEXT));
        // Two entries, the pdf and xls saved above, show that the failed download left no file in
        // the folder.
        assertEquals(2, folder.list().length);
    }

    /**
     * Each call builds a fresh map holding the reference and the format, and runs a type-4
     * download to completion before returning.
     */
    private static void download(String reference, String format) {
        Map<String, Object> params = new HashMap<>();
        params.put("reference", reference);
        params.put("format", format);
        Robolectric.buildIntentService(DownloadIntentService.class,
                DownloadIntentService.getIntent(RuntimeEnvironment.getApplication(), params, 4)).create().handleIntent();
    }

    /**
     * The notification of the latest download: each download takes the next id.
     */
    public static Notification lastNotification() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The scan keeps the notification with the highest id. At least one notification must be
        // active, or last stays null and the return line throws NullPointerException.
        StatusBarNotification last = null;
        for (StatusBarNotification notification : manager.getActiveNotifications()) {
            if (last == null || notification.getId() > last.getId()) {
                last = notification;
            }
        }
        return last.getNotification();
    }
}
