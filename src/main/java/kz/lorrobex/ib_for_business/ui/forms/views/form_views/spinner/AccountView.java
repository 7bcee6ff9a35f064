/*
 * A composite form field that wraps a SpinnerView for choosing an account, plus a status TextView
 * beneath it. Value, error, name, editability and listener calls are all forwarded to the inner
 * spinner, so the form treats the pair as one field. The status text is managed separately through
 * showAccountStatus and hideAccountStatus. Each constructor inflates the layout and looks up both
 * child views before any other call can reach them.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_views.spinner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.custom.FormError;
import kz.lorrobex.ib_for_business.data.models.spinner.SpinnerObjectParent;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.CommonLoadingView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.interfaces.FormValueChangeListener;

public class AccountView extends CommonLoadingView {

  private SpinnerView vSpinner;
  private TextView tvStatus;

  public AccountView(Context context) {
    super(context);
    inflate();
  }

  public AccountView(Context context,
                     AttributeSet attrs) {
    super(context, attrs);
    inflate();
  }

  public AccountView(Context context,
                     AttributeSet attrs,
                     int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflate();
  }

  /**
   * Every constructor calls this method, so vSpinner and tvStatus are non-null before any
   * delegating method runs.
   */
  private void inflate() {
    inflateEditableView(R.layout.v_account);

    initView();
  }

  private void initView() {
    vSpinner = findViewById(R.id.v_spinner);
    tvStatus = findViewById(R.id.tv_status);

    tvStatus.setVisibility(GONE);
  }

  @Override
  public void clearValues() {
    tvStatus.setVisibility(GONE);
  }

  @Override
  public void setTitle(String titleText) {
    vSpinner.setTitle(titleText);
  }

  public void setObjectsAdapter(List< ? extends SpinnerObjectParent > objectsAdapter,
                                String emptyValueText) {
    vSpinner.setObjectsAdapter(objectsAdapter, emptyValueText);
  }

  @Override
  public String getParamValue() {
    return vSpinner.getParamValue();
  }

  @Override
  public void setParamValue(Object paramValue) {
    vSpinner.setParamValue(paramValue);
  }

  @Override
  public void editParamValue(Object paramValue) {
    vSpinner.editParamValue(paramValue);
  }

  @Override
  public void clearParamValue() {
    vSpinner.clearParamValue();
  }

  @Override
  public void showFieldError(FormError formError) {
    vSpinner.showFieldError(formError);
  }

  @Override
  public void hideFieldError() {
    vSpinner.hideFieldError();
  }

  @Override
  public void setEditable(boolean editable) {
    // The flag is stored locally for the parent's own checks and also pushed down, because the
    // inner spinner decides on its own how selections are shown and reported.
    this.editable = editable;
    vSpinner.setEditable(editable);
  }

  @Override
  public void setParamName(String paramName) {
    // The name is set on both views so that events fired by the inner spinner carry the same
    // parameter name the form knows this field by.
    super.setParamName(paramName);
    vSpinner.setParamName(paramName);
  }

  @Override
  public void editParamName(String paramName) {
    super.editParamName(paramName);
    vSpinner.editParamName(paramName);
  }

  @Override
  public void setFormValueChangeListener(FormValueChangeListener formValueChangeListener) {
    // The listener is passed down because value events originate in the inner spinner, not in this
    // wrapper.
    super.setFormValueChangeListener(formValueChangeListener);
    vSpinner.setFormValueChangeListener(formValueChangeListener);
  }

  /**
   * A null or empty status leaves the status line in whatever state it was in; it does not hide
   * it.
   */
  public void showAccountStatus(String accountStatus) {
    if (accountStatus != null
        && !accountStatus.isEmpty()) {
      tvStatus.setVisibility(VISIBLE);
      tvStatus.setText(accountStatus);
    }
  }

  public void hideAccountStatus() {
    tvStatus.setVisibility(GONE);
  }

}
