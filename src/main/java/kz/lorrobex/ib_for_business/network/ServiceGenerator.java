package kz.lorrobex.ib_for_business.network;

import android.content.Context;

/**
 * Lazy singleton for the calls made after sign-in, without a client certificate.
 */
public class ServiceGenerator extends ServiceGeneratorBase {

    private static ServiceGenerator instance;

    public static ServiceGenerator getInstance(Context context) {
        if (instance == null) {
            instance = new ServiceGenerator(context);
        }
        return instance;
    }

    protected ServiceGenerator(Context context) {
        super(context);
    }
}
