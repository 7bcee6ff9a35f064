/*
 * Drives the account screen under Robolectric against a bank stub session that setUp signs in
 * before each test. Each test builds AccountActivity from an intent, either the one the accounts
 * overview started or one made by AccountActivity.getIntent with an IBAN and a type number. It
 * then polls with waitUntil until the statement page's RecyclerView shows an expected text,
 * because the data arrives asynchronously. Robolectric only records the activities and services a
 * screen starts, so the tests take those intents from the shadows and build or run them by hand.
 * The helpers find pages among the account fragment's child fragments and format dates with the
 * app's DateTimeUtils, so expected strings match the screens.
 */
package kz.lorrobex.ib_for_business.ui.account_detail;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import bankstub.BankServer;
import kz.lorrobex.ib_for_business.BankSession;
import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.download_file.CanNotOpenFileActivity;
import kz.lorrobex.ib_for_business.download_file.DownloadIntentService;
import kz.lorrobex.ib_for_business.ui.account_detail.info.AccountInfoFragment;
import kz.lorrobex.ib_for_business.ui.account_detail.statement.AccountStatementFragment;
import kz.lorrobex.ib_for_business.ui.account_detail.statement.detail.AccountStatementDetailActivity;
import kz.lorrobex.ib_for_business.ui.accounts.AccountsActivity;
import kz.lorrobex.ib_for_business.ui.filters.account.AccountFilterActivity;
import kz.lorrobex.ib_for_business.utils.DateTimeUtils;

