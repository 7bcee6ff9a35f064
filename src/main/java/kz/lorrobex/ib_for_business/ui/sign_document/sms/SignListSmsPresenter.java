/*
 * Confirms signed documents with the SMS code. On a confirm click it asks the view whether the
 * code is acceptable and parses the stored signed-documents JSON. It then sends the JSON and the
 * code to checkConfirmCode, showing a progress dialog while the request runs. The reply either
 * opens the result screen or is split into error messages for a dialog and for the header's global
 * and code areas.
 */
package kz.lorrobex.ib_for_business.ui.sign_document.sms;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.data.models.sign_document.SignList;
import kz.lorrobex.ib_for_business.data.repository.sign.SignRepositoryProvider;
import kz.lorrobex.ib_for_business.ui.base.presenter.BasePresenter;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.functions.Action0;

public class SignListSmsPresenter extends BasePresenter {

    private SignListSmsView view;

    public SignListSmsPresenter(SignListSmsView view) {
        super(view);
        this.view = view;
    }

    public void onConfirmButtonClick() {
        // When the header rejects the code, the click does nothing here.
        if (view.isEnteredSmsCodeOk()) {
            try {
                JSONObject signedDocs = new JSONObject(view.getSignedDocsJsonObjectInString());
                confirmSignedDocs(signedDocs);

            } catch (JSONException e) {
                e.printStackTrace();
                // Malformed JSON text ends in the generic server-error dialog, and no request is
                // sent.
                view.showUnknownErrorDialog();
            }
        }
    }

    private void confirmSignedDocs(JSONObject signedDocs) {
        // An empty object sends no request and shows nothing.
        if (signedDocs != null && signedDocs.length() > 0) {
            Map<String, Object> params = new HashMap<>();
            // The parsed JSONObject itself goes in as "content", not the original string.
            params.put("content", signedDocs);
            params.put("code", view.getEnteredSmsCode());

            // The progress dialog opens on subscribe. doOnTerminate closes it after either
            // onCompleted or onError, so it never stays open after a failure.
            addSubscription(SignRepositoryProvider.provideRepository(api)
                    .checkConfirmCode(params)
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            view.showProgressDialog();
                        }
                    })
                    .doOnTerminate(new Action0() {
                        @Override
                        public void call() {
                            view.dismissProgressDialog();
                        }
                    })
                    .subscribe(new Subscriber<SignList>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            handleError2(e, view);
                        }

                        @Override
                        public void onNext(SignList signList) {
                            // A form name of list_sign_result, in any letter case, counts as
                            // success. Any other form is handled only when it carries errors, and
                            // a reply with a null form name is ignored.
                            if (signList.getFormName() != null) {
                                if (signList.getFormName().equalsIgnoreCase("list_sign_result")) {
                                    view.openSignResultActivity(signList);

                                } else if (signList.getFormErrors() != null && !signList.getFormErrors().isEmpty()) {
                                    processSmsError(signList.getFormErrors());
                                }
                            }
                        }
                    }));
        }
    }

    /* SMS service error processing */

    private void processSmsError(Map<String, List<String>> errors) {
        // Given {"": ["Session ended"], "code": ["Wrong code"]}, the dialog shows "Wrong code" and
        // the header shows "Session ended" as global and "Wrong code" as the code error.
        showAllErrorsInDialog(errors);

        if (hasGlobalError(errors)) {
            view.showGlobalError(getError("", errors));
        }

        if (hasCodeError(errors)) {
            view.showCodeError(getError("code", errors));
        }
    }

    private void showAllErrorsInDialog(Map<String, List<String>> errors) {
        StringBuilder builder = new StringBuilder();

        for (Map.Entry<String, List<String>> entry : errors.entrySet()) {
            // Messages under the empty key are left out of the dialog and shown only in the
            // header's global area.
            if (!entry.getKey().isEmpty()) {
                for (String msg : errors.get(entry.getKey())) {
                    if (builder.length() > 0) {
                        builder.append("\n");
                    }

                    builder.append(msg);
                }
            }
        }

        view.showErrorDialog(builder.toString());
    }

    private boolean hasCodeError(Map<String, List<String>> errors) {
        return errors.containsKey("code");
    }

    private boolean hasGlobalError(Map<String, List<String>> errors) {
        return errors.containsKey("");
    }

    /**
     * The caller checks that the key exists first. A list ["a", "b"] gives "a\nb".
     */
    private String getError(String fieldName, Map<String, List<String>> errors) {
        StringBuilder builder = new StringBuilder();

        for (String msg : errors.get(fieldName)) {
            if (builder.length() > 0) {
                builder.append("\n");
            }

            builder.append(msg);
        }

        return builder.toString();
    }

    /* SMS service error processing end */
}
