/*
 * Security menu with three tappable rows. Each tap goes to SecurityPresenter, which calls back one
 * of this fragment's SecurityView methods, and that method starts the matching activity. Rows are
 * bound in onViewCreated, while the presenter is created only in onActivityCreated. The click
 * handler therefore depends on both having run.
 */
package kz.lorrobex.ib_for_business.ui.security;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.base.loading.LoadingBaseFragment;
import kz.lorrobex.ib_for_business.ui.manage_personal_users.ManagePersonalUsersActivity;
import kz.lorrobex.ib_for_business.ui.process.password_update.PasswordUpdateActivity;
import kz.lorrobex.ib_for_business.ui.security.security_events.SecurityEventsActivity;

public class SecurityFragment extends LoadingBaseFragment implements SecurityView, View.OnClickListener {

    /**
     * Created in onActivityCreated; null before that.
     */
    private SecurityPresenter presenter;

    private TextView tvSecurityEvents;
    private TextView tvManagePersonalUsers;
    private TextView tvChangePassword;

    public static SecurityFragment newInstance() {
        return new SecurityFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        tvSecurityEvents = view.findViewById(R.id.tv_security_events);
        tvManagePersonalUsers = view.findViewById(R.id.tv_manage_personal_users);
        tvChangePassword = view.findViewById(R.id.tv_change_password);

        // The fragment itself is the listener for all three rows, and onClick tells them apart by
        // view id.
        tvSecurityEvents.setOnClickListener(this);
        tvManagePersonalUsers.setOnClickListener(this);
        tvChangePassword.setOnClickListener(this);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fresh presenter is made each time the host activity is created.
        presenter = new SecurityPresenter(this);
        presenter.init();
    }

    @Override
    public void onClick(View v) {
        // Ids that are not listed here are ignored.
        switch (v.getId()) {
            case R.id.tv_security_events:
                presenter.onSecurityEventsButtonClick();
                break;
            case R.id.tv_manage_personal_users:
                presenter.onManagePersonalUsersButtonClick();
                break;
            case R.id.tv_change_password:
                presenter.onChangePasswordButtonClick();
                break;
        }
    }

    /**
     * Tells the base fragment which layout to inflate.
     */
    @Override
    protected int getInflateLayoutResourceId() {
        return R.layout.fragment_security;
    }

    @Override
    protected void tryUploadDataAgain() {

    }

    /**
     * The three open methods are invoked by the presenter, each starting the activity that matches
     * its name.
     */
    @Override
    public void openSecurityEventsActivity() {
        startActivity(SecurityEventsActivity.getIntent(getContext()));
    }

    @Override
    public void openManagePersonalUsersActivity() {
        startActivity(ManagePersonalUsersActivity.getIntent(getContext()));
    }

    @Override
    public void openChangePasswordActivity() {
        // Opens the password update screen with the arguments 0 and false.
        startActivity(PasswordUpdateActivity.getIntent(getContext(), 0, false));

    }
}
