/*
 * Wraps a single roassign string behind a getter; the class never sets it.
 */
package kz.lorrobex.ib_for_business.data.models.payment_form.utils;

public class RoAssign {
    private String roassign;

    public String getRoassign() {
        return roassign;
    }

}
