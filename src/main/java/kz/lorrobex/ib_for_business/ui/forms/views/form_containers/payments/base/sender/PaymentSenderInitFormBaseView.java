/*
 * Base container for the sender section of a payment form: a collapsible form parent that owns
 * each sender-side view as a protected field. Each init method binds one field by id. For inputs
 * it also sets a parameter name, the container's editable flag, this container as value-change
 * listener and a title. A subclass calls these methods once its layout is in place, and the fields
 * stay null until then. PaymentSenderChangeFormBaseView reads these fields to fill lists, copy
 * values and toggle visibility.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.base.sender;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.FormCollapsibleParentView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.HiddenView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.SwitchCompatView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.edit_text.EditTextView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.spinner.AccountOfCommissionWithdrawal;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.spinner.AccountView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.spinner.SpinnerView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.text_view.VerticalTextView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.utils.FormEditTextUtils;

public class PaymentSenderInitFormBaseView extends FormCollapsibleParentView {

    /**
     * Sender account picker, submitted as senderIban. The change view copies the picked account's
     * currency into vCurrency and shows or hides the account status here.
     */
    protected AccountView vSenderIban;
    protected TextView tvOrganizationFullName;
    /**
     * initOrganizationKbe makes it read-only and gives it neither a parameter name nor a listener,
     * so its value is only written by initOrganization.
     */
    protected VerticalTextView vOrganizationKbe;
    protected SpinnerView vChief;
    /**
     * Filled from the form's second-sign list and submitted as mainbk.
     */
    protected SpinnerView vMainbk;
    /**
     * Its value decides in the change view whether vBranchBin and vBranchName are visible.
     */
    protected SwitchCompatView vBranchPayment;
    protected EditTextView vBranchBin;
    protected EditTextView vBranchName;
    /**
     * Its list is filled from the form's commission accounts and narrowed by the currency
     * callbacks in the change view.
     */
    protected AccountOfCommissionWithdrawal vSenderCommissionIban;
    /**
     * Carries the sender account's currency under the parameter name currency. The change view
     * writes to it and does not read it.
     */
    protected HiddenView vCurrency;

    public PaymentSenderInitFormBaseView(Context context, boolean editable) {
        super(context, editable);

        setTitle(getString(R.string.sender));
    }

    protected void initOrganizationFullName() {
        tvOrganizationFullName = findViewById(R.id.tv_organization_full_name);
    }

    protected void initSenderIban() {
        vSenderIban = findViewById(R.id.v_sender_iban);
        vSenderIban.setParamName("senderIban");
        vSenderIban.setEditable(editable);
        vSenderIban.setFormValueChangeListener(this);
        vSenderIban.setTitle(getString(R.string.account));
    }

    protected void initOrganizationKbe() {
        vOrganizationKbe = findViewById(R.id.v_organization_kbe);
        // Set to read-only regardless of the container's editable flag, unlike every other input
        // here.
        vOrganizationKbe.setEditable(false);
        vOrganizationKbe.setTitle(getString(R.string.code));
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

    protected void initBranchPayment() {
        vBranchPayment = findViewById(R.id.v_branch_payment);
        vBranchPayment.setParamName("branchPayment");
        vBranchPayment.setEditable(editable);
        vBranchPayment.setFormValueChangeListener(this);
        vBranchPayment.setTitle(getString(R.string.branch_payment));
    }

    protected void initBranchBin() {
        vBranchBin = findViewById(R.id.v_branch_bin);
        vBranchBin.setParamName("branchBin");
        vBranchBin.setEditable(editable);
        vBranchBin.setFormValueChangeListener(this);
        vBranchBin.setHint(getString(R.string.input));
        // BIN input takes decimal-number characters and is capped at 12 of them.
        vBranchBin.setInputType(FormEditTextUtils.INPUT_TYPE_NUMBER_DECIMAL);
        vBranchBin.setMaxLength(12);
        vBranchBin.setTitle(getString(R.string.branch_bin));

        // Starts hidden, so a fresh form shows no branch fields until a "true" branch-payment
        // value reveals them.
        vBranchBin.setVisibility(View.GONE);
    }

    protected void initBranchName() {
        vBranchName = findViewById(R.id.v_branch_name);
        vBranchName.setParamName("branchName");
        vBranchName.setEditable(editable);
        vBranchName.setFormValueChangeListener(this);
        vBranchName.setHint(getString(R.string.input));
        vBranchName.setInputType(FormEditTextUtils.INPUT_TYPE_TEXT);
        // Branch name is free text of up to 255 characters and, like the BIN, starts hidden.
        vBranchName.setMaxLength(255);
        vBranchName.setTitle(getString(R.string.branch_name));

        vBranchName.setVisibility(View.GONE);
    }

    protected void initCommissionIban() {
        vSenderCommissionIban = findViewById(R.id.v_sender_commission_iban);
        vSenderCommissionIban.setParamName("senderCommissionIban");
        vSenderCommissionIban.setEditable(editable);
        vSenderCommissionIban.setFormValueChangeListener(this);
        vSenderCommissionIban.setTitle(getString(R.string.сommission_account_withdrawal));
    }

    protected void initHiddenCurrency() {
        vCurrency = findViewById(R.id.v_currency);
        vCurrency.setParamName("currency");
        // Unlike the other inputs it gets no editable flag or title; only its parameter name and
        // listener are set, so currency changes still reach this container.
        vCurrency.setFormValueChangeListener(this);
    }
}
