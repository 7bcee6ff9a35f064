/*
 * Bundles a form name with its SignList and the Form it belongs to. All three are set once in the
 * constructor and are exposed only through getters.
 */
package kz.lorrobex.ib_for_business.data.models.sign_document;

import kz.lorrobex.ib_for_business.data.models.payment_form.Form;

public class SaveSignList {
    private String formName;
    private SignList signList;
    private Form form;

    public SaveSignList(String formName, SignList signList, Form form) {
        this.formName = formName;
        this.signList = signList;
        this.form = form;
    }

    public String getFormName() {
        return formName;
    }

    public SignList getSignList() {
        return signList;
    }

    public Form getForm() {
        return form;
    }
}
