/*
 * Declares the banking backend's HTTP endpoints as a Retrofit service interface: each method maps
 * one request to a path resolved against the base URL the client is built with. All calls but four
 * return an RxJava 1 Observable, which sends nothing until subscribed and then emits the body
 * converted to the declared model. The four streaming downloads return a Call<ResponseBody> that
 * the caller runs and reads itself. Arguments reach the server as form fields, a converted request
 * body, path segments or query strings, and the annotation on each parameter picks the route.
 */
package kz.lorrobex.ib_for_business.network;

import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.data.models.accounts.Account;
import kz.lorrobex.ib_for_business.data.models.accounts.AccountDetail;
import kz.lorrobex.ib_for_business.data.models.accounts.Accounts;
import kz.lorrobex.ib_for_business.data.models.accounts.Bank;
import kz.lorrobex.ib_for_business.data.models.accounts.Currency;
import kz.lorrobex.ib_for_business.data.models.accounts.DepositByIban;
import kz.lorrobex.ib_for_business.data.models.authentication.Authentication;
import kz.lorrobex.ib_for_business.data.models.currency_conversion.list.Conversion;
import kz.lorrobex.ib_for_business.data.models.dashboard.DashboardBalance;
import kz.lorrobex.ib_for_business.data.models.dashboard.DashboardConversions;
import kz.lorrobex.ib_for_business.data.models.dashboard.DashboardPaymentOrders;
import kz.lorrobex.ib_for_business.data.models.dashboard.DashboardRates;
import kz.lorrobex.ib_for_business.data.models.directive.DocumentAction;
import kz.lorrobex.ib_for_business.data.models.document_templates.DocumentTemplate;
import kz.lorrobex.ib_for_business.data.models.document_templates.DocumentTemplatesSelect;
import kz.lorrobex.ib_for_business.data.models.graphs.bookkeping.DashboardBookkeeping;
import kz.lorrobex.ib_for_business.data.models.graphs.clients.DashboardClients;
import kz.lorrobex.ib_for_business.data.models.graphs.incomes_and_expenses.DashboardIncomeAndExpenses;
import kz.lorrobex.ib_for_business.data.models.identification.Identification;
import kz.lorrobex.ib_for_business.data.models.identification.PasswordRequirements;
import kz.lorrobex.ib_for_business.data.models.organization.Organization;
import kz.lorrobex.ib_for_business.data.models.pagination.PaginationBase;
import kz.lorrobex.ib_for_business.data.models.payment_form.ConversionForm;
import kz.lorrobex.ib_for_business.data.models.payment_form.PaymentOrderForm;
import kz.lorrobex.ib_for_business.data.models.payment_form.utils.ConversionCalculate;
import kz.lorrobex.ib_for_business.data.models.payment_form.utils.RoAssign;
import kz.lorrobex.ib_for_business.data.models.payment_order.chronology.Chronology;
import kz.lorrobex.ib_for_business.data.models.payment_order.list.PaymentOrder;
import kz.lorrobex.ib_for_business.data.models.personal_user.AccountAllowed;
import kz.lorrobex.ib_for_business.data.models.personal_user.DTypeAllowed;
import kz.lorrobex.ib_for_business.data.models.personal_user.PersonalUser;
import kz.lorrobex.ib_for_business.data.models.references.ContractorAccount;
import kz.lorrobex.ib_for_business.data.models.references.ConversionTarget;
import kz.lorrobex.ib_for_business.data.models.references.Country;
import kz.lorrobex.ib_for_business.data.models.references.EmployeeList;
import kz.lorrobex.ib_for_business.data.models.references.ForeignContractorAccount;
import kz.lorrobex.ib_for_business.data.models.references.Kbk;
import kz.lorrobex.ib_for_business.data.models.references.Knp;
import kz.lorrobex.ib_for_business.data.models.references.Kvo;
import kz.lorrobex.ib_for_business.data.models.references.foreign_contractor.ForeignBank;
import kz.lorrobex.ib_for_business.data.models.references.foreign_contractor.ForeignContractor;
import kz.lorrobex.ib_for_business.data.models.references.foreign_contractor.ForeignContractorShort;
import kz.lorrobex.ib_for_business.data.models.references.references_old.PassportDealOld;
import kz.lorrobex.ib_for_business.data.models.security.SecurityLogEvent;
import kz.lorrobex.ib_for_business.data.models.settings.CheckBotConnection;
import kz.lorrobex.ib_for_business.data.models.settings.ConnectBot;
import kz.lorrobex.ib_for_business.data.models.settings.DisconnectBot;
import kz.lorrobex.ib_for_business.data.models.sign_document.DocsForSign;
import kz.lorrobex.ib_for_business.data.models.sign_document.SaveSignList;
import kz.lorrobex.ib_for_business.data.models.sign_document.SignList;
import kz.lorrobex.ib_for_business.data.models.user.User;
import kz.lorrobex.ib_for_business.data.params.FirstLogonCheckSmsParams;
import kz.lorrobex.ib_for_business.data.params.FirstLogonSendSmsParams;
import kz.lorrobex.ib_for_business.data.params.graphs.DashboardBookkeepingParams;
import kz.lorrobex.ib_for_business.data.params.graphs.DashboardClientsParams;
import kz.lorrobex.ib_for_business.data.params.graphs.DashboardIncomeAndExpensesParams;
import kz.lorrobex.ib_for_business.data.params.password.PasswordRecoveryCheckSmsParams;
import kz.lorrobex.ib_for_business.data.params.password.PasswordRecoverySendSmsParams;
import kz.lorrobex.ib_for_business.data.params.password.PasswordUpdateParams;
import kz.lorrobex.ib_for_business.network.annotations.APIVersion;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;

