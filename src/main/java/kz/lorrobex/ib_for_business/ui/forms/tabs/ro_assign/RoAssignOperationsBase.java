/*
 * Shared base for the per-form roAssign helpers. It keeps the form container, reads all of the
 * container's parameters for subclasses through getAllParams, and forwards load, error and value
 * updates to the view registered under the parameter name roAssign. Subclasses supply only the
 * name whitelist and the output map.
 */
package kz.lorrobex.ib_for_business.ui.forms.tabs.ro_assign;

import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

import kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces.RoAssignOperations;
import kz.lorrobex.ib_for_business.ui.forms.utils.PaymentFormUtils;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.RoAssignView;

public abstract class RoAssignOperationsBase implements RoAssignOperations {

    protected ViewGroup vgFormContainer;

    public RoAssignOperationsBase(ViewGroup vgFormContainer) {
        this.vgFormContainer = vgFormContainer;
    }

    @Override
    public void onRoAssignLoad() {
        RoAssignView roAssignView = getRoAssignView();
        if (roAssignView != null) {
            roAssignView.showProgressBar();
        }
    }

    @Override
    public void onRoAssignError() {
        RoAssignView roAssignView = getRoAssignView();
        if (roAssignView != null) {
            roAssignView.onDataFetchError();
        }
    }

    @Override
    public void updateRoAssignValue(String roAssignValue) {
        RoAssignView roAssignView = getRoAssignView();
        if (roAssignView != null) {
            roAssignView.editParamValue(roAssignValue);
        }
    }

    /**
     * Looked up on every call rather than cached. Returns null when no view has that name or the
     * view is not a RoAssignView, and the three callbacks then do nothing.
     */
    private RoAssignView getRoAssignView() {
        View view = PaymentFormUtils.findViewByParamName(vgFormContainer, "roAssign");
        if (view != null && view instanceof RoAssignView) {
            return (RoAssignView) view;
        }

        return null;
    }

    protected Map<String, String> getAllParams() {
        return PaymentFormUtils.retrieveParams(vgFormContainer);
    }

}
