/*
 * Keeps the payment-purpose fields in step with outside events. A chosen passport deal fills or
 * clears the contract date and the two unk fields, and an edit to the contract number clears them
 * again. Kvo events pass either "{VO" + code + "}" or an empty string to showDrawableLeft on the
 * purpose field.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.base.payment_purpose;

import android.content.Context;

import kz.lorrobex.ib_for_business.data.models.references.Kvo;
import kz.lorrobex.ib_for_business.data.models.references.references_old.PassportDealOld;

public class PaymentPurposeChangeFormBaseView extends PaymentPurposeInitFormBaseView
        implements PaymentPurposeChangeForm {

    public PaymentPurposeChangeFormBaseView(Context context, boolean editable) {
        super(context, editable);
    }

    @Override
    public void onPassportDealSelected(PassportDealOld passportDeal) {
        // Each field is cleared when the deal lacks that value, so no value from an earlier deal
        // survives a new choice.
        if (passportDeal.getContractDate() != null) {
            vContractDate.editParamValue(passportDeal.getContractDate());
        } else {
            vContractDate.clearParamValue();
        }
        if (passportDeal.getUnk() != null) {
            vUnk.editParamValue(passportDeal.getUnk());
        } else {
            vUnk.clearParamValue();
        }
        if (passportDeal.getUnkDate() != null) {
            vUnkDate.editParamValue(passportDeal.getUnkDate());
        } else {
            vUnkDate.clearParamValue();
        }
    }

    @Override
    public void onKvoSelected(Kvo kvo) {
        // For example, code "710" gives "{VO710}"; a null code gives an empty string.
        if (kvo.getCode() != null) {
            vAssign.showDrawableLeft("{VO" + kvo.getCode() + "}");
        } else {
            vAssign.showDrawableLeft("");
        }
    }

    @Override
    public void onKvoEdit() {
        vAssign.showDrawableLeft("");
    }

    @Override
    public void onKvoSet(String kvoCode) {
        // Builds the same string as onKvoSelected but from a raw code, and treats an empty code
        // the same as null.
        if (kvoCode == null || kvoCode.isEmpty()) {
            vAssign.showDrawableLeft("");
        } else {
            vAssign.showDrawableLeft("{VO" + kvoCode + "}");
        }
    }

    @Override
    public void onContractNumberValueEdit() {
        // Clears the three fields that onPassportDealSelected fills, so no values from a deal
        // picked for an earlier contract number remain.
        vContractDate.clearParamValue();
        vUnk.clearParamValue();
        vUnkDate.clearParamValue();
    }

}
