/*
 * Forwards each signing request's parameter map to the inherited api client. The result is
 * produced on the IO scheduler and delivered on the Android main thread.
 */
package kz.lorrobex.ib_for_business.data.repository.sign;

import java.util.Map;

import kz.lorrobex.ib_for_business.data.models.sign_document.DocsForSign;
import kz.lorrobex.ib_for_business.data.models.sign_document.SignList;
import kz.lorrobex.ib_for_business.data.repository.base.BaseRepositoryImpl;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SignRepositoryImpl extends BaseRepositoryImpl implements SignRepository {

    @Override
    public Observable<DocsForSign> docsForSign(Map<String, Object> data) {
        // The list of documents awaiting signature is returned as the server sent it.
        return api.docsForSign(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<SignList> confirmSignedDocs(Map<String, Object> data) {
        // Returns the server's SignList as is. It is not mapped or checked for success, so callers
        // read the outcome from the model.
        return api.confirmSignedDocs(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<SignList> checkConfirmCode(Map<String, Object> data) {
        // Same threading as the other calls. Failures of the network call arrive through onError,
        // not as a special SignList.
        return api.checkConfirmCode(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
