/*
 * Conversions filter screen: it binds two date fields, four spinners and eight text fields, fills
 * the spinner choices, then creates the presenter, which writes saved values into the widgets.
 * Each show method writes one widget and each getter reads one back so the presenter can build the
 * result map. Order matters: initView runs from onViewCreated, then onActivityCreated loads
 * currencies, fills the spinners and only afterwards creates the presenter and calls init, so
 * saved spinner values are set after the choices exist.
 */
package kz.lorrobex.ib_for_business.ui.filters.conversions;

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

public class ConversionsFilterFragment extends FilterBaseFragment implements ConversionsFilterView {

    private FilterDateView vFrom;
    private FilterDateView vTo;

    private FilterSpinnerView vOwner;
    private FilterSpinnerView vCurrencyCodeFrom;
    private FilterSpinnerView vCurrencyCodeTo;
    private FilterSpinnerView vStatusCode;

    private FilterEditTextView vDocNum;
    private FilterEditTextView vIbanFrom;
    private FilterEditTextView vIbanTo;
    private FilterEditTextView vAmountSentFrom;
    private FilterEditTextView vAmountSentTo;
    private FilterEditTextView vAmountReceivedFrom;
    private FilterEditTextView vAmountReceivedTo;
    private FilterEditTextView vRate;

    private Button btnReset;

    /**
     * Currencies added to both currency spinners after the provider's own entries; read again from
     * arguments in onActivityCreated.
     */
    private ArrayList<Currency> currencies;

    public static ConversionsFilterFragment newInstance(Map<String,String> previousParams, ArrayList<Currency> currencies){
        ConversionsFilterFragment fragment = new ConversionsFilterFragment();
        // Fields are set for immediate use and also stored in arguments, so a fragment rebuilt by
        // the system can read them back.
        fragment.previousParams = previousParams;
        fragment.currencies = currencies;
        Bundle args = previousParamsArguments(previousParams);
        args.putParcelableArrayList("currencies", currencies);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void initView(View view) {

        vFrom = view.findViewById(R.id.v_from);
        // Both date fields use this day.month.year pattern for the text the presenter saves and
        // restores.
        vFrom.setDatePattern("dd.MM.yyyy");

        vTo = view.findViewById(R.id.v_to);
        vTo.setDatePattern("dd.MM.yyyy");

        vOwner = view.findViewById(R.id.v_owner);
        vCurrencyCodeFrom = view.findViewById(R.id.v_currency_code_from);
        vCurrencyCodeTo = view.findViewById(R.id.v_currency_code_to);
        vStatusCode = view.findViewById(R.id.v_status_code);

        vDocNum = view.findViewById(R.id.v_doc_num);
        vIbanFrom = view.findViewById(R.id.v_iban_from);
        vIbanTo = view.findViewById(R.id.v_iban_to);
        vAmountSentFrom = view.findViewById(R.id.v_amount_sent_from);
        vAmountSentTo = view.findViewById(R.id.v_amount_sent_to);
        vAmountReceivedFrom = view.findViewById(R.id.v_amount_received_from);
        vAmountReceivedTo = view.findViewById(R.id.v_amount_received_to);
        vRate = view.findViewById(R.id.v_rate);

        btnReset = view.findViewById(R.id.btn_reset);

        vFrom.setTitle(getString(R.string.filter_date_from));
        vTo.setTitle(getString(R.string.filter_date_to));

        vOwner.setTitle(getString(R.string.filter_by_owner));
        vCurrencyCodeFrom.setTitle(getString(R.string.filter_by_debit_currency));
        vCurrencyCodeTo.setTitle(getString(R.string.filter_by_credit_currency));
        vStatusCode.setTitle(getString(R.string.filter_by_status));

        vDocNum.setTitle(getString(R.string.document_number));
        vIbanFrom.setTitle(getString(R.string.iban_from));
        vIbanTo.setTitle(getString(R.string.iban_to));
        vAmountSentFrom.setTitle(getString(R.string.filter_by_amount_sent_from));
        vAmountSentTo.setTitle(getString(R.string.filter_by_amount_sent_to));
        vAmountReceivedFrom.setTitle(getString(R.string.filter_by_amount_received_from));
        vAmountReceivedTo.setTitle(getString(R.string.filter_by_amount_received_to));
        vRate.setTitle(getString(R.string.by_rate));


        // The four amount fields and the rate share the amount input type.
        vAmountSentFrom.setInputTypeAmount();
        vAmountSentTo.setInputTypeAmount();
        vAmountReceivedFrom.setInputTypeAmount();
        vAmountReceivedTo.setInputTypeAmount();
        vRate.setInputTypeAmount();


        // Listeners read presenter when clicked, not now; it is still null here and is created in
        // onActivityCreated.
        vFrom.setOnChooseDateClickListener(new FilterDateView.OnChooseDateClickListener() {
            @Override
            public void onChooseDateClick(Date selected) {
                presenter.onChooseDateFromClick(selected);
            }
        });
        vTo.setOnChooseDateClickListener(new FilterDateView.OnChooseDateClickListener() {
            @Override
            public void onChooseDateClick(Date selected) {
                presenter.onChooseDateToClick(selected);
            }
        });

        // Reset sends a null result and closes the screen.
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onResetClick();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            // A fragment rebuilt by the system gets its list only from here, because newInstance's
            // direct field assignment is not repeated.
            currencies = getArguments().getParcelableArrayList("currencies");
        }
        // Spinners are filled before the presenter's init writes saved values into them.
        initContent();

        presenter = new ConversionsFilterPresenter(this);
        presenter.init();
    }

