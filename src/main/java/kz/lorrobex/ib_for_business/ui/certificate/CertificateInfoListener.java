package kz.lorrobex.ib_for_business.ui.certificate;

/**
 * Callbacks for the buttons of {@link CertificateInfoDialog}.
 */
public interface CertificateInfoListener {
    /**
     * Each callback fires once per button click, and the dialog dismisses itself right after.
     */
    void onProceedButtonClick();
    void onCancelButtonClick();
}
