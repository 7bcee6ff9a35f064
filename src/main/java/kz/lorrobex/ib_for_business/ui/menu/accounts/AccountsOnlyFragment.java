/*
 * Shows the currently selected account (IBAN and available amount) with a progress bar, an error
 * message and a retry link, and forwards each user action to AccountsOnlyPresenter, which drives
 * the screen through the AccountsOnlyView methods. Views are looked up in onViewCreated, and the
 * presenter is created and started later in onActivityCreated, so its first calls find the fields
 * already bound. Tapping the account block opens ChooseAccountDialog as a target fragment, and the
 * IBAN it returns comes back through onActivityResult to the presenter. The statement icon opens
 * AccountActivity for the selected IBAN.
 */
package kz.lorrobex.ib_for_business.ui.menu.accounts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.List;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.accounts.Account;
import kz.lorrobex.ib_for_business.ui.account_detail.AccountActivity;
import kz.lorrobex.ib_for_business.ui.base.loading.LoadingBaseFragment;
import kz.lorrobex.ib_for_business.ui.menu.accounts.choose.ChooseAccountDialog;
import kz.lorrobex.ib_for_business.utils.StringUtils;

public class AccountsOnlyFragment extends LoadingBaseFragment implements AccountsOnlyView, View.OnClickListener {

    private ViewGroup vgContainer;
    private ViewGroup vgAccountInfo;
    private TextView tvIban;
    private TextView tvAvailable;
    private ImageView ivOpenStatement;
    private ProgressBar progressBar;
    private TextView tvError;
    private TextView tvErrorRepeatRequest;

    private AccountsOnlyPresenter presenter;

    public static AccountsOnlyFragment newInstance() {
        return new AccountsOnlyFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        vgContainer = view.findViewById(R.id.vg_container);
        vgAccountInfo = view.findViewById(R.id.vg_account_info);
        vgAccountInfo.setOnClickListener(this);
        tvIban = view.findViewById(R.id.tv_iban);
        tvAvailable = view.findViewById(R.id.tv_available);
        ivOpenStatement = view.findViewById(R.id.iv_open_statement);
        ivOpenStatement.setOnClickListener(this);
        progressBar = view.findViewById(R.id.progress_bar);
        // Progress, error text and retry link start hidden; the presenter shows them only while
        // loading or after a failed load.
        progressBar.setVisibility(View.GONE);
        tvError = view.findViewById(R.id.tv_error);
        tvError.setVisibility(View.GONE);
        tvErrorRepeatRequest = view.findViewById(R.id.tv_error_repeat_request);
        tvErrorRepeatRequest.setOnClickListener(this);
        tvErrorRepeatRequest.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created after initView has bound every field the presenter's callbacks touch; init may
        // update the views at once from an account list that is already stored.
        presenter = new AccountsOnlyPresenter(this);
        presenter.init();
    }

    @Override
    protected int getInflateLayoutResourceId() {
        return R.layout.fragment_accounts_only;
    }

    @Override
    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void disableAccountInfoView() {
        // The presenter turns this off while accounts load and turns it back on only after a
        // successful load.
        vgAccountInfo.setEnabled(false);
    }

    @Override
    public void enableAccountInfoView() {
        vgAccountInfo.setEnabled(true);
    }

    @Override
    public void disableOpenStatementView() {
        ivOpenStatement.setEnabled(false);
    }

    @Override
    public void enableOpenStatementView() {
        ivOpenStatement.setEnabled(true);
    }

    @Override
    public void showErrorView(String message) {
        tvError.setVisibility(View.VISIBLE);
        tvErrorRepeatRequest.setVisibility(View.VISIBLE);
        // The message goes through StringUtils.replaceNull before display, and the retry link
        // becomes visible together with it.
        tvError.setText(StringUtils.replaceNull(message));
    }

    @Override
    public void hideErrorView() {
        tvError.setVisibility(View.GONE);
        tvErrorRepeatRequest.setVisibility(View.GONE);
    }

    @Override
    public void showAccountView() {
        vgContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAccountView() {
        vgContainer.setVisibility(View.GONE);
    }

    @Override
    public void showIban(String iban) {
        tvIban.setText(iban);
    }

    @Override
    public void showAvailableAmount(String amount) {
        tvAvailable.setText(amount);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_open_statement:
                presenter.onShowStatementsClick();
                break;
            case R.id.vg_account_info:
                presenter.onShowAllAccountsClick();
                break;
            case R.id.tv_error_repeat_request:
                presenter.tryUploadDataAgain();
                break;
        }
    }

    @Override
    public void openChooseAccountDialog(List<Account> accounts) {
        ChooseAccountDialog chooseAccountDialog = ChooseAccountDialog.newInstance(accounts);
        // Request code 1012 links this dialog to the matching case in onActivityResult; the two
        // literals must stay equal or the picked account is ignored.
        chooseAccountDialog.setTargetFragment(this, 1012);
        chooseAccountDialog.show(getFragmentManager(), "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are dropped, as are results with no extras or no "iban"
        // string, which leaves the current selection as it was.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        Bundle extras = null;
        if (data != null && data.getExtras() != null) {
            extras = data.getExtras();
        }

        switch (requestCode) {
            case 1012:
                if (extras == null) {
                    return;
                }

                String iban = extras.getString("iban");
                if (iban != null) {
                    presenter.onSelectedAccountChanged(iban);
                }
                break;
        }
    }

    @Override
    protected void tryUploadDataAgain() {
    }

    @Override
    public void openAccountStatementActivity(String iban) {
        startActivity(AccountActivity.getIntent(getContext(), iban, 1));
    }

    @Override
    public void onDestroyView() {
        // The presenter is notified before super tears down the fragment's view.
        presenter.onDestroyView();
        super.onDestroyView();
    }

    /**
     * Public entry point for an organization switch; it makes the presenter fetch the account list
     * again and replace the stored one.
     */
    public void onCurrentOrganizationChanged() {
        presenter.onCurrentOrganizationChanged();
    }
}
