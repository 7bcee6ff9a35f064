/*
 * The response envelope Gson fills before unwrapping: a status string, an error object used when
 * the status is not ok, and the payload of type T, resolved from the ParameterizedType built in
 * UnwrapConverterFactory.
 */
package kz.lorrobex.ib_for_business.network.converter;

import com.google.gson.annotations.SerializedName;

import kz.lorrobex.ib_for_business.data.models.error.RuntimeError;

public class WrappedResponse<T> {
 
    @SerializedName("status")
    private String status;
 
    @SerializedName("runtimeError")
    private RuntimeError runtimeError;
 
    @SerializedName("response")
    private T response;
 
    public String getStatus() {
        return status;
    }
 
    public RuntimeError getRuntimeError() {
        return runtimeError;
    }
 
    public T getResponse() {
        return response;
    }
}
