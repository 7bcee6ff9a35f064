/*
 * A fixed block for similar (identical) documents: it has no fields or setters, and all of its
 * content comes from the v_form_similar_documents layout. Each of the three constructors does
 * nothing but inflate that layout.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_views.general;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import kz.lorrobex.ib_for_business.R;

/**
 * View идентичных документов
 */
public class FormSimilarDocumentsView extends LinearLayout {

    public FormSimilarDocumentsView(Context context) {
        super(context);
        inflate();
    }

    public FormSimilarDocumentsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public FormSimilarDocumentsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    /**
     * Attaches the layout's contents with this LinearLayout as their parent.
     */
    private void inflate() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.v_form_similar_documents, this);
    }
}
