/*
 * Loads the user's document templates with RxJava and turns a tap into an activity result. init,
 * onSwipeRefresh and tryUploadDataAgain all run the same getTemplatesSelect request. Each request
 * is registered through addSubscription. The progress view is shown on subscribe, emitted lists go
 * to the view, completion shows the success view, and errors go to BasePresenter.handleError.
 */
package kz.lorrobex.ib_for_business.ui.payment_orders.choose_template;

import java.util.Collections;
import java.util.List;

import kz.lorrobex.ib_for_business.data.models.document_templates.DocumentTemplate;
import kz.lorrobex.ib_for_business.data.repository.document_templates.DocumentTemplatesRepositoryProvider;
import kz.lorrobex.ib_for_business.ui.base.presenter.BasePresenter;

import rx.Subscriber;
import rx.functions.Action0;

public class ChooseTemplatePresenter extends BasePresenter {
    private ChooseTemplateView view;

    public ChooseTemplatePresenter(ChooseTemplateView view) {
        super(view);
        this.view = view;
    }

    public void init() {
        getTemplatesSelect();
    }

    public void onSwipeRefresh() {
        getTemplatesSelect();
    }

    public void tryUploadDataAgain() {
        getTemplatesSelect();
    }

    public void getTemplatesSelect() {
        addSubscription(DocumentTemplatesRepositoryProvider.provideRepository(api)
                .getTemplatesSelect()
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgressTemplateView();
                    }
                })
                .subscribe(new Subscriber<List<DocumentTemplate>>() {
                    @Override
                    public void onCompleted() {
                        // onNext has already filled the list by the time onCompleted runs.
                        view.showSuccessTemplateView();
                    }

                    @Override
                    public void onError(Throwable error) {
                        BasePresenter.handleError(error, view);
                    }

                    @Override
                    public void onNext(List<DocumentTemplate> documentTemplates) {
                        init(documentTemplates);
                    }
                }));
    }

    private void init(List<DocumentTemplate> documentTemplates) {
        // A null list and an empty list both become an empty list, so the view clears its rows
        // instead of keeping stale ones.
        if (documentTemplates != null && !documentTemplates.isEmpty()) {
            view.updateAdapterObjects(documentTemplates);
        } else {
            view.updateAdapterObjects(Collections.emptyList());
        }
    }

    public void onItemClick(Object object) {
        // Objects that are not templates are ignored.
        if (object instanceof DocumentTemplate) {
            DocumentTemplate objectTemplate = (DocumentTemplate) object;
            String formType = objectTemplate.getDirectiveTypeCode();
            String reference = objectTemplate.getReference();
            // The template's directive type code and reference become the result, and then the
            // screen closes.
            view.setActivityResult(formType, reference);
            view.finishActivity();
        }
    }
}
