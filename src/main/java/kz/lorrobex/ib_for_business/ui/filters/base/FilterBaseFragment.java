/*
 * Shared screen logic for filter fragments: it restores the last applied filter from its
 * arguments, adds an apply item to the options menu, opens date pickers and hands their answers to
 * the presenter, and returns the chosen parameters to the host activity. Subclasses supply the
 * layout, bind widgets in initView and must assign presenter before any menu click or picker
 * result arrives, because those calls go straight to it. Parameters travel as a String-to-String
 * map, stored in a Bundle as a serializable HashMap both on the way in and on the way out.
 */
package kz.lorrobex.ib_for_business.ui.filters.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.base.BaseFragment;
import kz.lorrobex.ib_for_business.ui.base.CustomDatePickerDialog;

public abstract class FilterBaseFragment extends BaseFragment implements FilterBaseView {

    /**
     * Called from onViewCreated after the options menu is enabled; the presenter may not exist
     * yet, so listeners set up here should read the presenter field only when they fire.
     */
    protected abstract void initView(View view);

    protected FilterBasePresenter presenter;
    /**
     * Filter applied last time, keyed by parameter name; null when the screen was opened without
     * one.
     */
    protected Map<String, String> previousParams;

    /**
     * Arguments that keep previousParams, so that a filter rebuilt by the system (after the screen
     * turns or the process is restored) gets them back in onCreate.
     */
    protected static Bundle previousParamsArguments(Map<String, String> previousParams) {
        Bundle args = new Bundle();
        // The cast needs a HashMap or null; any other Map implementation throws ClassCastException
        // here.
        args.putSerializable("previousParams", (HashMap<String, String>) previousParams);
        return args;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the arguments lets a fragment rebuilt by the system recover the map; without
        // arguments the field keeps whatever the factory method set.
        if (getArguments() != null) {
            previousParams = (Map<String, String>) getArguments().getSerializable("previousParams");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without this the framework never calls onCreateOptionsMenu, and the apply item would not
        // appear.
        setHasOptionsMenu(true);
        initView(view);
    }

    @Override
    public Map<String,String> getPreviousParams(){
        return previousParams;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_filter, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Apply makes the presenter collect the entered values and then call back
        // setActivityResult and finishActivity.
        if (itemId == R.id.item_apply) {
            presenter.onApplyMenuItemClick();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setActivityResult(Map<String,String> params){
        Bundle returnData = new Bundle();
        // Stored under the key "params"; reset passes null, so the caller gets RESULT_OK with a
        // null map.
        returnData.putSerializable("params", (HashMap)params);

        Intent returnIntent = new Intent();
        returnIntent.putExtras(returnData);

        // Only records the result; the caller receives it once finishActivity runs.
        getActivity().setResult(Activity.RESULT_OK, returnIntent);
    }

    @Override
    public void finishActivity(){
        getActivity().finish();
    }

    @Override
    public void chooseDateFrom(Date from, Date max) {
        // The start picker gets no lower bound and the current end date as its upper bound;
        // request code 1009 routes its answer to onDateFromActivityResult.
        CustomDatePickerDialog dialog = CustomDatePickerDialog.newInstance(from, null,max);
        dialog.setTargetFragment(this, 1009);
        dialog.show(getFragmentManager(), "");
    }

    @Override
    public void chooseDateTo(Date to, Date min) {
        // The end picker gets the current start date as its lower bound and no upper bound;
        // request code 1010 routes its answer to onDateToActivityResult.
        CustomDatePickerDialog dialog = CustomDatePickerDialog.newInstance(to, min, null);
        dialog.setTargetFragment(this, 1010);
        dialog.show(getFragmentManager(), "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker leaves both date fields as they were.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        Bundle dataBundle = null;
        // The picker's reply is a nested bundle under "bundle" that holds the Date under "date".
        if(data != null && data.getBundleExtra("bundle") != null){
            dataBundle = data.getBundleExtra("bundle");
        }

        Date date;
        // Request codes other than the two picker codes match no case and are ignored.
        switch (requestCode) {
            case 1009:
                date = (Date) dataBundle.getSerializable("date");
                presenter.onDateFromActivityResult(date);
                break;
            case 1010:
                date = (Date) dataBundle.getSerializable("date");
                presenter.onDateToActivityResult(date);
                break;
        }
    }
}
