/*
 * Currency conversion sender section: inflates its body layout, runs sixteen inherited init calls
 * to configure its fields, then indexes them by parameter name.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.currency_conversion;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.currency_conversion.base.sender.ConversionSenderChangeFormBaseView;

public class ConversionSenderFormView extends ConversionSenderChangeFormBaseView {

    public ConversionSenderFormView(Context context, boolean editable) {
        super(context, editable);
        inflate();
    }

    private void inflate() {
        inflateBodyView(R.layout.v_form_conversion_sender);
        initView();
        putParamsToMap();
    }

    /**
     * These calls all run against the already inflated layout, and putParamsToMap in inflate
     * follows the last of them, so names set here are indexed.
     */
    private void initView() {
        initIbanFrom();
        initAmountFrom();
        initIbanTo();
        initAmountTo();
        initRateType();
        initClientRate();
        initBankRate();
        initTreasuryRate();
        initCrossRateRoundedInfo();
        initIbanCommission();
        initChief();
        initMainbk();
        initFromCalculated();
        initCurrencyFrom();
        initCurrencyTo();
        initConversionType();
    }

}
