/*
 * Shows the payment-order filter form: fifteen inputs (two date fields, six dropdowns and seven
 * text fields) plus a reset button. PaymentOrdersFilterPresenter writes values in through the show
 * methods and reads them back through the getSelected and getEntered methods when it collects
 * parameters. Clicks on the two date fields and the reset button are only forwarded to the
 * presenter. Spinner lists are filled in onActivityCreated before the presenter is created and
 * initialized, and the currency list is extended with the currencies passed from the activity.
 */
package kz.lorrobex.ib_for_business.ui.filters.payment_orders;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.accounts.Currency;
import kz.lorrobex.ib_for_business.data.models.custom.NameValue;
import kz.lorrobex.ib_for_business.ui.filters.base.FilterBaseFragment;
import kz.lorrobex.ib_for_business.ui.filters.data.DirectiveFilterDataProvider;
import kz.lorrobex.ib_for_business.ui.filters.views.FilterDateView;
import kz.lorrobex.ib_for_business.ui.filters.views.FilterEditTextView;
import kz.lorrobex.ib_for_business.ui.filters.views.FilterSpinnerView;

public class PaymentOrdersFilterFragment extends FilterBaseFragment implements PaymentOrdersFilterView {
    private FilterDateView vFrom;
    private FilterDateView vTo;
    private FilterSpinnerView vArchive;
    private FilterSpinnerView vOwner;
    private FilterSpinnerView vDtCode;
    private FilterSpinnerView vCurrencyFilter;
    private FilterSpinnerView vStatusCode;
    private FilterEditTextView vSenderIban;
    private FilterEditTextView vReceiverName;
    private FilterEditTextView vReceiverBin;
    private FilterEditTextView vReceiverIban;
    private FilterEditTextView vDocNum;
    private FilterEditTextView vAmountFrom;
    private FilterEditTextView vAmountTo;
    private FilterSpinnerView vUrgent;

    /**
     * Currency list from the activity; it is reread from the arguments in onActivityCreated so it
     * survives the fragment being recreated by the system.
     */
    private ArrayList<Currency> currencies;

    private Button btnReset;

    /**
     * Sets previousParams and currencies directly for immediate use and also stores them in the
     * arguments Bundle. A fragment recreated by the system is a fresh instance built with the
     * no-argument constructor, and only its arguments survive.
     */
    public static PaymentOrdersFilterFragment newInstance(Map<String, String> previousParams,
                                                          ArrayList<Currency> currencies) {
        PaymentOrdersFilterFragment f = new PaymentOrdersFilterFragment();
        f.previousParams = previousParams;
        f.currencies = currencies;
        Bundle args = previousParamsArguments(previousParams);
        args.putParcelableArrayList("currencies", currencies);
        f.setArguments(args);
        return f;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_filter_payment_orders;
    }

