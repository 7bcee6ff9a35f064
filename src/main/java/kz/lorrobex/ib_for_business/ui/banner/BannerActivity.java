/*
 * Hosts BannerFragment plus a floating button that opens the phone dialer with a number from
 * string resources. Every intent factory sets CLEAR_TOP. One factory carries a notification and an
 * action code, and another adds NEW_TASK. handleIntent runs both on creation and on every new
 * intent, and it forwards the notification only when the action is 2. The button's grow animation
 * runs at most once, on the first focus change.
 */
package kz.lorrobex.ib_for_business.ui.banner;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.notification.EventNotification;
import kz.lorrobex.ib_for_business.ui.base.base_activity.BaseActivity;
import kz.lorrobex.ib_for_business.utils.Logger;

public class BannerActivity extends BaseActivity implements View.OnClickListener {
    private FloatingActionButton fabPhone;
    private Animation fabAnimation;
    private boolean onWindowFocusChangedImplemented;

    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, BannerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * The extras use the keys notification and action, which handleIntent reads back.
     */
    public static Intent getIntent(Context context, EventNotification eventNotification, int action) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("notification", eventNotification);
        bundle.putInt("action", action);
        Intent intent = new Intent(context, BannerActivity.class);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * NEW_TASK lets this be started from a context that is not an activity.
     */
    public static Intent getIntentNewTask(Context context) {
        Intent intent = new Intent(context, BannerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner);
        handleIntent(getIntent());
        initView();
        // The fragment is added only on first creation. After recreation, the restored fragment is
        // kept rather than replaced by a new one.
        if (savedInstanceState == null) {
            replaceFragment(BannerFragment.newInstance());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            EventNotification eventNotification = bundle.getParcelable("notification");
            // getInt returns 0 when the key is missing, so intents from the plain factories never
            // reach the notification handler.
            int action = bundle.getInt("action");
            // action 2: notification received in background
            if (action == 2) {
                notificationHandler.handleNotification(eventNotification);
            }
        }
    }

    private void initView() {
        fabPhone = findViewById(R.id.fab_phone);
        fabPhone.setOnClickListener(this);
        fabAnimation = AnimationUtils.loadAnimation(this, R.anim.simple_grow);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flag is set on the first call whatever hasFocus is. The animation therefore plays
        // only if the window has focus on that first change, and never again.
        if (!onWindowFocusChangedImplemented) {
            if (hasFocus) {
                fabPhone.startAnimation(fabAnimation);
            }
            onWindowFocusChangedImplemented = true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab_phone:
                openDialActivity();
                break;
        }
    }

    private void openDialActivity() {
        // Any failure to start the dialer, such as no app handling ACTION_DIAL, is only logged.
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + getString(R.string.phone_1)));
            startActivity(intent);
        } catch (Exception ex) {
            Logger.exception(ex);
        }
    }
}
