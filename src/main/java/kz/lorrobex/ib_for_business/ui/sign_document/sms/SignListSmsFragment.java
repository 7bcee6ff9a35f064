/*
 * Shows the documents awaiting SMS confirmation as a list. A header takes the code and shows
 * errors, and a footer shows totals. The confirm click goes to a SignListSmsPresenter created once
 * the view exists. The presenter calls back through SignListSmsView to read the code and the
 * signed JSON, show errors or open the result screen. Data arrive through newInstance and are
 * rebuilt from the arguments after the system recreates the fragment.
 */
package kz.lorrobex.ib_for_business.ui.sign_document.sms;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.sign_document.SignList;
import kz.lorrobex.ib_for_business.ui.base.recycler_view.RecyclerViewBaseFragment;
import kz.lorrobex.ib_for_business.ui.sign_document.list.SignListAdapter;
import kz.lorrobex.ib_for_business.ui.sign_document.result.SignListResultActivity;
import kz.lorrobex.ib_for_business.ui.sign_document.views.SignListFooterView;
import kz.lorrobex.ib_for_business.ui.sign_document.views.SignListSmsHeaderView;
import kz.lorrobex.ib_for_business.utils.recycler_view.RecyclerViewUtils;

public class SignListSmsFragment extends RecyclerViewBaseFragment implements SignListSmsView,
        View.OnClickListener {

    /**
     * initFooter and getAdapter read this without a null check, so it must be set before the view
     * is created.
     */
    private SignList signList;
    private String signedDocsJsonObjectInString;

    private SignListSmsPresenter presenter;
    private SignListSmsHeaderView vHeader;
    private SignListFooterView vFooter;

    /**
     * Fields are set directly and kept in the arguments, from which onCreate takes them back when
     * the fragment is rebuilt. initObjects fills objects before the view exists.
     */
    public static SignListSmsFragment newInstance(SignList signList, String signedDocsJsonObjectInString) {
        SignListSmsFragment fragment = new SignListSmsFragment();
        fragment.signList = signList;
        fragment.signedDocsJsonObjectInString = signedDocsJsonObjectInString;
        fragment.initObjects();
        Bundle args = new Bundle();
        args.putParcelable("signList", signList);
        args.putString("signedDocsJsonObjectInString", signedDocsJsonObjectInString);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null list here means the system rebuilt the fragment with its empty constructor. The
        // check also stops initObjects from running a second time after newInstance, which would
        // append every document again.
        if (signList == null && getArguments() != null) {
            signList = getArguments().getParcelable("signList");
            signedDocsJsonObjectInString = getArguments().getString("signedDocsJsonObjectInString");
            initObjects();
        }
    }

    /**
     * Payment orders come first, then conversions. Null or empty lists add nothing.
     */
    private void initObjects() {
        if (signList != null) {
            if (signList.getPaymentOrderList() != null && !signList.getPaymentOrderList().isEmpty()) {
                objects.addAll(signList.getPaymentOrderList());
            }

            if (signList.getConversionList() != null && !signList.getConversionList().isEmpty()) {
                objects.addAll(signList.getConversionList());
            }
        }
    }

    @Override
    protected int getInflateLayoutResourceId() {
        return R.layout.recycler_view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);

        // The presenter exists only from here on, so onClick and onDestroyView rely on the view
        // having been created.
        presenter = new SignListSmsPresenter(this);
    }

    private void initView(View view) {
        // Integer 1 takes the first position and Integer 2 the last, around the documents, next to
        // the header and footer views given to SignListAdapter.
        objects.add(0, new Integer(1));
        initHeader();

        objects.add(new Integer(2));
        initFooter();

        // Header and footer are built first so they exist when getAdapter passes them to
        // SignListAdapter.
        initRecyclerView(view);
        addDividerItemDecoration();
    }

    private void initHeader() {
        vHeader = new SignListSmsHeaderView(getContext());

        vHeader.setLayoutParams(RecyclerViewUtils.getRecyclerViewParams());
        // Clicks inside the header reach onClick, which acts only when the view id is btn_confirm.
        vHeader.setOnClickListener(this);
    }

    private void initFooter() {
        vFooter = new SignListFooterView(getContext());

        vFooter.setLayoutParams(RecyclerViewUtils.getRecyclerViewParams());
        vFooter.initContent(signList.getCountTotal(), signList.getSumTotalMap());
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        adapter = new SignListAdapter(getContext(), objects, vHeader, vFooter,
                signList.getDirectiveWarnings(), signList.getDirectiveErrors(),
                signList.getDocumentSignState());
        return adapter;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return getLinearLayoutManager();
    }

    @Override
    protected void tryUploadDataAgain() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            // Code checking, JSON parsing and the request all happen in the presenter.
            presenter.onConfirmButtonClick();
        }
    }

    /* MVP methods */

    @Override
    public boolean isEnteredSmsCodeOk() {
        return vHeader.isEnteredSmsCodeOk();
    }

    @Override
    public String getEnteredSmsCode() {
        return vHeader.getEnteredSmsCode();
    }

    @Override
    public String getSignedDocsJsonObjectInString() {
        return signedDocsJsonObjectInString;
    }

    @Override
    public void showUnknownErrorDialog() {
        showErrorDialog(getString(R.string.server_error));
    }

    @Override
    public void openSignResultActivity(SignList signList) {
        // The host activity is finished so going back does not return to the SMS step.
        startActivity(SignListResultActivity.getIntent(getContext(), signList));

        getActivity().finish();
    }

    @Override
    public void showGlobalError(String errorMessage) {
        vHeader.showGlobalError(errorMessage);
    }

    @Override
    public void showCodeError(String errorMessage) {
        vHeader.showCodeError(errorMessage);
    }

    /* MVP methods end */


    @Override
    public void onDestroyView() {
        // The presenter is told first, while the view is still in place.
        presenter.onDestroyView();

        super.onDestroyView();
    }
}
