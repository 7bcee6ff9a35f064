/*
 * Declares one callback that passes the implementer a list of button strings.
 */
package kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces;

import java.util.List;

public interface FormButtons {
    void setFormButtons(List<String> formButtons);
}
