/*
 * A floating action menu offering four list actions: new conversion, sign-and-send list, sign list
 * and delete list. The view inflates its layout into itself, wires every button to its own
 * onClick, and starts with all four buttons hidden. Callers pass action strings to setButtons,
 * which hides everything again and then shows only the buttons whose action passes
 * DirectiveListButtonEnums.isAvailable and matches a known case. A click is forwarded to the
 * OnConversionButtonClickListener, and the menu is then closed.
 */
package kz.lorrobex.ib_for_business.ui.conversions.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.util.List;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.configs.directive.DirectiveListButtonEnums;
import kz.lorrobex.ib_for_business.utils.CustomAnimationUtils;

public class ConversionButtonsView extends FrameLayout implements View.OnClickListener {

    /**
     * Must be set through setOnButtonClickListener before any button can be clicked, because
     * onClick calls it without a null check.
     */
    private OnConversionButtonClickListener onButtonClickListener;

    private FloatingActionMenu vMenu;
    private FloatingActionButton vNewConversion;
    private FloatingActionButton vSignSendList;
    private FloatingActionButton vSignList;
    private FloatingActionButton vDeleteList;

    public ConversionButtonsView(Context context) {
        super(context);
        inflate();
    }

    public ConversionButtonsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public ConversionButtonsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    public void setOnButtonClickListener(OnConversionButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    /**
     * All three constructors end here, so layout, listeners and the hidden initial state are the
     * same whatever way the view is built.
     */
    private void inflate() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_conversions_buttons, this);
        // initView has to run after inflation, because findViewById only finds the buttons once
        // the layout is attached to this FrameLayout.
        initView();

        //initial state default
        hideButtons();
    }

    private void initView() {
        vMenu = findViewById(R.id.v_menu);
        vMenu.setClosedOnTouchOutside(true);
        // The menu closes on a touch outside it, and its animation is set by CustomAnimationUtils.
        CustomAnimationUtils.famCustomAnimation(vMenu);
        vNewConversion = findViewById(R.id.v_new_conversion);
        vSignSendList = findViewById(R.id.v_sign_send_list);
        vSignList = findViewById(R.id.v_sign_list);
        vDeleteList = findViewById(R.id.v_delete_list);

        vNewConversion.setOnClickListener(this);
        vSignSendList.setOnClickListener(this);
        vSignList.setOnClickListener(this);
        vDeleteList.setOnClickListener(this);
    }

    private void hideButtons() {
        vNewConversion.setVisibility(GONE);
        vSignSendList.setVisibility(GONE);
        vSignList.setVisibility(GONE);
        vDeleteList.setVisibility(GONE);
    }

    /**
     * Hiding first makes each call a full replacement rather than an addition: calling with
     * ["SIGN_LIST"] after ["NEW_CONVERSION", "DELETE_LIST"] leaves only the sign-list button
     * visible. A null or empty list leaves all four hidden.
     */
    public void setButtons(List<String> actions) {
        hideButtons();
        if (actions != null && !actions.isEmpty()) {
            for (String action : actions) {
                if (DirectiveListButtonEnums.isAvailable(action)) {
                    showButton(action);
                }
            }
        }
    }

    /**
     * Strings that match no case are ignored, so an action can pass isAvailable and still show
     * nothing.
     */
    private void showButton(String action) {
        switch (action) {
            case "NEW_CONVERSION":
                vNewConversion.setVisibility(VISIBLE);
                break;
            case "SIGN_SEND_LIST":
                vSignSendList.setVisibility(VISIBLE);
                break;
            case "SIGN_LIST":
                vSignList.setVisibility(VISIBLE);
                break;
            case "DELETE_LIST":
                vDeleteList.setVisibility(VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // The view ids tell the four buttons apart. An id that matches no case calls nothing, but
        // the menu is still closed below.
        switch (view.getId()) {
            case R.id.v_new_conversion:
                onButtonClickListener.onNewButtonClick();
                break;
            case R.id.v_sign_send_list:
                onButtonClickListener.onSignSendListButtonClick();
                break;
            case R.id.v_sign_list:
                onButtonClickListener.onSignListButtonClick();
                break;
            case R.id.v_delete_list:
                onButtonClickListener.onDeleteListButtonClick();
                break;
        }
        // Closing after every click means the menu never stays open once an action has been
        // chosen.
        closeMenu();
    }

    public void closeMenu() {
        vMenu.close(true);
    }

    public boolean isMenuOpened() {
        return vMenu.isOpened();
    }
}
