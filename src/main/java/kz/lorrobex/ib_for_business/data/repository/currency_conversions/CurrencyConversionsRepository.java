/*
 * Declares the list-level reads for currency conversions: a paginated list from one of two
 * endpoints chosen by isOperation, the actions for one document, and a single combined emission of
 * the list with related data. Because it extends BaseRepository, setAPI must come first.
 */
package kz.lorrobex.ib_for_business.data.repository.currency_conversions;

import java.util.Map;

import kz.lorrobex.ib_for_business.data.models.currency_conversion.list.Conversion;
import kz.lorrobex.ib_for_business.data.models.currency_conversion.list.ConversionsZip;
import kz.lorrobex.ib_for_business.data.models.directive.DocumentAction;
import kz.lorrobex.ib_for_business.data.models.pagination.PaginationBase;
import kz.lorrobex.ib_for_business.data.repository.base.BaseRepository;

import rx.Observable;

public interface CurrencyConversionsRepository extends BaseRepository {
    Observable<PaginationBase<Conversion>> getConversions(boolean isOperation, Map<String, Object> params);

    Observable<DocumentAction> getConversionsActions(String mark);

    Observable<ConversionsZip> zip(boolean isOperation, Map<String, Object> params);
}