import rx.Observable;

public interface API {

    // Autorization
    @FormUrlEncoded
    @POST("backend/secure/api/frontend/authentication")
    Observable<Authentication> authentication(
            @Field("password") String password,
            @Field("pushToken") String pushToken,
            @Field("pushEnabled") boolean pushEnabled
    );

    /**
     * Declares no parameters, so the POST goes out with an empty body and only the request line
     * identifies the call; unlike logout, this path sits under backend/secure.
     */
    @POST("backend/secure/api/frontend/identification")
    Observable<Identification> identification();

    /**
     * Returns the raw ResponseBody, so no converter runs and any response content is accepted as
     * is.
     */
    @POST("backend/api/frontend/logout")
    Observable<ResponseBody> logOut();


    // Dashboard
    @POST("backend/api/frontend/dashboard/balance")
    Observable<DashboardBalance> dashboardBalance();

    /**
     * These dashboard calls take no arguments and differ only in path and in the model the
     * converter fills.
     */
    @POST("backend/api/frontend/dashboard/conversions")
    Observable<DashboardConversions> dashboardConversions();

    @POST("backend/api/frontend/dashboard/rates")
    Observable<DashboardRates> dashboardRates();

    @POST("backend/api/frontend/dashboard/payment_orders")
    Observable<DashboardPaymentOrders> dashboardPaymentOrders();


    // Graphs
    @POST("backend/api/frontend/dashboard/clients")
    Observable<DashboardClients> dashboardClients(@Body DashboardClientsParams dashboardClientsParams);

    /**
     * The path segment is spelled "bookkeping" while the method and model say Bookkeeping;
     * renaming the Java side leaves the URL untouched.
     */
    @POST("backend/api/frontend/dashboard/bookkeping")
    Observable<DashboardBookkeeping> dashboardBookkeeping(@Body DashboardBookkeepingParams dashboardBookkeepingParams);

    /**
     * The params object is serialized by the client's converter into the POST body, not into form
     * fields or the query.
     */
    @POST("backend/api/frontend/dashboard/income_and_expenses")
    Observable<DashboardIncomeAndExpenses> dashboardIncomeAndExpenses(@Body DashboardIncomeAndExpensesParams dashboardIncomeAndExpensesParams);


    /**
     * Empty POST whose raw body is passed through unparsed.
     */
    @POST("backend/api/frontend/documents/unlock")
    Observable<ResponseBody> documentsUnlock();


    // Templates
    @POST("backend/api/frontend/template/select")
    Observable<DocumentTemplatesSelect> getTemplatesSelect();

