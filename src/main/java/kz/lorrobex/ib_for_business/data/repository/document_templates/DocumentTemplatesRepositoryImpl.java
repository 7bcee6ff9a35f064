/*
 * Implements the document-template repository by turning network calls into RxJava 1 streams. Each
 * stream does its work on the io scheduler and delivers results on the Android main thread. It
 * combines two calls into one result, routes paged requests by template kind, and reduces the
 * selection response to its payment-order list. The api field comes from BaseRepositoryImpl and
 * must be set, as the provider does, before any method is called.
 */
package kz.lorrobex.ib_for_business.data.repository.document_templates;

import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.data.models.document_templates.DocumentTemplate;
import kz.lorrobex.ib_for_business.data.models.document_templates.DocumentTemplatesSelect;
import kz.lorrobex.ib_for_business.data.models.document_templates.DocumentTemplatesZip;
import kz.lorrobex.ib_for_business.data.models.pagination.PaginationBase;
import kz.lorrobex.ib_for_business.data.repository.base.BaseRepositoryImpl;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class DocumentTemplatesRepositoryImpl extends BaseRepositoryImpl implements DocumentTemplatesRepository {

    @Override
    public Observable<DocumentTemplatesZip> zip() {
        // zip pairs the nth emission of the buttons call with the nth emission of the availability
        // call, so a DocumentTemplatesZip appears only after both have answered. If either call
        // fails, the combined stream fails, and no partial result is delivered.
        return Observable
                .zip(
                        api.getTemplatesButtons(),
                        api.getDirectiveTypesAvailability(),
                        new Func2<List<String>, Map<String, Boolean>, DocumentTemplatesZip>() {
                            @Override
                            public DocumentTemplatesZip call(List<String> buttons, Map<String, Boolean> availability) {
                                return new DocumentTemplatesZip(buttons, availability);
                            }
                        }
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<PaginationBase<DocumentTemplate>> getTemplates(int currencyType, Map<String, Object> params) {
        // type 1 is ordinary templates, anything else is currency templates
        return currencyType == 1
                ? api
                .getTemplates(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                : api
                .getCurrencyTemplates(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<DocumentTemplate>> getTemplatesSelect() {
        // A response whose payment-order list is null is dropped by the filter, so the subscriber
        // then gets completion with no onNext. An empty but non-null list still passes through, so
        // callers must handle both outcomes.
        return api
                .getTemplatesSelect()
                .filter(new Func1<DocumentTemplatesSelect, Boolean>() {
                    @Override
                    public Boolean call(DocumentTemplatesSelect data) {
                        return data.getPaymentOrderTemplateList() != null;
                    }
                })
                .map(new Func1<DocumentTemplatesSelect, List<DocumentTemplate>>() {
                    @Override
                    public List<DocumentTemplate> call(DocumentTemplatesSelect data) {
                        return data.getPaymentOrderTemplateList();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
