/*
 * Shows a bottom sheet that lists accounts under a "choose account" title and hands the tapped
 * account's IBAN back to whoever opened it. newInstance stores the list. onCreate copies the title
 * string and then the accounts into the inherited objects list, which getAdapter passes to
 * AccountsOnlyAdapter with this dialog as click listener. A tap on an account packs its IBAN into
 * a Bundle for setActivityResult and closes the sheet.
 */
package kz.lorrobex.ib_for_business.ui.menu.accounts.choose;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.accounts.Account;
import kz.lorrobex.ib_for_business.ui.base.BaseBottomSheetDialogRecyclerViewFragment;
import kz.lorrobex.ib_for_business.ui.menu.accounts.AccountsOnlyAdapter;

public class ChooseAccountDialog extends BaseBottomSheetDialogRecyclerViewFragment {
    /**
     * Set only through newInstance; when it is null or empty, onCreate adds nothing, so the sheet
     * shows no rows at all.
     */
    private List<Account> accounts;

    public static ChooseAccountDialog newInstance(List<Account> accounts) {
        ChooseAccountDialog dialog = new ChooseAccountDialog();
        dialog.accounts = accounts;
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (accounts != null && !accounts.isEmpty()) {
            // The title row is a plain String placed at position 0, so its clicks fail the Account
            // check in onItemClick and are ignored.
            objects.add(getString(R.string.choose_account));
            objects.addAll(accounts);
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.recycler_view;
    }

    @Override
    protected void initView(View view) {
        initRecyclerView(view);
        addDividerItemDecoration();
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        adapter = new AccountsOnlyAdapter(getContext(), objects);
        ((AccountsOnlyAdapter) adapter).setOnRecyclerViewItemClickListener(this);
        return adapter;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return getLinearLayoutManager();
    }

    @Override
    public void onItemClick(Object item, int position) {

    }

    @Override
    public void onItemClick(Object item) {
        // Clicks on anything that is not an Account, such as the title row, leave the dialog open
        // and return nothing.
        if (item instanceof Account) {
            Account account = (Account) item;
            Bundle bundle = new Bundle();
            // An account without an IBAN still produces a result, just with an empty Bundle.
            if (account.getIban() != null)
                bundle.putString("iban", account.getIban());
            setActivityResult(bundle);
            dismiss();
        }
    }
}
