/*
 * Holds the sender section's field views and one setup method per field. Each setup method finds
 * its view by id in the inflated body and gives it a parameter name. Most setup methods also set
 * editability from the inherited editable flag, make this container the value change listener and
 * set a title. Subclasses inflate a layout first and then call the setup methods they need; a
 * field stays null until its method runs.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.base.sender;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.FormCollapsibleParentView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.HiddenView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.edit_text.EditTextView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.spinner.AccountOfCommissionWithdrawal;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.spinner.AccountView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.spinner.SpinnerView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.text_view.VerticalTextView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.utils.FormEditTextUtils;

public class SenderInitFormBaseView extends FormCollapsibleParentView {
    /**
     * Each field is null until its init method runs, and findViewById also leaves it null if the
     * inflated layout has no view with that id.
     */
    protected EditTextView vSenderName;
    protected AccountView vSenderIban;
    protected VerticalTextView vKbe;
    protected EditTextView vSenderAddress;
    protected SpinnerView vCommissionType;
    protected AccountOfCommissionWithdrawal vSenderCommissionIban;
    protected SpinnerView vChief;
    protected SpinnerView vMainbk;
    protected HiddenView vCurrency;

    public SenderInitFormBaseView(Context context, boolean createNew) {
        super(context, createNew);
        // The section title is set here in the constructor, before any subclass inflates its body.
        setTitle(getString(R.string.sender));
    }

    protected void initSenderName() {
        vSenderName = findViewById(R.id.v_sender_name);
        vSenderName.setParamName("senderName");
        vSenderName.setEditable(editable);
        vSenderName.setFormValueChangeListener(this);
        vSenderName.setTitle(getString(R.string.name));
        vSenderName.setHint(getString(R.string.input));
        vSenderName.setInputType(FormEditTextUtils.INPUT_TYPE_TEXT);
        // Caps the name at 60 characters; the address field below allows 512.
        vSenderName.setMaxLength(60);
    }

    protected void initSenderIban() {
        vSenderIban = findViewById(R.id.v_sender_iban);
        vSenderIban.setParamName("senderIban");
        vSenderIban.setEditable(editable);
        vSenderIban.setFormValueChangeListener(this);
        vSenderIban.setTitle(getString(R.string.account));
    }

    /**
     * The code field gets no value change listener, so this container is not told when it changes.
     */
    protected void initKbe() {
        vKbe = findViewById(R.id.v_kbe);
        vKbe.setParamName("kbe");
        vKbe.setEditable(editable);
        vKbe.setTitle(getString(R.string.code));
    }

    protected void initSenderAddress() {
        vSenderAddress = findViewById(R.id.v_sender_address);
        vSenderAddress.setParamName("senderAddress");
        // Always read-only, whatever the editable flag says, unlike the fields that take that
        // flag.
        vSenderAddress.setEditable(false);
        vSenderAddress.setFormValueChangeListener(this);
        vSenderAddress.setTitle(getString(R.string.address));
        vSenderAddress.setHint(getString(R.string.input));
        vSenderAddress.setInputType(FormEditTextUtils.INPUT_TYPE_TEXT);
        vSenderAddress.setMaxLength(512);
    }

    protected void initCommissionType() {
        vCommissionType = findViewById(R.id.v_commission_type);
        vCommissionType.setParamName("commissionType");
        vCommissionType.setEditable(editable);
        vCommissionType.setFormValueChangeListener(this);
        vCommissionType.setTitle(getString(R.string.commission));
    }

    protected void initCommissionIban() {
        vSenderCommissionIban = findViewById(R.id.v_sender_commission_iban);
        vSenderCommissionIban.setParamName("senderCommissionIban");
        vSenderCommissionIban.setEditable(editable);
        vSenderCommissionIban.setFormValueChangeListener(this);
        vSenderCommissionIban.setTitle(getString(R.string.сommission_account_withdrawal));
    }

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

    /**
     * Sets only a parameter name and a listener, with no title and no editable flag.
     * onSenderIBANSelected in the subclass writes the sender account's currency code into this
     * field.
     */
    protected void initHiddenVCurrency() {
        vCurrency = findViewById(R.id.v_currency);
        vCurrency.setParamName("currency");
        vCurrency.setFormValueChangeListener(this);
    }
}
