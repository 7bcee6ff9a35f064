/*
 * Declares a single call that unlocks documents and returns the raw HTTP response body.
 */
package kz.lorrobex.ib_for_business.data.repository.documents;

import kz.lorrobex.ib_for_business.data.repository.base.BaseRepository;

import okhttp3.ResponseBody;

import rx.Observable;

public interface DocumentsRepository extends BaseRepository {

    Observable<ResponseBody> documentsUnlock();

}
