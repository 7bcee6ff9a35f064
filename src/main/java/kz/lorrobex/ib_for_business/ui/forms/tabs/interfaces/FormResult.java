/*
 * Declares show and hide pairs for a coded result message, a similar-documents view, and a list of
 * global errors.
 */
package kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces;

import java.util.List;

public interface FormResult {
    void showDataResultView(int resultCode, String resultMessage);
    void hideDataResultView();
    void showSimilarDocumentsView();
    void hideSimilarDocumentsView();
    void showGlobalErrorView(List<String> internalError);
    void hideGlobalErrorView();
}
