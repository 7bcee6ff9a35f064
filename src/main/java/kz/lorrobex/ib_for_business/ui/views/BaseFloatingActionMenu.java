package kz.lorrobex.ib_for_business.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.github.clans.fab.FloatingActionMenu;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.utils.CustomAnimationUtils;

/**
 * Base of the export menus: a floating action menu (R.id.v_menu in the subclass's layout) whose
 * item buttons report their clicks to onItemClick. The menu closes after every item click and on
 * a touch outside it.
 */
public abstract class BaseFloatingActionMenu extends FrameLayout implements View.OnClickListener {

    private FloatingActionMenu vMenu;

    public BaseFloatingActionMenu(Context context) {
        super(context);
        inflate();
    }

    public BaseFloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public BaseFloatingActionMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    @LayoutRes
    protected abstract int getLayoutResourceId();

    /**
     * The ids of the item buttons in the layout.
     */
    protected abstract int[] getItemIds();

    /**
     * An item button was clicked; the menu closes afterwards.
     */
    protected abstract void onItemClick(@IdRes int itemId);

    private void inflate() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(getLayoutResourceId(), this);
        vMenu = findViewById(R.id.v_menu);
        vMenu.setClosedOnTouchOutside(true);
        CustomAnimationUtils.famCustomAnimation(vMenu);
        for (int itemId : getItemIds()) {
            findViewById(itemId).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        onItemClick(view.getId());
        vMenu.close(true);
    }
}
