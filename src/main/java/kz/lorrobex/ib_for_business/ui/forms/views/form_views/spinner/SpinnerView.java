/*
 * A form field that shows SpinnerObjectParent items in an Android Spinner and reports the chosen
 * item's spinner value. objectsAdapter is the same list instance handed to Spinner2Adapter, so
 * every update mutates it in place and calls notifyDataSetChanged. Position 0 normally holds a
 * SpinnerDefault "select" placeholder, which selection handling and value matching skip. Choices
 * made by the user pass through onItemSelectedEditListener and fire edit and object-selected
 * events. setParamValue selects the matching item in code and fires a set event instead. When the
 * field is not editable, the chosen title is shown as plain text rather than through the spinner.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_views.spinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.spinner.SpinnerDefault;
import kz.lorrobex.ib_for_business.data.models.spinner.SpinnerObjectParent;
import kz.lorrobex.ib_for_business.ui.adapter.Spinner2Adapter;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.CommonView;
import kz.lorrobex.ib_for_business.utils.Logger;

public class SpinnerView extends CommonView {

  private Spinner spinner;

  private Spinner2Adapter adapter;

  /**
   * Holds the spinner value of the chosen item; it stays null until something is selected or set,
   * and clearParamValue nulls it again.
   */
  private String selectedParamValue;

  /**
   * Shared with the adapter, so it must never be reassigned, only cleared and refilled.
   */
  private List< SpinnerObjectParent > objectsAdapter = new ArrayList<>();

  public SpinnerView(Context context) {
    super(context);
    inflate();
  }

  public SpinnerView(Context context,
                     AttributeSet attrs) {
    super(context, attrs);
    inflate();
  }

  public SpinnerView(Context context,
                     AttributeSet attrs,
                     int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    inflate();
  }

  private void inflate() {
    inflateEditableView(R.layout.v_spinner);
    inflateCommonNotEditableView();

    initView();
  }

  private void initView() {
    spinner = findViewById(R.id.spinner);

    initAdapter();
  }

  private void initAdapter() {
    // The placeholder is added so the list is never empty before setObjectsAdapter runs; the
    // prompt text is also taken from it.
    objectsAdapter.add(new SpinnerDefault(getContext().getString(R.string.select)));

    adapter = new Spinner2Adapter(getContext(), objectsAdapter);
    spinner.setAdapter(adapter);
    spinner.setPrompt(objectsAdapter.get(0).getSpinnerTitle(getContext()));
    spinner.setSelection(0);
    // If the initial selection at position 0 is reported, the placeholder check in the listener
    // ignores it.
    spinner.setOnItemSelectedListener(onItemSelectedEditListener);
  }

  private AdapterView.OnItemSelectedListener onItemSelectedEditListener =
      new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView< ? > parent,
                                   View view,
                                   int position,
                                   long id) {
          // Picking the placeholder stores nothing and fires no event, so it does not clear an
          // earlier value; clearParamValue does that.
          if (isObjectNotDefault(objectsAdapter.get(position))) {
            onSpinnerItemSelected(position);

            Logger.e(SpinnerView.class, "onItemSelectedEditListener == " + paramName);

            // onSpinnerItemSelected runs first, so the edit event already sees the new
            // selectedParamValue.
            onValueEdit();

            onValueObjectSelected(objectsAdapter.get(position));
          }
        }

        @Override
        public void onNothingSelected(AdapterView< ? > parent) {
        }
      };

  @Override
  public String getParamValue() {
    // A missing value is reported as an empty string, never as null.
    return (selectedParamValue != null ? selectedParamValue : "");
  }

  @Override
  public void setParamValue(Object paramValue) {
    initParamValue(true, paramValue);
  }

  @Override
  public void editParamValue(Object paramValue) {
    initParamValue(false, paramValue);
  }

  /**
   * The value is cast to String and compared case-insensitively with each non-placeholder item's
   * spinner value. The first match wins, and a null or unmatched value changes nothing. For
   * example, with items [select, A("kzt"), B("usd")], passing "USD" matches position 2.
   */
  private void initParamValue(boolean setParam, Object value) {
    if (value == null) {
      return;
    }

    int position;

    for (position = 0; position < objectsAdapter.size(); position++) {
      if (isObjectNotDefault(objectsAdapter.get(position))
          && objectsAdapter.get(position).getSpinnerValue().equalsIgnoreCase(((String) value))) {
        if (isEditable()) {
          if (setParam) {
            // Select without triggering the edit listener, then report a "set" event
            spinner.setOnItemSelectedListener(null);
            spinner.setSelection(position, true);
            onSpinnerItemSelected(position);

            Logger.e(SpinnerView.class, "onItemSelectedSetListener == " + paramName);

            onValueSet();

            // The edit listener is restored, so later choices made by the user fire edit events
            // again.
            spinner.setOnItemSelectedListener(onItemSelectedEditListener);
          } else {
            // Only the selection moves here; storing the value and firing the edit and
            // object-selected events are left to the edit listener.
            spinner.setSelection(position, true);
          }
        } else {
          // In non-editable mode the spinner is not touched; the value is stored directly and its
          // title is shown as text, then the matching set or edit event is fired.
          SpinnerObjectParent spinnerObject = objectsAdapter.get(position);

          selectedParamValue = spinnerObject.getSpinnerValue();
          setCommonNotEditableValueText(spinnerObject.getSpinnerTitle(getContext()));

          if (setParam) {
            onValueSet();
          } else {
            onValueEdit();
          }
        }

        break;
      }
    }
  }

  @Override
  public void clearParamValue() {
    // The placeholder is reselected, but the listener ignores it, so the edit event with the
    // now-empty value is fired explicitly.
    selectedParamValue = null;

    spinner.setSelection(0);

    onValueEdit();
  }

  private void onSpinnerItemSelected(int position) {
    // Making a valid selection also hides any error currently shown on the field.
    hideFieldError();

    selectedParamValue = objectsAdapter.get(position).getSpinnerValue();
  }

  private boolean isObjectNotDefault(SpinnerObjectParent spinnerObject) {
    return !(spinnerObject instanceof SpinnerDefault);
  }

  /**
   * With a null or empty list, the previous items stay in the adapter; editable views are hidden
   * and emptyValueText is shown as the non-editable text. Otherwise the items are rebuilt with the
   * placeholder first and the views are shown again.
   */
  public void setObjectsAdapter(List< ? extends SpinnerObjectParent > objectsAdapter,
                                String emptyValueText) {
    if (objectsAdapter == null || objectsAdapter.isEmpty()) {
      if (isEditable()) {
        setViewsVisibility(false);
      }
      setCommonNotEditableValueText(emptyValueText);
    } else {
      if (isEditable()) {
        setViewsVisibility(true);
      }

      this.objectsAdapter.clear();
      this.objectsAdapter.add(new SpinnerDefault(getContext().getString(R.string.select)));
      this.objectsAdapter.addAll(objectsAdapter);

      adapter.notifyDataSetChanged();
    }
  }

  /**
   * Unlike setObjectsAdapter, this method does not change visibility or handle an empty list
   * specially; it expects a non-null list and always puts the placeholder first.
   */
  protected void updateObjects(List< ? extends SpinnerObjectParent > objectsAdapter) {
    this.objectsAdapter.clear();
    this.objectsAdapter.add(new SpinnerDefault(getContext().getString(R.string.select)));
    this.objectsAdapter.addAll(objectsAdapter);

    adapter.notifyDataSetChanged();
  }

  protected void updateObjectsInit(List< SpinnerObjectParent > objectsAdapter,
                                   String selectedParamValue) {
    // For example, with caller list [A("x"), B("y")] and selectedParamValue "Y", the list becomes
    // [B, A] with no placeholder, so B shows at position 0. The caller's list itself is reordered,
    // and no value is stored and no event is fired here.
    if (selectedParamValue != null
        && containsValue(objectsAdapter, selectedParamValue)) {
      // Move the selected object to the top; no default "select" item in this case
      SpinnerObjectParent selectedValueObject =
          getSelectedValueObject(objectsAdapter, selectedParamValue);

      objectsAdapter.remove(selectedValueObject);
      objectsAdapter.add(0, selectedValueObject);

      this.objectsAdapter.clear();
      this.objectsAdapter.addAll(objectsAdapter);

      adapter.notifyDataSetChanged();
    } else {
      this.objectsAdapter.clear();
      this.objectsAdapter.add(new SpinnerDefault(getContext().getString(R.string.select)));
      this.objectsAdapter.addAll(objectsAdapter);

      adapter.notifyDataSetChanged();
    }
  }

  /**
   * The comparison ignores case, and every item must return a non-null spinner value.
   */
  private boolean containsValue(List< ? extends SpinnerObjectParent > objects, String selectedParamValue) {
    for (SpinnerObjectParent object : objects) {
      if (object.getSpinnerValue().equalsIgnoreCase(selectedParamValue)) {
        return true;
      }
    }

    return false;
  }

  /**
   * Returns the first case-insensitive match, or null if none is found; it is called only after
   * containsValue has confirmed a match exists.
   */
  private SpinnerObjectParent getSelectedValueObject(List< ? extends SpinnerObjectParent > objects,
                                                     String selectedParamValue) {
    for (SpinnerObjectParent object : objects) {
      if (object.getSpinnerValue().equalsIgnoreCase(selectedParamValue)) {
        return object;
      }
    }

    return null;
  }

}
