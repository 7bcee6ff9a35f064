/*
 * Declares lookups for reference data keyed by form field names, such as banks, countries,
 * contractor accounts and code lists, all as RxJava 1 Observables. Most take an options map and
 * return a PaginationBase page. getReference is the single entry point: it picks one of these
 * lookups by field name and wraps its items in a Reference.
 */
package kz.lorrobex.ib_for_business.data.repository.references;

import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.data.models.pagination.PaginationBase;
import kz.lorrobex.ib_for_business.data.models.references.Bank;
import kz.lorrobex.ib_for_business.data.models.references.ContractorAccount;
import kz.lorrobex.ib_for_business.data.models.references.ConversionTarget;
import kz.lorrobex.ib_for_business.data.models.references.Country;
import kz.lorrobex.ib_for_business.data.models.references.EmployeeList;
import kz.lorrobex.ib_for_business.data.models.references.ForeignContractorAccount;
import kz.lorrobex.ib_for_business.data.models.references.Kbk;
import kz.lorrobex.ib_for_business.data.models.references.Knp;
import kz.lorrobex.ib_for_business.data.models.references.Kvo;
import kz.lorrobex.ib_for_business.data.models.references.Reference;
import kz.lorrobex.ib_for_business.data.models.references.foreign_contractor.ForeignBank;
import kz.lorrobex.ib_for_business.data.models.references.foreign_contractor.ForeignContractor;
import kz.lorrobex.ib_for_business.data.models.references.foreign_contractor.ForeignContractorShort;
import kz.lorrobex.ib_for_business.data.models.references.references_old.PassportDealOld;
import kz.lorrobex.ib_for_business.data.repository.base.BaseRepository;

import rx.Observable;

public interface ReferencesRepository extends BaseRepository {

    /**
     * In the implementation shown, directiveType is read only for the contractorForm.name field.
     * An unrecognised fieldName yields null rather than an Observable, so callers must check the
     * result before subscribing.
     */
    Observable<Reference> getReference(String directiveType, String fieldName, Map<String, Object> options);

    Observable<PaginationBase<ContractorAccount>> getContractorAccounts(Map<String, Object> options);

    Observable<PaginationBase<Bank>> getBanks(Map<String, Object> options);

    Observable<EmployeeList> getEmployeeList();

    Observable<PaginationBase<Kbk>> getKbks(Map<String, Object> options);

    Observable<PaginationBase<Knp>> getKnps(Map<String, Object> options);

    Observable<PaginationBase<ConversionTarget>> getConversionTarget(Map<String, Object> options);

    Observable<PaginationBase<Country>> getCountries(Map<String, Object> options);

    /**
     * Unlike the paged lookups, foreign contractors, foreign banks, passport deals and foreign
     * contractor accounts come back as plain lists. getForeignContractor returns a single object.
     */
    Observable<List<ForeignContractorShort>> getForeignContractors(Map<String, Object> options);

    Observable<ForeignContractor> getForeignContractor(Map<String, Object> options);

    Observable<PaginationBase<Kvo>> getKvos(Map<String, Object> options);

    Observable<List<ForeignBank>> getForeignBanks(String rnn);

    Observable<List<PassportDealOld>> getPassportDeals(Map<String, Object> options);

    Observable<List<ForeignContractorAccount>> getForeignContractorAccounts(String id);
}
