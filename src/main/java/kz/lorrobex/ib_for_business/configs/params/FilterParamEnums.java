/*
 * String keys naming the parameters a list filter can carry, from sorting and paging through to
 * field-level filters. Every member is a public static final String, so callers share one spelling
 * per key: a typo in a constant name is a compile error, but a typo in a string value goes
 * unnoticed. Several values, such as urgent, docNum, templateName, ibanFrom, ibanTo, amountFrom
 * and amountTo, also appear in FormParamEnums. Each class holds its own copy, so renaming a value
 * in one leaves the other unchanged.
 */
package kz.lorrobex.ib_for_business.configs.params;

public class FilterParamEnums {
    // базовые параметры для всех фильтров (по ним осуществляется сортировка, фильтрация и пагинация)
    public static final String ORDER_BY = "orderBy";
    public static final String ORDER_ASC = "orderAsc";
    public static final String PAGE = "page";
    public static final String PAGE_SIZE = "pageSize";
    public static final String FROM = "from";
    public static final String TO = "to";

    /**
     * Past the shared base keys, each key serves particular filters, and the string value, not the
     * constant name, is the key itself.
     */
    public static final String URGENT = "urgent";
    public static final String STATUS_CODE = "statusCode";
    public static final String BIC = "bic";
    public static final String DT_CODE = "dtCode";
    public static final String ARCHIVE = "archive";
    public static final String USER_IIN = "userIin";
    public static final String USER_FULL_NAME = "userFullName";
    public static final String IBAN = "iban";
    /**
     * Range filters come as From/To key pairs (amount, amountSent, amountReceived, currencyCode,
     * iban), and each bound is a separate key.
     */
    public static final String AMOUNT_FROM = "amountFrom";
    public static final String AMOUNT_TO = "amountTo";
    public static final String CONTRACTOR_NAME = "contractorName";
    public static final String CONTRACTOR_BIN = "contractorBin";
    public static final String CONTRACTOR_KBE = "contractorKbe";
    public static final String STATUS = "status";
    public static final String CURRENCY_FILTER = "currencyFilter";
    /**
     * The constant name differs from its value: the key is plain "type", so code that reads by key
     * must look for "type", not for the constant's name.
     */
    public static final String DEBIT_CREDIT_TYPE = "type";
    public static final String CURRENCY_CODE_FROM = "currencyCodeFrom";
    public static final String CURRENCY_CODE_TO = "currencyCodeTo";
    public static final String AMOUNT_SENT_FROM = "amountSentFrom";
    public static final String AMOUNT_SENT_TO = "amountSentTo";
    public static final String AMOUNT_RECEIVED_FROM = "amountReceivedFrom";
    public static final String AMOUNT_RECEIVED_TO = "amountReceivedTo";
    public static final String IBAN_FROM = "ibanFrom";
    public static final String IBAN_TO = "ibanTo";
    public static final String RATE = "rate";
    public static final String BANK_NAME = "bankName";
    public static final String DIRECTIVE_TYPE_CODE = "directiveTypeCode";
    public static final String DIRECTIVE_TYPE = "directiveType";
    public static final String BANK_BIC = "bankBic";
    public static final String SENDER_IBAN = "senderIban";
    public static final String RECEIVER_IBAN = "receiverIban";
    public static final String IP = "ip";
    public static final String SECURITY_LOG_EVENT = "securityLogEvent";
    public static final String OWNER = "owner";
    public static final String APPLICATION_ROLE = "applicationRole";
    public static final String SESSION_STATUS = "sessionStatus";
    public static final String OPERATION = "operation";
    public static final String DOC_NUM = "docNum";
    public static final String TEMPLATE_NAME = "templateName";
    public static final String RECEIVER_BIN = "receiverBin";
    public static final String RECEIVER_NAME = "receiverName";



}
