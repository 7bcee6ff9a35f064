package kz.lorrobex.ib_for_business.ui.become_client;

/**
 * Interface implemented by {@link android.app.Activity} that contains {@link BecomeClientFragment}.
 */
public interface OnNextStepButtonClickListener {
    /**
     * isLastPage is true only for the final page, where the host opens identification instead of
     * advancing.
     */
    void onNextStepButtonClick(boolean isLastPage);
}
