/*
 * Contract the presenter uses to drive the template list screen: it supplies the list type, the
 * shown objects and the filter map, and it shows results, errors, the delete confirmation and
 * navigation.
 */
package kz.lorrobex.ib_for_business.ui.document_templates.items;

import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.data.models.document_templates.DocumentTemplate;
import kz.lorrobex.ib_for_business.ui.base.paginate.PaginateMVPBaseView;

public interface DocumentTemplatesItemView extends PaginateMVPBaseView {

  int getType();

  void updateAdapterObjects(List<?> data);

  List<Object> getObjects();

  void showDocsNotSelectedError();

  void confirmDeleteSelectedItems(List<String> params);

  void openPaymentOrderActivity(DocumentTemplate template);

  void showFormNotImplementedError();

  void setFilterParams(Map<String, String> params);

  Map<String, String> getFilterParams();

  void openFilterActivity(Map<String, String> params);
}