import static kz.lorrobex.ib_for_business.download_file.DownloadIntentServiceTest.lastNotification;
import static kz.lorrobex.ib_for_business.BankSession.waitUntil;
import static kz.lorrobex.ib_for_business.ui.menu.MenuScreens.row;
import static kz.lorrobex.ib_for_business.ui.menu.MenuScreens.rowTexts;
import static kz.lorrobex.ib_for_business.ui.menu.MenuScreens.start;
import static kz.lorrobex.ib_for_business.ui.menu.MenuScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An account's or deposit's statement over the WebSocket,
 * its filter and search, its export to a file, and an operation's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    /**
     * IBAN of the KZT account that most tests open; it is also part of the exported file's name.
     */
    private static final String ACCOUNT = "KZ86125KZT5004100100";

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        // Keeps the returned server so that tests can read its data or clear a table in it.
        server = BankSession.signIn("director");
    }

    @Test
    public void anAccountShowsTheMonthsOperationsNarrowedByTheSearchAndTheFilter() {
        // Reaches the account the way a user does: the overview loads, the accounts header is
        // clicked to expand it, then the account row is clicked.
        AccountsActivity overview = start(AccountsActivity.class).get();
        RecyclerView accounts = overview.findViewById(R.id.fragment_container).findViewById(R.id.recycler_view);
        // The overview fills in asynchronously, so the header is awaited before it is clicked;
        // clicking earlier would find no row.
        waitUntil("accounts overview", () -> rowTexts(accounts).contains(overview.getString(R.string.accounts)));
        row(accounts, overview.getString(R.string.accounts)).performClick();
        waitUntil("accounts expanded", () -> rowTexts(accounts).contains(ACCOUNT));
        row(accounts, ACCOUNT).performClick();
        // The row click only records the intent, so the activity is built from it, which also
        // exercises the extras the overview passes.
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class,
                shadowOf(overview).getNextStartedActivity()).setup().get();
        RecyclerView list = statement(activity, "Возврат аванса по договору №15 от 01.03.2024");

        // The month so far: today's operations, none of the earlier months'.
        List<String> shown = rowTexts(list);
        // day(monthStart()) is the 1st of the current month, so on the 17th this row reads the 1st
        // and the 17th joined by " - ".
        assertTrue(shown.toString(), shown.contains(day(monthStart()) + " - " + day(new Date())));
        assertTrue(shown.contains("ТОО «Степь Сервис»"));
        assertTrue(shown.contains("+1 200 000.00 KZT"));
        assertTrue(shown.contains("-38 500.00 KZT"));
        assertFalse(shown.contains("Пополнение депозита"));
        assertFalse(shown.contains("Корпоративный подоходный налог"));
        // The balance header sits outside the list, so its texts are gathered from the root view.
        List<String> header = texts(activity.findViewById(R.id.fragment_balance).getRootView());
        assertTrue(header.toString(), header.contains("15 000 000.00 KZT"));
        assertTrue(header.contains("250 000.00 KZT"));
        assertTrue(header.contains(ACCOUNT));
        // The info page is another child fragment of the account fragment, found by page().
        RecyclerView info = page(activity, AccountInfoFragment.class);
        assertTrue(rowTexts(info).contains("15.03.2019 (Алматинский филиал)"));

        // The search looks at the name, BIN, IBAN and number of the operations shown.
        list.scrollToPosition(0);
        // The search field is part of the list's first row, so that row must be bound before its
        // EditText can be found.
        waitUntil("search row", () -> list.findViewHolderForAdapterPosition(0) != null);
        EditText search = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.et_search);
        search.setText("степь");
        // Filtering is not immediate, so the test waits for a non-matching row to disappear;
        // lower-case "степь" still finds the capitalized name, so the match ignores case.
        waitUntil("search", () -> !rowTexts(list).contains("АО «КазТелеком Сервис»"));
        assertTrue(rowTexts(list).contains("ТОО «Степь Сервис»"));
        search.setText("KZ55601A861000765432");
        // Both conditions are awaited together, so a list that has not yet dropped the earlier
        // match fails the wait.
        waitUntil("search by IBAN", () -> rowTexts(list).contains("АО «КазТелеком Сервис»")
                && !rowTexts(list).contains("ТОО «Степь Сервис»"));
        search.setText("");
        waitUntil("search cleared", () -> rowTexts(list).contains("ТОО «Степь Сервис»"));

        // The filter: credits of the last sixty days.
        shadowOf(activity).clickMenuItem(R.id.item_open_filter);
        // The filter screen opens with the current period, so its "from" field shows the 1st of
        // the month.
        Intent filterIntent = shadowOf(activity).getNextStartedActivity();
        AccountFilterActivity filter = Robolectric.buildActivity(AccountFilterActivity.class, filterIntent).setup().get();
        assertTrue(texts(filter.findViewById(R.id.v_from)).contains(day(monthStart())));
        // Calendar.add rolls the month and year back as needed, so sixty days before an
        // early-month date lands two months earlier.
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DAY_OF_MONTH, -60);
        filter.findViewById(R.id.v_from).findViewById(R.id.tv_value).performClick();
        // Clicking the value opens a DatePickerDialog, which the test waits for as the latest
        // dialog.
        waitUntil("date picker", () -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH));
        // updateDate followed by the positive button goes through the same callback as a user's
        // choice.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("from chosen", () -> texts(filter.findViewById(R.id.v_from)).contains(day(from.getTime())));
        Spinner type = filter.findViewById(R.id.spinner);
        // The index is not trusted on its own; the wait below checks that the spinner really shows
        // the credit label.
        type.setSelection(3);
        waitUntil("credit chosen", () -> texts(type).contains(filter.getString(R.string.filter_operations_credit)));
        shadowOf(filter).clickMenuItem(R.id.item_apply);
        // Apply finishes the filter with a result, and receiveResult hands that code and intent to
        // the account screen.
        assertTrue(filter.isFinishing());
        shadowOf(activity).receiveResult(filterIntent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());

        // Waits for an older credit that the month view did not include, which shows that the new
        // period was loaded.
        waitUntil("filtered statement", () -> rowTexts(list).contains("Оплата по счёту №1950"));
        shown = rowTexts(list);
        assertTrue(shown.contains(day(from.getTime()) + " - " + day(new Date())));
        assertTrue(shown.contains("+2 750 000.00 KZT"));
        assertTrue(shown.contains("+980 000.00 KZT"));
        assertFalse(shown.contains("-38 500.00 KZT"));
        assertFalse(shown.contains("Пополнение депозита"));
        assertFalse(shown.contains("Корпоративный подоходный налог"));
    }

    @Test
    public void aDepositShowsItsTermsAndAnAccountWithoutOperationsSaysSo() {
        // Type 2 is what the overview passes for a deposit row.
        AccountActivity deposit = open("KZ75125KZT6004100300", 2, "Капитализация вознаграждения");
        RecyclerView info = page(deposit, AccountInfoFragment.class);
        // The terms load apart from the statement, so the rate is awaited before the other rows
        // are read.
        waitUntil("deposit terms", () -> rowTexts(info).contains("14.2%"));
        List<String> terms = rowTexts(info);
        assertTrue(terms.toString(), terms.contains("Депозит «Бизнес-Срочный»"));
        assertTrue(terms.contains("ДП-2023-0112"));
        assertTrue(terms.contains("12"));
        assertTrue(terms.contains("1000000"));

        // The arrested EUR account has no operations: the list says so, the header tells the status.
        AccountActivity arrested = open("KZ17125EUR5004100102", 1, deposit.getString(R.string.no_operations));
        List<String> header = texts(arrested.findViewById(R.id.fragment_balance).getRootView());
        assertTrue(header.toString(), header.contains("Наложен арест"));
    }

    @Test
    public void aDepositKeepsItsStatementAndTermsWhenTheScreenTurns() {
        // A controller is kept so that the same activity can be recreated, as on a screen turn.
        ActivityController<AccountActivity> controller = Robolectric.buildActivity(AccountActivity.class,
                AccountActivity.getIntent(RuntimeEnvironment.getApplication(), "KZ75125KZT6004100300", 2)).setup();
        statement(controller.get(), "Капитализация вознаграждения");

        // recreate() destroys the activity and rebuilds it from its saved state; both the
        // statement and the terms must show again on the new instance.
        AccountActivity turned = controller.recreate().get();
        statement(turned, "Капитализация вознаграждения");
        RecyclerView info = page(turned, AccountInfoFragment.class);
        waitUntil("deposit terms", () -> rowTexts(info).contains("14.2%"));
    }

    @Test
    public void aReplyForAnotherRequestIsLeftAlone() {
        // Granting the permission up front skips the request step, so the export click leads
        // straight to a service start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AccountActivity first = open(ACCOUNT, 1, "Возврат аванса по договору №15 от 01.03.2024");
        first.findViewById(R.id.v_export_pdf_portrait).performClick();
        // Consumes the first screen's service start, so the assertNull below only sees starts made
        // afterwards.
        startedService();
        // The bank announces every statement on all of the session's sockets, so the first screen,
        // its export done, hears the hash of the second one's request too, and downloads nothing.
        open("KZ43125USD5004100101", 1, "+5 000.00 USD");
        // Gives the first screen at least half a second to react to the other screen's reply.
        long until = System.currentTimeMillis() + 500;
        waitUntil("a while", () -> System.currentTimeMillis() > until);
        // No second download was started: the first screen ignored a reply for a request it had
        // not made.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertTrue(rowTexts(page(first, AccountStatementFragment.class)).contains("+1 200 000.00 KZT"));
    }

    @Test
    public void theStatementExportsToAFileWithItsNotification() throws Exception {
        AccountActivity activity = open(ACCOUNT, 1, "Возврат аванса по договору №15 от 01.03.2024");
        activity.findViewById(R.id.v_export_pdf_portrait).performClick();

        // Asked for the storage permission first, then the statement is asked for again.
        ShadowActivity.PermissionsRequest request = waitFor(() -> shadowOf(activity).getLastRequestedPermission());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric does not answer the request, so the permission is granted on the application
        // and the result is fed back with the same request code.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Building the service from the started intent and calling handleIntent runs the download
        // on the test thread.
        Robolectric.buildIntentService(DownloadIntentService.class, startedService()).create().handleIntent();

        // Expected path: the download directory under external storage, with the file named
        // statement_, the IBAN, then the period's two dates with their dots removed, joined by
        // "-", and .pdf.
        File file = new File(new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.download_directory_name)),
                "statement_" + ACCOUNT + "_" + day(monthStart()).replace(".", "") + "-" + day(new Date()).replace(".", "") + ".pdf");
        // ASCII decoding is enough to search the PDF's plain-text markers and numbers.
        String pdf = new String(Files.readAllBytes(file.toPath()), StandardCharsets.US_ASCII);
        assertTrue(pdf.startsWith("%PDF-1.4"));
        // A 595 by 842 point media box is A4 portrait, which matches the portrait export button.
        assertTrue(pdf.contains("/MediaBox [0 0 595 842]"));
        // Amounts in the file are written without group separators, unlike on screen.
        assertTrue(pdf.contains("+1200000.00"));
        assertTrue(pdf.contains("-38500.00"));
        Notification done = lastNotification();
        assertEquals(file.getName(), done.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(activity.getString(R.string.loading_document_finished), done.extras.getString(Notification.EXTRA_TEXT));
        // No viewer for PDF on this device: a tap opens the screen that says so.
        assertEquals(CanNotOpenFileActivity.class.getName(),
                shadowOf(done.contentIntent).getSavedIntent().getComponent().getClassName());

        // A statement the bank no longer holds: the download fails and says so.
        activity.findViewById(R.id.v_export_xls_landscape).performClick();
        // The XLS export starts a second service, and the stub's statement cache is emptied before
        // that service runs, so the bank has nothing to return.
        Intent service = startedService();
        server.data().table("statementCache").clear();
        Robolectric.buildIntentService(DownloadIntentService.class, service).create().handleIntent();
        assertEquals(activity.getString(R.string.loading_document_not_successful),
                lastNotification().extras.getString(Notification.EXTRA_TEXT));
        // Only the earlier PDF is in the directory, so the failed download left no file.
        assertEquals(1, file.getParentFile().list().length);
    }

    @Test
    public void anOperationOpensWithItsDetailsAndNoExportMenu() {
        AccountActivity activity = open(ACCOUNT, 1, "Возврат аванса по договору №15 от 01.03.2024");
        RecyclerView list = page(activity, AccountStatementFragment.class);
        // Clicking the operation records the detail screen's intent, which is built by hand below.
        row(list, "Возврат аванса по договору №15 от 01.03.2024").performClick();
        AccountStatementDetailActivity detail = Robolectric.buildActivity(AccountStatementDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView rows = detail.findViewById(R.id.recycler_view);
        // Detail rows load asynchronously; the test waits until the adapter has at least one.
        waitUntil("operation", () -> rows.getAdapter().getItemCount() > 0);

        // The title is the doc_num format filled with the operation's number.
        assertEquals(detail.getString(R.string.doc_num, "312"), detail.getTitle().toString());
        List<String> shown = rowTexts(rows);
        assertTrue(shown.toString(), shown.contains("ТОО «Степь Сервис»"));
        assertTrue(shown.contains("110440098765"));
        assertTrue(shown.contains("KZ12601A871001234567"));
        assertTrue(shown.contains(day(new Date())));
        // The direction is shown with the same credit label that the filter uses.
        assertTrue(shown.contains(detail.getString(R.string.filter_operations_credit)));
        assertTrue(shown.contains("+1 200 000.00 KZT"));
        // The detail screen hides the floating export menu.
        assertEquals(View.GONE, detail.findViewById(R.id.v_floating_action_menu).getVisibility());
    }

    /**
     * Opens the account screen directly by IBAN and type, and returns once the statement shows the
     * given text.
     */
    private AccountActivity open(String iban, int accountType, String shownText) {
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class,
                AccountActivity.getIntent(RuntimeEnvironment.getApplication(), iban, accountType)).setup().get();
        statement(activity, shownText);
        return activity;
    }

    /**
     * The statement list, once it shows the text.
     */
    private RecyclerView statement(AccountActivity activity, String shownText) {
        // The statement page may not exist right after setup, and page() returns null until it has
        // a view.
        waitUntil("statement page", () -> page(activity, AccountStatementFragment.class) != null);
        RecyclerView list = page(activity, AccountStatementFragment.class);
        // Waiting for a specific text, not just a non-empty list, ensures the statement for this
        // request has been shown.
        waitUntil("statement showing " + shownText, () -> rowTexts(list).contains(shownText));
        return list;
    }

    /**
     * Returns the RecyclerView of the first child fragment of the given type that has a view, or
     * null when none has one yet.
     */
    private RecyclerView page(AccountActivity activity, Class<? extends Fragment> type) {
        // The pages belong to the account fragment's own manager.
        for (Fragment account : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment fragment : account.getChildFragmentManager().getFragments()) {
                if (type.isInstance(fragment) && fragment.getView() != null) {
                    return fragment.getView().findViewById(R.id.recycler_view);
                }
            }
        }
        return null;
    }

    private Intent startedService() {
        // Polls until a service start is recorded and returns its intent; taking it removes it
        // from the shadow's queue.
        return waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    /**
     * Polls the supplier until it gives a non-null value and returns that value.
     */
    private static <T> T waitFor(java.util.function.Supplier<T> value) {
        // A one-slot array lets the lambda store what it tested, because a captured local would
        // have to be effectively final.
        Object[] found = new Object[1];
        // Assigns and tests in one step, so the value returned is the one that passed the check
        // and not the result of a later call.
        waitUntil("value", () -> (found[0] = value.get()) != null);
        @SuppressWarnings("unchecked")
        T result = (T) found[0];
        return result;
    }

    /**
     * Keeps today's time of day, which is harmless because only the date is formatted.
     */
    private static Date monthStart() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    private static String day(Date date) {
        return DateTimeUtils.convertDateToString(date);
    }
}
