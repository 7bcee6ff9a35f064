/*
 * Drives the become-client pager. The yes button moves to the next page, back returns to the
 * previous page without finishing the activity, and yes on page 2 starts identification while the
 * pager stays there. The no button shows a BecomeClientInfoDialog for the current page's step.
 * currentPage idles the main looper, then takes the current item's view from the
 * FragmentStatePagerAdapter, so every check reads the page after pending work has run.
 */
package kz.lorrobex.ib_for_business.ui.become_client;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.sign_in.identification.IdentificationActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "become a client" pages. */
@RunWith(RobolectricTestRunner.class)
public class BecomeClientActivityTest {

    @Test
    public void nextBackAndTheLastPageStartIdentification() {
        ActivityController<BecomeClientActivity> controller = Robolectric.buildActivity(BecomeClientActivity.class).setup();
        BecomeClientActivity activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.view_pager);

        View page = currentPage(activity, pager);
        assertEquals(activity.getString(R.string.be_client_1), ((TextView) page.findViewById(R.id.tv_text)).getText().toString());
        page.findViewById(R.id.btn_yes).performClick();
        // Page changes are posted to the main looper, so it is run before the index is read.
        ShadowLooper.idleMainLooper();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(activity.getString(R.string.be_client_2),
                ((TextView) currentPage(activity, pager).findViewById(R.id.tv_text)).getText().toString());

        // Back on page 1 moves to page 0 and does not finish the activity.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(!activity.isFinishing());

        currentPage(activity, pager).findViewById(R.id.btn_yes).performClick();
        // Two yes clicks from page 0 reach page 2, and nothing has been started yet.
        currentPage(activity, pager).findViewById(R.id.btn_yes).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertNull(shadowOf(activity).getNextStartedActivity());

        currentPage(activity, pager).findViewById(R.id.btn_yes).performClick();
        assertEquals(IdentificationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void noShowsTheStepOfThatPage() {
        BecomeClientActivity activity = Robolectric.buildActivity(BecomeClientActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        currentPage(activity, pager).findViewById(R.id.btn_no).performClick();
        ShadowLooper.idleMainLooper();

        // Picks out the dialog fragment by type from the fragments of each shown fragment's
        // manager.
        DialogFragment info = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment child : fragment.getFragmentManager().getFragments()) {
                if (child instanceof BecomeClientInfoDialog) info = (DialogFragment) child;
            }
        }
        Dialog dialog = info.getDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.how_to_be_client_1_title),
                ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // The dialog for page 0 shows step 1 and hides step 2.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.vg_step1).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.vg_step2).getVisibility());
    }

    private static View currentPage(BecomeClientActivity activity, ViewPager pager) {
        // Idles first, so any pending page switch has happened before the current index is used.
        ShadowLooper.idleMainLooper();
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }
}
