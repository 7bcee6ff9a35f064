/*
 * Custom view that inflates a floating action menu with two action buttons, new payment order
 * template and delete list, and shows only those named by a list of button codes. Each constructor
 * inflates the layout and binds the buttons, so the view is usable right after creation. Clicks on
 * either button are passed to the listener set through setOnButtonClickListener, and the menu is
 * then closed.
 */
package kz.lorrobex.ib_for_business.ui.document_templates.views;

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

public class TemplateButtonsView extends FrameLayout
        implements View.OnClickListener {

    private FloatingActionMenu vMenu;
    private FloatingActionButton vNewPaymentOrderTemplate;
    private FloatingActionButton vDeleteList;

    /**
     * Must be set before either button can be clicked, since onClick calls it without a null
     * check.
     */
    private OnPaymentOrderTemplateButtonClickListener onButtonClickListener;

    public TemplateButtonsView(Context context) {
        super(context);
        inflate();
    }

    public TemplateButtonsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public TemplateButtonsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    public void setOnButtonClickListener(OnPaymentOrderTemplateButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    private void inflate() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this view makes the layout its child, so initView can then find the menu
        // and buttons by id.
        inflater.inflate(R.layout.view_templates_buttons, this);

        initView();
    }

    private void initView() {
        vMenu = findViewById(R.id.v_menu);
        vMenu.setClosedOnTouchOutside(true);
        CustomAnimationUtils.famCustomAnimation(vMenu);

        vNewPaymentOrderTemplate = findViewById(R.id.v_new_payment_order_template);
        vDeleteList = findViewById(R.id.v_delete_list);

        vNewPaymentOrderTemplate.setOnClickListener(this);
        vDeleteList.setOnClickListener(this);
    }

    private void hideButtons(){
        vNewPaymentOrderTemplate.setVisibility(GONE);
        vDeleteList.setVisibility(GONE);
    }

    /**
     * Starts with both buttons hidden, so a null or empty list leaves none visible and any button
     * absent from the list is hidden again. Repeated codes just set the same button visible twice.
     */
    public void setButtons(List<String> buttonCodes) {
        hideButtons();
        if (buttonCodes == null || buttonCodes.isEmpty()) return;
        for (String code : buttonCodes){
            if (DirectiveListButtonEnums.isAvailable(code))
                showButton(code);
        }
    }

    private void showButton(String code) {
        // Codes that pass isAvailable but match neither case change nothing.
        switch (code){
            case "NEW_PAYMENT_ORDER_TEMPLATE":
                vNewPaymentOrderTemplate.setVisibility(VISIBLE);
                break;
            case "DELETE_LIST":
                vDeleteList.setVisibility(VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.v_new_payment_order_template:
                onButtonClickListener.onNewButtonClick();
                break;

            case R.id.v_delete_list:
                onButtonClickListener.onDeleteListButtonClick();
                break;
        }
        // Runs after any click that reaches this listener and closes the menu with animation.
        closeMenu();
    }

    public void closeMenu() {
        vMenu.close(true);
    }

    public boolean isMenuOpened(){
        return vMenu.isOpened();
    }
}