    /**
     * formType fills the path segment and is URL-encoded by default, so "a/b" is sent as "a%2Fb"
     * and stays a single segment; fieldsMap becomes the form-encoded body.
     */
    @FormUrlEncoded
    @POST("backend/api/frontend/template/new_from_po/{formType}")
    Observable<PaymentOrderForm> newTemplateFromPO(
            @Path("formType") String formType,
            @FieldMap Map<String, String> fieldsMap
    );

    /**
     * The template reference goes into the path, and the server's answer is parsed as a payment
     * order form, not as a template.
     */
    @POST("backend/api/frontend/template/new_po/{templateReference}")
    Observable<PaymentOrderForm> newPOFromTemplate(@Path("templateReference") String templateReference);

    @POST("backend/api/frontend/template/new/{formType}")
    Observable<PaymentOrderForm> paymentOrderTemplateNew(@Path("formType") String formType);

    /**
     * Templates are opened by POST with the reference in the path, while payment orders and
     * conversions are opened by GET with a "reference" query parameter; the two styles are not
     * interchangeable.
     */
    @POST("backend/api/frontend/template/open/{reference}")
    Observable<PaymentOrderForm> paymentOrderTemplateOpen(@Path("reference") String reference);

    /**
     * Save sends the form fields under the formType path and gets a full PaymentOrderForm back,
     * unlike paymentOrderSave, whose result is untyped.
     */
    @FormUrlEncoded
    @POST("backend/api/frontend/template/save/{formType}")
    Observable<PaymentOrderForm> paymentOrderTemplateSave(
            @Path("formType") String formType,
            @FieldMap Map<String, String> fieldsMap
    );

    // Payment orders


    @POST("backend/api/frontend/payment_order/new/{formType}")
    Observable<PaymentOrderForm> paymentOrderNew(@Path("formType") String formType);

    @GET("backend/api/frontend/payment_order/open")
    Observable<PaymentOrderForm> paymentOrderOpen(@Query("reference") String reference);

    /**
     * Sends the same kind of field map as paymentOrderCpoRoAssign and is parsed into the same
     * RoAssign model; only the endpoint differs.
     */
    @FormUrlEncoded
    @POST("backend/api/frontend/payment_order/ro_assign")
    Observable<RoAssign> paymentOrderRoAssign(@FieldMap Map<String, String> roAssignMap);

    /**
     * Companion to paymentOrderRoAssign on the cpo_ro_assign endpoint.
     */
    @FormUrlEncoded
    @POST("backend/api/frontend/payment_order/cpo_ro_assign")
    Observable<RoAssign> paymentOrderCpoRoAssign(@FieldMap Map<String, String> roAssignMap);

    /**
     * Check returns a filled PaymentOrderForm built from the submitted fields, so the server's
     * view of the form can be read back before saving.
     */
    @FormUrlEncoded
    @POST("backend/api/frontend/payment_order/check")
    Observable<PaymentOrderForm> paymentOrderCheck(@FieldMap Map<String, String> paymentOrderFieldsMap);

    /**
     * Declared as Object, so the converter produces a generic structure rather than a model class.
     */
    @FormUrlEncoded
    @POST("backend/api/frontend/payment_order/save")
    Observable<Object> paymentOrderSave(@FieldMap Map<String, String> paymentOrderFieldsMap);

    /**
     * Posts the form fields to the sign-list save endpoint and parses a SaveSignList.
     */
    @FormUrlEncoded
    @POST("backend/api/frontend/payment_order/save/sign_list")
    Observable<SaveSignList> paymentOrderSaveSignList(@FieldMap Map<String, String> paymentOrderSignSaveList);

    /**
     * Reads the sign list for the document described by the form fields.
     */
    @FormUrlEncoded
    @POST("backend/api/frontend/payment_order/sign_list")
    Observable<SignList> paymentOrderSignList(@FieldMap Map<String, String> paymentOrderSignList);

    /**
     * Deletion is a POST whose body is the list of references, not an HTTP DELETE; an empty list
     * still makes the request.
     */
    @POST("backend/api/frontend/payment_order/delete")
    Observable<Object> paymentOrderDelete(@Body List<String> paymentOrderDeleteReferences);