    @Override
    protected void initView(View v) {
        vFrom = v.findViewById(R.id.v_from);
        // Both date fields format as two-digit day, two-digit month and four-digit year, separated
        // by dots.
        vFrom.setDatePattern("dd.MM.yyyy");
        vTo = v.findViewById(R.id.v_to);
        vTo.setDatePattern("dd.MM.yyyy");
        vArchive = v.findViewById(R.id.v_archive);
        vOwner = v.findViewById(R.id.v_owner);
        vDtCode = v.findViewById(R.id.v_dt_code);
        vCurrencyFilter = v.findViewById(R.id.v_currency_filter);
        vStatusCode = v.findViewById(R.id.v_status_code);
        vSenderIban = v.findViewById(R.id.v_sender_iban);
        vReceiverName = v.findViewById(R.id.v_receiver_name);
        vReceiverBin = v.findViewById(R.id.v_receiver_bin);
        vReceiverIban = v.findViewById(R.id.v_receiver_iban);
        vDocNum = v.findViewById(R.id.v_doc_num);
        vAmountFrom = v.findViewById(R.id.v_amount_from);
        vAmountTo = v.findViewById(R.id.v_amount_to);
        vUrgent = v.findViewById(R.id.v_urgent);
        btnReset = v.findViewById(R.id.btn_reset);

        vFrom.setTitle(getString(R.string.filter_date_from));
        vTo.setTitle(getString(R.string.filter_date_to));
        vArchive.setTitle(getString(R.string.filter_documents));
        vOwner.setTitle(getString(R.string.filter_by_owner));
        vDtCode.setTitle(getString(R.string.filter_by_type));
        vCurrencyFilter.setTitle(getString(R.string.filter_by_currency));
        vStatusCode.setTitle(getString(R.string.filter_by_status));
        vSenderIban.setTitle(getString(R.string.filter_by_sender_iban));
        vReceiverName.setTitle(getString(R.string.filter_by_receiver_name));
        vReceiverBin.setTitle(getString(R.string.filter_by_receiver_bin));
        vReceiverIban.setTitle(getString(R.string.filter_by_receiver_iban));
        vDocNum.setTitle(getString(R.string.document_number));
        vAmountFrom.setTitle(getString(R.string.amount_from));
        vAmountTo.setTitle(getString(R.string.amount_to));
        vUrgent.setTitle(getString(R.string.filter_by_urgent));

        // Only the two amount fields switch to amount input; the other text fields keep their
        // default input type.
        vAmountFrom.setInputTypeAmount();
        vAmountTo.setInputTypeAmount();

        // The presenter is looked up when the click happens rather than when the listener is
        // created, so it only needs to exist by the first click.
        vFrom.setOnChooseDateClickListener(new FilterDateView.OnChooseDateClickListener() {
            @Override
            public void onChooseDateClick(Date previousDate) {
                PaymentOrdersFilterFragment.this.presenter.onChooseDateFromClick(previousDate);
            }
        });

        vTo.setOnChooseDateClickListener(new FilterDateView.OnChooseDateClickListener() {
            @Override
            public void onChooseDateClick(Date previousDate) {
                PaymentOrdersFilterFragment.this.presenter.onChooseDateToClick(previousDate);
            }
        });

        // Reset handling lives in the presenter; this listener only forwards the click.
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaymentOrdersFilterFragment.this.presenter.onResetClick();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Rereads currencies from the arguments so that a recreated fragment, whose fields set in
        // newInstance are gone, still has the list. Missing arguments leave the field as it is.
        if (getArguments() != null) {
            currencies = getArguments().getParcelableArrayList("currencies");
        }
        // Order matters: the spinner lists are filled first, and only then is the presenter
        // created and initialized. Values it shows through the show methods therefore land on
        // spinners that already hold their entries.
        initContent();
        presenter = new PaymentOrdersFilterPresenter(this);
        presenter.init();
    }

    private void initContent() {
        DirectiveFilterDataProvider dp = new DirectiveFilterDataProvider(getContext());

        // Each spinner gets its fixed entries from DirectiveFilterDataProvider; the currency
        // spinner may be overwritten just below.
        vArchive.updateValues(dp.getArchive());
        vOwner.updateValues(dp.getOwner());
        vDtCode.updateValues(dp.getType());
        vCurrencyFilter.updateValues(dp.getCurrency());
        vStatusCode.updateValues(dp.getStatus());
        vUrgent.updateValues(dp.getUrgent());

        // When currencies were passed, the currency spinner is rebuilt as the provider's entries
        // followed by one entry per currency, using the currency code as both name and value. For
        // example, two provider entries and currencies with codes A and B give four entries in
        // that order. A null or empty list keeps only the provider entries.
        if (currencies != null && !currencies.isEmpty()) {
            List<NameValue> nvs = new ArrayList<>();
            nvs.addAll(dp.getCurrency());

            for (Currency c : currencies) {
                nvs.add(new NameValue(0, c.getCode(), c.getCode()));
            }

            vCurrencyFilter.updateValues(nvs);
        }
    }

