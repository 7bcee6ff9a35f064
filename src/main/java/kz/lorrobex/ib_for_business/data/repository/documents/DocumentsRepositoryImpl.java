/*
 * Forwards the documents-unlock call straight to the network client, with no mapping or scheduling
 * of its own.
 */
package kz.lorrobex.ib_for_business.data.repository.documents;

import kz.lorrobex.ib_for_business.data.repository.base.BaseRepositoryImpl;

import okhttp3.ResponseBody;

import rx.Observable;

public class DocumentsRepositoryImpl extends BaseRepositoryImpl implements DocumentsRepository {

    @Override
    public Observable<ResponseBody> documentsUnlock() {
        // No subscribeOn or observeOn is applied here, so the caller must choose the threads,
        // unlike the other repositories.
        return api.documentsUnlock();
    }

}
