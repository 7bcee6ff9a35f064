/*
 * List fragment for an account's detail rows. It keeps the IBAN and account type in its arguments
 * and builds an AccountInfoAdapter over the inherited objects list. The presenter fills that list
 * through updateAdapterObjects or appendAdapterObjects after the host passes in a statement via
 * setAccountStatement.
 */
package kz.lorrobex.ib_for_business.ui.account_detail.info;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.accounts.AccountStatement;
import kz.lorrobex.ib_for_business.ui.base.recycler_view.RecyclerViewBaseFragment;

public class AccountInfoFragment extends RecyclerViewBaseFragment implements AccountInfoView {
    private AccountInfoPresenter presenter;

    private static final String ARG_IBAN = "iban";
    private static final String ARG_ACCOUNT_TYPE = "accountType";

    private String iban;
    private int accountType;

    /**
     * iban and type are set on the fields and also kept in the arguments Bundle.
     */
    public static AccountInfoFragment newInstance(String iban, int accountType) {
        AccountInfoFragment fragment = new AccountInfoFragment();
        fragment.iban = iban;
        fragment.accountType = accountType;
        Bundle args = new Bundle();
        args.putString(ARG_IBAN, iban);
        args.putInt(ARG_ACCOUNT_TYPE, accountType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
    }

    private void initView(View view) {
        initRecyclerView(view);
        addDividerItemDecoration();
        // Zero padding on three sides and extra bottom padding from dp_recycler_view_fab_padding.
        setRecyclerViewPadding(R.dimen.dp_0, R.dimen.dp_0, R.dimen.dp_0, R.dimen.dp_recycler_view_fab_padding);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return getLinearLayoutManager();
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // Stored in the inherited adapter field, which the update and append methods notify. The
        // adapter shares the same objects list those methods change.
        adapter = new AccountInfoAdapter(getContext(), objects);
        return adapter;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The values are read back from the arguments because a fragment recreated by the system
        // gets only its arguments, not the fields set in newInstance.
        if (getArguments() != null) {
            iban = getArguments().getString(ARG_IBAN);
            accountType = getArguments().getInt(ARG_ACCOUNT_TYPE);
        }

        presenter = new AccountInfoPresenter(this);
        presenter.init();
    }

    @Override
    protected void tryUploadDataAgain() {
        presenter.tryUploadDataAgain();
    }

    @Override
    public String getIban() {
        return iban;
    }

    @Override
    public int getAccountType() {
        return accountType;
    }

    @Override
    public void updateAdapterObjects(List<Object> objects) {
        // Replaces the whole list, as each account-type branch does for its base rows.
        this.objects.clear();
        this.objects.addAll(objects);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void appendAdapterObjects(List<Object> objects) {
        // Adds after the existing rows, which is how the deposit details join the rows set before
        // them.
        this.objects.addAll(objects);
        adapter.notifyDataSetChanged();

    }

    /**
     * Calls the presenter directly, so this is only valid after onActivityCreated has created it.
     */
    public void setAccountStatement(int accountType, AccountStatement accountStatement) {
        presenter.onAccountStatementSet(accountType, accountStatement);
    }

    @Override
    protected int getInflateLayoutResourceId() {
        return R.layout.recycler_view;
    }
}
