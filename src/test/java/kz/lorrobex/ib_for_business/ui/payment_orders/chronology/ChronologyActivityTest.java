/*
 * Signs in as "director", opens the chronology screen for the payment order with reference
 * PO-1004, and waits until its list shows the document header followed by four status rows. Each
 * status row shows its name, a timestamp and an owner. Every expected date is built from the
 * stored document date, so the check follows the seeded data rather than a fixed day.
 */
package kz.lorrobex.ib_for_business.ui.payment_orders.chronology;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Date;

import bankstub.BankData;
import bankstub.BankServer;
import kz.lorrobex.ib_for_business.BankSession;
import kz.lorrobex.ib_for_business.R;

import static kz.lorrobex.ib_for_business.ui.menu.MenuScreens.rowTexts;
import static org.junit.Assert.assertEquals;

/** A document's status history, as the list's "status chronology" action opens it. */
@RunWith(RobolectricTestRunner.class)
public class ChronologyActivityTest {

    /**
     * Only the day part of each timestamp is derived; the clock times are fixed in the expected
     * list.
     */
    @Test
    public void theHistoryShowsEachStatusWithWhoSetItAndWhen() throws Exception {
        BankServer server = BankSession.signIn("director");
        // setup() drives the activity through create, start and resume, so the list and action bar
        // exist before the lookups below.
        ChronologyActivity activity = Robolectric.buildActivity(ChronologyActivity.class,
                ChronologyActivity.getIntent(RuntimeEnvironment.getApplication(), "PO-1004")).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The stored docDate string is parsed by BankData.parseDate and reformatted as dd.MM.yyyy.
        // The header's date row uses it alone, and each status row uses it with a time appended,
        // as in day + " 08:00:00".
        String day = new SimpleDateFormat("dd.MM.yyyy").format(BankData.parseDate(
                server.data().find("paymentOrders", "reference", "PO-1004").get("docDate").getAsString()));
        // The action bar title must be the chronology title resource, not the document's own name.
        assertEquals(activity.getString(R.string.chronology_title), activity.getSupportActionBar().getTitle().toString());
        // The rows are flattened in order: header labels and values, the final status, the section
        // heading, then name, date label, timestamp, owner label and owner for each status. The
        // wait also requires exactly six adapter items.
        List<String> expected = Arrays.asList(
                activity.getString(R.string.type), "Платёжное поручение",
                activity.getString(R.string.document_number), "98",
                activity.getString(R.string.date), day,
                "Отвергнут",
                activity.getString(R.string.chronology_of_status),
                "Новый", activity.getString(R.string.date), day + " 08:00:00",
                activity.getString(R.string.chronology_owner), "Сейтова А.М.",
                "Подписан первой подписью", activity.getString(R.string.date), day + " 08:20:00",
                activity.getString(R.string.chronology_owner), "Ахметов Е.С.",
                "Подписан и отправлен", activity.getString(R.string.date), day + " 08:22:00",
                activity.getString(R.string.chronology_owner), "Ахметов Е.С.",
                "Отвергнут", activity.getString(R.string.date), day + " 08:45:00",
                activity.getString(R.string.chronology_owner), "Банк");
        // The status names come from the stored message texts, a row at a time.
        BankSession.waitUntil("history", () -> list.isShown() && list.getAdapter().getItemCount() == 6
                && rowTexts(list).equals(expected));
    }
}
