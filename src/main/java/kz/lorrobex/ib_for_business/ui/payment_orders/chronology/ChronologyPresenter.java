/*
 * Loads a document's chronology and turns it into the row list the adapter draws. init, retry and
 * swipe refresh all run the same request for the view's reference. Subscribing shows the progress
 * template, each emitted Chronology is flattened into rows, completion shows the success template
 * and errors go to handleError. The subscription is passed to addSubscription.
 */
package kz.lorrobex.ib_for_business.ui.payment_orders.chronology;

import java.util.ArrayList;
import java.util.List;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.payment_order.chronology.Chronology;
import kz.lorrobex.ib_for_business.data.repository.payment_orders.PaymentOrdersRepositoryProvider;
import kz.lorrobex.ib_for_business.ui.base.presenter.BasePresenter;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;

public class ChronologyPresenter extends BasePresenter {

    private ChronologyView view;

    public ChronologyPresenter(ChronologyView mvpBaseView) {
        super(mvpBaseView);
        view = mvpBaseView;
    }

    public void init() {
        getChronology();
    }

    public void tryUploadDataAgain() {
        getChronology();
    }

    public void onSwipeRefresh() {
        getChronology();
    }

    private void getChronology() {
        Subscription subs = PaymentOrdersRepositoryProvider.provideRepository(api)
                .getChronology(view.getReference())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgressTemplateView();
                    }
                })
                .subscribe(new Subscriber<Chronology>() {
                    @Override
                    public void onCompleted() {
                        view.showSuccessTemplateView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, view);
                    }

                    @Override
                    public void onNext(Chronology chronology) {
                        init(chronology);
                    }
                });
        addSubscription(subs);
    }

    private void init(Chronology chronology) {
        // Rows go in this order: the Chronology itself as the header, then, only if there are
        // status entries, a title string followed by each entry. With three entries the list holds
        // five objects; with a null or empty list it holds just the header.
        List<Object> objects = new ArrayList<>();
        objects.add(chronology);
        if (chronology.getDirectiveChronology() != null && !chronology.getDirectiveChronology().isEmpty()) {
            objects.add(view.getString(R.string.chronology_of_status));
            objects.addAll(chronology.getDirectiveChronology());
        }
        view.updateAdapterObjects(objects);
    }
}
