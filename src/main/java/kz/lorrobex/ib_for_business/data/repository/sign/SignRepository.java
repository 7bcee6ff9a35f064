/*
 * Contract for the document-signing requests: fetch documents awaiting signature, confirm signed
 * documents, and check a confirmation code. Each request takes a parameter map.
 */
package kz.lorrobex.ib_for_business.data.repository.sign;

import java.util.Map;

import kz.lorrobex.ib_for_business.data.models.sign_document.DocsForSign;
import kz.lorrobex.ib_for_business.data.models.sign_document.SignList;
import kz.lorrobex.ib_for_business.data.repository.base.BaseRepository;

import rx.Observable;

public interface SignRepository extends BaseRepository {
    Observable<DocsForSign> docsForSign(Map<String, Object> data);

    /**
     * Confirming signed documents and checking the code both yield a SignList.
     */
    Observable<SignList> confirmSignedDocs(Map<String, Object> data);

    Observable<SignList> checkConfirmCode(Map<String, Object> data);
}
