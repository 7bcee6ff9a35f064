package kz.lorrobex.ib_for_business.ui.account_detail.statement.detail.views;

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
 * Export menu of one statement operation: PDF or XLS.
 */
public class AccountStatementDetailFloatingActionMenu extends FrameLayout implements View.OnClickListener {

    private OnFloatingActionMenuItemClick onFloatingActionMenuItemClick;

    private FloatingActionMenu vMenu;
    private FloatingActionButton vExportPdf;
    private FloatingActionButton vExportXls;

    public AccountStatementDetailFloatingActionMenu(Context context) {
        super(context);
        inflate();
    }

    public AccountStatementDetailFloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public AccountStatementDetailFloatingActionMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    public void setOnFloatingActionMenuItemClick(OnFloatingActionMenuItemClick onFloatingActionMenuItemClick) {
        this.onFloatingActionMenuItemClick = onFloatingActionMenuItemClick;
    }

    private void inflate() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_account_statement_detail_floating_action_menu, this);
        initView();
    }

    private void initView() {
        vMenu = findViewById(R.id.v_menu);
        vMenu.setClosedOnTouchOutside(true);
        CustomAnimationUtils.famCustomAnimation(vMenu);
        vExportPdf = findViewById(R.id.v_export_pdf);
        vExportXls = findViewById(R.id.v_export_xls);

        vExportPdf.setOnClickListener(this);
        vExportXls.setOnClickListener(this);
    }

    /**
     * The menu closes after every click. Without a listener the click only closes the menu.
     */
    @Override
    public void onClick(View view) {
        if (onFloatingActionMenuItemClick != null) {
            switch (view.getId()) {
                case R.id.v_export_pdf:
                    onFloatingActionMenuItemClick.onExportPdfClick();
                    break;
                case R.id.v_export_xls:
                    onFloatingActionMenuItemClick.onExportXlsClick();
                    break;
            }
        }
        vMenu.close(true);
    }

    public interface OnFloatingActionMenuItemClick {
        void onExportPdfClick();
        void onExportXlsClick();
    }
}
