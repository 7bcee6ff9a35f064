package kz.lorrobex.ib_for_business.ui.account_detail.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.utils.CustomAnimationUtils;

/**
 * Export menu of the account statement: PDF or XLS, each in portrait or landscape layout.
 */
public class AccountDetailFloatingActionMenu extends FrameLayout implements View.OnClickListener {

    private OnFloatingActionMenuItemClick onFloatingActionMenuItemClick;

    private FloatingActionMenu vMenu;
    private FloatingActionButton vExportPdfPortrait;
    private FloatingActionButton vExportPdfLandscape;
    private FloatingActionButton vExportXlsPortrait;
    private FloatingActionButton vExportXlsLandscape;

    public AccountDetailFloatingActionMenu(Context context) {
        super(context);
        inflate();
    }

    public AccountDetailFloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public AccountDetailFloatingActionMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    public void setOnFloatingActionMenuItemClick(OnFloatingActionMenuItemClick onFloatingActionMenuItemClick) {
        this.onFloatingActionMenuItemClick = onFloatingActionMenuItemClick;
    }

    private void inflate() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_account_detail_floating_action_menu, this);
        initView();
    }

    private void initView() {
        vMenu = findViewById(R.id.v_menu);
        vMenu.setClosedOnTouchOutside(true);
        CustomAnimationUtils.famCustomAnimation(vMenu);
        vExportPdfPortrait = findViewById(R.id.v_export_pdf_portrait);
        vExportPdfLandscape = findViewById(R.id.v_export_pdf_landscape);
        vExportXlsPortrait = findViewById(R.id.v_export_xls_portrait);
        vExportXlsLandscape = findViewById(R.id.v_export_xls_landscape);

        vExportPdfPortrait.setOnClickListener(this);
        vExportPdfLandscape.setOnClickListener(this);
        vExportXlsPortrait.setOnClickListener(this);
        vExportXlsLandscape.setOnClickListener(this);
    }

    /**
     * The menu closes after every click. Without a listener the click only closes the menu.
     */
    @Override
    public void onClick(View view) {
        if (onFloatingActionMenuItemClick != null) {
            switch (view.getId()) {
                case R.id.v_export_pdf_portrait:
                    onFloatingActionMenuItemClick.onExportPdfPortraitClick();
                    break;
                case R.id.v_export_pdf_landscape:
                    onFloatingActionMenuItemClick.onExportPdfLandscapeClick();
                    break;
                case R.id.v_export_xls_portrait:
                    onFloatingActionMenuItemClick.onExportXlsPortraitClick();
                    break;
                case R.id.v_export_xls_landscape:
                    onFloatingActionMenuItemClick.onExportXlsLandscapeClick();
                    break;
            }
        }
        vMenu.close(true);
    }

    public interface OnFloatingActionMenuItemClick {
        void onExportPdfPortraitClick();
        void onExportPdfLandscapeClick();
        void onExportXlsPortraitClick();
        void onExportXlsLandscapeClick();
    }
}
