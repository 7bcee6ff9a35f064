/*
 * Contract between SignListPresenter and the list screen: the presenter reads the SignList, the
 * sign state and the fetched documents through the getters, and pushes rows, state, documents, the
 * error dialog and navigation through the rest.
 */
package kz.lorrobex.ib_for_business.ui.sign_document.list;

import java.util.List;

import kz.lorrobex.ib_for_business.data.models.sign_document.DocsForSign;
import kz.lorrobex.ib_for_business.data.models.sign_document.SignList;
import kz.lorrobex.ib_for_business.ui.base.interfaces.MVPBaseView;

public interface SignListView extends MVPBaseView {
    void updateAdapterObjects(List<Object> objects);

    SignList getSignList();

    void setValidDocsForSignState(int validDocsForSignState);

    int getValidDocsForSignState();

    void setDocsForSign(DocsForSign docsForSign);

    DocsForSign getDocsForSign();

    void openSignXmlActivity(DocsForSign docsForSign);

    void showNoValidDocsErrorDialog();
}
