/*
 * Marks a service method with the API version it speaks; runtime retention lets
 * UnwrapConverterFactory read it from Retrofit's method annotations, and an unmarked method counts
 * as version 1.
 */
package kz.lorrobex.ib_for_business.network.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface APIVersion {
    int version() default APIVersions.VERSION_1;
}
