/*
 * Extends the common form template with a loading layer: the subclass's editable layout is placed
 * inside a template that also holds a progress bar and a retry text. Fetch progress is reported
 * from outside through the FormLoading calls. A failure clears the subclass's values and shows the
 * retry text, and tapping it shows the progress bar and asks the registered listener to fetch
 * again for this field's param name.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.interfaces.FormLoading;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.interfaces.OnErrorRepeatRequestClickListener;

public abstract class CommonLoadingView extends CommonView implements FormLoading {

    private OnErrorRepeatRequestClickListener onErrorRepeatRequestClickListener;
    private ViewGroup vgLoadingEditableValueContainer;
    private ProgressBar progressBar;
    private TextView tvErrorRepeatRequest;

    public void setOnErrorRepeatRequestClickListener(OnErrorRepeatRequestClickListener onErrorRepeatRequestClickListener) {
        this.onErrorRepeatRequestClickListener = onErrorRepeatRequestClickListener;
    }

    public CommonLoadingView(Context context) {
        super(context);
    }

    public CommonLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void inflateEditableView(int layoutResID) {
        // The requested layout is not inflated into the editable container directly; the loading
        // template goes there first and the requested layout is nested inside it below.
        super.inflateEditableView(R.layout.v_common_loading_template);
        // Must follow the template inflation, since every view it looks up comes from that
        // template.
        initView();
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(layoutResID, vgLoadingEditableValueContainer);
    }

    private void initView() {
        vgLoadingEditableValueContainer = findViewById(R.id.vg_loading_editable_value_container);

        progressBar = findViewById(R.id.progress_bar);
        progressBar.setVisibility(GONE);

        tvErrorRepeatRequest = findViewById(R.id.tv_error_repeat_request);
        tvErrorRepeatRequest.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.tv_error_repeat_request) {
                    onRetryClick();
                }
            }
        });
        tvErrorRepeatRequest.setVisibility(GONE);
    }

    @Override
    public void onDataFetchError() {
        // clearValues lets the subclass drop data left over from before the failed fetch.
        clearValues();
        hideProgressBar();
        showErrorRepeatRequestView();
    }

    @Override
    public void hideProgressBar() {
        progressBar.setVisibility(GONE);
    }

    private void showErrorRepeatRequestView() {
        tvErrorRepeatRequest.setVisibility(VISIBLE);
    }

    private void onRetryClick() {
        // The listener must be set before the retry text can be tapped, since it is called without
        // a null check.
        hideErrorRepeatRequestView();
        showProgressBar();
        onErrorRepeatRequestClickListener.onErrorRepeatRequestClick(getParamName());
    }

    private void hideErrorRepeatRequestView() {
        tvErrorRepeatRequest.setVisibility(GONE);
    }

    @Override
    public void showProgressBar() {
        progressBar.setVisibility(VISIBLE);
    }

    /**
     * Called on fetch error; each subclass decides what to empty.
     */
    public abstract void clearValues();

    @Override
    public void onDataFetchSuccess() {
        hideProgressBar();
        hideErrorRepeatRequestView();
    }
}
