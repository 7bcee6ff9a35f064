/*
 * Loads document templates of the view's type page by page and handles item clicks, filtering and
 * deleting checked items for DocumentTemplatesItemView. Each request merges the pagination
 * parameters from PaginateBasePresenter with the view's filter map and calls getTemplates on the
 * repository. Full reloads go through getTemplates and the init hooks, and further pages go
 * through onLoadMore and the onLoadMore hooks. Deleting collects the references of checked
 * templates from the view's list, asks the view to confirm, calls the delete endpoint, then
 * reloads when it completes. Every request is registered through addSubscription.
 */
package kz.lorrobex.ib_for_business.ui.document_templates.items;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.data.models.document_templates.DocumentTemplate;
import kz.lorrobex.ib_for_business.data.models.pagination.PaginationBase;
import kz.lorrobex.ib_for_business.data.repository.document_templates.DocumentTemplatesRepositoryProvider;
import kz.lorrobex.ib_for_business.data.repository.template.DocumentTemplateRepositoryProvider;
import kz.lorrobex.ib_for_business.ui.base.paginate.PaginateBasePresenter;
import kz.lorrobex.ib_for_business.ui.base.presenter.BasePresenter;
import kz.lorrobex.ib_for_business.utils.Logger;

import rx.Subscriber;
import rx.functions.Action0;

public class DocumentTemplatesItemPresenter extends PaginateBasePresenter {

  private DocumentTemplatesItemView view;

  public DocumentTemplatesItemPresenter(DocumentTemplatesItemView view) {
    super(view);
    this.view = view;
  }

  public void init() {
    // The filter is reset before the first load so that getParams sends an empty filter.
    initFilter();
    getTemplates();
  }

  private void initFilter() {
    HashMap<String, String> params = new HashMap<>();
    view.setFilterParams(params);
  }

  /**
   * A retry, a swipe refresh and a new intent all run the same full reload.
   */
  public void tryUploadDataAgain() {
    getTemplates();
  }

  public void onSwipeRefresh() {
    getTemplates();
  }

  public void onNewIntent() {
    getTemplates();
  }

  private void getTemplates() {
    // This runs before getParams is evaluated while the request is built, so any pagination state
    // it sets is already in place when the parameters are read.
    initBeforeSubscribe();
    addSubscription(DocumentTemplatesRepositoryProvider.provideRepository(api)
                        .getTemplates(view.getType(), getParams())
                        .doOnSubscribe(new Action0() {
                          @Override
                          public void call() {
                            initOnSubscribe();
                          }
                        })
                        .subscribe(new Subscriber<PaginationBase<DocumentTemplate>>() {
                          @Override
                          public void onCompleted() {
                            initOnCompleted();
                          }

                          @Override
                          public void onError(Throwable e) {
                            initOnError(e);
                          }

                          @Override
                          public void onNext(PaginationBase<DocumentTemplate> paginationBase) {
                            // A full reload passes the page's result to init, which replaces the
                            // list shown.
                            init(paginationBase.getResult());
                          }
                        }));
  }

  private Map<String, Object> getParams() {
    Map<String, Object> params = new HashMap<>();
    // Filter entries are added after the pagination entries, so if both use the same key the
    // filter's value is sent.
    params.putAll(getPaginateParams());
    params.putAll(view.getFilterParams());
    return params;
  }

  private void init(List<DocumentTemplate> templates) {
    // A null result leaves the displayed list unchanged and reports an empty page to initOnNext; a
    // non-null result replaces the adapter contents first.
    if (templates != null) {
      view.updateAdapterObjects(templates);
      initOnNext(templates);
    } else initOnNext(Collections.emptyList());
  }

  /**
   * Unlike getTemplates, results are passed to onLoadMoreOnNext and updateAdapterObjects is not
   * called, and doOnTerminate ends the loading state on both success and error.
   */
  public void onLoadMore() {
    onLoadMoreBeforeSubscribe();
    addSubscription(DocumentTemplatesRepositoryProvider.provideRepository(api)
                        .getTemplates(view.getType(), getParams())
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
                        .subscribe(new Subscriber<PaginationBase<DocumentTemplate>>() {
                          @Override
                          public void onCompleted() {

                          }

                          @Override
                          public void onError(Throwable e) {
                            onLoadMoreOnError(e);
                          }

                          @Override
                          public void onNext(PaginationBase<DocumentTemplate> paginationBase) {
                            onLoadMoreOnNext(paginationBase.getResult());
                          }
                        }));
  }

  public void onItemClick(Object object) {
    // Objects that are not templates are ignored, so a click on any other row type does nothing
    // here.
    if (object instanceof DocumentTemplate) {
      DocumentTemplate template = (DocumentTemplate) object;
      view.openPaymentOrderActivity(template);
    }
  }

  public void onFormNotImplementedException(Exception exception) {
    Logger.exception(exception);
    view.showFormNotImplementedError();
  }

  public void onDeleteCheckedItemsClick() {
    List<String> references = getCheckedItemsReferenceToDelete();
    // With nothing checked the user sees a selection error and no confirmation dialog.
    if (references.isEmpty()) {
      view.showDocsNotSelectedError();
    } else {
      view.confirmDeleteSelectedItems(references);
    }
  }

  /**
   * References follow the order of the displayed list, and objects that are not templates are
   * skipped.
   */
  private List<String> getCheckedItemsReferenceToDelete() {
    List<Object> objects = view.getObjects();
    List<String> references = new ArrayList<>();
    for (Object object : objects) {
      if (object instanceof DocumentTemplate) {
        DocumentTemplate item = (DocumentTemplate) object;
        if (item.isChecked()) references.add(item.getReference());
      }
    }
    return references;
  }

  public void onDeleteCheckedItemsConfirmed(List<String> params) {
    // The progress dialog is shown on subscribe and dismissed on terminate, whether the call
    // succeeds or fails; the list reloads only on completion, and errors go to handleError2.
    addSubscription(DocumentTemplateRepositoryProvider.provideRepository(api)
                        .paymentTemplateDelete(params)
                        .doOnSubscribe(new Action0() {
                          @Override
                          public void call() {
                            view.showProgressDialog();
                          }
                        })
                        .doOnTerminate(new Action0() {
                          @Override
                          public void call() {
                            view.dismissProgressDialog();
                          }
                        })
                        .subscribe(new Subscriber<Object>() {
                          @Override
                          public void onCompleted() {
                            getTemplates();
                          }

                          @Override
                          public void onError(Throwable e) {
                            BasePresenter.handleError2(e, view);
                          }

                          @Override
                          public void onNext(Object object) {

                          }
                        }));
  }

  public void onOpenFilterMenuItemClick() {
    // The current filter map is handed to the filter screen, which returns its map in the activity
    // result.
    view.openFilterActivity(view.getFilterParams());
  }

  public void onFilterActivityResult(Map<String, String> params) {
    // The new filter is stored before the reload so that getParams already includes it.
    view.setFilterParams(params);
    getTemplates();
  }
}
