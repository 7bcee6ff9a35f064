/*
 * A registry form row that offers two ways to add a row, "from directory" and "empty", plus a
 * retry action, and forwards every tap to one OnAddRowClickListener. Each constructor inflates the
 * layout, binds the views and starts with the progress bar and the retry text hidden. The
 * FormLoading callbacks then move the row through its loading states: showProgressBar while a
 * fetch runs, and then either onDataFetchError or onDataFetchSuccess. The listener must be set
 * before the first tap, because onClick calls it without a check.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_views.general;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.interfaces.FormLoading;

/**
 * View добавления строки реестра
 */
public class FormAddRegistryRowView extends LinearLayout implements View.OnClickListener, FormLoading {

    private TextView tvAddFromDirectory;
    private TextView tvAddRow;
    private ProgressBar progressBar;
    private TextView tvErrorRepeatRequest;

    /**
     * Receives all three tap events and is set through setOnAddRowClickListener.
     */
    private OnAddRowClickListener onAddRowClickListener;


    public FormAddRegistryRowView(Context context) {
        super(context);
        inflate();
    }

    public FormAddRegistryRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public FormAddRegistryRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    public void setOnAddRowClickListener(OnAddRowClickListener onAddRowClickListener) {
        this.onAddRowClickListener = onAddRowClickListener;
    }

    /**
     * Inflates the layout with this LinearLayout as the parent, then binds the children, so
     * initView only works after inflation.
     */
    private void inflate() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.v_form_add_registry_row, this);
        initView();
    }

    private void initView() {
        tvAddFromDirectory = findViewById(R.id.tv_add_from_directory);
        tvAddRow = findViewById(R.id.tv_add_row);
        progressBar = findViewById(R.id.progress_bar);
        tvErrorRepeatRequest = findViewById(R.id.tv_error_repeat_request);

        tvAddFromDirectory.setOnClickListener(this);
        tvAddRow.setOnClickListener(this);
        tvErrorRepeatRequest.setOnClickListener(this);

        // Starting state: no fetch is running and there is no error to retry.
        progressBar.setVisibility(View.GONE);
        tvErrorRepeatRequest.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Routes each tap by view id to the matching listener method; a tap on any other id is
        // ignored.
        switch (v.getId()) {
            case R.id.tv_add_from_directory:
                onAddRowClickListener.onAddRowFromDirectoryClick();
                break;
            case R.id.tv_add_row:
                onAddRowClickListener.onAddEmptyRowClick();
                break;
            case R.id.tv_error_repeat_request:
                onAddRowClickListener.onDownloadDirectoryAgainClick();
                break;
        }
    }


    //region FormLoading
    @Override
    public void showProgressBar() {
        // While loading, the directory option is disabled and the retry text is hidden, so no
        // second load can be asked for. The empty-row option is never disabled anywhere in this
        // view.
        progressBar.setVisibility(View.VISIBLE);
        tvAddFromDirectory.setEnabled(false);
        tvErrorRepeatRequest.setVisibility(View.GONE);
    }

    @Override
    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onDataFetchError() {
        hideProgressBar();
        // After a failure the directory option stays disabled, and the retry text is the only way
        // back to the directory.
        tvAddFromDirectory.setEnabled(false);
        tvErrorRepeatRequest.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDataFetchSuccess() {
        // The retry text is not hidden here; only showProgressBar hides it, so a success with no
        // prior showProgressBar call leaves an earlier retry text in place.
        hideProgressBar();
        tvAddFromDirectory.setEnabled(true);
    }
    //endregion


    //region Callback
    public interface OnAddRowClickListener {

        void onAddRowFromDirectoryClick();

        void onAddEmptyRowClick();

        /**
         * Fired only from the retry text, which onDataFetchError makes visible.
         */
        void onDownloadDirectoryAgainClick();
    }
    //endregion
}
