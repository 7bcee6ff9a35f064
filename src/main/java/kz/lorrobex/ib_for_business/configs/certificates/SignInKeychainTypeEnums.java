/*
 * KEY is a key string paired with the int codes WITH (1) and WITHOUT (2).
 */
package kz.lorrobex.ib_for_business.configs.certificates;

public class SignInKeychainTypeEnums {

    public static final String KEY = "signInKeychainType";

    public static final int WITH = 1;

    public static final int WITHOUT = 2;

}
