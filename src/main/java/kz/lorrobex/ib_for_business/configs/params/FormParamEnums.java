/*
 * String keys for form fields, including nested and indexed paths. Flat keys name a single field.
 * Dotted keys such as contractorForm.name address a field inside a sub-form. The employees keys
 * address one entry of an indexed list. The indexed keys are format templates that are filled with
 * an index, and EMPLOYEES_REGEX splits a filled key back into that index and a field part equal to
 * one of the EMPLOYEE_PART_ values.
 */
package kz.lorrobex.ib_for_business.configs.params;

public class FormParamEnums {

    public static final String URGENT = "urgent";
    public static final String CODE = "code";
    public static final String SENDER_ADDRESS = "senderAddress";
    public static final String AMOUNT = "amount";
    public static final String CURRENCY = "currency";
    public static final String PHONE = "phone";
    public static final String NOTE = "note";
    public static final String RATE_TYPE = "rateType";
    public static final String PERIOD = "period";
    public static final String TEMPLATE_NAME = "templateName";
    public static final String PASSWORD1 = "password1";
    public static final String PASSWORD2 = "password2";
    public static final String DOC_NUM = "docNum";
    public static final String DOC_DATE = "docDate";
    public static final String VAL_DATE = "valDate";
    public static final String IBAN_FROM = "ibanFrom";
    public static final String IBAN_TO = "ibanTo";
    public static final String AMOUNT_FROM ="amountFrom";
    public static final String AMOUNT_TO = "amountTo";
    public static final String FROM_CALCULATED = "fromCalculated";
    public static final String CONVERSION_TYPE = "conversionType";
    public static final String CURRENCY_FROM = "currencyFrom";
    public static final String CURRENCY_TO = "currencyTo";
    public static final String CLIENT_RATE = "clientRate";
    public static final String NDS = "nds";
    public static final String NDS_AMOUNT = "ndsAmount";
    public static final String SENDER_NAME = "senderName";
    public static final String IBAN_COMMISSION = "ibanCommission";
    public static final String NOT_REQUIRE_CERTIFICATE = "notRequireCertificate";
    public static final String SENDER_IBAN = "senderIban";
    public static final String MAINBK = "mainbk";
    /**
     * Each CF_ key is CF_BASE followed by a dot and a field name, and each CAF_ key extends
     * CAF_BASE in the same way; the part after the dot must match exactly, including its mixed
     * snake_case and camelCase spelling (address_1, corAccount).
     */
    public static final String CF_NAME = "contractorForm.name";
    public static final String CF_ADDRESS_1 = "contractorForm.address_1";
    public static final String CF_ADDRESS_2 = "contractorForm.address_2";
    public static final String CF_BIN = "contractorForm.bin";
    public static final String CF_KBE = "contractorForm.kbe";
    public static final String CF_KPP = "contractorForm.kpp";
    public static final String CF_UFK = "contractorForm.ufk";

    public static final String CAF_SWIFTCODE = "contractorAccountForm.swiftcode";

    public static final String CAF_IBAN = "contractorAccountForm.iban";
    public static final String CAF_BIC = "contractorAccountForm.bic";
    public static final String CAF_COR_ACCOUNT = "contractorAccountForm.corAccount";
    public static final String CAF_INTERMEDIARY_SWIFTCODE = "contractorAccountForm.intermediary_swiftcode";
    public static final String BRANCH_NAME = "branchName";
    public static final String BRANCH_BIN = "branchBin";
    public static final String KNP = "knp";
    public static final String KBK = "kbk";
    public static final String KVO = "kvo";
    public static final String REESTR_RESIDENT = "reestrResident";
    public static final String SENDER_COMMISSION_IBAN = "senderCommissionIban";
    public static final String ASSIGN = "assign";
    public static final String RO_ASSIGN = "roAssign";
    public static final String BRANCH_PAYMENT = "branchPayment";
    public static final String BASIS_FOR_DOC_NUMBER = "basisForDocNumber";
    public static final String BASIS_FOR_DOC_DATE = "basisForDocDate";

