package kz.lorrobex.ib_for_business.download_file;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.BankSession;
import kz.lorrobex.ib_for_business.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J33, the download type that no screen reaches yet: a conversion (type 4), started as the
 * conversions list's save-as actions start it.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadIntentServiceTest {

    @Test
    public void aConversionIsSavedAsPdfOrSpreadsheetAndAnUnknownOneFails() throws Exception {
        BankSession.signIn("director");
        Context app = RuntimeEnvironment.getApplication();
        File folder = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.download_directory_name));

        download("CV-3001", "pdf");
        String pdf = new String(Files.readAllBytes(new File(folder, "conversion_21.pdf").toPath()), StandardCharsets.US_ASCII);
        assertTrue(pdf.startsWith("%PDF-1.4"));
        assertTrue(pdf.contains("(Currency conversion No 21 of 03.04.2024)"));
        assertTrue(pdf.contains("From: IBAN KZ86125KZT5004100100, 2240000.00 KZT"));
        assertTrue(pdf.contains("To: IBAN KZ43125USD5004100101, 5000.00 USD"));
        assertEquals(app.getString(R.string.loading_document_finished), lastNotification().extras.getString(Notification.EXTRA_TEXT));

        download("CV-3002", "xls");
        String xls = new String(Files.readAllBytes(new File(folder, "conversion_19.xls").toPath()), StandardCharsets.UTF_8);
        assertTrue(xls.contains("<Cell><Data ss:Type=\"Number\">1000.00</Data></Cell>"));
        assertTrue(xls.contains("<Cell><Data ss:Type=\"String\">KZ43125USD5004100101</Data></Cell>"));

        // A reference that is none of the organization's conversions.
        download("PO-1001", "pdf");
        assertEquals(app.getString(R.string.loading_document_not_successful),
                lastNotification().extras.getString(Notification.EXTRA_TEXT));
        assertEquals(2, folder.list().length);
    }

    private static void download(String reference, String format) {
        Map<String, Object> params = new HashMap<>();
        params.put("reference", reference);
        params.put("format", format);
        Robolectric.buildIntentService(DownloadIntentService.class,
                DownloadIntentService.getIntent(RuntimeEnvironment.getApplication(), params, 4)).create().handleIntent();
    }

    private static Notification lastNotification() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        return notifications.get(notifications.size() - 1);
    }
}
