package kz.lorrobex.ib_for_business.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * Base of the search header views. A subclass builds its own input and calls
 * notifySearchValueChanged with the new text; the listener set here receives it.
 */
public class BaseSearchView extends FrameLayout {

    /**
     * Receives the whole current search text after every change.
     */
    public interface OnSearchValueChangedListener {
        void onSearchValueChanged(String newSearchValue);
    }

    private OnSearchValueChangedListener onSearchValueChangedListener;

    public BaseSearchView(Context context) {
        super(context);
    }

    public BaseSearchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseSearchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSearchValueChangedListener(OnSearchValueChangedListener onSearchValueChangedListener) {
        this.onSearchValueChangedListener = onSearchValueChangedListener;
    }

    /**
     * Does nothing while no listener is set.
     */
    protected void notifySearchValueChanged(String newSearchValue) {
        if (onSearchValueChangedListener != null) {
            onSearchValueChangedListener.onSearchValueChanged(newSearchValue);
        }
    }
}
