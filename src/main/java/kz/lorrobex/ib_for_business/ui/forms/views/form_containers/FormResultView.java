/*
 * Result area under a form holding three panels, a data result, a global error list and a
 * similar-documents notice, each shown or hidden on its own. The constructor inflates the layout
 * into this view and hides all three, so nothing shows until a show method is called.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import java.util.List;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.general.FormDataResultView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.general.FormGlobalErrorView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.general.FormSimilarDocumentsView;

public class FormResultView extends LinearLayout {

    private FormDataResultView vDataResult;
    private FormGlobalErrorView vGlobalError;
    private FormSimilarDocumentsView vSimilarDocuments;

    public FormResultView(Context context) {
        super(context);
        inflate();
    }

    /**
     * Inflates v_form_result with this view as root so it is attached here; initView must follow,
     * or the findViewById lookups return null.
     */
    private void inflate() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.v_form_result, this);
        initView();
    }

    private void initView() {
        vDataResult = findViewById(R.id.v_data_result);
        vGlobalError = findViewById(R.id.v_global_error);
        vSimilarDocuments = findViewById(R.id.v_similar_documents);

        vDataResult.setVisibility(GONE);
        vGlobalError.setVisibility(GONE);
        vSimilarDocuments.setVisibility(GONE);
    }

    /**
     * Makes the panel visible before handing over type and message; hideDataResult only changes
     * visibility and leaves the last result in place.
     */
    public void showDataResult(int type, String message) {
        vDataResult.setVisibility(VISIBLE);
        vDataResult.setResult(type, message);
    }

    public void hideDataResult() {
        vDataResult.setVisibility(GONE);
    }

    public void showGlobalError(List<String> messages) {
        vGlobalError.setVisibility(VISIBLE);
        vGlobalError.setResult(messages);
    }

    public void hideGlobalError() {
        vGlobalError.setVisibility(GONE);
    }

    public void showSimilarDocuments() {
        vSimilarDocuments.setVisibility(VISIBLE);
    }

    public void hideSimilarDocuments() {
        vSimilarDocuments.setVisibility(GONE);
    }

}
