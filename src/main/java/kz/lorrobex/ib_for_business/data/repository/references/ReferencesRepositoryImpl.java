/*
 * Fetches reference data from the inherited api object and can also gather it into one wrapper
 * type, Reference, chosen by form field name. The single-purpose methods forward to the API and
 * add the usual scheduler pair: subscription on an RxJava io thread, delivery on the Android main
 * thread. getReference routes a field name to one of those methods and maps each result into a new
 * Reference with one list set. A caller therefore gets the same wrapper type whichever lookup
 * served the field.
 */
package kz.lorrobex.ib_for_business.data.repository.references;

import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.configs.directive.DirectiveTypeEnums;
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
import kz.lorrobex.ib_for_business.data.repository.base.BaseRepositoryImpl;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Needs the api field from BaseRepositoryImpl to be set through setAPI, which the provider does,
 * before any lookup runs.
 */
public class ReferencesRepositoryImpl extends BaseRepositoryImpl implements ReferencesRepository {

    @Override
    public Observable<PaginationBase<ContractorAccount>> getContractorAccounts(Map<String, Object> options) {
        // Like every lookup here, the options map is passed through unchanged, and no result is
        // cached in this class.
        return api.getContractorAccounts(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<PaginationBase<Bank>> getBanks(Map<String, Object> options) {
        return api.getBanks(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<EmployeeList> getEmployeeList() {
        // Takes no options, so employees is the only case where getReference does not forward its
        // options map.
        return api.getEmployeeList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<PaginationBase<Kbk>> getKbks(Map<String, Object> options) {
        return api.getKbks(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<PaginationBase<Knp>> getKnps(Map<String, Object> options) {
        return api.getKnps(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<PaginationBase<ConversionTarget>> getConversionTarget(Map<String, Object> options) {
        return api.getConversionTarget(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<PaginationBase<Country>> getCountries(Map<String, Object> options) {
        return api.getCountries(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<ForeignContractorShort>> getForeignContractors(Map<String, Object> options) {
        // Returns a bare list, not a page, so getReference stores it directly instead of calling
        // getResult.
        return api.getForeignContractors(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<ForeignContractor> getForeignContractor(Map<String, Object> options) {
        return api.getForeignContractor(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<PaginationBase<Kvo>> getKvos(Map<String, Object> options) {
        return api.getKvos(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<ForeignBank>> getForeignBanks(String rnn) {
        return api.getForeignBanks(rnn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<PassportDealOld>> getPassportDeals(Map<String, Object> options) {
        return api.getPassportDeals(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<ForeignContractorAccount>> getForeignContractorAccounts(String id) {
        return api.getForeignContractorAccounts(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns a ready-made Observable of Reference for a field, or null when the field name
     * matches none of the cases below. The map steps come after observeOn in the underlying
     * lookups, so each Reference is built on the Android main thread. Only a page's getResult list
     * is copied into the Reference; nothing else in the PaginationBase is kept.
     */
    @Override
    public Observable<Reference> getReference(String type, String fieldName, Map<String, Object> options) {
        // Matching is exact and case-sensitive on the full dotted name. A null fieldName makes the
        // switch throw NullPointerException before any case is tried.
        switch (fieldName) {
            case "contractorForm.receiverCountry":
                // For example, fieldName contractorForm.receiverCountry with a given options map
                // calls getCountries(options). Each page that arrives becomes a Reference whose
                // countries are that page's result list.
                return getCountries(options)
                        .map(new Func1<PaginationBase<Country>, Reference>() {
                            @Override
                            public Reference call(PaginationBase<Country> countryPaginationBase) {
                                Reference reference = new Reference();
                                reference.setCountries(countryPaginationBase.getResult());
                                return reference;
                            }
                        });
            case "employees":
                // Ignores options, since the employee list call takes none, and copies the list
                // out of the EmployeeList wrapper.
                return getEmployeeList()
                        .map(new Func1<EmployeeList, Reference>() {
                            @Override
                            public Reference call(EmployeeList employeeList) {
                                Reference reference = new Reference();
                                reference.setEmployees(employeeList.getEmployeeList());
                                return reference;
                            }
                        });
            case "knp":
                // The knp, kbk, kvo and conversionTarget cases follow the same page-to-Reference
                // pattern, differing only in the lookup called and the setter used.
                return getKnps(options)
                        .map(new Func1<PaginationBase<Knp>, Reference>() {
                            @Override
                            public Reference call(PaginationBase<Knp> data) {
                                Reference reference = new Reference();
                                reference.setKnps(data.getResult());
                                return reference;
                            }
                        });
            case "kbk":
                return getKbks(options)
                        .map(new Func1<PaginationBase<Kbk>, Reference>() {
                            @Override
                            public Reference call(PaginationBase<Kbk> data) {
                                Reference reference = new Reference();
                                reference.setKbks(data.getResult());
                                return reference;
                            }
                        });
            case "kvo":
                return getKvos(options)
                        .map(new Func1<PaginationBase<Kvo>, Reference>() {
                            @Override
                            public Reference call(PaginationBase<Kvo> data) {
                                Reference reference = new Reference();
                                reference.setKvos(data.getResult());
                                return reference;
                            }
                        });
            case "conversionTarget":
                return getConversionTarget(options)
                        .map(new Func1<PaginationBase<ConversionTarget>, Reference>() {
                            @Override
                            public Reference call(PaginationBase<ConversionTarget> data) {
                                Reference reference = new Reference();
                                reference.setConversionTargets(data.getResult());
                                return reference;
                            }
                        });
            case "contractorForm.name":
                // This is the only case that reads type. A type that
                // DirectiveTypeEnums.isNationalCurrencyPayment accepts gets paged contractor
                // accounts, and any other type gets the plain list of foreign contractors. One
                // field name thus serves two lookups, and the Reference comes back with either
                // contractorAccounts or foreignContractors set.
                if (DirectiveTypeEnums.isNationalCurrencyPayment(type)) {
                    return getContractorAccounts(options)
                            .map(new Func1<PaginationBase<ContractorAccount>, Reference>() {
                                @Override
                                public Reference call(PaginationBase<ContractorAccount> data) {
                                    Reference reference = new Reference();
                                    reference.setContractorAccounts(data.getResult());
                                    return reference;
                                }
                            });
                } else {
                    // The same options map is sent whichever branch runs, so its keys must suit
                    // both the contractor accounts call and the foreign contractors call.
                    return getForeignContractors(options)
                            .map(new Func1<List<ForeignContractorShort>, Reference>() {
                                @Override
                                public Reference call(List<ForeignContractorShort> data) {
                                    Reference reference = new Reference();
                                    reference.setForeignContractors(data);
                                    return reference;
                                }
                            });
                }
            // No case has a break. Each one returns, which keeps control from falling through into
            // the next label; this case serves the bic field from the bank list.
            case "contractorAccountForm.bic":
                return getBanks(options)
                        .map(new Func1<PaginationBase<Bank>, Reference>() {
                            @Override
                            public Reference call(PaginationBase<Bank> data) {
                                Reference reference = new Reference();
                                reference.setBanks(data.getResult());
                                return reference;
                            }
                        });
            // Shares its lookup with the national-currency branch of contractorForm.name. Both
            // fields produce a Reference with contractorAccounts set from the same call and
            // options.
            case "contractorAccountForm.iban":
                return getContractorAccounts(options)
                        .map(new Func1<PaginationBase<ContractorAccount>, Reference>() {
                            @Override
                            public Reference call(PaginationBase<ContractorAccount> data) {
                                Reference reference = new Reference();
                                reference.setContractorAccounts(data.getResult());
                                return reference;
                            }
                        });
            // Any other field name lands here and returns null instead of an empty Observable.
            // Subscribing to the result without a null check throws NullPointerException.
            default:
                return null;
        }
    }
}
