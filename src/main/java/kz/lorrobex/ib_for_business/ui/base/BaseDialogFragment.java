package kz.lorrobex.ib_for_business.ui.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

/**
 * Base dialog: its content is the layout named by getLayoutResourceId, bound in initView. A null
 * getDialogTitle gives a dialog without a title bar. setActivityResult hands a result to the
 * target fragment and closes the dialog.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    @LayoutRes
    protected abstract int getLayoutResourceId();

    protected abstract void initView(View view);

    @Nullable
    protected abstract String getDialogTitle();

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        String title = getDialogTitle();
        if (title != null) {
            dialog.setTitle(title);
        } else {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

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
     * since receivers read it either way. Without a target fragment the dialog just closes.
     */
    protected void setActivityResult(Bundle bundle) {
        setActivityResult(this, bundle);
    }

    /**
     * The same for any dialog fragment, such as BaseBottomSheetDialogFragment.
     */
    static void setActivityResult(DialogFragment dialog, Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.putExtra("bundle", bundle);

        Fragment targetFragment = dialog.getTargetFragment();
        if (targetFragment != null) {
            targetFragment.onActivityResult(dialog.getTargetRequestCode(), Activity.RESULT_OK, intent);
        }
        dialog.dismiss();
    }
}
