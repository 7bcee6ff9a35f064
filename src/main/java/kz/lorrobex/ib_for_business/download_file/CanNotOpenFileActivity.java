package kz.lorrobex.ib_for_business.download_file;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.base.base_activity.BaseActivity;

/**
 * Opened from the download notification when no installed app can show the downloaded file.
 * It says so; OK closes it.
 */
public class CanNotOpenFileActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_can_not_open_file);
        initView();
    }

    private void initView() {
        TextView tvMessage = findViewById(R.id.tv_message);
        tvMessage.setText(R.string.can_not_open_file);
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
