/*
 * Supplies BaseFloatingActionMenu with its layout and four item ids, then turns the id of a
 * clicked item into one call on the listener set through setOnFloatingActionMenuItemClick. The
 * listener is read at click time, so it can be set or replaced at any point before a click.
 */
package kz.lorrobex.ib_for_business.ui.account_detail.views;

import android.content.Context;
import android.util.AttributeSet;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.views.BaseFloatingActionMenu;

/**
 * Export menu of the account statement: PDF or XLS, each in portrait or landscape layout.
 */
public class AccountDetailFloatingActionMenu extends BaseFloatingActionMenu {

    /**
     * Null until setOnFloatingActionMenuItemClick is called; onItemClick checks it before any
     * dispatch.
     */
    private OnFloatingActionMenuItemClick onFloatingActionMenuItemClick;

    public AccountDetailFloatingActionMenu(Context context) {
        super(context);
    }

    public AccountDetailFloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccountDetailFloatingActionMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnFloatingActionMenuItemClick(OnFloatingActionMenuItemClick onFloatingActionMenuItemClick) {
        this.onFloatingActionMenuItemClick = onFloatingActionMenuItemClick;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.view_account_detail_floating_action_menu;
    }

    @Override
    protected int[] getItemIds() {
        // Each id listed here needs a matching case in onItemClick, because that switch has no
        // default and an unmatched id calls nothing.
        return new int[]{R.id.v_export_pdf_portrait, R.id.v_export_pdf_landscape,
                R.id.v_export_xls_portrait, R.id.v_export_xls_landscape};
    }

    /**
     * Without a listener the click only closes the menu.
     */
    @Override
    protected void onItemClick(int itemId) {
        if (onFloatingActionMenuItemClick == null) {
            return;
        }
        // For example, a click on v_export_xls_landscape reaches only onExportXlsLandscapeClick;
        // each case breaks, so exactly one method runs.
        switch (itemId) {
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

    /**
     * One method per item id from getItemIds, each called only from onItemClick.
     */
    public interface OnFloatingActionMenuItemClick {
        void onExportPdfPortraitClick();
        void onExportPdfLandscapeClick();
        void onExportXlsPortraitClick();
        void onExportXlsLandscapeClick();
    }
}
