/*
 * Contract the presenter uses to read the fragment's form type, parameter name, list and filters,
 * and to update the list, return a result or open a filter screen.
 */
package kz.lorrobex.ib_for_business.ui.forms.references;

import android.os.Parcelable;

import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.data.models.references.Employee;
import kz.lorrobex.ib_for_business.ui.base.paginate.PaginateMVPBaseView;

public interface ReferenceView extends PaginateMVPBaseView {

    String getFormType();

    String getParamName();

    void showToolbarTitle(String title);

    void updateAdapterObjects(List<Object> objects);

    void notifyItemChanged(int position);

    void setResult(String paramName, Parcelable object);

    /**
     * Returns the checked employees. The fragment stores them as a parcelable ArrayList.
     */
    void setResult(String paramName, List<Employee> objects);

    void finishActivity();

    List<Object> getObjects();
    
    void setFilterParams(Map<String, String> params);

    Map<String, String> getFilterParams();

    void openContractorFormNameFilterActivity(Map<String, String> params);

    void openContractorAccountFormBicFilterActivity(Map<String, String> params);

}
