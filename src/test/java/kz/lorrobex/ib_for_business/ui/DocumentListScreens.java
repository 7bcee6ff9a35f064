package kz.lorrobex.ib_for_business.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionMenu;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kz.lorrobex.ib_for_business.BankSession;
import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.sign_document.SignList;
import kz.lorrobex.ib_for_business.ui.payment_orders.choose_directive_type.ChooseDirectiveTypeDialog;
import kz.lorrobex.ib_for_business.ui.sign_document.list.SignListActivity;

import static kz.lorrobex.ib_for_business.ui.menu.MenuScreens.row;
import static kz.lorrobex.ib_for_business.ui.menu.MenuScreens.rowTexts;
import static kz.lorrobex.ib_for_business.ui.menu.MenuScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support for the document lists (payment orders, conversions, templates): starting one,
 * waiting for its loads, reading its rows, its buttons, its actions menu and its filter screen.
 */
public final class DocumentListScreens {

    private static final Pattern DOC_NUM = Pattern.compile("No (\\d+)");

    private DocumentListScreens() {
    }

    /**
     * Starts the list screen with the intent and runs it for half a second (its reveal).
     */
    public static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        return controller;
    }

    /**
     * The screen's list of documents, in its fragment container.
     */
    public static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.fragment_container).findViewById(R.id.recycler_view);
    }

    /**
     * Waits until the list shows, laid out, with no adapter update pending: a load has ended.
     */
    public static void waitForList(RecyclerView list) {
        BankSession.waitUntil("list loaded", () -> list.isShown() && !list.isLayoutRequested()
                && !list.hasPendingAdapterUpdates());
    }

    /**
     * The text a row shows for the document's number.
     */
    public static String docNum(String number) {
        return RuntimeEnvironment.getApplication().getString(R.string.doc_num, number);
    }

    /**
     * The numbers of the documents the loaded list shows.
     */
    public static Set<String> shownDocNums(RecyclerView list) {
        waitForList(list);
        Set<String> numbers = new HashSet<>();
        for (String text : rowTexts(list)) {
            Matcher matcher = DOC_NUM.matcher(text);
            if (matcher.matches()) {
                numbers.add(matcher.group(1));
            }
        }
        return numbers;
    }

    /**
     * What the document's row shows once the list has loaded; nothing while a reload takes it away.
     */
    public static List<String> textsOfRow(RecyclerView list, String number) {
        waitForList(list);
        try {
            return texts(row(list, docNum(number)));
        } catch (AssertionError e) {
            return new ArrayList<>();
        }
    }

    /**
     * Taps the document's "more" button and waits for the actions the bank offers for it: a new
     * menu where the item titled with the code {@code marker} no longer shows that code.
     */
    public static PopupMenu actionsOf(RecyclerView list, String number, String marker) {
        PopupMenu before = ShadowPopupMenu.getLatestPopupMenu();
        row(list, docNum(number)).findViewById(R.id.iv_more).performClick();
        BankSession.waitUntil("actions of " + number, () -> ShadowPopupMenu.getLatestPopupMenu() != before
                && !visibleTitles(ShadowPopupMenu.getLatestPopupMenu()).contains(marker));
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    /**
     * The titles of the menu's visible items, in order.
     */
    public static List<String> visibleTitles(PopupMenu popup) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            MenuItem item = popup.getMenu().getItem(i);
            if (item.isVisible()) {
                titles.add(item.getTitle().toString());
            }
        }
        return titles;
    }

    /**
     * Opens the screen's floating buttons and taps the one with the id.
     */
    public static void clickButton(Activity activity, int id) {
        View buttons = activity.findViewById(R.id.v_buttons);
        ((FloatingActionMenu) buttons.findViewById(R.id.v_menu)).open(false);
        buttons.findViewById(id).performClick();
    }

    /**
     * The list of the directive types dialog that a "new" button has opened.
     */
    public static RecyclerView directiveTypes(FragmentActivity activity) {
        ShadowLooper.idleMainLooper();
        ChooseDirectiveTypeDialog types = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ChooseDirectiveTypeDialog) {
                types = (ChooseDirectiveTypeDialog) fragment;
            }
        }
        return types.getView().findViewById(R.id.recycler_view);
    }

    /**
     * Waits for the signing list screen that the list screen starts and returns the list it hands on.
     */
    public static SignList signList(Activity activity) {
        BankSession.waitUntil("signing list", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignListActivity.class.getName(), started.getComponent().getClassName());
        return started.getParcelableExtra("signList");
    }

    /**
     * Taps the list screen's filter item and starts the filter screen of the type it asks for.
     */
    public static <T extends Activity> T openFilter(Activity activity, Class<T> type) {
        shadowOf(activity).clickMenuItem(R.id.item_open_filter);
        Intent intent = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T filter = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return filter;
    }

    /**
     * Taps the filter screen's "apply" and hands its result to the list screen.
     */
    public static void applyFilter(Activity activity, Activity filter) {
        shadowOf(filter).clickMenuItem(R.id.item_apply);
        deliverFilterResult(activity, filter);
    }

    /**
     * Hands the finished filter screen's result to the list screen.
     */
    public static void deliverFilterResult(Activity activity, Activity filter) {
        assertTrue(filter.isFinishing());
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /**
     * Selects the option with the text in the spinner of the filter's field.
     */
    public static void select(Activity filter, int view, String option) {
        Spinner spinner = filter.findViewById(view).findViewById(R.id.spinner);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getAdapter().getView(i, null, spinner) instanceof TextView
                    && option.equals(((TextView) spinner.getAdapter().getView(i, null, spinner)).getText().toString())) {
                spinner.setSelection(i);
                return;
            }
        }
        throw new AssertionError("no option " + option);
    }

    /**
     * Asserts that the started intent opens the same screen with the same extras as the expected one.
     */
    public static void assertSameIntent(Intent expected, Intent started) {
        assertEquals(expected.getComponent(), started.getComponent());
        assertEquals(expected.getExtras().toString(), started.getExtras().toString());
    }
}
