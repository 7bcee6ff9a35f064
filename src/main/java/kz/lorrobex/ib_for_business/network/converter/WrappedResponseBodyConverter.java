/*
 * Converts a response body by letting the delegate parse the whole envelope, then returns just its
 * response field or throws WrappedError carrying runtimeError.
 */
package kz.lorrobex.ib_for_business.network.converter;

import java.io.IOException;

import kz.lorrobex.ib_for_business.utils.Logger;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class WrappedResponseBodyConverter<T> implements Converter<ResponseBody, T> {
 
    private Converter<ResponseBody, WrappedResponse<T>> converter;
 
    public WrappedResponseBodyConverter(Converter<ResponseBody, WrappedResponse<T>> converter) {

        Logger.e(getClass(), "WrappedResponseBodyConverter constructor");

        this.converter = converter;
    }
 
    @Override
    public T convert(ResponseBody value) throws IOException {

        Logger.e(getClass(), "convert(ResponseBody value)");

        WrappedResponse<T> wrappedResponse = converter.convert(value);

        // Status is compared ignoring case, so "OK" and "ok" both pass; any other value fails even
        // if a payload is present, and the thrown error may carry a null runtimeError.
        if (!wrappedResponse.getStatus().equalsIgnoreCase("ok")) {
            throw new WrappedError(wrappedResponse.getRuntimeError());
        }

        return wrappedResponse.getResponse();
    }
}
