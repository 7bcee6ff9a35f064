package kz.lorrobex.ib_for_business.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Base bottom sheet: its content is the layout named by getLayoutResourceId, bound in initView.
 * setActivityResult hands a result to the target fragment and closes the sheet.
 */
public abstract class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment {

    @LayoutRes
    protected abstract int getLayoutResourceId();

    protected abstract void initView(View view);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResourceId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /**
     * Hands the result to the target fragment and closes, as BaseDialogFragment does.
     */
    protected void setActivityResult(Bundle bundle) {
        BaseDialogFragment.setActivityResult(this, bundle);
    }
}
