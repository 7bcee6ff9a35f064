/*
 * One entry in a directive's history: a status, an owner string and a creation date, exposed only
 * through getters.
 */
package kz.lorrobex.ib_for_business.data.models.directive;

import java.util.Date;

public class DirectiveChronology {

    private DirectiveStatus directiveStatus;
    private String owner;
    private Date created;

    public DirectiveStatus getDirectiveStatus() {
        return directiveStatus;
    }

    public String getOwner() {
        return owner;
    }

    public Date getCreated() {
        return created;
    }
}
