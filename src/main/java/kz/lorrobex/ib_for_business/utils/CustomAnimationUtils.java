package kz.lorrobex.ib_for_business.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import com.github.clans.fab.FloatingActionMenu;

import kz.lorrobex.ib_for_business.ui.menu.MenuActivity;

/**
 * Shared animations: layout changes, the floating menu icon and the reveal of a menu screen.
 */
public class CustomAnimationUtils {

    /**
     * Animates children appearing, disappearing and resizing inside the group.
     */
    public static void enableTransition(ViewGroup viewGroup) {
        LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
        viewGroup.setLayoutTransition(layoutTransition);
    }

    /**
     * The menu icon shrinks and springs back each time the menu opens or closes.
     */
    public static void famCustomAnimation(FloatingActionMenu menu) {
        AnimatorSet set = new AnimatorSet();

        ObjectAnimator scaleOutX = ObjectAnimator.ofFloat(menu.getMenuIconView(), "scaleX", 1.0f, 0.2f);
        ObjectAnimator scaleOutY = ObjectAnimator.ofFloat(menu.getMenuIconView(), "scaleY", 1.0f, 0.2f);

        ObjectAnimator scaleInX = ObjectAnimator.ofFloat(menu.getMenuIconView(), "scaleX", 0.2f, 1.0f);
        ObjectAnimator scaleInY = ObjectAnimator.ofFloat(menu.getMenuIconView(), "scaleY", 0.2f, 1.0f);

        scaleOutX.setDuration(50);
        scaleOutY.setDuration(50);

        scaleInX.setDuration(150);
        scaleInY.setDuration(150);

        set.play(scaleOutX).with(scaleOutY);
        set.play(scaleInX).with(scaleInY).after(scaleOutX);
        set.setInterpolator(new OvershootInterpolator(2));

        menu.setIconToggleAnimatorSet(set);
    }

    /**
     * Reveals the view in a growing circle from its top start corner, once it has been laid out.
     * The listener hears the end of the reveal; when the view is no longer attached it is called
     * at once.
     */
    public static void showReveal(final MenuActivity activity, final View view, final AnimatorListenerAdapter listener) {
        view.post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing() || !view.isAttachedToWindow()) {
                    listener.onAnimationEnd(null);
                    return;
                }
                int width = view.getWidth();
                int height = view.getHeight();
                float endRadius = (float) Math.hypot(width, height);
                Animator animator = ViewAnimationUtils.createCircularReveal(view, 0, 0, 0, endRadius);
                animator.setDuration(400);
                animator.addListener(listener);
                animator.start();
            }
        });
    }
}
