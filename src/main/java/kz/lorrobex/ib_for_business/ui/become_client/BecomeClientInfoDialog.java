/*
 * Explains one step of becoming a client. Of the four step sections in its layout, it shows only
 * the one matching pagePosition and sets a matching title. newInstance stores the number in a
 * field, and initView binds the views and then applies it. The field must therefore be set before
 * the view is built.
 */
package kz.lorrobex.ib_for_business.ui.become_client;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.base.BaseDialogFragment;

/**
 * {@link android.app.DialogFragment} with useful information on how to become a user.
 */
public class BecomeClientInfoDialog extends BaseDialogFragment {

    /**
     * Set only by newInstance and kept as a plain field, not in the arguments.
     */
    private int pagePosition;

    private TextView tvTitle;
    private ViewGroup vgStep1;
    private ViewGroup vgStep2;
    private ViewGroup vgStep3;
    private ViewGroup vgStep4;

    /**
     * Creates instance of {@link BecomeClientInfoDialog} and sets - {@link #pagePosition} parameter.
     * @param pagePosition indicates what info do display in current {@link android.app.DialogFragment}.
     * @return {@link BecomeClientInfoDialog}
     */
    public static BecomeClientInfoDialog newInstance(int pagePosition) {
        BecomeClientInfoDialog dialog = new BecomeClientInfoDialog();
        dialog.pagePosition = pagePosition;
        return dialog;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.dialog_become_client_info;
    }

    /**
     * Binds the views, then applies the content that depends on pagePosition in init.
     */
    @Override
    protected void initView(View view) {
        tvTitle = view.findViewById(R.id.tv_title);
        vgStep1 = view.findViewById(R.id.vg_step1);
        vgStep2 = view.findViewById(R.id.vg_step2);
        vgStep3 = view.findViewById(R.id.vg_step3);
        vgStep4 = view.findViewById(R.id.vg_step4);
        // Runs after all five views are bound, because init touches each of them.
        init();
    }

    /**
     * Sets - content to views depending on {@link #pagePosition}.
     */
    private void init() {
        // Each case shows exactly one of the four sections and hides the other three. Values
        // outside 1 to 4 leave visibility and title as the layout defines them.
        switch (pagePosition) {
            case 1:
                vgStep1.setVisibility(View.VISIBLE);
                vgStep2.setVisibility(View.GONE);
                vgStep3.setVisibility(View.GONE);
                vgStep4.setVisibility(View.GONE);
                tvTitle.setText(getString(R.string.how_to_be_client_1_title));
                break;

            case 2:
                vgStep1.setVisibility(View.GONE);
                vgStep2.setVisibility(View.VISIBLE);
                vgStep3.setVisibility(View.GONE);
                vgStep4.setVisibility(View.GONE);
                tvTitle.setText(getString(R.string.how_to_be_client_2_title));
                break;

            case 3:
                vgStep1.setVisibility(View.GONE);
                vgStep2.setVisibility(View.GONE);
                vgStep3.setVisibility(View.VISIBLE);
                vgStep4.setVisibility(View.GONE);
                tvTitle.setText(getString(R.string.how_to_be_client_3_title));
                break;

            // The walkthrough pages pass only 1 to 3. This case shows the step-4 section under the
            // forgotten-certificate-password title.
            case 4:
                vgStep1.setVisibility(View.GONE);
                vgStep2.setVisibility(View.GONE);
                vgStep3.setVisibility(View.GONE);
                vgStep4.setVisibility(View.VISIBLE);
                tvTitle.setText(getString(R.string.certificate_forgot_password));
                break;
        }
    }

    @Override
    protected String getDialogTitle() {
        return null;
    }
}
