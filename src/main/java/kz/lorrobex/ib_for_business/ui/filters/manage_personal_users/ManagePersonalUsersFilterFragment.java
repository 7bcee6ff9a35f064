/*
 * Shows role, IIN and full-name fields plus a reset button for the personal-users filter.
 * onActivityCreated loads the role options, then creates the presenter and calls init. The
 * presenter fills the fields through the show methods and reads them back through the getters.
 * Reset clicks go straight to the presenter.
 */
package kz.lorrobex.ib_for_business.ui.filters.manage_personal_users;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;

import java.util.Map;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.filters.base.FilterBaseFragment;
import kz.lorrobex.ib_for_business.ui.filters.data.DirectiveFilterDataProvider;
import kz.lorrobex.ib_for_business.ui.filters.views.FilterEditTextView;
import kz.lorrobex.ib_for_business.ui.filters.views.FilterSpinnerView;

public class ManagePersonalUsersFilterFragment extends FilterBaseFragment implements ManagePersonalUsersFilterView {

    private FilterSpinnerView vApplicationRole;
    private FilterEditTextView vUserIin;
    private FilterEditTextView vUserFullName;
    private Button btnReset;

    public static ManagePersonalUsersFilterFragment newInstance(Map<String, String> previousParams) {
        ManagePersonalUsersFilterFragment fragment = new ManagePersonalUsersFilterFragment();
        // The map is kept in the field and also turned into the fragment's arguments through
        // previousParamsArguments.
        fragment.previousParams = previousParams;
        fragment.setArguments(previousParamsArguments(previousParams));
        return fragment;
    }

    @Override
    protected void initView(View view) {
        vApplicationRole = view.findViewById(R.id.v_application_role);
        vUserIin = view.findViewById(R.id.v_iin);
        vUserFullName = view.findViewById(R.id.v_user_full_name);
        btnReset = view.findViewById(R.id.btn_reset);

        vApplicationRole.setTitle(getString(R.string.role));
        vUserIin.setTitle(getString(R.string.iin));
        vUserFullName.setTitle(getString(R.string.fio));
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter field is read when the button is clicked, not when the listener is
                // attached, so it is assigned later in onActivityCreated.
                presenter.onResetClick();
            }
        });
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_filter_manage_personal_users;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Role options are loaded before the presenter is created and initialised, so a role it
        // shows through showApplicationRole is set on a spinner that already holds its values.
        initContent();
        presenter = new ManagePersonalUsersFilterPresenter(this);
        presenter.init();
    }

    private void initContent() {
        DirectiveFilterDataProvider provider = new DirectiveFilterDataProvider(getContext());

        vApplicationRole.updateValues(provider.getApplicationRole());
    }

    @Override
    public void showApplicationRole(String value) {
        vApplicationRole.setValue(value);
    }

    @Override
    public void showUserIin(String value) {
        vUserIin.setValue(value);
    }

    @Override
    public void showUserFullName(String value) {
        vUserFullName.setValue(value);
    }

    @Override
    public String getSelectedApplicationRole() {
        // The presenter calls isEmpty on this result, so it must not be null; the same holds for
        // both text getters below.
        return vApplicationRole.getSelectedValue();
    }

    @Override
    public String getEnteredUserIin() {
        return vUserIin.getEnteredValue();
    }

    @Override
    public String getEnteredUserFullName() {
        return vUserFullName.getEnteredValue();
    }
}
