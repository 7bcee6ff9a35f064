/*
 * Sets up the child views of a collapsible currency-conversion form for the sender side, titled
 * with the currency_conversion string. Each protected init method looks up one child by ID and
 * gives it the parameter name under which its value is reported; every child except the two
 * rate-info TextViews also registers this view as its value-change listener. The non-hidden inputs
 * also receive the editable flag, and most receive a title. The constructor calls no init method,
 * so a subclass picks which ones to run once the matching IDs exist in the hierarchy. Rate-refresh
 * clicks from the client and bank rate views are funnelled to one listener set from outside.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.currency_conversion.base.sender;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.FormCollapsibleParentView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.HiddenView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.edit_text.EditTextView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.exchange_rate.BankRateView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.exchange_rate.ClientRateView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.exchange_rate.OnUpdateRateInfoClickListener;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.spinner.AccountView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.spinner.SpinnerView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.utils.FormEditTextUtils;

public class ConversionSenderInitFormBaseView extends FormCollapsibleParentView {

    /**
     * Stays null until initIbanFrom runs; the same holds for every view field below and its own
     * init method, so code that reads a field must run after that init.
     */
    protected AccountView vIbanFrom;
    protected EditTextView vAmountFrom;
    protected AccountView vIbanTo;
    protected EditTextView vAmountTo;
    protected SpinnerView vRateType;
    protected ClientRateView vClientRate;
    protected BankRateView vBankRate;
    /**
     * These two TextViews get no param name and no listener, so they never feed a value into the
     * form; their init methods only hide them.
     */
    protected TextView vTreasuryRate;
    protected TextView tvCrossRateRoundedInfo;
    /**
     * The HiddenView fields get a param name and the value listener but no editable flag or title,
     * so their init methods set only the reporting key and the listener.
     */
    protected HiddenView vIbanCommission;
    protected SpinnerView vChief;
    protected SpinnerView vMainbk;
    protected HiddenView vFromCalculated;
    protected HiddenView vCurrencyFrom;
    protected HiddenView vCurrencyTo;
    protected HiddenView vConversionType;

    /**
     * Receives refresh clicks from both vClientRate and vBankRate, and is read at click time
     * rather than at init time.
     */
    private OnUpdateRateInfoClickListener onUpdateRateInfoClickListener;

    public ConversionSenderInitFormBaseView(Context context, boolean editable) {
        super(context, editable);
        setTitle(getString(R.string.currency_conversion));
    }

    /**
     * May be called before or after initClientRate and initBankRate, because the forwarding
     * callbacks read this field only when a click happens; it must be set before the first click.
     */
    public void setOnUpdateRateInfoClickListener(OnUpdateRateInfoClickListener onUpdateRateInfoClickListener) {
        this.onUpdateRateInfoClickListener = onUpdateRateInfoClickListener;
    }

    protected void initIbanFrom() {
        vIbanFrom = findViewById(R.id.v_iban_from);
        vIbanFrom.setParamName("ibanFrom");
        vIbanFrom.setEditable(editable);
        vIbanFrom.setFormValueChangeListener(this);
        vIbanFrom.setTitle(getString(R.string.iban_from));
    }

    /**
     * The sender amount takes decimal input and is capped at 15 characters.
     */
    protected void initAmountFrom() {
        vAmountFrom = findViewById(R.id.v_amount_from);
        vAmountFrom.setParamName("amountFrom");
        vAmountFrom.setEditable(editable);
        vAmountFrom.setFormValueChangeListener(this);
        vAmountFrom.setTitle(getString(R.string.sum));
        vAmountFrom.setHint(getString(R.string.input));
        vAmountFrom.setInputType(FormEditTextUtils.INPUT_TYPE_NUMBER_DECIMAL);
        vAmountFrom.setMaxLength(15);
    }

    protected void initIbanTo() {
        vIbanTo = findViewById(R.id.v_iban_to);
        vIbanTo.setParamName("ibanTo");
        vIbanTo.setEditable(editable);
        vIbanTo.setFormValueChangeListener(this);
        vIbanTo.setTitle(getString(R.string.iban_to));
    }

    /**
     * Mirrors initAmountFrom for the target amount, with the same input type and cap; both sides
     * reuse the sum title, so the two fields are told apart only by their param names amountFrom
     * and amountTo.
     */
    protected void initAmountTo() {
        vAmountTo = findViewById(R.id.v_amount_to);
        vAmountTo.setParamName("amountTo");
        vAmountTo.setEditable(editable);
        vAmountTo.setFormValueChangeListener(this);
        vAmountTo.setTitle(getString(R.string.sum));
        vAmountTo.setHint(getString(R.string.input));
        vAmountTo.setInputType(FormEditTextUtils.INPUT_TYPE_NUMBER_DECIMAL);
        vAmountTo.setMaxLength(15);
    }

    protected void initRateType() {
        vRateType = findViewById(R.id.v_rate_type);
        vRateType.setParamName("rateType");
        vRateType.setEditable(editable);
        vRateType.setFormValueChangeListener(this);
        vRateType.setTitle(getString(R.string.rate_type));
    }

    protected void initClientRate() {
        vClientRate = findViewById(R.id.v_client_rate);
        vClientRate.setParamName("clientRate");
        vClientRate.setEditable(editable);
        vClientRate.setFormValueChangeListener(this);
        // The anonymous callback does not capture the listener; it looks up
        // onUpdateRateInfoClickListener on each click, so a replacement set later takes effect.
        vClientRate.setOnUpdateExchangeRateInfoClick(new OnUpdateRateInfoClickListener() {
            @Override
            public void onUpdateRateInfoClickListener() {
                onUpdateRateInfoClickListener.onUpdateRateInfoClickListener();
            }
        });
    }

    protected void initBankRate() {
        vBankRate = findViewById(R.id.v_bank_rate);
        vBankRate.setParamName("bankRate");
        vBankRate.setEditable(editable);
        vBankRate.setFormValueChangeListener(this);
        // Same forwarding as the client rate view, so a refresh click from either rate view
        // reaches the single outer listener.
        vBankRate.setOnUpdateExchangeRateInfoClick(new OnUpdateRateInfoClickListener() {
            @Override
            public void onUpdateRateInfoClickListener() {
                onUpdateRateInfoClickListener.onUpdateRateInfoClickListener();
            }
        });
    }

    /**
     * Only hides the treasury rate text; nothing in this class shows it again.
     */
    protected void initTreasuryRate() {
        vTreasuryRate = findViewById(R.id.v_treasury_rate);
        vTreasuryRate.setVisibility(View.GONE);
    }

    protected void initCrossRateRoundedInfo() {
        tvCrossRateRoundedInfo = findViewById(R.id.tv_cross_rate_rounded_info);
        tvCrossRateRoundedInfo.setVisibility(View.GONE);
    }

    /**
     * The commission account is a HiddenView, so only its reporting key and the value listener are
     * set.
     */
    protected void initIbanCommission() {
        vIbanCommission = findViewById(R.id.v_iban_commission);
        vIbanCommission.setParamName("ibanCommission");
        vIbanCommission.setFormValueChangeListener(this);
    }

    /**
     * Chief and mainbk follow the spinner pattern used above: param name, editable flag, listener
     * and title.
     */
    protected void initChief() {
        vChief = findViewById(R.id.v_chief);
        vChief.setParamName("chief");
        vChief.setEditable(editable);
        vChief.setFormValueChangeListener(this);
        vChief.setTitle(getString(R.string.supervisor));
    }

    protected void initMainbk() {
        vMainbk = findViewById(R.id.v_mainbk);
        vMainbk.setParamName("mainbk");
        vMainbk.setEditable(editable);
        vMainbk.setFormValueChangeListener(this);
        vMainbk.setTitle(getString(R.string.chief_accountant));
    }

    protected void initFromCalculated() {
        vFromCalculated = findViewById(R.id.v_from_calculated);
        vFromCalculated.setParamName("fromCalculated");
        vFromCalculated.setFormValueChangeListener(this);
    }

    protected void initCurrencyFrom() {
        vCurrencyFrom = findViewById(R.id.v_currency_from);
        vCurrencyFrom.setParamName("currencyFrom");
        vCurrencyFrom.setFormValueChangeListener(this);
    }

    protected void initCurrencyTo() {
        vCurrencyTo = findViewById(R.id.v_currency_to);
        vCurrencyTo.setParamName("currencyTo");
        vCurrencyTo.setFormValueChangeListener(this);
    }

    protected void initConversionType() {
        vConversionType = findViewById(R.id.v_conversion_type);
        vConversionType.setParamName("conversionType");
        vConversionType.setFormValueChangeListener(this);
    }

}
