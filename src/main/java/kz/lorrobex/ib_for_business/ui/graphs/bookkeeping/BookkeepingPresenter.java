/*
 * Loads the bookkeeping dashboard data and pushes it into a BookkeepingView. init, retry, update
 * and filter changes all run the same request, built from the view's current date range and
 * currency code, so each reload uses the latest filter. Progress is shown on subscribe and the
 * success template on completion. Errors go to handleError, and the subscription is registered
 * through addSubscription. Each result either fills all three amounts and both charts, or blanks
 * them all.
 */
package kz.lorrobex.ib_for_business.ui.graphs.bookkeeping;

import kz.lorrobex.ib_for_business.data.models.graphs.bookkeping.DashboardBookkeeping;
import kz.lorrobex.ib_for_business.data.models.graphs.bookkeping.DashboardCurrenciesMovements;
import kz.lorrobex.ib_for_business.data.params.graphs.DashboardBookkeepingParams;
import kz.lorrobex.ib_for_business.data.repository.graphs.GraphsRepositoryProvider;
import kz.lorrobex.ib_for_business.ui.base.presenter.BasePresenter;
import kz.lorrobex.ib_for_business.utils.BigDecimalUtils;

import rx.Subscriber;
import rx.functions.Action0;

public class BookkeepingPresenter extends BasePresenter {
	private BookkeepingView view;

	public BookkeepingPresenter(BookkeepingView view) {
		super(view);
		this.view = view;
	}

	public void init() {
		getBookkeeping();
	}

	public void tryUploadDataAgain() {
		getBookkeeping();
	}

	public void onUpdate() {
		getBookkeeping();
	}

	private void getBookkeeping() {
		// The parameters are read from the view at the moment each request is built, not cached,
		// so a changed filter takes effect on the next call.
		addSubscription(GraphsRepositoryProvider.provideRepository(api)
				.dashboardBookkeeping(new DashboardBookkeepingParams(view.getDateFrom(), view.getDateTo(), view.getCurrencyCode()))
				.doOnSubscribe(new Action0() {
					@Override
					public void call() {
						view.showProgressTemplateView();
					}
				})
				.subscribe(new Subscriber<DashboardBookkeeping>() {
					@Override
					public void onCompleted() {
						// onCompleted follows onNext, so the success template appears only after
						// the amounts and charts have been filled.
						view.showSuccessTemplateView();
					}

					@Override
					public void onError(Throwable e) {
						handleError(e, view);
					}

					@Override
					public void onNext(DashboardBookkeeping dashboardBookkeeping) {
						if (dashboardBookkeeping.getDashboardCurrenciesMovements() != null) {
							DashboardCurrenciesMovements currenciesMovements = dashboardBookkeeping.getDashboardCurrenciesMovements();
							String currencyCode = dashboardBookkeeping.getDashboardCurrenciesMovements().getCurrencyCode();
                            // A null currency code becomes an empty string; otherwise the view's
                            // string concatenation would print the word null after each amount.
                            if(currencyCode == null){
                                currencyCode = "";
                            }
                            view.showDebitAmount(BigDecimalUtils.format(currenciesMovements.getDebitAmount()), currencyCode);
                            view.showCreditAmount(BigDecimalUtils.format(currenciesMovements.getCreditAmount()), currencyCode);
                            view.showPlanCreditAmount(BigDecimalUtils.format(currenciesMovements.getPlanCreditAmount()), currencyCode);
							// The received bar goes to the debit chart and the spent bar to the
							// credit chart; either may be null, which clears that chart.
							view.showDebitGraph(currenciesMovements.getChartReceivedBar());
							view.showCreditGraph(currenciesMovements.getChartSpentBar());
						}
						else {
                            // With no movements the amounts are blanked and both charts are
                            // cleared.
                            view.showDebitAmount("", "");
                            view.showCreditAmount("", "");
                            view.showPlanCreditAmount("", "");
                            view.showDebitGraph(null);
                            view.showCreditGraph(null);
                        }
					}
				}));
	}

	public void onOpenFilterClick() {
		// The view opens the filter screen; when the filter changes, the fragment calls
		// onFilterParamsChanged, which reloads the data.
		view.openFilterActivity();
	}

	public void onFilterParamsChanged(){
		getBookkeeping();
	}
}
