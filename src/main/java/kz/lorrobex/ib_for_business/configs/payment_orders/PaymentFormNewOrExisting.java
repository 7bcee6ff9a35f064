/*
 * Two distinct int flags, 1 and 2; zero or any other value matches neither.
 */
package kz.lorrobex.ib_for_business.configs.payment_orders;

public class PaymentFormNewOrExisting {

    public static final int NEW = 1;
    public static final int EXISTING = 2;

}
