/*
 * Loads reference entries for the view's form type and parameter name from the references
 * repository through RxJava subscriptions, feeding the paged base-class hooks and the view. init
 * sets the title and runs the first load. Retry, swipe refresh and a new filter result rerun that
 * same load, while onLoadMore fetches further pages unless the list is one that is not paged. Each
 * request merges paging parameters, the view's filter map and the form type. Item clicks either
 * return a single entry or toggle an employee's check, and the choose action returns the checked
 * employees.
 */
package kz.lorrobex.ib_for_business.ui.forms.references;

import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.configs.directive.DirectiveTypeEnums;
import kz.lorrobex.ib_for_business.data.models.references.Employee;
import kz.lorrobex.ib_for_business.data.models.references.Reference;
import kz.lorrobex.ib_for_business.data.repository.references.ReferencesRepositoryProvider;
import kz.lorrobex.ib_for_business.ui.base.paginate.PaginateBasePresenter;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;

public class ReferencePresenter extends PaginateBasePresenter {

    private ReferenceView view;


    public ReferencePresenter(ReferenceView view) {
        super(view);
        this.view = view;
    }


    public void init() {
        initTitle();
        getData();
    }

    private void initTitle() {
        // Only the beneficiary list and the bank list get a title. Any other parameter name leaves
        // the toolbar as it was.
        switch (getParamName()) {
            case "contractorForm.name":
                view.showToolbarTitle(view.getString(R.string.reference_title_select_beneficiary));
                break;

            case "contractorAccountForm.bic":
                view.showToolbarTitle(view.getString(R.string.reference_title_list_of_banks));
                break;
        }
    }

    public void tryUploadDataAgain() {
        getData();
    }

    public void onSwipeRefresh() {
        getData();
    }

    /**
     * Full reload used by the first load, retry, swipe refresh and filter changes. The base-class
     * hooks run in order: before subscribing, on subscribe, then on each result, error or
     * completion. The subscription is registered through addSubscription.
     */
    private void getData() {
        initBeforeSubscribe();
        final Subscription subscription = ReferencesRepositoryProvider.provideRepository(api)
                .getReference(getFormType(), getParamName(), getParams())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        initOnSubscribe();
                    }
                }).subscribe(new Subscriber<Reference>() {
                    @Override
                    public void onCompleted() {
                        initOnCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        initOnError(e);
                    }

                    @Override
                    public void onNext(Reference reference) {
                        init(reference);
                    }
                });
        addSubscription(subscription);
    }
    
    private String getFormType() {
        return view.getFormType();
    }

    private String getParamName() {
        return view.getParamName();
    }

    /**
     * Later puts overwrite earlier ones. A filter key equal to a paging key wins, and
     * "directiveType" is always set to the form type, whatever the filters hold.
     */
    private Map<String, Object> getParams() {
        final Map<String, Object> params = new HashMap<>();
        params.putAll(getPaginateParams());
        params.putAll(view.getFilterParams());
        
        params.put("directiveType", view.getFormType());
        
        return params;
    }

    private void init(Reference reference){
        List<Object> objects = reference.getObjects(getFormType(), getParamName());
        // A null or empty result becomes an empty list, so the view and the base class always
        // receive a non-null list.
        if (objects != null && !objects.isEmpty()){
            view.updateAdapterObjects(objects);
            initOnNext(objects);
        } else {
            view.updateAdapterObjects(Collections.emptyList());
            initOnNext(Collections.emptyList());
        }
    }

    public void onLoadMore() {
        // For lists that are not paged, report an empty page at once instead of sending a request.
        if (!shouldLoadMore()) {
            onLoadMoreOnNext(Collections.emptyList());
            return;
        }

        onLoadMoreBeforeSubscribe();
        final Subscription subscription = ReferencesRepositoryProvider.provideRepository(api)
                .getReference(getFormType(), getParamName(), getParams())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        onLoadMoreOnSubscribe();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        onLoadMoreOnTerminate();
                    }
                })
                .subscribe(new Subscriber<Reference>() {
                    @Override
                    public void onError(Throwable e) {
                        onLoadMoreOnError(e);
                    }

                    @Override
                    public void onNext(Reference reference) {
                        List<Object> objects = reference.getObjects(view.getFormType(), view.getParamName());
                        onLoadMoreOnNext(objects);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });

        addSubscription(subscription);
    }

    private boolean shouldLoadMore() {
        // Employees are never paged, and neither are beneficiaries on a foreign currency payment
        // form. For example, "contractorForm.name" with a form type that is not a foreign currency
        // payment returns true.
        if (getParamName().equals("contractorForm.name")
                && DirectiveTypeEnums.isForeignCurrencyPayment(view.getFormType())) return false;
        return !getParamName().equals("employees");
    }
    
    public void onItemClick(Object object) {
        // Items that are not Parcelable are ignored, because they could not be put into the result
        // bundle.
        if (object instanceof Parcelable){
            view.setResult(getParamName(), (Parcelable) object);
            view.finishActivity();
        }
    }

    public void onItemClick(Object object, int position) {
        if (object instanceof Employee){
            final Employee item = (Employee) object;
            // Flips the check on the shared item object, so onChooseMenuItemClick sees the change,
            // then redraws only that row.
            item.setChecked(!item.isChecked());
            view.notifyItemChanged(position);
        }
    }
    
   
    public void onChooseMenuItemClick() {
        final List<Object> objects = view.getObjects();
        final List<Employee> items = new ArrayList<>();
        // Keeps list order. If nothing is checked, an empty list is still returned and the screen
        // still closes.
        for (Object object : objects) {
            if (object instanceof Employee){
                final Employee item = (Employee) object;
                if (item.isChecked()) items.add(item);
            }
        }
        view.setResult(getParamName(), items);
        view.finishActivity();
    }
    
    public void onFilterMenuItemClick() {
        switch (getParamName()) {
            case "contractorForm.name":
                // Passes the current filters so the filter screen opens with them. Other parameter
                // names have no filter screen, so nothing happens.
                view.openContractorFormNameFilterActivity(view.getFilterParams());
                break;

            case "contractorAccountForm.bic":
                view.openContractorAccountFormBicFilterActivity(view.getFilterParams());
                break;
        }
    }
    
    public void onFilterActivityResult(Map<String, String> params) {
        // A null map keeps the old filters and skips the reload. The fragment passes null when the
        // result carried no params.
        if (params != null) {
            view.setFilterParams(params);
            getData();
        }
    }

}
