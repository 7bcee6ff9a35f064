/*
 * Loads the template screen's data and handles its buttons bar for a DocumentTemplatesView. init
 * wires the button listener and starts a load, and tryUploadDataAgain and onNewIntent repeat the
 * same load. Each load subscribes to the repository's zip observable: it shows progress on
 * subscribe, pushes the buttons and availability to the view for each result, shows success on
 * completion and passes errors to handleError.
 */
package kz.lorrobex.ib_for_business.ui.document_templates;

import kz.lorrobex.ib_for_business.data.models.document_templates.DocumentTemplatesZip;
import kz.lorrobex.ib_for_business.data.repository.document_templates.DocumentTemplatesRepositoryProvider;
import kz.lorrobex.ib_for_business.ui.base.presenter.BasePresenter;
import kz.lorrobex.ib_for_business.ui.document_templates.views.OnPaymentOrderTemplateButtonClickListener;
import kz.lorrobex.ib_for_business.ui.payment_orders.choose_directive_type.OnDirectiveTypeChosenListener;

import rx.Subscriber;
import rx.functions.Action0;

public class DocumentTemplatesPresenter extends BasePresenter {

    private DocumentTemplatesView view;

    public DocumentTemplatesPresenter(DocumentTemplatesView view) {
        super(view);
        this.view = view;
    }

    public void init() {
        setButtonsListener();

        zip();
    }

    public void tryUploadDataAgain() {
        zip();
    }

    public void onNewIntent() {
        zip();
    }

    /**
     * api and addSubscription come from BasePresenter; the subscription is handed to
     * addSubscription rather than kept here.
     */
    private void zip() {
        addSubscription(DocumentTemplatesRepositoryProvider.provideRepository(api).zip()
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgressTemplateView();
                    }
                })
                .subscribe(new Subscriber<DocumentTemplatesZip>() {
                    @Override
                    public void onCompleted() {
                        view.showSuccessTemplateView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, view);
                    }

                    @Override
                    public void onNext(DocumentTemplatesZip data) {
                        init(data);
                    }
                }));
    }

    /**
     * The view stores both values; later the New button reads the availability map back through
     * the fragment when it opens the dialog.
     */
    private void init(DocumentTemplatesZip zip) {
        view.setButtons(zip.getButtons());
        view.setDirectiveTypesAvailability(zip.getDirectiveTypesAvailability());
    }

    /**
     * Kept as a field so the same instance is handed to the view on every setButtonsListener call;
     * both handlers read the selected tab at click time.
     */
    private OnPaymentOrderTemplateButtonClickListener onPaymentOrderTemplateButtonClickListener = new OnPaymentOrderTemplateButtonClickListener() {
        @Override
        public void onNewButtonClick() {
            view.openChoosePaymentFormTypesDialog(getSelectedType(), new OnDirectiveTypeChosenListener() {
                @Override
                public void onDirectiveTypeChosen(String directiveType) {
                    view.createTemplate(directiveType);
                }
            });
        }

        @Override
        public void onDeleteListButtonClick() {
            // Positions other than 0 and 1 do nothing.
            switch (view.getSelectedTabPosition()) {
                case 0:
                    view.deleteCheckedItemsInNationalCurrency();
                    break;
                case 1:
                    view.deleteCheckedItemsInForeignCurrency();
                    break;
            }
        }
    };

    public void setButtonsListener() {
        view.setButtonsListener(onPaymentOrderTemplateButtonClickListener);
    }

    // 1 for the first tab, 2 for any other
    private int getSelectedType() {
        return view.getSelectedTabPosition() != 0 ? 2 : 1;
    }
}