    /**
     * Same body shape as paymentOrderDelete, on the template endpoint.
     */
    @POST("backend/api/frontend/payment_template/delete")
    Observable<Object> paymentTemplateDelete(@Body List<String> paymentTemplateDeleteReferences);


    // Personal user
    @APIVersion(version = 2)
    @POST("backend/personal/user/set_dtype_allowed")
    Observable<Object> setDTypeAllowed(@Body DTypeAllowed dTypeAllowed);

    /**
     * Carries the version-2 marker like setDTypeAllowed; both post a typed object under
     * backend/personal rather than backend/api.
     */
    @APIVersion(version = 2)
    @POST("backend/personal/user/set_account_allowed")
    Observable<Object> setAccountAllowed(@Body AccountAllowed accountAllowed);

    // Conversion
    @FormUrlEncoded
    @POST("backend/api/frontend/conversion/check")
    Observable<ConversionForm> conversionCheck(@FieldMap Map<String, String> conversionFieldsMap);

    /**
     * Conversions open by GET with the reference as a query parameter.
     */
    @GET("backend/api/frontend/conversion/open")
    Observable<ConversionForm> conversionOpen(@Query("reference") String reference);

    /**
     * Fetches a blank conversion form; it takes no input.
     */
    @GET("backend/api/frontend/conversion/new")
    Observable<ConversionForm> conversionNew();

    /**
     * Each map entry becomes one query parameter: {"amount":"100","currency":"USD"} yields
     * ?amount=100&currency=USD.
     */
    @APIVersion(version = 2)
    @GET("backend/api/frontend/conversion/calculate")
    Observable<ConversionCalculate> getConversionCalculate(@QueryMap Map<String, String> queryConversionCalculateMap);

    /**
     * Untyped result, like paymentOrderSave.
     */
    @FormUrlEncoded
    @POST("backend/api/frontend/conversion/save")
    Observable<Object> conversionSave(@FieldMap Map<String, String> conversionFieldsMap);

    /**
     * Conversion twin of paymentOrderSaveSignList.
     */
    @FormUrlEncoded
    @POST("backend/api/frontend/conversion/save/sign_list")
    Observable<SaveSignList> conversionSaveSignList(@FieldMap Map<String, String> conversionSaveSignList);

    /**
     * POST with a list of conversion references as the body.
     */
    @POST("backend/api/frontend/conversion/delete")
    Observable<Object> conversionDelete(@Body List<String> conversionReferences);

    /**
     * Conversion twin of paymentOrderSignList.
     */
    @FormUrlEncoded
    @POST("backend/api/frontend/conversion/sign_list")
    Observable<SignList> conversionSignList(@FieldMap Map<String, String> conversionSignList);


    // References
    @APIVersion(version = 2)
    @GET("backend/v2/api/frontend/kbks")
    Observable<PaginationBase<Kbk>> getKbks(@QueryMap Map<String, Object> queryMap);


    // Organization
    @APIVersion(version = 2)
    @PUT("backend/v2/api/frontend/organizations")
    Observable<Object> changeOrganization(@Body Map<String, Object> objectBodyParams);


    // Organization User
    @APIVersion(version = 2)
    @GET("backend/v2/api/frontend/organization_users")
    Observable<PaginationBase<PersonalUser>> getPersonalUsers(@QueryMap Map<String, Object> queryMap);

    /**
     * userId and the userIin of the next two calls all fill the same organization_users/{...}
     * segment; the HTTP method alone separates reading a user from deleting one.
     */
    @APIVersion(version = 2)
    @GET("backend/v2/api/frontend/organization_users/{userId}")
    Observable<PersonalUser> getPersonalUserById(@Path("userId") String userId);

    /**
     * An HTTP DELETE with the identifier in the path and no body.
     */
    @APIVersion(version = 2)
    @DELETE("backend/v2/api/frontend/organization_users/{userIin}")
    Observable<Object> deletePersonalUserByIin(@Path("userIin") String userIin);

    /**
     * A PUT to the reset_password sub-path of the same user URL, with no body.
     */
    @APIVersion(version = 2)
    @PUT("backend/v2/api/frontend/organization_users/{userIin}/reset_password")
    Observable<Object> resetPasswordPersonalUserByIin(@Path("userIin") String userIin);


