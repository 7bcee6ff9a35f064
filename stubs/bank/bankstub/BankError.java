/*
 * Part of the stand-in for the bank's backend (a plain stand-in; the real one is a whole bank):
 * an error reply.
 */
package bankstub;

import com.google.gson.JsonObject;

/**
 * Thrown by a handler to answer with a non-2xx status and {"errorCode","userMessage"}, the shape
 * the app's RetrofitErrorHandler reads. The user message is the code's text from the seeded
 * messages unless one is given. Form errors ({field: [messages]}) go with the reply when given.
 */
public final class BankError extends Exception {

    public final int httpStatus;
    public final String errorCode;
    public final String userMessage;
    public final JsonObject formErrors;

    public BankError(int httpStatus, String errorCode) {
        this(httpStatus, errorCode, null);
    }

    public BankError(int httpStatus, String errorCode, String userMessage) {
        this(httpStatus, errorCode, userMessage, null);
    }

    public BankError(int httpStatus, String errorCode, String userMessage, JsonObject formErrors) {
        super(errorCode);
        this.httpStatus = httpStatus;
        this.errorCode = errorCode;
        this.userMessage = userMessage;
        this.formErrors = formErrors;
    }
}
