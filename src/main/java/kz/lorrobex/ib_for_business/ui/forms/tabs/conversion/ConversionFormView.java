/*
 * Contract for the conversion calculation: the view supplies the request parameters and receives
 * the calculated result.
 */
package kz.lorrobex.ib_for_business.ui.forms.tabs.conversion;

import java.util.Map;

import kz.lorrobex.ib_for_business.data.models.payment_form.utils.ConversionCalculate;
import kz.lorrobex.ib_for_business.ui.base.interfaces.MVPBaseView;

public interface ConversionFormView extends MVPBaseView {

    Map<String, String> getConversionCalculateParams();

    void processConversionCalculate(ConversionCalculate conversionCalculate);
}