    /**
     * Both arguments fill path segments: type "t" and code "c" give security/bot/t/c.
     */
    @GET("backend/api/frontend/security/bot/{type}/{confirmationCode}")
    Observable<CheckBotConnection> checkBotConnection(
            @Path("type") String type,
            @Path("confirmationCode") String confirmationCode
    );

    /**
     * POST and DELETE share the security/bot/{type} URL, so only the HTTP method separates
     * connecting from disconnecting.
     */
    @POST("backend/api/frontend/security/bot/{type}")
    Observable<ConnectBot> connectBot(@Path("type") String type);

    /**
     * Disconnect returns its own DisconnectBot model.
     */
    @DELETE("backend/api/frontend/security/bot/{type}")
    Observable<DisconnectBot> disconnectBot(@Path("type") String type);


    /**
     * Results come wrapped in the generic PaginationBase, whose type argument is the element
     * model.
     */
    @APIVersion(version = 2)
    @GET("backend/v2/api/frontend/conversions")
    Observable<PaginationBase<Conversion>> getConversions(@QueryMap Map<String, Object> queryMap);

    /**
     * Paged conversion targets filtered by the query map.
     */
    @APIVersion(version = 2)
    @GET("backend/v2/api/frontend/conversion_target")
    Observable<PaginationBase<ConversionTarget>> getConversionTarget(@QueryMap Map<String, Object> queryMap);

    @GET("backend/api/frontend/conversion/download/{reference}/{format}")
    @Streaming
    Call<ResponseBody> downloadConversion(
            @Path("reference") String conversionReference,
            @Path("format") String format
    );


    /**
     * These sign calls take Object-valued maps; each value is turned into a string before it is
     * form-encoded.
     */
    @FormUrlEncoded
    @POST("backend/api/frontend/sign/confirm_signed_docs")
    Observable<SignList> confirmSignedDocs(@FieldMap Map<String, Object> confirmSignedDocsRequest);

    /**
     * Same map style as confirmSignedDocs, also parsed into SignList.
     */
    @FormUrlEncoded
    @POST("backend/api/frontend/sign/check_confirm_code")
    Observable<SignList> checkConfirmCode(@FieldMap Map<String, Object> checkConfirmCodeRequest);

    /**
     * Returns the documents to be signed as a DocsForSign model.
     */
    @FormUrlEncoded
    @POST("backend/api/frontend/sign/get_docs_4_sign")
    Observable<DocsForSign> docsForSign(@FieldMap Map<String, Object> docsForSignRequest);

    /**
     * DELETE with the reference in the query string; the raw body comes back unparsed.
     */
    @DELETE("backend/api/frontend/document/remove_signature")
    Observable<ResponseBody> documentRemoveSignature(@Query("reference") String reference);


    /**
     * Moving to and taking from the archive use the same Map body shape on two endpoints.
     */
    @APIVersion(version = 2)
    @POST("backend/v2/api/frontend/archive/move_to")
    Observable<Object> moveToArchive(@Body Map<String, Object> objectBody);

    /**
     * Mirror of moveToArchive.
     */
    @APIVersion(version = 2)
    @POST("backend/v2/api/frontend/archive/take_from")
    Observable<Object> takeFromArchive(@Body Map<String, Object> objectBody);

    /**
     * The path lies outside backend: language "en" fetches assets/messages/messages.en.json,
     * parsed as a flat string-to-string map.
     */
    @APIVersion(version = 2)
    @GET("assets/messages/messages.{language}.json")
    Observable<Map<String, String>> getMessages(@Path("language") String language);

    /**
     * Streamed like downloadConversion, but the documents are chosen through query parameters
     * instead of path segments.
     */
    @GET("backend/api/frontend/payment_orders/download")
    @Streaming
    Call<ResponseBody> downloadPaymentOrder(@QueryMap Map<String, Object> paymentOrdersQueryMap);

    /**
     * The IBAN goes into the path here but into the query for getBank and getDeposit.
     */
    @APIVersion(version = 2)
    @GET("backend/api/frontend/account/{iban}")
    Observable<Account> getAccount(@Path("iban") String iban);