    public static final String PASSWORD = "password";
    public static final String CURRENT_PASSWORD = "currentPassword";

    public static final String EMPLOYEES = "employees";
    /**
     * EMPLOYEES_BASE and the EMPLOYEE_ keys carry a %s placeholder for the list index; for
     * example, String.format(EMPLOYEE_L_NAME, 2) gives "employees[2].lName", which equals the
     * filled base plus EMPLOYEE_PART_L_NAME.
     */
    public static final String EMPLOYEES_BASE = "employees[%s].";
    /**
     * An anchored regex that matches exactly one filled employee key: group 1 is the digits of the
     * index and group 2 is the field part. For "employees[2].lName" it yields "2" and "lName". A
     * key with a sign or a space in the index, empty brackets, or a dot inside the field part does
     * not match. In the Java literal each doubled backslash becomes a single backslash in the
     * pattern.
     */
    public static final String EMPLOYEES_REGEX = "^employees\\[(\\d+)\\]\\.(\\w+)$";
    public static final String EMPLOYEE_IBAN = "employees[%s].iban";
    public static final String EMPLOYEE_L_NAME = "employees[%s].lName";
    public static final String EMPLOYEE_M_NAME = "employees[%s].mName";
    public static final String EMPLOYEE_F_NAME = "employees[%s].fName";
    public static final String EMPLOYEE_REFERENCE = "employees[%s].reference";
    public static final String EMPLOYEE_AMOUNT = "employees[%s].amount";
    public static final String EMPLOYEE_IIN = "employees[%s].iin";
    public static final String EMPLOYEE_PERIOD = "employees[%s].period";

    /**
     * Bare field names that follow the dot in the indexed keys; group 2 of EMPLOYEES_REGEX returns
     * these values, so each must stay equal to the tail of its EMPLOYEE_ key.
     */
    public static final String EMPLOYEE_PART_IBAN = "iban";
    public static final String EMPLOYEE_PART_L_NAME = "lName";
    public static final String EMPLOYEE_PART_M_NAME = "mName";
    public static final String EMPLOYEE_PART_F_NAME = "fName";
    public static final String EMPLOYEE_PART_REFERENCE = "reference";
    public static final String EMPLOYEE_PART_AMOUNT = "amount";
    public static final String EMPLOYEE_PART_IIN = "iin";
    public static final String EMPLOYEE_PART_PERIOD = "period";

    public static final String COMMISSION_TYPE = "commissionType";
    public static final String CF_RECEIVER_COUNTRY = "contractorForm.receiverCountry";
    public static final String SWIFT_DETAILS = "swiftDetails";
    /**
     * Prefixes of the dotted CF_ and CAF_ keys, without the trailing dot; appending "." and a
     * field name gives those keys.
     */
    public static final String CF_BASE = "contractorForm";
    public static final String CAF_BASE = "contractorAccountForm";

    public static final String CHIEF = "chief";
    public static final String KBE = "kbe";
    public static final String VINCOD = "vincod";
    public static final String PASSPORT_DEAL_FORM_BASE = "passportDealForm";
    /**
     * The PDF_ keys all extend PASSPORT_DEAL_FORM_BASE with a dot, and they are unrelated to the
     * "pdf" string in FileFormatEnums.
     */
    public static final String PDF_CONTRACT_NUMBER = "passportDealForm.contractNumber";
    public static final String PDF_CONTRACT_DATE = "passportDealForm.contractDate";
    public static final String PDF_INVOICE = "passportDealForm.invoice";
    public static final String PDF_INVOICE_DATE = "passportDealForm.invoiceDate";
    public static final String PDF_UNK = "passportDealForm.unk";
    public static final String PDF_UNK_DATE = "passportDealForm.unkDate";
    public static final String CONVERSION_TARGET = "conversionTarget";
    public static final String BANK_RATE = "bankRate";
}
