/*
 * Runs the conversion calculation for a conversion form view: it reads the parameters from the
 * view, sends them through the currency conversion repository using the base presenter's api, and
 * hands each result back to the view. The subscription is registered with addSubscription, so the
 * base presenter holds it, and errors go to the shared error handler.
 */
package kz.lorrobex.ib_for_business.ui.forms.tabs.conversion;

import java.util.Map;

import kz.lorrobex.ib_for_business.data.models.payment_form.utils.ConversionCalculate;
import kz.lorrobex.ib_for_business.data.repository.currency_conversion_forms.CurrencyConversionFormRepositoryProvider;
import kz.lorrobex.ib_for_business.ui.base.presenter.BasePresenter;

import rx.Subscriber;

public class ConversionFormPresenter extends BasePresenter {

    /**
     * Kept as the specific view type so the conversion-only methods can be called.
     */
    private ConversionFormView view;

    public ConversionFormPresenter(ConversionFormView view) {
        super(view);
        this.view = view;
    }

    public void init() {}

    /**
     * Each call starts a new request; earlier ones aren't cancelled here, so every response that
     * arrives is delivered.
     */
    public void getConversionCalculate() {
        Map<String, String> params = view.getConversionCalculateParams();

        addSubscription(CurrencyConversionFormRepositoryProvider
                .provideRepository(api)
                .getConversionCalculate(params)
                .subscribe(new Subscriber<ConversionCalculate>() {

                    @Override
                    public void onCompleted() {

                    }

                    // On failure, the error is shown and the sender form keeps its previous result.
                    @Override
                    public void onError(Throwable e) {
                        BasePresenter.handleError2(e, view);
                    }

                    @Override
                    public void onNext(ConversionCalculate conversionCalculate) {
                        init(conversionCalculate);
                    }
                })
        );
    }

    /**
     * A private overload of the public no-argument init that forwards the result to the view.
     */
    private void init(ConversionCalculate conversionCalculate) {
        view.processConversionCalculate(conversionCalculate);
    }
}
