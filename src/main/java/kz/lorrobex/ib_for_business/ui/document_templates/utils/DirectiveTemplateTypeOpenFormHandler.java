package kz.lorrobex.ib_for_business.ui.document_templates.utils;

import android.content.Context;
import android.content.Intent;

import kz.lorrobex.ib_for_business.configs.directive.DirectiveTypeEnums;
import kz.lorrobex.ib_for_business.data.models.document_templates.DocumentTemplate;
import kz.lorrobex.ib_for_business.ui.forms.activity.base.PaymentFormBaseActivity;
import kz.lorrobex.ib_for_business.ui.forms.activity.payment_order_foreign_currency.ForeignCurrencyPaymentOrderFormActivity;
import kz.lorrobex.ib_for_business.ui.forms.activity.payment_order_national_currency.PaymentOrderFormActivity;
import kz.lorrobex.ib_for_business.ui.payment_orders.exceptions.DirectiveTypeNotImplementedException;

/**
 * Обработчик для открытия наконкретных форм
 */
public class DirectiveTemplateTypeOpenFormHandler {

    /**
     * Used for startActivity with no new-task flag, so this is expected to be an Activity context.
     */
    private Context context;

    public DirectiveTemplateTypeOpenFormHandler(Context context) {
        this.context = context;
    }

    /**
     * Открыть экран ввода платежа по поручению
     *
     * @param documentTemplate шаблон документа
     * @throws Exception если тип директивы не поддерживается в приложении
     */
    public void openPaymentOrderActivity(DocumentTemplate documentTemplate) throws Exception {
        String directiveTypeCode = documentTemplate.getDirectiveTypeCode();
        // A type not available in the app throws DirectiveTypeNotImplementedException before any
        // form opens. The check never returns false.
        if (!isFormImplemented(directiveTypeCode)) return;

        boolean isForeignCurrencyPayment = DirectiveTypeEnums.isForeignCurrencyPayment(directiveTypeCode);

        // Only foreign-currency codes get the foreign form. Every other code, including unknown
        // ones, opens the national-currency form.
        Class activityClass = isForeignCurrencyPayment
                ? ForeignCurrencyPaymentOrderFormActivity.class
                : PaymentOrderFormActivity.class;

        // 2 - открытие существующего шаблона
        openPaymentFormTemplate(
                activityClass,
                2,
                directiveTypeCode,
                documentTemplate.getReference(),
                null);
    }

    /**
     * Создание нового шаблона платежного поручения
     *
     * @param directiveTypeCode код типа директивы, на основе которого создается шаблон документа
     */
    public void createNewPaymentOrderTemplate(String directiveTypeCode) {
        // No availability check runs here. The code goes straight to the form.
        boolean isForeignCurrencyPayment = DirectiveTypeEnums.isForeignCurrencyPayment(directiveTypeCode);

        Class activityClass = isForeignCurrencyPayment
                ? ForeignCurrencyPaymentOrderFormActivity.class
                : PaymentOrderFormActivity.class;

        // 1 - создание нового шаблона
        openPaymentFormTemplate(
                activityClass,
                1,
                directiveTypeCode,
                null,
                1);
    }

    /**
     * Проверка, что по данному типу директивы платеж можно совершать и из приложения
     *
     * @param directiveTypeCode код типа директивы
     */
    private boolean isFormImplemented(String directiveTypeCode) throws Exception {
        // Precondition: the type must be payable from the app. Otherwise the caller receives
        // DirectiveTypeNotImplementedException instead of false.
        if (!DirectiveTypeEnums.isPaymentAvailableInApp(directiveTypeCode)) {
            throw new DirectiveTypeNotImplementedException();
        }
        return true;
    }

    /**
     * Формирование интента для создания/обновления шаблона
     *
     * @param activityClass класс Activity
     * @param type       тип открытия формы
     *                   (создание нового/обновление существующего)
     * @param directiveTypeCode код типа директивы, на основе которого строится шаблон
     * @param reference  значение reference, на основе которого строится шаблон обновления
     * @param identifier дополнительное значение, передаваемое в форму
     */
    private void openPaymentFormTemplate(Class activityClass, int type, String directiveTypeCode, String reference, Integer identifier) {
        // The same builder serves both create and open. The type argument decides which one, and
        // the last argument is always null from this class.
        Intent intent = PaymentFormBaseActivity.getIntentForTemplate(
                context,
                activityClass,
                type,
                directiveTypeCode,
                reference,
                identifier,
                null);

        context.startActivity(intent);
    }
}
