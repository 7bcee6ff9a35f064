/*
 * The presenter uses this contract to read the document reference and to push the rows to display.
 */
package kz.lorrobex.ib_for_business.ui.payment_orders.chronology;

import java.util.List;

import kz.lorrobex.ib_for_business.ui.base.interfaces.MVPBaseView;

public interface ChronologyView extends MVPBaseView {

    String getReference();
    void updateAdapterObjects(List<Object> items);
}
