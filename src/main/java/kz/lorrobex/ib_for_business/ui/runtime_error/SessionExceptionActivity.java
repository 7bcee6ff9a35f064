/*
 * Shown when a session error occurs. It marks the user as logged out, displays the passed message,
 * and offers a button that restarts at BannerActivity. getIntent stores the message under the key
 * "message", and onCreate reads it back from the extras under that same key.
 */
package kz.lorrobex.ib_for_business.ui.runtime_error;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import kz.lorrobex.ib_for_business.App;
import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.banner.BannerActivity;
import kz.lorrobex.ib_for_business.ui.base.base_activity.BaseActivity;

public class SessionExceptionActivity extends BaseActivity {

    private String message;

    public static Intent getIntent(Context context, String message) {
        Bundle bundle = new Bundle();
        bundle.putString("message", message);

        Intent intent = new Intent(context, SessionExceptionActivity.class);
        // Clears the existing task, so Back cannot return to screens from the ended session.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the user as logged out before anything is shown.
        App.getInstance().setUserLoggedIn(false);
        setContentView(R.layout.activity_session_exception);
        handleIntent(getIntent());
        initView();
    }

    private void handleIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            // A missing key gives "", while missing extras leave message null.
            message = intent.getExtras().getString("message", "");
        }
    }

    private void initView() {
        TextView tvMessage = findViewById(R.id.tv_message);
        tvMessage.setText(message);
        findViewById(R.id.btn_open_main_activity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mainScreenIntent = new Intent(SessionExceptionActivity.this, BannerActivity.class);
                startActivity(mainScreenIntent);
                // Finishing means Back from the banner screen does not come back here.
                finish();
            }
        });
    }
}
