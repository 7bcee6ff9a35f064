package kz.lorrobex.ib_for_business.ui.base.loading;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;


/**
 * Base fragment with the loading states. The subclass layout is the success view; the progress,
 * fail and version-error views are laid over it in one FrameLayout, and every MVPBaseView call
 * is handed to a LoadingBase built over them (LoadingBaseView). The fail view's button calls tryUploadDataAgain.
 */
public abstract class LoadingBaseFragment extends Fragment implements LoadingBaseView {

    private LoadingBase loadingBase;

    /**
     * The layout of the screen's content, shown in the success state.
     */
    @LayoutRes
    protected abstract int getInflateLayoutResourceId();

    /**
     * Called from the fail view's button; loads the screen's data again.
     */
    protected abstract void tryUploadDataAgain();

    /**
     * Returns a FrameLayout that holds the inflated content and the four template views. The
     * wrapper takes the content root's layout params, so it sits in the container as the content
     * would. The content starts visible and the templates hidden, so a screen that never changes
     * state shows its content.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout vgRoot = new FrameLayout(context);

        View vSuccess = inflater.inflate(getInflateLayoutResourceId(), container != null ? container : vgRoot, false);
        ViewGroup.LayoutParams params = vSuccess.getLayoutParams();
        if (params != null) {
            vgRoot.setLayoutParams(params);
            vgRoot.addView(vSuccess, new FrameLayout.LayoutParams(params.width, params.height));
        } else {
            vgRoot.addView(vSuccess, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }

        loadingBase = LoadingBaseView.layOver(context, this, vgRoot, vSuccess, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tryUploadDataAgain();
            }
        });
        return vgRoot;
    }

    // region MVPBaseView
    @Override
    public Context getAppContext() {
        return getContext();
    }
    // endregion

    @Override
    public LoadingBase getLoadingBase() {
        return loadingBase;
    }
}
