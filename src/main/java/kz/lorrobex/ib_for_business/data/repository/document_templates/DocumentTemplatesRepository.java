/*
 * Declares the data-access contract for document templates: a combined button-and-availability
 * fetch, a paged template list and a flat list for selection. Implementations obtain their network
 * client through the inherited BaseRepository contract.
 */
package kz.lorrobex.ib_for_business.data.repository.document_templates;

import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.data.models.document_templates.DocumentTemplate;
import kz.lorrobex.ib_for_business.data.models.document_templates.DocumentTemplatesZip;
import kz.lorrobex.ib_for_business.data.models.pagination.PaginationBase;
import kz.lorrobex.ib_for_business.data.repository.base.BaseRepository;

import rx.Observable;

public interface DocumentTemplatesRepository extends BaseRepository {

    Observable<DocumentTemplatesZip> zip();

    /**
     * The currencyType value picks which template family is fetched, and params is forwarded as
     * the query for that page.
     */
    Observable<PaginationBase<DocumentTemplate>> getTemplates(
            int currencyType,
            Map<String, Object> params
    );

    Observable<List<DocumentTemplate>> getTemplatesSelect();

}