    /**
     * Named Bank from the accounts package, not the references Bank used by getBanks.
     */
    @APIVersion(version = 2)
    @GET("backend/api/frontend/bank")
    Observable<Bank> getBank(@Query("iban") String iban);

    /**
     * Returns a plain list without pagination.
     */
    @APIVersion(version = 2)
    @GET("backend/v2/api/frontend/bank/currencies")
    Observable<List<Currency>> getBankCurrencies();

    /**
     * The argument is named reference, but it is sent as the "iban" query parameter.
     */
    @APIVersion(version = 2)
    @GET("backend/v2/api/frontend/deposit")
    Observable<DepositByIban> getDeposit(@Query("iban") String reference);

    /**
     * The buttons endpoints return bare string lists with no wrapper model.
     */
    @APIVersion(version = 2)
    @GET("backend/v2/api/frontend/payment_orders/buttons")
    Observable<List<String>> getPaymentOrdersButtons();

    /**
     * Same PaginationBase wrapper and PaymentOrder model as getPaymentOrders, on the operations
     * path.
     */
    @APIVersion(version = 2)
    @GET("backend/v2/api/frontend/payment_orders/operations")
    Observable<PaginationBase<PaymentOrder>> getPaymentOrdersOperations(@QueryMap Map<String, Object> queryMap);

    /**
     * Paged templates filtered by the query map.
     */
    @APIVersion(version = 2)
    @GET("backend/v2/api/frontend/templates")
    Observable<PaginationBase<DocumentTemplate>> getTemplates(@QueryMap Map<String, Object> queryMap);

    /**
     * Template counterpart of getPaymentOrdersButtons.
     */
    @APIVersion(version = 2)
    @GET("backend/v2/api/frontend/templates/buttons")
    Observable<List<String>> getTemplatesButtons();

    /**
     * Shares the Conversion model with getConversions.
     */
    @APIVersion(version = 2)
    @GET("backend/v2/api/frontend/conversions/operations")
    Observable<PaginationBase<Conversion>> getConversionsOperations(@QueryMap Map<String, Object> queryMap);

    /**
     * Conversion counterpart of the other buttons calls.
     */
    @APIVersion(version = 2)
    @GET("backend/v2/api/frontend/conversions/buttons")
    Observable<List<String>> getConversionsButtons();

    /**
     * Chronology for one document chosen by its reference.
     */
    @APIVersion(version = 2)
    @GET("backend/api/frontend/chronology")
    Observable<Chronology> getChronology(@Query("reference") String reference);

    /**
     * Streamed statement download built from the query map, without the version marker.
     */
    @GET("backend/v2/api/frontend/cache/statement/download")
    @Streaming
    Call<ResponseBody> downloadStatement(@QueryMap Map<String, Object> queryAccountDetailDownloadMap);

    /**
     * Same streaming rules as downloadStatement, on the operation details path.
     */
    @GET("backend/v2/api/frontend/cache/operation/details")
    @Streaming
    Call<ResponseBody> downloadStatementDetails(@QueryMap Map<String, Object> queryStatementDetailsDownloadMap);

    /**
     * Reads the statement stored under the cache path for the given hashCode and parses it into
     * AccountDetail, the same model creditDetail returns.
     */
    @GET("backend/v2/api/frontend/cache/statement")
    Observable<AccountDetail> getStatement(@Query("hashCode") String hashCode);

    /**
     * Paged contractor accounts.
     */
    @APIVersion(version = 2)
    @GET("backend/v2/api/frontend/contractors/accounts")
    Observable<PaginationBase<ContractorAccount>> getContractorAccounts(@QueryMap Map<String, Object> queryMap);

    /**
     * Empty POST that returns all accounts in one Accounts model.
     */
    @POST("backend/api/frontend/accounts")
    Observable<Accounts> accounts();

    /**
     * The copy result is returned raw rather than as a PaymentOrderForm.
     */
    @APIVersion(version = 2)
    @GET("backend/api/frontend/payment_order/copy")
    Observable<ResponseBody> paymentOrderCopy(@Query("reference") String reference);

