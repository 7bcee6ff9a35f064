/*
 * Carries the server's RuntimeError out of a failed enveloped response; extending IOException lets
 * it be thrown from Converter.convert, which declares only IOException.
 */
package kz.lorrobex.ib_for_business.network.converter;

import java.io.IOException;

import kz.lorrobex.ib_for_business.data.models.error.RuntimeError;

public class WrappedError extends IOException {
 
    private final RuntimeError runtimeError;
 
    public WrappedError(RuntimeError runtimeError) {
        this.runtimeError = runtimeError;
    }
 
    public RuntimeError getRuntimeError() {
        return runtimeError;
    }
}
