/*
 * Displays the signed-in user's full name, with a progress bar while it loads and an error text
 * plus a retry link when loading fails. onViewCreated finds the views and hides them. The
 * presenter is created later, in onActivityCreated, so its first calls to showName or the progress
 * methods find the views ready. If the user must change the password, the presenter asks for a
 * dialog; its update button leads back through the presenter to PasswordUpdateActivity.
 */
package kz.lorrobex.ib_for_business.ui.menu.user_name;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.base.loading.LoadingBaseFragment;
import kz.lorrobex.ib_for_business.ui.process.password_update.PasswordUpdateActivity;
import kz.lorrobex.ib_for_business.utils.StringUtils;

public class UserNameFragment extends LoadingBaseFragment implements UserNameView, View.OnClickListener {

    private UserNamePresenter presenter;

    private TextView tvName, tvError, tvErrorRepeatRequest;
    private ProgressBar progressBar;

    public static UserNameFragment newInstance() {
        return new UserNameFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    protected int getInflateLayoutResourceId() {
        return R.layout.fragment_user_name;
    }

    private void initView(View view) {
        tvName = view.findViewById(R.id.tv_name);
        progressBar = view.findViewById(R.id.progress_bar);
        // Progress and both error views start hidden; the presenter shows them only once a request
        // starts or fails.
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
        presenter = new UserNamePresenter(this);
        presenter.init();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_error_repeat_request:
                // Retrying makes the presenter fetch the user again from the server, even when
                // cached values exist.
                presenter.tryUploadDataAgain();
                break;
        }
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
    public void showName(String name) {
        tvName.setText(name);
    }

    @Override
    public void showErrorView(String error) {
        tvError.setVisibility(View.VISIBLE);
        tvErrorRepeatRequest.setVisibility(View.VISIBLE);
        tvError.setText(StringUtils.replaceNull(error));
    }

    @Override
    public void hideErrorView() {
        tvError.setVisibility(View.GONE);
        tvErrorRepeatRequest.setVisibility(View.GONE);
    }

    @Override
    public void showRequirePasswordChangeMessageDialog(String message) {
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setMessage(message)
                .setPositiveButton(getString(R.string.update), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog closes itself first, then lets the presenter open the update
                        // screen with the stored count of entrances left before lock.
                        dialog.cancel();
                        presenter.onPasswordUpdateButtonClick();
                    }
                })
                .setNegativeButton(getString(R.string.cancellation), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .create();
        dialog.show();
    }

    @Override
    public void openPasswordUpdateActivity(int entrancesBeforeLockCount) {
        // The count comes from the value cached in App by the presenter and is passed to the
        // intent together with a true flag.
        startActivity(PasswordUpdateActivity.getIntent(getContext(), entrancesBeforeLockCount, true));
    }

    @Override
    public void onDestroyView() {
        // The presenter is told before super.onDestroyView runs, while the view fields it may
        // still call are in place.
        presenter.onDestroyView();
        super.onDestroyView();
    }

    @Override
    protected void tryUploadDataAgain() {

    }
}