    /**
     * Action set for a single conversion reference.
     */
    @APIVersion(version = 2)
    @GET("backend/v2/api/frontend/conversions/actions")
    Observable<DocumentAction> getConversionsActions(@Query("reference") String reference);

    /**
     * Parsed into a map from each directive type name to a boolean.
     */
    @APIVersion(version = 2)
    @GET("backend/v2/api/frontend/directive_types_availability")
    Observable<Map<String, Boolean>> getDirectiveTypesAvailability();

    /**
     * Paged country reference data.
     */
    @APIVersion(version = 2)
    @GET("backend/v2/api/frontend/countries")
    Observable<PaginationBase<Country>> getCountries(@QueryMap Map<String, Object> queryMap);

    /**
     * Returns the same DocumentTemplate model as getTemplates, from a separate endpoint.
     */
    @APIVersion(version = 2)
    @GET("backend/v2/api/frontend/currency_templates")
    Observable<PaginationBase<DocumentTemplate>> getCurrencyTemplates(@QueryMap Map<String, Object> queryMap);

    /**
     * Unlike the payment order ro_assign calls, the result is returned raw instead of as a
     * RoAssign model.
     */
    @APIVersion(version = 2)
    @FormUrlEncoded
    @POST("backend/api/frontend/conversion/getRoAssign")
    Observable<ResponseBody> getConversionRoAssign(@FieldMap Map<String, String> getConversionRoAssign);

    /**
     * The fully qualified type is needed because the simple name Bank is already taken by the
     * imported accounts.Bank.
     */
    @APIVersion(version = 2)
    @GET("backend/v2/api/frontend/banks")
    Observable<PaginationBase<kz.lorrobex.ib_for_business.data.models.references.Bank>> getBanks(@QueryMap Map<String, Object> queryMap);

    /**
     * The path keeps its trailing slash, so the search becomes foreign_bank/q/?query=text.
     */
    @APIVersion(version = 2)
    @GET("backend/api/frontend/foreign_bank/q/")
    Observable<List<ForeignBank>> getForeignBanks(@Query("query") String query);

    /**
     * Returns short contractor records as an unpaged list.
     */
    @APIVersion(version = 2)
    @GET("backend/v2/api/frontend/foreign_contractors/short")
    Observable<List<ForeignContractorShort>> getForeignContractors(@QueryMap Map<String, Object> queryMap);

    /**
     * The query map selects one contractor and the response is a single object, not a list.
     */
    @APIVersion(version = 2)
    @GET("backend/v2/api/frontend/foreign_contractor")
    Observable<ForeignContractor> getForeignContractor(@QueryMap Map<String, Object> queryMap);

    /**
     * Accounts looked up by name through one query parameter.
     */
    @APIVersion(version = 2)
    @GET("backend/api/frontend/foreign_contractor_accounts")
    Observable<List<ForeignContractorAccount>> getForeignContractorAccounts(@Query("name") String name);

    /**
     * Paged KNP reference entries.
     */
    @APIVersion(version = 2)
    @GET("backend/v2/api/frontend/knps")
    Observable<PaginationBase<Knp>> getKnps(@QueryMap Map<String, Object> queryMap);

    /**
     * Paged KVO reference entries, same shape as getKnps.
     */
    @APIVersion(version = 2)
    @GET("backend/v2/api/frontend/kvos")
    Observable<PaginationBase<Kvo>> getKvos(@QueryMap Map<String, Object> queryMap);

    /**
     * Plain list with no query parameters.
     */
    @APIVersion(version = 2)
    @GET("backend/v2/api/frontend/organizations")
    Observable<List<Organization>> getOrganizations();

    /**
     * Returns the PassportDealOld model as an unpaged list, though it takes a query map.
     */
    @APIVersion(version = 2)
    @GET("backend/api/frontend/passport_deals")
    Observable<List<PassportDealOld>> getPassportDeals(@QueryMap Map<String, Object> queryMap);

    /**
     * Paged payment orders filtered by the query map.
     */
    @APIVersion(version = 2)
    @GET("backend/v2/api/frontend/payment_orders")
    Observable<PaginationBase<PaymentOrder>> getPaymentOrders(@QueryMap Map<String, Object> queryMap);

