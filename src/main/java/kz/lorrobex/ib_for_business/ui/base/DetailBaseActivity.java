package kz.lorrobex.ib_for_business.ui.base;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.base.base_activity.BaseActivity;

/**
 * Base for detail screens: a toolbar with a back arrow above R.id.fragment_container, where the
 * subclass puts its fragment with replaceFragment. The title follows setTitle. The views are
 * built in code, so no layout resource is needed; the app theme must have no window action bar.
 */
public class DetailBaseActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createContentView());
        initToolbar();
    }

    /**
     * A vertical LinearLayout: the toolbar (R.id.toolbar, colorPrimary, action bar height, dark
     * overlay so title and arrow are light) and below it the fragment container filling the rest.
     */
    private View createContentView() {
        LinearLayout vgRoot = new LinearLayout(this);
        vgRoot.setOrientation(LinearLayout.VERTICAL);

        Toolbar toolbar = new Toolbar(new ContextThemeWrapper(this,
                androidx.appcompat.R.style.ThemeOverlay_AppCompat_Dark_ActionBar));
        toolbar.setId(R.id.toolbar);
        TypedValue colorPrimary = new TypedValue();
        if (getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, colorPrimary, true)) {
            toolbar.setBackgroundColor(colorPrimary.data);
        }
        int toolbarHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        TypedValue actionBarSize = new TypedValue();
        if (getTheme().resolveAttribute(androidx.appcompat.R.attr.actionBarSize, actionBarSize, true)) {
            toolbarHeight = TypedValue.complexToDimensionPixelSize(actionBarSize.data, getResources().getDisplayMetrics());
        }
        vgRoot.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toolbarHeight));

        FrameLayout vgFragmentContainer = new FrameLayout(this);
        vgFragmentContainer.setId(R.id.fragment_container);
        vgRoot.addView(vgFragmentContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        return vgRoot;
    }

    /**
     * The toolbar becomes the support action bar, so setTitle and the options menu of subclasses
     * show on it. Its arrow calls onToolbarNavigationClickListener.
     */
    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onToolbarNavigationClickListener();
            }
        });
    }

    /**
     * Toolbar arrow click. Closes the screen; subclasses override it to do otherwise.
     */
    public void onToolbarNavigationClickListener() {
        finish();
    }
}
