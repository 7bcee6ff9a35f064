/*
 * Base container for the payment-purpose section: a collapsible form parent holding the purpose
 * text field, a read-only purpose view, the urgent switch and its note. Each field stays null
 * until its init method binds it with findViewById. So a subclass must call these methods after
 * its layout is in place, and before anything touches the fields. Each input gets a parameter
 * name, the container's editable flag and this container as its value-change listener.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.base.payment_purpose;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.FormCollapsibleParentView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.RoAssignView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.SwitchCompatView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.edit_text.EditTextView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.utils.FormEditTextUtils;

public class PaymentPaymentPurposeInitFormBaseView extends FormCollapsibleParentView {

    protected EditTextView vAssign;
    protected RoAssignView vRoAssign;
    protected SwitchCompatView vUrgent;
    /**
     * Starts out hidden in initUrgentNote; the change view decides later whether to show it.
     */
    protected TextView tvUrgentNote;

    public PaymentPaymentPurposeInitFormBaseView(Context context, boolean editable) {
        super(context, editable);

        setTitle(getString(R.string.payment_purpose));
    }

    protected void initAssign() {
        vAssign = findViewById(R.id.v_assign);
        vAssign.setParamName("assign");
        vAssign.setEditable(editable);
        vAssign.setFormValueChangeListener(this);
        vAssign.setTitle(getString(R.string.payment_purpose));
        vAssign.setHint(getString(R.string.input));
        vAssign.setInputType(FormEditTextUtils.INPUT_TYPE_TEXT);
        // The editable purpose text and the read-only one share the same 512-character cap.
        vAssign.setMaxLength(512);
    }

    protected void initRoAssign() {
        vRoAssign = findViewById(R.id.v_ro_assign);
        vRoAssign.setParamName("roAssign");
        vRoAssign.setEditable(editable);
        vRoAssign.setFormValueChangeListener(this);
        // This container also receives the retry click that the read-only view offers after an
        // error.
        vRoAssign.setOnErrorRepeatRequestClickListener(this);
        vRoAssign.setMaxLength(512);
    }

    protected void initUrgent() {
        vUrgent = findViewById(R.id.v_urgent);
        vUrgent.setParamName("urgent");
        vUrgent.setEditable(editable);
        vUrgent.setFormValueChangeListener(this);
        vUrgent.setTitle(getString(R.string.urgent));
    }

    protected void initUrgentNote() {
        tvUrgentNote = findViewById(R.id.tv_urgent_note);
        tvUrgentNote.setVisibility(View.GONE);
    }
}
