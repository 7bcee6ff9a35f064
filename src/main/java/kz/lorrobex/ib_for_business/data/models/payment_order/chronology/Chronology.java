/*
 * Read-only summary of one directive's history: its document number and date, its type and status,
 * and the list of DirectiveChronology entries. getDirectiveChronology returns the stored list
 * reference itself, so any change a caller makes to that list is also seen through this object.
 */
package kz.lorrobex.ib_for_business.data.models.payment_order.chronology;

import java.util.Date;
import java.util.List;

import kz.lorrobex.ib_for_business.data.models.directive.DirectiveChronology;
import kz.lorrobex.ib_for_business.data.models.directive.DirectiveStatus;
import kz.lorrobex.ib_for_business.data.models.directive.DirectiveType;

public class Chronology {

    private String docNum;
    private Date docDate;
    private DirectiveType directiveType;
    private DirectiveStatus directiveStatus;
    private List<DirectiveChronology> directiveChronology;

    public String getDocNum() {
        return docNum;
    }

    public Date getDocDate() {
        return docDate;
    }

    public DirectiveType getDirectiveType() {
        return directiveType;
    }

    public DirectiveStatus getDirectiveStatus() {
        return directiveStatus;
    }

    public List<DirectiveChronology> getDirectiveChronology() {
        return directiveChronology;
    }


}