    /**
     * The String overloads show values restored from saved parameters; the Date overloads further
     * down take results from the date chooser.
     */
    @Override
    public void showFrom(String date) {
        vFrom.setValue(date);
    }

    @Override
    public void showTo(String date) {
        vTo.setValue(date);
    }

    @Override
    public void showArchive(String code) {
        vArchive.setValue(code);
    }

    @Override
    public void showOwner(String code) {
        vOwner.setValue(code);
    }

    @Override
    public void showDtCode(String code) {
        vDtCode.setValue(code);
    }

    @Override
    public void showCurrencyFilter(String code) {
        vCurrencyFilter.setValue(code);
    }

    @Override
    public void showStatusCode(String code) {
        vStatusCode.setValue(code);
    }

    @Override
    public void showUrgent(String code) {
        vUrgent.setValue(code);
    }

    @Override
    public void showSenderIban(String value) {
        vSenderIban.setValue(value);
    }

    @Override
    public void showReceiverName(String value) {
        vReceiverName.setValue(value);
    }

    @Override
    public void showReceiverBin(String value) {
        vReceiverBin.setValue(value);
    }

    @Override
    public void showReceiverIban(String value) {
        vReceiverIban.setValue(value);
    }

    @Override
    public void showDocNum(String value) {
        vDocNum.setValue(value);
    }

    @Override
    public void showAmountFrom(String value) {
        vAmountFrom.setValue(value);
    }

    @Override
    public void showAmountTo(String value) {
        vAmountTo.setValue(value);
    }

    /**
     * The presenter calls isEmpty on every getSelected and getEntered result, so these must return
     * an empty string, not null, when nothing is set.
     */
    @Override
    public String getSelectedFrom() {
        return vFrom.getSelectedValue();
    }

    @Override
    public String getSelectedTo() {
        return vTo.getSelectedValue();
    }

    @Override
    public String getSelectedArchive() {
        return vArchive.getSelectedValue();
    }

    @Override
    public String getSelectedOwner() {
        return vOwner.getSelectedValue();
    }

    @Override
    public String getSelectedDtCode() {
        return vDtCode.getSelectedValue();
    }

    @Override
    public String getSelectedCurrencyFilter() {
        return vCurrencyFilter.getSelectedValue();
    }

    @Override
    public String getSelectedStatusCode() {
        return vStatusCode.getSelectedValue();
    }

    @Override
    public String getSelectedUrgent() {
        return vUrgent.getSelectedValue();
    }

    @Override
    public String getEnteredSenderIban() {
        return vSenderIban.getEnteredValue();
    }

    @Override
    public String getEnteredReceiverName() {
        return vReceiverName.getEnteredValue();
    }

    @Override
    public String getEnteredReceiverBin() {
        return vReceiverBin.getEnteredValue();
    }

    @Override
    public String getEnteredReceiverIban() {
        return vReceiverIban.getEnteredValue();
    }

    @Override
    public String getEnteredDocNum() {
        return vDocNum.getEnteredValue();
    }

    @Override
    public String getEnteredAmountFrom() {
        return vAmountFrom.getEnteredValue();
    }

    @Override
    public String getEnteredAmountTo() {
        return vAmountTo.getEnteredValue();
    }

    /**
     * Date forms of the range bounds; the presenter hands each one to the chooser for the opposite
     * bound.
     */
    @Override
    public Date getSelectedFromDate() {
        return vFrom.getSelectedDate();
    }

    @Override
    public Date getSelectedToDate() {
        return vTo.getSelectedDate();
    }

    /**
     * Receives the date chosen for the From field; the presenter calls this from
     * onDateFromActivityResult.
     */
    @Override
    public void showFrom(Date date) {
        vFrom.setValue(date);
    }

    @Override
    public void showTo(Date date) {
        vTo.setValue(date);
    }
}
