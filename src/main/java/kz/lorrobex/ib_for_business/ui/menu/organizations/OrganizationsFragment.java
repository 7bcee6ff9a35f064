/*
 * Shows the active organization's name, a progress bar and an error line with a retry control, and
 * lets the user switch to another organization. It is the passive view for OrganizationsPresenter,
 * which calls the show, hide, enable and disable methods, while taps on the name or on retry go
 * back to the presenter. A chosen organization returns from ChooseOrganizationDialog through
 * onActivityResult with request code 1011. Successful switches are passed on to the listener set
 * by the host.
 */
package kz.lorrobex.ib_for_business.ui.menu.organizations;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.List;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.notification.EventNotification;
import kz.lorrobex.ib_for_business.data.models.organization.Organization;
import kz.lorrobex.ib_for_business.ui.base.loading.LoadingBaseFragment;
import kz.lorrobex.ib_for_business.ui.menu.organizations.choose.ChooseOrganizationDialog;
import kz.lorrobex.ib_for_business.utils.StringUtils;

public class OrganizationsFragment extends LoadingBaseFragment implements OrganizationsView, View.OnClickListener {
    private TextView tvName;
    private ProgressBar progressBar;
    private TextView tvError;
    private TextView tvErrorRepeatRequest;
    private OrganizationsPresenter presenter;

    public static OrganizationsFragment newInstance() {
        return new OrganizationsFragment();
    }

    /**
     * Must be set before any organization switch completes, because updateCurrentActivityContent
     * and the push variant call it directly.
     */
    private OnCurrentOrganizationChangedListener onCurrentOrganizationChangedListener;

    @Override
    protected int getInflateLayoutResourceId() {
        return R.layout.fragment_organizations;
    }

    public void setOnCurrentOrganizationChangedListener(OnCurrentOrganizationChangedListener onCurrentOrganizationChangedListener) {
        this.onCurrentOrganizationChangedListener = onCurrentOrganizationChangedListener;
    }

    @Override
    protected void tryUploadDataAgain() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View v) {
        tvName = v.findViewById(R.id.tv_name);
        tvName.setOnClickListener(this);
        progressBar = v.findViewById(R.id.progress_bar);
        // Progress and error views start hidden; the presenter shows them only while loading or
        // after a failed load.
        progressBar.setVisibility(View.GONE);
        tvError = v.findViewById(R.id.tv_error);
        tvError.setVisibility(View.GONE);
        tvErrorRepeatRequest = v.findViewById(R.id.tv_error_repeat_request);
        tvErrorRepeatRequest.setOnClickListener(this);
        tvErrorRepeatRequest.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is created here rather than in onCreate because init may call showName at
        // once, and the views are bound in onViewCreated, which runs before onActivityCreated.
        presenter = new OrganizationsPresenter(this);
        presenter.init();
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
    public void enableName() {
        tvName.setEnabled(true);
    }

    @Override
    public void disableName() {
        tvName.setEnabled(false);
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
    public void onClick(View v) {
        // Only the name and retry views register this listener, so no other ids reach this switch.
        switch (v.getId()) {
            case R.id.tv_error_repeat_request:
                presenter.tryUploadDataAgain();
                break;
            case R.id.tv_name:
                presenter.onViewAllOrganizationsClick();
                break;
        }
    }

    @Override
    public void openChooseOrganizationDialog(List<Organization> organizations) {
        ChooseOrganizationDialog dialog = ChooseOrganizationDialog.newInstance(organizations);
        // The target fragment and request code 1011 route the dialog's result into
        // onActivityResult below, which matches the same number.
        dialog.setTargetFragment(this, 1011);
        dialog.show(getFragmentManager(), "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or any other non-OK results are dropped before the extras are read.
        if (resultCode != Activity.RESULT_OK) return;
        Bundle bundle = null;
        if (data != null && data.getExtras() != null)
            bundle = data.getExtras();
        switch (requestCode) {
            case 1011:
                // A result without extras cannot carry an organization, so handling ends here.
                if (bundle == null) return;
                onSetResultOkResult(bundle);
                break;
        }
    }

    private void onSetResultOkResult(Bundle bundle) {
        // The dialog is expected to put a Parcelable Organization under the key "organization";
        // without it no switch is requested.
        Organization organization = bundle.getParcelable("organization");
        if (organization == null) return;
        presenter.onChooseOrganizationResult(organization);
    }

    @Override
    public void updateCurrentActivityContent() {
        // update current activity content
        onCurrentOrganizationChangedListener.onCurrentOrganizationChanged();
    }

    @Override
    public void onDestroyView() {
        // The presenter is told before super tears down the view hierarchy.
        presenter.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void changeCurrentOrganization(EventNotification eventNotification) {
        presenter.changeCurrentOrganizationFromPushNotification(eventNotification);
    }

    @Override
    public void updateCurrentActivityContentAndOpenPushNotification(EventNotification eventNotification) {
        // Called after a push-triggered switch succeeds, right after updateCurrentActivityContent,
        // so the host receives both callbacks.
        onCurrentOrganizationChangedListener.onCurrentOrganizationChangedFromPushNotification(eventNotification);
    }

    public interface OnCurrentOrganizationChangedListener {
        void onCurrentOrganizationChanged();

        void onCurrentOrganizationChangedFromPushNotification(EventNotification eventNotification);
    }
}
