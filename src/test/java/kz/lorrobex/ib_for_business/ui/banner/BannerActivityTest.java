/*
 * Checks the start screen's buttons under Robolectric: the become-client button is hidden, sign-in
 * starts identification, the phone button opens the dialer with the phone_1 number, and the public
 * contract text starts a view intent for the offer.
 */
package kz.lorrobex.ib_for_business.ui.banner;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.sign_in.identification.IdentificationActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The start screen. */
@RunWith(RobolectricTestRunner.class)
public class BannerActivityTest {

    @Test
    public void startScreenSignsInDialsAndOpensTheOffer() {
        BannerActivity activity = Robolectric.buildActivity(BannerActivity.class).setup().get();
        // Runs pending main-looper work so that posted view changes are done before visibility is
        // checked.
        ShadowLooper.idleMainLooper();

        assertEquals(View.GONE, activity.findViewById(R.id.btn_become_client).getVisibility());

        // Each click only records its intent, and the intent is read back right after the click.
        activity.findViewById(R.id.btn_sign_in).performClick();
        Intent signIn = shadowOf(activity).getNextStartedActivity();
        assertEquals(IdentificationActivity.class.getName(), signIn.getComponent().getClassName());

        activity.findViewById(R.id.fab_phone).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + activity.getString(R.string.phone_1), dial.getDataString());

        activity.findViewById(R.id.tv_public_contract).performClick();
        Intent offer = shadowOf(activity).getNextStartedActivity();
        assertNotNull(offer);
        assertEquals(Intent.ACTION_VIEW, offer.getAction());
        assertEquals("https://contract.example/public-offer", offer.getDataString());
    }
}
