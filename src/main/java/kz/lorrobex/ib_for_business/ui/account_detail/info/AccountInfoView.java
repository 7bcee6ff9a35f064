/*
 * Lets the info presenter read the IBAN and account type, and either replace the row list or
 * append rows to it.
 */
package kz.lorrobex.ib_for_business.ui.account_detail.info;

import java.util.List;

import kz.lorrobex.ib_for_business.ui.base.interfaces.MVPBaseView;

public interface AccountInfoView extends MVPBaseView {
    String getIban();
    int getAccountType();

    void updateAdapterObjects(List<Object> objects);
    void appendAdapterObjects(List<Object> objects);
}
