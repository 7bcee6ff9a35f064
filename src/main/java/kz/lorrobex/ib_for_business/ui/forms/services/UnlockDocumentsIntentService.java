/*
 * Runs a single documents-unlock request off the main thread. Each start of the service, built
 * with getIntent, reaches onHandleIntent, which builds an API client from ServiceGenerator, asks
 * the documents repository for the unlock call and subscribes to it. The outcome is only logged;
 * nothing is returned to the caller or stored.
 */
package kz.lorrobex.ib_for_business.ui.forms.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import kz.lorrobex.ib_for_business.data.repository.documents.DocumentsRepositoryProvider;
import kz.lorrobex.ib_for_business.network.API;
import kz.lorrobex.ib_for_business.network.ServiceGenerator;
import kz.lorrobex.ib_for_business.utils.Logger;

import okhttp3.ResponseBody;

import rx.Subscriber;

public class UnlockDocumentsIntentService extends IntentService {
    public static Intent getIntent(Context context) {
        return new Intent(context, UnlockDocumentsIntentService.class);
    }

    /**
     * IntentService uses the name passed to super to name its worker thread.
     */
    public UnlockDocumentsIntentService() {
        super("UnlockDocumentsIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        documentsUnlock();
    }

    /**
     * No schedulers are applied here, so the subscription starts on the IntentService worker
     * thread. Success, error and completion each just write a log line, so a failed unlock is
     * neither retried nor reported.
     */
    private void documentsUnlock() {
        DocumentsRepositoryProvider
                .provideRepository(getAPI())
                .documentsUnlock()
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        Logger.e(getClass(), "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(getClass(), "onError");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        Logger.e(getClass(), "onNext");
                    }
                });
    }

    /**
     * Creates a new API service on every call, with the service itself as the Context.
     */
    private API getAPI() {
        return ServiceGenerator.getInstance(this)
                .createService(API.class);
    }
}
