/*
 * Hosts a paginated, swipe-refreshable list of document templates of one type and acts as the view
 * for DocumentTemplatesItemPresenter. Refresh, load-more, item clicks, deletion and the filter
 * menu are forwarded to the presenter. The presenter calls back through DocumentTemplatesItemView
 * to replace the list, show dialogs and errors, and open screens. The fragment owns the objects
 * list that the adapter draws and the filter map the presenter merges into each request. The
 * presenter and the form handler are created in onActivityCreated, so every callback that uses
 * them depends on that step having run.
 */
package kz.lorrobex.ib_for_business.ui.document_templates.items;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.document_templates.DocumentTemplate;
import kz.lorrobex.ib_for_business.ui.base.paginate.PaginateRecyclerViewBaseFragment;
import kz.lorrobex.ib_for_business.ui.document_templates.utils.DirectiveTemplateTypeOpenFormHandler;
import kz.lorrobex.ib_for_business.ui.filters.document_templates.DocumentTemplatesFilterActivity;
import kz.lorrobex.ib_for_business.ui.payment_orders.exceptions.DirectiveTypeNotImplementedException;
import kz.lorrobex.ib_for_business.utils.Logger;
import kz.lorrobex.ib_for_business.utils.toast.ToastUtils;

public class DocumentTemplatesItemFragment
    extends PaginateRecyclerViewBaseFragment
    implements DocumentTemplatesItemView {

  /**
   * Identifies the filter screen's result in onActivityResult.
   */
  private static final int REQUEST_CODE_FILTER = 1017;

  private DocumentTemplatesItemPresenter presenter;
  /**
   * Turns a clicked template into an opened form; it needs a Context, so it is built in
   * onActivityCreated.
   */
  private DirectiveTemplateTypeOpenFormHandler onPaymentOrderTemplateItemClickListener;
  /**
   * The type is kept both here and in the arguments; getType prefers the arguments.
   */
  private int type;

  /**
   * Replaced as a whole by setFilterParams and read by the presenter each time it builds request
   * parameters.
   */
  private Map<String, String> filterParams = new HashMap<>();

  /**
   * The type goes into the arguments under "type" because a fragment the framework recreates keeps
   * its arguments but loses plain fields.
   */
  public static DocumentTemplatesItemFragment newInstance(int type) {
    DocumentTemplatesItemFragment fragment = new DocumentTemplatesItemFragment();
    Bundle args = new Bundle();
    args.putInt("type", type);
    fragment.setArguments(args);
    fragment.type = type;
    return fragment;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Without this flag onCreateOptionsMenu is not called and the filter menu item never appears.
    setHasOptionsMenu(true);

    initView(view);
  }

  private void initView(View view) {
    initRecyclerView(view);
    addDividerItemDecoration();
    // Only the bottom edge gets non-zero padding, taken from dp_recycler_view_fab_padding.
    setRecyclerViewPadding(R.dimen.dp_0,
                           R.dimen.dp_0,
                           R.dimen.dp_0,
                           R.dimen.dp_recycler_view_fab_padding);
    initSwipeRefreshLayout(view);
  }

  @Override
  protected RecyclerView.LayoutManager getLayoutManager() {
    return getLinearLayoutManager();
  }

  @Override
  protected RecyclerView.Adapter getAdapter() {
    // The adapter wraps the same objects list that updateAdapterObjects fills, and clicks come
    // back to this fragment's onItemClick.
    adapter = new DocumentTemplatesItemAdapter(getContext(), objects);
    ((DocumentTemplatesItemAdapter) adapter).setOnRecyclerViewItemClickListener(this);
    return adapter;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // init clears the filter and starts the first load at once, so the presenter must exist before
    // any refresh or click arrives.
    presenter = new DocumentTemplatesItemPresenter(this);
    presenter.init();
    onPaymentOrderTemplateItemClickListener = new DirectiveTemplateTypeOpenFormHandler(getContext());
  }

  @Override
  protected void tryUploadDataAgain() {
    presenter.tryUploadDataAgain();
  }

  @Override
  protected void onSwipeRefresh() {
    super.onSwipeRefresh();
    presenter.onSwipeRefresh();
  }

  @Override
  protected void onLoadMoreCallback() {
    presenter.onLoadMore();
  }

  @Override
  public void onItemClick(Object object) {
    super.onItemClick(object);
    // The presenter opens a form only when the clicked object is a DocumentTemplate.
    presenter.onItemClick(object);
  }

  @Override
  public int getType() {
    // The argument wins and the field is only the fallback: after newInstance(3) and recreation
    // the field is 0 but the arguments still hold 3.
    Bundle args = getArguments();
    return args != null ? args.getInt("type", type) : type;
  }

  @Override
  public void updateAdapterObjects(List<?> data) {
    // The list is refilled in place and not replaced, because the adapter keeps a reference to
    // this same list.
    objects.clear();
    objects.addAll(data);
    adapter.notifyDataSetChanged();
  }

  @Override
  public List<Object> getObjects() {
    return objects;
  }

  /**
   * Entry point for the host screen; the presenter checks the selection before anything is
   * deleted.
   */
  public void deleteCheckedItems() {
    presenter.onDeleteCheckedItemsClick();
  }

  @Override
  public void showDocsNotSelectedError() {
    Toast.makeText(getContext(), getString(R.string.select_docs), Toast.LENGTH_SHORT).show();
  }

  /**
   * Only the positive button passes the references to the presenter for deletion; both buttons
   * close the dialog.
   */
  @Override
  public void confirmDeleteSelectedItems(final List<String> params) {
    new AlertDialog.Builder(getContext())
        .setMessage(getString(R.string.delete_confirmation_selected_items))
        .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            presenter.onDeleteCheckedItemsConfirmed(params);
            dialog.cancel();
          }
        })
        .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
          }
        })
        .create()
        .show();
  }

  @Override
  public void openPaymentOrderActivity(DocumentTemplate template) {
    // A DirectiveTypeNotImplementedException goes to the presenter, which logs it and shows the
    // not-implemented message; any other exception is only logged.
    try {
      onPaymentOrderTemplateItemClickListener.openPaymentOrderActivity(template);
    } catch (DirectiveTypeNotImplementedException exception) {
      presenter.onFormNotImplementedException(exception);
    } catch (Exception exception) {
      Logger.exception(exception);
    }
  }

  @Override
  public void showFormNotImplementedError() {
    ToastUtils.showError(getContext(),
                         getString(R.string.form_not_implemented_yet),
                         getActivity().getWindow());
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  /**
   * Called by the host so the list reloads with the current filter.
   */
  public void onNewIntent() {
    presenter.onNewIntent();
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.menu_document_templates, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.item_open_filter:
        // Returning true marks the item as handled; other items fall through to the superclass.
        presenter.onOpenFilterMenuItemClick();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void setFilterParams(Map<String, String> params) {
    // The entries are copied into this fragment's own map, so later changes to the caller's map do
    // not reach it.
    filterParams.clear();
    filterParams.putAll(params);
  }

  @Override
  public Map<String, String> getFilterParams() {
    // Returns the live map, not a copy, so changes by the receiver change the filter this fragment
    // holds.
    return filterParams;
  }

  @Override
  public void openFilterActivity(Map<String, String> params) {
    startActivityForResult(DocumentTemplatesFilterActivity.getIntent(getContext(), params),
                           REQUEST_CODE_FILTER);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled or failed result is ignored, and so is a filter result without extras; in both
    // cases the current filter stays.
    if (resultCode != Activity.RESULT_OK) return;
    Bundle extras = null;
    if (data != null && data.getExtras() != null) extras = data.getExtras();
    switch (requestCode) {
      case REQUEST_CODE_FILTER:
        if (extras == null) return;
        //noinspection unchecked
        HashMap<String, String> filterParams = (HashMap<String, String>) extras.getSerializable("params");
        presenter.onFilterActivityResult(filterParams);
        break;
    }
  }

  @Override
  protected int getInflateLayoutResourceId() {
    return R.layout.recycler_view_with_swipe_refresh_layout;
  }
}
