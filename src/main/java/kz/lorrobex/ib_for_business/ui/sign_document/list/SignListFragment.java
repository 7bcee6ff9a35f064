/*
 * Shows a SignList as a recycler list with a totals footer and a sign button, and hands the logic
 * to SignListPresenter through SignListView. The SignList is kept in a field and saved to and
 * restored from instance state under "signList". The footer is filled from the list's totals, and
 * the adapter gets the list's warning, error and sign-state maps. The presenter later sets the
 * sign state, which picks the button text, and fills the row list. It stores documents it fetches
 * here, and those documents are what the button passes on to the signing screen.
 */
package kz.lorrobex.ib_for_business.ui.sign_document.list;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.sign_document.DocsForSign;
import kz.lorrobex.ib_for_business.data.models.sign_document.SignList;
import kz.lorrobex.ib_for_business.ui.base.recycler_view.RecyclerViewBaseFragment;
import kz.lorrobex.ib_for_business.ui.sign_document.sign.SignXmlActivity;
import kz.lorrobex.ib_for_business.ui.sign_document.views.SignListFooterView;
import kz.lorrobex.ib_for_business.utils.recycler_view.RecyclerViewUtils;

public class SignListFragment extends RecyclerViewBaseFragment
        implements SignListView, View.OnClickListener {

    private SignListPresenter presenter;
    private SignList signList;
    private DocsForSign docsForSign;

    /**
     * Set by the presenter from DocsForSignUtils; values 1 to 3 change the button, and the
     * presenter refuses to sign in state 3.
     */
    private int validDocsForSignState;

    private Button btnSignDocuments;
    private SignListFooterView vFooter;

    /**
     * signList is stored in a field, not in fragment arguments, so after recreation only
     * onSaveInstanceState brings it back.
     */
    public static SignListFragment newInstance(SignList signList) {
        SignListFragment fragment = new SignListFragment();
        fragment.signList = signList;
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("signList", signList);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Restored here as well as in onActivityCreated because initView reads signList for the
        // footer totals.
        if (savedInstanceState != null) {
            signList = savedInstanceState.getParcelable("signList");
        }

        initView(view);
    }

    private void initView(View view) {
        btnSignDocuments = view.findViewById(R.id.btn_sign_documents);
        btnSignDocuments.setOnClickListener(this);

        // The footer must exist before the adapter is created in getAdapter, which passes it in as
        // the footer view.
        vFooter = new SignListFooterView(getContext());
        vFooter.setLayoutParams(RecyclerViewUtils.getRecyclerViewParams());
        vFooter.initContent(signList.getCountTotal(), signList.getSumTotalMap());
        initRecyclerView(view);
        addDividerItemDecoration();
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return getLinearLayoutManager();
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // No header view is given; the footer is shown only when the presenter appends the footer
        // marker to the list.
        adapter = new SignListAdapter(getContext(),
                objects,
                null,
                vFooter,
                signList.getDirectiveWarnings(),
                signList.getDirectiveErrors(),
                signList.getDocumentSignState());
        return adapter;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            signList = savedInstanceState.getParcelable("signList");
        }

        // The presenter is created only after signList is restored, since init reads it at once
        // through getSignList.
        presenter = new SignListPresenter(this);
        presenter.init();
    }

    @Override
    protected void tryUploadDataAgain() {
        presenter.tryUploadDataAgain();
    }

    // BEGIN view
    @Override
    public SignList getSignList() {
        return signList;
    }

    @Override
    public void setValidDocsForSignState(int validDocsForSignState) {
        this.validDocsForSignState = validDocsForSignState;
        checkForm(this.validDocsForSignState);
    }

    /**
     * States 1 and 3 show the plain sign text and 2 shows the "only without errors" text, all with
     * the button enabled. Any other value, such as 0, leaves the button as it was.
     */
    private void checkForm(int validDocsForSignState) {
        switch (validDocsForSignState) {
            case 1:
                btnSignDocuments.setText(getContext().getString(R.string.sign_docs));
                btnSignDocuments.setEnabled(true);
                break;
            case 2:
                btnSignDocuments.setText(getContext().getString(R.string.sign_only_without_errors));
                btnSignDocuments.setEnabled(true);
                break;
            case 3:
                btnSignDocuments.setText(getContext().getString(R.string.sign_docs));
                btnSignDocuments.setEnabled(true);
                break;
        }
    }

    @Override
    public int getValidDocsForSignState() {
        return validDocsForSignState;
    }

    @Override
    public void setDocsForSign(DocsForSign docsForSign) {
        this.docsForSign = docsForSign;
    }

    @Override
    public DocsForSign getDocsForSign() {
        return docsForSign;
    }

    /**
     * Refills the same list instance that was passed to the adapter in getAdapter, then redraws
     * every row.
     */
    @Override
    public void updateAdapterObjects(List<Object> objects) {
        this.objects.clear();
        this.objects.addAll(objects);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_sign_documents) {
            presenter.onSignDocumentsClick();
        }
    }

    @Override
    public void showNoValidDocsErrorDialog() {
        showErrorDialog(getString(R.string.no_valid_docs));
    }

    @Override
    public void openSignXmlActivity(DocsForSign docsForSign) {
        startActivity(SignXmlActivity.getIntent(getContext(), docsForSign));
    }
    // END view

    @Override
    public void onDestroyView() {
        // The presenter is told before the base class tears the view down.
        presenter.onDestroyView();
        super.onDestroyView();
    }

    @Override
    protected int getInflateLayoutResourceId() {
        return R.layout.fragment_sign_list;
    }
}
