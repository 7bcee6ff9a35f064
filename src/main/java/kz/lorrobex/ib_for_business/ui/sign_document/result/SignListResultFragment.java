/*
 * Lists the documents of a signing result, with a footer of totals and a button that leads to the
 * list screen for the document kind. initObjects turns the SignList into the shared objects list.
 * It runs in newInstance or, when the system rebuilds the fragment from its arguments, in
 * onCreate. It also sets whichActivityToOpen, which decides both the button label in initView and
 * the target of openNextActivity. vFooter is built before the recycler view is set up and is
 * handed to the SignListAdapter in getAdapter.
 */
package kz.lorrobex.ib_for_business.ui.sign_document.result;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.sign_document.SignList;
import kz.lorrobex.ib_for_business.ui.base.recycler_view.RecyclerViewBaseFragment;
import kz.lorrobex.ib_for_business.ui.conversions.CurrencyConversionsActivity;
import kz.lorrobex.ib_for_business.ui.payment_orders.PaymentOrdersActivity;
import kz.lorrobex.ib_for_business.ui.sign_document.list.SignListAdapter;
import kz.lorrobex.ib_for_business.ui.sign_document.views.SignListFooterView;
import kz.lorrobex.ib_for_business.utils.recycler_view.RecyclerViewUtils;

public class SignListResultFragment extends RecyclerViewBaseFragment
        implements View.OnClickListener {

    private static final int OPEN_PAYMENT_ORDER_ACTIVITY = 1;
    private static final int OPEN_CONVERSION_ACTIVITY = 2;

    private SignList signList;
    private SignListFooterView vFooter;
    private Button btnOpenListActivity;
    /**
     * -1 means neither list had items: the button keeps its layout text and openNextActivity does
     * nothing.
     */
    private int whichActivityToOpen = -1;

    /**
     * The list is stored in a field and in the arguments, from which onCreate takes it back when
     * the fragment is rebuilt. objects is filled here, before any view exists.
     */
    public static SignListResultFragment newInstance(SignList signList) {
        SignListResultFragment fragment = new SignListResultFragment();
        fragment.signList = signList;
        fragment.initObjects();
        Bundle args = new Bundle();
        args.putParcelable("signList", signList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null check stops a fragment made by newInstance from adding its items to objects a
        // second time. Only a fragment rebuilt by the system, whose field starts out null, reads
        // the arguments.
        if (signList == null && getArguments() != null) {
            signList = getArguments().getParcelable("signList");
            initObjects();
        }
    }

    /**
     * Payment orders go first, then conversions, then the footer marker as the last item. When
     * both lists have items the later check wins, so whichActivityToOpen ends as
     * OPEN_CONVERSION_ACTIVITY. Example: two orders and one conversion give four items and the
     * conversions screen. A null signList adds nothing, not even the footer.
     */
    private void initObjects() {
        if (signList != null) {
            if (signList.getPaymentOrderList() != null && !signList.getPaymentOrderList().isEmpty()) {
                objects.addAll(signList.getPaymentOrderList());
                whichActivityToOpen = OPEN_PAYMENT_ORDER_ACTIVITY;
            }
            if (signList.getConversionList() != null && !signList.getConversionList().isEmpty()) {
                objects.addAll(signList.getConversionList());
                whichActivityToOpen = OPEN_CONVERSION_ACTIVITY;
            }
            objects.add(SignListAdapter.ITEM_TYPE_FOOTER);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        initFooter();
        initRecyclerView(view);
        addDividerItemDecoration();
        btnOpenListActivity = view.findViewById(R.id.btn_open_list);
        btnOpenListActivity.setOnClickListener(this);
        switch (whichActivityToOpen) {
            case OPEN_PAYMENT_ORDER_ACTIVITY:
                btnOpenListActivity.setText(getString(R.string.payment_orders));
                break;
            case OPEN_CONVERSION_ACTIVITY:
                btnOpenListActivity.setText(getString(R.string.currency_conversion));
                break;
        }
    }

    private void initFooter() {
        vFooter = new SignListFooterView(getContext());
        vFooter.setLayoutParams(RecyclerViewUtils.getRecyclerViewParams());
        // signList is read here without a check, so it must be set by now; the footer shows its
        // total count and its map of sums.
        vFooter.initContent(signList.getCountTotal(), signList.getSumTotalMap());
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        // The adapter works over the same objects list that initObjects filled, together with the
        // footer view and the warnings, errors and sign state from signList.
        adapter = new SignListAdapter(getContext(), objects, null, vFooter,
                signList.getDirectiveWarnings(), signList.getDirectiveErrors(),
                signList.getDocumentSignState());
        return adapter;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return getLinearLayoutManager();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_open_list:
                openNextActivity();
                break;
        }
    }

    /**
     * Reached from the button and from the activity's back handling; when no list kind was chosen
     * it does nothing.
     */
    public void openNextActivity() {
        switch (whichActivityToOpen) {
            case OPEN_PAYMENT_ORDER_ACTIVITY:
                openPaymentOrderListActivity();
                break;
            case OPEN_CONVERSION_ACTIVITY:
                openConversionListActivity();
                break;
        }
    }

    /**
     * With FLAG_ACTIVITY_CLEAR_TOP, if a PaymentOrdersActivity already runs in the task, the
     * activities above it are closed, including this result screen and the signing screens, rather
     * than a new copy being stacked on top.
     */
    public void openPaymentOrderListActivity() {
        Intent intent = new Intent(getContext(), PaymentOrdersActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Same as openPaymentOrderListActivity, but for the currency conversions list.
     */
    public void openConversionListActivity() {
        Intent intent = new Intent(getContext(), CurrencyConversionsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected int getInflateLayoutResourceId() {
        return R.layout.fragment_sign_list_result;
    }

    @Override
    protected void tryUploadDataAgain() {

    }
}
