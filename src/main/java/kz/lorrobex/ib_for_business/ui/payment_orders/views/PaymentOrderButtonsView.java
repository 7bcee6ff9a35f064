/*
 * Floating action menu of eight buttons that start hidden and appear only for codes passed to
 * setButtons. Every constructor inflates the layout, binds the buttons with this view as their
 * click listener and hides them. A tap is matched by view id to one method of the registered
 * OnPaymentOrderButtonClickListener, after which the menu closes with animation. The listener must
 * be set before any button is tapped, since onClick calls it directly.
 */
package kz.lorrobex.ib_for_business.ui.payment_orders.views;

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

/**
 * Listens to its own buttons rather than exposing them, so hosts only see
 * OnPaymentOrderButtonClickListener callbacks.
 */
public class PaymentOrderButtonsView extends FrameLayout implements View.OnClickListener {

    /**
     * Menu whose expanded or collapsed state closeMenu and isMenuOpened work on.
     */
    private FloatingActionMenu vMenu;

    private FloatingActionButton vNewPaymentOrder;
    private FloatingActionButton vNewPaymentOrderFromTemplate;
    private FloatingActionButton vImportPaymentOrder;
    private FloatingActionButton vMoveToArchive;
    private FloatingActionButton vSaveAs;
    private FloatingActionButton vSignSendList;
    private FloatingActionButton vSignList;
    private FloatingActionButton vDeleteList;

    /**
     * Receives every tap; it stays null until setOnButtonClickListener is called.
     */
    private OnPaymentOrderButtonClickListener onButtonClickListener;

    public PaymentOrderButtonsView(Context context) {
        super(context);
        inflate();
    }

    public PaymentOrderButtonsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public PaymentOrderButtonsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    public void setOnButtonClickListener(OnPaymentOrderButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    /**
     * Attaches the layout to this FrameLayout, so the findViewById calls in initView search its
     * children. Hiding follows, so nothing shows before setButtons runs.
     */
    private void inflate(){
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_payment_orders_buttons, this);

        initView();
        hideButtons();
    }

    private void initView() {
        vMenu = findViewById(R.id.v_menu);
        // A touch outside the expanded menu collapses it.
        vMenu.setClosedOnTouchOutside(true);
        CustomAnimationUtils.famCustomAnimation(vMenu);

        vNewPaymentOrder = findViewById(R.id.v_new_payment_order);
        vNewPaymentOrderFromTemplate = findViewById(R.id.v_new_payment_order_from_template);
        vImportPaymentOrder = findViewById(R.id.v_import_payment_order);
        vMoveToArchive = findViewById(R.id.v_move_to_archive);
        vSaveAs = findViewById(R.id.v_save_as);
        vSignSendList = findViewById(R.id.v_sign_send_list);
        vSignList = findViewById(R.id.v_sign_list);
        vDeleteList = findViewById(R.id.v_delete_list);

        // All eight buttons share this view as their listener; onClick tells them apart by id.
        vNewPaymentOrder.setOnClickListener(this);
        vNewPaymentOrderFromTemplate.setOnClickListener(this);
        vImportPaymentOrder.setOnClickListener(this);
        vMoveToArchive.setOnClickListener(this);
        vSaveAs.setOnClickListener(this);
        vSignSendList.setOnClickListener(this);
        vSignList.setOnClickListener(this);
        vDeleteList.setOnClickListener(this);
    }

    /**
     * Uses GONE rather than INVISIBLE, so hidden buttons leave no gap in the menu.
     */
    private void hideButtons(){
        vNewPaymentOrder.setVisibility(View.GONE);
        vNewPaymentOrderFromTemplate.setVisibility(View.GONE);
        vImportPaymentOrder.setVisibility(View.GONE);
        vMoveToArchive.setVisibility(View.GONE);
        vSaveAs.setVisibility(View.GONE);
        vSignSendList.setVisibility(View.GONE);
        vSignList.setVisibility(View.GONE);
        vDeleteList.setVisibility(View.GONE);
    }

    /**
     * Replaces the visible set rather than adding to it: all buttons are hidden first, so a null
     * or empty list leaves none showing. For example, ["SIGN_LIST", "SIGN_LIST", "FOO"] shows the
     * sign-list button once if DirectiveListButtonEnums accepts it, and shows nothing for a code
     * it rejects.
     */
    public void setButtons(List<String> availableButtonCodes){
        hideButtons();
        if (availableButtonCodes == null || availableButtonCodes.isEmpty()) return;
        for (String buttonCode : availableButtonCodes) {
            if (DirectiveListButtonEnums.isAvailable(buttonCode)) showButton(buttonCode);
        }
    }

    /**
     * A code with no case here is ignored, even if isAvailable accepted it.
     */
    private void showButton(String buttonCode) {
        switch (buttonCode) {
            case "NEW_PAYMENT_ORDER":
                vNewPaymentOrder.setVisibility(View.VISIBLE);
                break;

            case "NEW_PAYMENT_ORDER_FROM_TEMPLATE":
                vNewPaymentOrderFromTemplate.setVisibility(View.VISIBLE);
                break;

            case "IMPORT_PAYMENT_ORDER":
                vImportPaymentOrder.setVisibility(View.VISIBLE);
                break;

            case "MOVE_TO_ARCHIVE":
                vMoveToArchive.setVisibility(View.VISIBLE);
                break;

            case "SAVE_AS":
                vSaveAs.setVisibility(View.VISIBLE);
                break;

            case "SIGN_SEND_LIST":
                vSignSendList.setVisibility(View.VISIBLE);
                break;

            case "SIGN_LIST":
                vSignList.setVisibility(View.VISIBLE);
                break;

            case "DELETE_LIST":
                vDeleteList.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The menu closes after every tap, including one from a view with no matching case.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_new_payment_order:
                onButtonClickListener.onNewButtonClick();
                break;

            case R.id.v_new_payment_order_from_template:
                onButtonClickListener.onNewFromTemplateButtonClick();
                break;

            case R.id.v_import_payment_order:
                onButtonClickListener.onImportButtonClick();
                break;

            case R.id.v_move_to_archive:
                onButtonClickListener.onMoveToArchiveButtonClick();
                break;

            case R.id.v_save_as:
                onButtonClickListener.onSaveAsButtonClick();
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

        closeMenu();
    }

    /**
     * The true argument animates the collapse.
     */
    public void closeMenu(){
        vMenu.close(true);
    }

    /**
     * Returns the expanded state as reported by the FloatingActionMenu.
     */
    public boolean isMenuOpened(){
        return vMenu.isOpened();
    }
}
