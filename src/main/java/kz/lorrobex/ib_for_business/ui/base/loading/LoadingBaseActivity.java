package kz.lorrobex.ib_for_business.ui.base.loading;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;

import kz.lorrobex.ib_for_business.ui.base.base_activity.BaseActivity;

/**
 * Activity twin of LoadingBaseFragment. The subclass names its content view with
 * initContainerView, then initLoadingView lays the progress, fail and version-error views over it
 * and hands every MVPBaseView call to a LoadingBase built over them. The fail view's button calls
 * tryUploadDataAgain. BaseActivity's own dialogs are replaced by LoadingBase's.
 */
public abstract class LoadingBaseActivity extends BaseActivity implements LoadingBaseView {

    private View vContainer;
    private LoadingBase loadingBase;

    /**
     * Called from the fail view's button; loads the screen's data again.
     */
    protected abstract void tryUploadDataAgain();

    /**
     * Names the view shown in the success state. Call after setContentView and before
     * initLoadingView.
     */
    protected void initContainerView(@IdRes int idRes) {
        vContainer = findViewById(idRes);
    }

    /**
     * Puts the container view into a FrameLayout at the container's place in its parent (with
     * the container's layout params), lays the four hidden template views over it and builds the
     * LoadingBase. Views outside the container stay visible in every state.
     */
    protected void initLoadingView() {
        ViewGroup parent = (ViewGroup) vContainer.getParent();
        int index = parent.indexOfChild(vContainer);
        ViewGroup.LayoutParams params = vContainer.getLayoutParams();
        parent.removeViewAt(index);

        FrameLayout vgLoading = new FrameLayout(this);
        vgLoading.addView(vContainer, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        parent.addView(vgLoading, index, params);

        loadingBase = LoadingBaseView.layOver(this, this, vgLoading, vContainer, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tryUploadDataAgain();
            }
        });
    }

    // region MVPBaseView
    @Override
    public Context getAppContext() {
        return this;
    }

    /**
     * BaseActivity's own dialogs give way to LoadingBase's.
     */
    @Override
    public void showProgressDialog() {
        loadingBase.showProgressDialog();
    }

    @Override
    public void dismissProgressDialog() {
        loadingBase.dismissProgressDialog();
    }

    @Override
    public void showErrorDialog(String message) {
        loadingBase.showErrorDialog(message);
    }
    // endregion

    @Override
    public LoadingBase getLoadingBase() {
        return loadingBase;
    }
}