    /**
     * Payment order counterpart of getConversionsActions.
     */
    @APIVersion(version = 2)
    @GET("backend/v2/api/frontend/payment_orders/actions")
    Observable<DocumentAction> getPaymentOrdersActions(@Query("reference") String reference);

    /**
     * Paged security log events.
     */
    @APIVersion(version = 2)
    @GET("backend/v2/api/frontend/security_log_events")
    Observable<PaginationBase<SecurityLogEvent>> getSecurityLogEvents(@QueryMap Map<String, Object> queryMap);

    /**
     * The current user, with no parameters.
     */
    @APIVersion(version = 2)
    @GET("backend/v2/api/frontend/users")
    Observable<User> getUser();


    /**
     * Fetched by an empty POST, not a GET.
     */
    @POST("backend/api/frontend/employee/list")
    Observable<EmployeeList> getEmployeeList();


    /**
     * GET under the secure path, unlike passwordUpdate, which is under backend/api.
     */
    @APIVersion(version = 2)
    @GET("backend/secure/api/frontend/password/requirements")
    Observable<PasswordRequirements> passwordRequirements();

    /**
     * The params object is serialized as the body; the raw response is returned.
     */
    @POST("backend/api/frontend/password/update")
    Observable<ResponseBody> passwordUpdate(
            @Body PasswordUpdateParams passwordUpdateParams
    );


    /**
     * The send and check steps of first logon each post their own params object and return raw
     * bodies.
     */
    @POST("backend/secure/api/frontend/process/first_logon/send_sms")
    Observable<ResponseBody> firstLogonSendSms(
            @Body FirstLogonSendSmsParams firstLogonSendSmsParams
    );

    /**
     * The check step posts its own params object to the first-logon flow.
     */
    @POST("backend/secure/api/frontend/process/first_logon/check_sms")
    Observable<ResponseBody> firstLogonCheckSms(
            @Body FirstLogonCheckSmsParams firstLogonCheckSmsParams
    );


    /**
     * Same send-and-check pattern as first logon, on the password recovery paths.
     */
    @POST("backend/secure/api/frontend/process/password_recovery/send_sms")
    Observable<ResponseBody> passwordRecoverySendSms(
            @Body PasswordRecoverySendSmsParams passwordRecoverySendSmsParams
    );

    /**
     * Check step of the password recovery flow.
     */
    @POST("backend/secure/api/frontend/process/password_recovery/check_sms")
    Observable<ResponseBody> passwordRecoveryCheckSms(
            @Body PasswordRecoveryCheckSmsParams passwordRecoveryCheckSmsParams
    );


    /**
     * Unlike the first-logon and recovery calls, the activation and set-phone flows use GET, so
     * the phone number travels in the URL query string.
     */
    @GET("backend/secure/api/frontend/process/activation_cert/send_sms")
    Observable<ResponseBody> activationCertSendSms(
            @Query("phone") String phone
    );

    /**
     * Takes the code and the phone together as two query parameters.
     */
    @GET("backend/secure/api/frontend/process/activation_cert/check_sms")
    Observable<ResponseBody> activationCertCheckSms(
            @Query("code") String code,
            @Query("phone") String phone
    );


    /**
     * Send step for setting a phone, using the same query style as activationCertSendSms.
     */
    @GET("backend/secure/api/frontend/process/set_phone/send_sms")
    Observable<ResponseBody> setPhoneSendSms(
            @Query("phone") String phone
    );

    /**
     * Check step that takes the code and the phone as query parameters.
     */
    @GET("backend/secure/api/frontend/process/set_phone/check_sms")
    Observable<ResponseBody> setPhoneCheckSms(
            @Query("code") String code,
            @Query("phone") String phone
    );


    /**
     * encoded = true inserts deal without URL-encoding, so "a/b" stays "credit/statement/a/b"
     * across two segments; reserved characters must be encoded before the call.
     */
    @POST("backend/api/frontend/credit/statement/{deal}")
    Observable<AccountDetail> creditDetail(
            @Path(encoded = true, value = "deal") String deal
    );

}
