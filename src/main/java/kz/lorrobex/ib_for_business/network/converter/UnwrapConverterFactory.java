/*
 * A Retrofit converter factory that wraps another factory and strips the server's status envelope
 * from response bodies. For each response type it asks the delegate for a converter of
 * WrappedResponse<T> and hands that converter to WrappedResponseBodyConverter, which returns only
 * the inner payload or throws WrappedError. Methods annotated as version 2 are declined, and
 * returning null is Retrofit's signal to try the next registered factory. Request bodies pass
 * straight to the delegate.
 */
package kz.lorrobex.ib_for_business.network.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import kz.lorrobex.ib_for_business.network.annotations.APIVersion;
import kz.lorrobex.ib_for_business.network.annotations.APIVersions;
import kz.lorrobex.ib_for_business.utils.Logger;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class UnwrapConverterFactory extends Converter.Factory {
 
    private Converter.Factory factory;
 
    public UnwrapConverterFactory(Converter.Factory factory) {
        this.factory = factory;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type,
                                                            Annotation[] annotations, Retrofit retrofit) {

        Logger.e(getClass(), "responseBodyConverter");

        // return null, if we do not need to handle, your case
        if (!canHandle(annotations)) return null;
 
        // wrap your origin type in WrappedResponse<T>
        ParameterizedType wrappedRequestType = new ParameterizedType() {
            @Override
            public Type[] getActualTypeArguments() {
                // Example: for a method returning Account, the delegate is asked to parse
                // WrappedResponse<Account>.
                return new Type[]{ type };
            }
 
            @Override
            public Type getOwnerType() {
                return null;
            }
 
            @Override
            public Type getRawType() {
                return WrappedResponse.class;
            }
        };
 
        Converter delegate = factory.responseBodyConverter(wrappedRequestType, annotations, retrofit);
 
        return new WrappedResponseBodyConverter<>(delegate);
    }
 
    /**
     * Only the first APIVersion annotation found decides: version 2 returns false, while any other
     * version or no annotation at all returns true, so unwrapping is the default.
     */
    private boolean canHandle(Annotation[] annotations) {

        for (Annotation annotation : annotations) {
            if (annotation instanceof APIVersion) {
                if (((APIVersion) annotation).version() == APIVersions.VERSION_2) {
                    return false;
                }
                break;
            }
        }

        return true;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] annotations, Annotation[] methodAnnotations,
                                                          Retrofit retrofit) {

        Logger.e(getClass(), "requestBodyConverter");

        // Request bodies are not wrapped; their conversion is left entirely to the delegate.
        return factory.requestBodyConverter(type, annotations, methodAnnotations, retrofit);
    }
}
