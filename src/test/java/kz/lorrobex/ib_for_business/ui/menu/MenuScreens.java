package kz.lorrobex.ib_for_business.ui.menu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kz.lorrobex.ib_for_business.BankSession;
import kz.lorrobex.ib_for_business.R;

/**
 * Test support for the screens with the drawer: starting one, letting the clock run (the reveal
 * animation, layout passes) while the app's background calls reach the stand-in bank, and reading
 * what the user sees.
 */
public final class MenuScreens {

    private MenuScreens() {
    }

    /**
     * Starts the screen and runs it until its reveal has ended, so init() has put its content in.
     */
    public static <T extends MenuActivity> ActivityController<T> start(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        return controller;
    }

    /**
     * Opens the drawer as the user does, with the toolbar's menu button.
     */
    public static void openDrawer(MenuActivity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton
                    && activity.getString(R.string.open_menu).equals(child.getContentDescription())) {
                child.performClick();
            }
        }
        final DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The drawer slides in as the window is drawn, frame by frame.
        final View window = activity.getWindow().getDecorView();
        final Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(),
                Bitmap.Config.ARGB_8888));
        BankSession.waitUntil("drawer open", () -> {
            window.draw(canvas);
            return drawer.isDrawerOpen(GravityCompat.START);
        });
    }

    /**
     * The texts of the TextViews shown in the tree, in layout order.
     */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /**
     * The texts of every row of the list, scrolling it through, in order.
     */
    public static List<String> rowTexts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            View row = rowAt(list, position);
            if (row == null) {
                break;
            }
            texts.addAll(texts(row));
        }
        return texts;
    }

    /**
     * The row of the list that shows the text, scrolled into view.
     */
    public static View row(RecyclerView list, String text) {
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            View row = rowAt(list, position);
            if (row != null && texts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text + " among " + rowTexts(list));
    }

    /**
     * The row at the position, scrolled into view, or null when the list has meanwhile shrunk
     * below it (a reload).
     */
    private static View rowAt(final RecyclerView list, final int position) {
        list.scrollToPosition(position);
        BankSession.waitUntil("row " + position, () -> position >= list.getAdapter().getItemCount()
                || list.findViewHolderForAdapterPosition(position) != null && !list.isLayoutRequested());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }
}