    private void initContent(){
        // Owner and status choices come from the provider, and both currency spinners start with
        // the provider's currency list.
        DirectiveFilterDataProvider dataProvider = new DirectiveFilterDataProvider(getContext());
        vOwner.updateValues(dataProvider.getOwner());
        vCurrencyCodeFrom.updateValues(dataProvider.getCurrency());
        vCurrencyCodeTo.updateValues(dataProvider.getCurrency());
        vStatusCode.updateValues(dataProvider.getStatus());

        // With a non-empty list, both spinners are refilled with the provider's entries followed
        // by one entry per passed currency in list order; for example, one provider entry and two
        // currencies give three choices. A null or empty list keeps the defaults.
        if(currencies != null && !currencies.isEmpty()){
            List<NameValue> currencyNameValues = new ArrayList<>();
            currencyNameValues.addAll(dataProvider.getCurrency());

            for(Currency currency : currencies){
                // The currency code is passed for both string arguments of NameValue.
                currencyNameValues.add(new NameValue(0, currency.getCode(), currency.getCode()));
            }

            vCurrencyCodeFrom.updateValues(currencyNameValues);
            vCurrencyCodeTo.updateValues(currencyNameValues);
        }
    }

    @Override
    public void showFrom(String value) {
        // String overload takes a saved value as stored in the params map; showFrom(Date) below
        // takes a picker result.
        vFrom.setValue(value);
    }

    @Override
    public void showTo(String value) {
        vTo.setValue(value);
    }

    @Override
    public void showOwner(String value) {
        vOwner.setValue(value);
    }

    @Override
    public void showCurrencyCodeFrom(String value) {
        vCurrencyCodeFrom.setValue(value);
    }

    @Override
    public void showCurrencyCodeTo(String value) {
        vCurrencyCodeTo.setValue(value);
    }

    @Override
    public void showStatusCode(String value) {
        vStatusCode.setValue(value);
    }

    @Override
    public void showDocNum(String value) {
        vDocNum.setValue(value);
    }

    @Override
    public void showIbanFrom(String value) {
        vIbanFrom.setValue(value);
    }

    @Override
    public void showIbanTo(String value) {
        vIbanTo.setValue(value);
    }

    @Override
    public void showAmountSentFrom(String value) {
        vAmountSentFrom.setValue(value);
    }

    @Override
    public void showAmountSentTo(String value) {
        vAmountSentTo.setValue(value);
    }

    @Override
    public void showAmountReceivedFrom(String value) {
        vAmountReceivedFrom.setValue(value);
    }

    @Override
    public void showAmountReceivedTo(String value) {
        vAmountReceivedTo.setValue(value);
    }

    @Override
    public void showRate(String value) {
        vRate.setValue(value);
    }

    @Override
    public String getSelectedFrom() {
        // Text form of the start date, saved by the presenter under "from" when not empty.
        return vFrom.getSelectedValue();
    }

    @Override
    public String getSelectedTo() {
        return vTo.getSelectedValue();
    }

    @Override
    public String getSelectedOwner() {
        // Value of the chosen spinner entry; the presenter leaves it out of the map when empty.
        return vOwner.getSelectedValue();
    }

    @Override
    public String getSelectedCurrencyCodeFrom() {
        return vCurrencyCodeFrom.getSelectedValue();
    }

    @Override
    public String getSelectedCurrencyCodeTo() {
        return vCurrencyCodeTo.getSelectedValue();
    }

    @Override
    public String getSelectedStatusCode() {
        return vStatusCode.getSelectedValue();
    }

    @Override
    public String getEnteredDocNum() {
        // Typed text; the presenter leaves it out of the map when empty.
        return vDocNum.getEnteredValue();
    }

    @Override
    public String getEnteredIbanFrom() {
        return vIbanFrom.getEnteredValue();
    }

    @Override
    public String getEnteredIbanTo() {
        return vIbanTo.getEnteredValue();
    }

    @Override
    public String getEnteredAmountSentFrom() {
        return vAmountSentFrom.getEnteredValue();
    }

    @Override
    public String getEnteredAmountSentTo() {
        return vAmountSentTo.getEnteredValue();
    }

    @Override
    public String getEnteredAmountReceivedFrom() {
        return vAmountReceivedFrom.getEnteredValue();
    }

    @Override
    public String getEnteredAmountReceivedTo() {
        return vAmountReceivedTo.getEnteredValue();
    }

    @Override
    public String getEnteredRate() {
        return vRate.getEnteredValue();
    }

    @Override
    public Date getSelectedFromDate() {
        // Date form of the start, passed to the end picker as its minimum.
        return vFrom.getSelectedDate();
    }

    @Override
    public Date getSelectedToDate() {
        // Date form of the end, passed to the start picker as its maximum.
        return vTo.getSelectedDate();
    }

    @Override
    public void showFrom(Date date) {
        // Receives the start picker's result.
        vFrom.setValue(date);
    }

    @Override
    public void showTo(Date date) {
        vTo.setValue(date);
    }

    @Override
    protected int getLayoutResourceId() {
        // Layout inflated by the base fragment for this screen.
        return R.layout.fragment_filter_converions;
    }
}
