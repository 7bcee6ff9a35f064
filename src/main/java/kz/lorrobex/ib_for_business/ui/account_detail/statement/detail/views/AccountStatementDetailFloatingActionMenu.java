/*
 * Export menu with two items, PDF and XLS. It gives its base class a layout and the ids of those
 * items, and gets each item click back through onItemClick. Each click is passed on to the single
 * listener set by setOnFloatingActionMenuItemClick, calling the method that matches the item.
 */
package kz.lorrobex.ib_for_business.ui.account_detail.statement.detail.views;

import android.content.Context;
import android.util.AttributeSet;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.views.BaseFloatingActionMenu;

/**
 * Export menu of one statement operation: PDF or XLS.
 */
public class AccountStatementDetailFloatingActionMenu extends BaseFloatingActionMenu {

    /**
     * May be null. Each set replaces the previous listener.
     */
    private OnFloatingActionMenuItemClick onFloatingActionMenuItemClick;

    public AccountStatementDetailFloatingActionMenu(Context context) {
        super(context);
    }

    public AccountStatementDetailFloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccountStatementDetailFloatingActionMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnFloatingActionMenuItemClick(OnFloatingActionMenuItemClick onFloatingActionMenuItemClick) {
        this.onFloatingActionMenuItemClick = onFloatingActionMenuItemClick;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.view_account_statement_detail_floating_action_menu;
    }

    @Override
    protected int[] getItemIds() {
        // These ids must match the views in the layout above and the cases handled in onItemClick.
        return new int[]{R.id.v_export_pdf, R.id.v_export_xls};
    }

    /**
     * Without a listener the click only closes the menu.
     */
    @Override
    protected void onItemClick(int itemId) {
        if (onFloatingActionMenuItemClick == null) {
            return;
        }
        // Only the two export ids are handled; any other id falls through and nothing happens.
        switch (itemId) {
            case R.id.v_export_pdf:
                onFloatingActionMenuItemClick.onExportPdfClick();
                break;
            case R.id.v_export_xls:
                onFloatingActionMenuItemClick.onExportXlsClick();
                break;
        }
    }

    /**
     * Called once for each click on the matching item.
     */
    public interface OnFloatingActionMenuItemClick {
        void onExportPdfClick();
        void onExportXlsClick();
    }
}
