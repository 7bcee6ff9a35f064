package kz.lorrobex.ib_for_business.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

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
     * Calls the target fragment's onActivityResult with the target request code and RESULT_OK,
     * then dismisses. The bundle is in the intent twice: as its extras and as the "bundle" extra,
     * since receivers read it either way. Without a target fragment the sheet just closes.
     */
    protected void setActivityResult(Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.putExtra("bundle", bundle);

        Fragment targetFragment = getTargetFragment();
        if (targetFragment != null) {
            targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        }
        dismiss();
    }
}
