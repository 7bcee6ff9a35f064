/*
 * Base presenter for filter screens: init replays each saved parameter with a non-empty value into
 * the subclass through initValues, while apply and reset send a result to the view and close the
 * screen. Subclasses supply the key-to-widget mapping and the map of entered values.
 */
package kz.lorrobex.ib_for_business.ui.filters.base;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public abstract class FilterBasePresenter {

    private FilterBaseView view;

    protected abstract void initValues(String key, String value);
    protected abstract Map<String, String> getEnteredParams();

    public FilterBasePresenter(FilterBaseView view) {
        this.view = view;
    }

    public void init(){
        initPreviousFilter();
    }

    private void initPreviousFilter(){
        Map<String,String> filter = view.getPreviousParams();
        // A null or empty saved map leaves every field at its default.
        if(filter != null && !filter.isEmpty()){
            for(Map.Entry<String, String> param : filter.entrySet()) {
                if(param.getValue() != null && !param.getValue().isEmpty()){
                    initValues(param.getKey(), param.getValue());
                }
            }
        }
    }

    public void onApplyMenuItemClick(){
        // Copied into a HashMap so the view's cast to HashMap succeeds whatever map type the
        // subclass returns.
        Map<String, String> params = new HashMap<>(getEnteredParams());

        view.setActivityResult(params);
        view.finishActivity();
    }

    public void onResetClick() {
        view.setActivityResult(null);
        view.finishActivity();
    }

    public void onChooseDateFromClick(Date selected) {

    }

    public void onChooseDateToClick(Date selected) {

    }

    public void onDateFromActivityResult(Date selected) {

    }

    public void onDateToActivityResult(Date selected) {

    }
}
