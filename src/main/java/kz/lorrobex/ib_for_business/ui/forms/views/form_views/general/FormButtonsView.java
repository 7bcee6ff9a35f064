/*
 * A bar of seven action buttons whose visibility comes from a list of string codes, with each tap
 * forwarded to one method of an OnButtonClickListener. Inflation binds the buttons and hides them
 * all, so nothing shows until initContent is called. initContent hides everything again and then
 * shows each code that passes DirectiveButtonEnums.isAvailable and matches a case in showButton.
 * There is only a Context constructor, so the view can be created from code but not declared in a
 * layout XML file. The listener must be set before any visible button is tapped.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_views.general;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.List;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.configs.directive.DirectiveButtonEnums;

/**
 * View кнопок
 */
public class FormButtonsView extends LinearLayout implements View.OnClickListener {

    private Button btnSaveSignSend;
    private Button btnSaveSign;
    private Button btnSignSend;
    private Button btnCheck;
    private Button btnSave;
    private Button btnNewTemplate;
    private Button btnSaveTemplate;

    /**
     * Gets one callback per button; onClick calls it directly.
     */
    private OnButtonClickListener onButtonClickListener;


    public FormButtonsView(Context context) {
        super(context);
        inflate();
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    /**
     * The steps run in a fixed order: inflate the layout, bind the views, then hide them.
     * hideButtons needs the bound fields, and hiding stops all seven from showing before
     * initContent.
     */
    private void inflate() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_form_buttons, this);
        initView();
        hideButtons();
    }

    private void initView() {
        btnSaveSignSend = findViewById(R.id.btn_save_sign_send);
        btnSaveSign =  findViewById(R.id.btn_save_sign);
        btnSignSend = findViewById(R.id.btn_sign_send);
        btnCheck = findViewById(R.id.btn_check);
        btnSave = findViewById(R.id.btn_save);
        btnNewTemplate = findViewById(R.id.btn_new_template);
        btnSaveTemplate = findViewById(R.id.btn_save_template);

        btnSaveSignSend.setOnClickListener(this);
        btnSaveSign.setOnClickListener(this);
        btnSignSend.setOnClickListener(this);
        btnCheck.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnNewTemplate.setOnClickListener(this);
        btnSaveTemplate.setOnClickListener(this);
    }

    private void hideButtons() {
        btnSaveSignSend.setVisibility(View.GONE);
        btnSaveSign.setVisibility(View.GONE);
        btnSignSend.setVisibility(View.GONE);
        btnCheck.setVisibility(View.GONE);
        btnSave.setVisibility(View.GONE);
        btnNewTemplate.setVisibility(View.GONE);
        btnSaveTemplate.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Maps each button id to its own listener method, one to one.
        switch (v.getId()) {
            case R.id.btn_save_sign_send:
                onButtonClickListener.onSaveSignSendButtonClick();
                break;
            case R.id.btn_save_sign:
                onButtonClickListener.onSaveSignButtonClick();
                break;
            case R.id.btn_sign_send:
                onButtonClickListener.onSignSendButtonClick();
                break;
            case R.id.btn_check:
                onButtonClickListener.onCheckButtonClick();
                break;
            case R.id.btn_save:
                onButtonClickListener.onSaveButtonClick();
                break;
            case R.id.btn_new_template:
                onButtonClickListener.onNewTemplateButtonClick();
                break;
            case R.id.btn_save_template:
                onButtonClickListener.onSaveTemplateButtonClick();
                break;
        }
    }

    public void initContent(List<String> buttonList) {
        // Resetting first makes each call replace the earlier set instead of adding to it.
        // Example: ["SAVE","CHECK"] followed by ["SAVE"] leaves only Save visible.
        hideButtons();

        // A null or empty list leaves every button hidden.
        if (buttonList != null && !buttonList.isEmpty()) {
            for (String item : buttonList) {
                // Items rejected by isAvailable are skipped. A duplicate code only sets the same
                // button visible twice, which has no further effect.
                if (DirectiveButtonEnums.isAvailable(item))
                    showButton(item);
            }
        }
    }

    private void showButton(String buttonType) {
        // Codes must match exactly and are case-sensitive, so "save" or an unknown code changes
        // nothing.
        switch (buttonType) {
            case "SAVE_SIGN_SEND":
                btnSaveSignSend.setVisibility(VISIBLE);
                break;
            case "SAVE_SIGN":
                btnSaveSign.setVisibility(VISIBLE);
                break;
            case "SIGN_SEND":
                btnSignSend.setVisibility(VISIBLE);
                break;
            case "CHECK":
                btnCheck.setVisibility(VISIBLE);
                break;
            case "SAVE":
                btnSave.setVisibility(VISIBLE);
                break;
            case "NEW_TEMPLATE":
                btnNewTemplate.setVisibility(VISIBLE);
                break;
            case "SAVE_TEMPLATE":
                btnSaveTemplate.setVisibility(VISIBLE);
                break;
        }
    }


    //region Callback
    public interface OnButtonClickListener {

        /**
         * Each method matches exactly one button, in the same order as the switch in onClick.
         */
        void onSaveSignSendButtonClick();

        void onSaveSignButtonClick();

        void onSignSendButtonClick();

        void onCheckButtonClick();

        void onSaveButtonClick();

        void onNewTemplateButtonClick();

        void onSaveTemplateButtonClick();
    }
    //endregion
}
