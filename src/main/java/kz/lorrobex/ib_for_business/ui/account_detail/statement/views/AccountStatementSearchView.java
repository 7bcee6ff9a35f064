/*
 * Search row with one EditText. Each constructor inflates it and attaches a text watcher. After
 * every edit, the watcher passes the whole current text to the base class through
 * notifySearchValueChanged.
 */
package kz.lorrobex.ib_for_business.ui.account_detail.statement.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.views.BaseSearchView;

/**
 * Search row of the statement list. Every change of the text is reported, never as null; an empty
 * text means no search.
 */
public class AccountStatementSearchView extends BaseSearchView {

    private EditText etSearch;

    public AccountStatementSearchView(Context context) {
        super(context);
        inflate();
    }

    public AccountStatementSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public AccountStatementSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    /**
     * Every constructor calls this, so the watcher is attached once per view.
     */
    private void inflate() {
        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.view_account_statement_search, this);
        etSearch = findViewById(R.id.et_search);
        etSearch.addTextChangedListener(new TextWatcher() {
            // TextWatcher requires this method and onTextChanged; neither is needed here, since
            // only the finished edit is reported.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after each edit, including text set in code. The whole current text is
                // sent, not just the changed part.
                notifySearchValueChanged(s.toString());
            }
        });
    }
}
