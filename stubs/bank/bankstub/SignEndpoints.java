/*
 * Part of the stand-in for the bank's backend (a plain stand-in; the real one is a whole bank):
 * signing documents: the list of documents to sign, each document's XML, the check of the
 * enveloped XML signatures made on it and the SMS code that confirms them.
 */
package bankstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.apache.xml.security.signature.XMLSignature;
import org.apache.xml.security.utils.Constants;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Documents are payment orders and conversions (PaymentOrderEndpoints.document). The bank gives a
 * document to sign as XML (its fields, less the bank's bookkeeping), Base64 and URL encoded. A
 * signed document comes back the same way with an enveloped XML signature over the whole
 * document; the signature counts when it verifies with the certificate in its KeyInfo, that
 * certificate is one the bank's CA issued to the session's user and still valid, and the XML
 * without the signature is the document as the bank gave it. Good signatures are answered with an
 * SMS code to the user's phone (ProcessEndpoints' way, process "sign"); the right code applies
 * them: a new document of an organization that needs more than one signature (signCount) becomes
 * SIGNED (the first signature), any other SIGNED2 (signed and sent).
 */
final class SignEndpoints {

    private static final String PATH = "backend/api/frontend/sign/";

    /**
     * The keys of a document record that are the bank's own or its state, not what is signed.
     */
    private static final List<String> NOT_SIGNED = Arrays.asList("organizationId", "statusCode", "statusDict",
            "archive", "lastError", "deletable", "chronology", "signatures");

    private static final String[] PAYMENT_ORDER_FIELDS = {"amount", "senderBin", "senderName", "senderIban",
            "receiverBin", "receiverName", "receiverIban", "urgent", "docDate", "valDate"};

    private static final String[] CONVERSION_FIELDS = {"ibanFrom", "amountFrom", "ibanTo", "amountTo", "ibanCommission",
            "clientRate", "bankRate", "valDate"};

    private SignEndpoints() {
    }

    static void register(BankRoutes routes, final BankCertificates certificates) {
        org.apache.xml.security.Init.init();

        routes.v1("POST", PATH + "get_docs_4_sign", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                JsonArray documents = new JsonArray();
                for (int i = 0; call.form("refs[" + i + "]") != null; i++) {
                    JsonObject document = PaymentOrderEndpoints.document(call, call.form("refs[" + i + "]"));
                    PaymentOrderEndpoints.allow(call.data, document, "sign");
                    JsonObject item = new JsonObject();
                    item.add("ref", document.get("reference"));
                    item.addProperty("doc", encode(xml(document)));
                    documents.add(item);
                }
                JsonObject reply = new JsonObject();
                reply.add("documentList", documents);
                return reply;
            }
        });

        routes.v1("POST", PATH + "confirm_signed_docs", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                List<JsonObject> documents = signedDocuments(call, certificates);
                ProcessEndpoints.sendSms(call, "sign", call.user().get("phone").getAsString(), null);
                return signList(call, documents, "list_sign_confirm", new JsonObject());
            }
        });

        routes.v1("POST", PATH + "check_confirm_code", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                List<JsonObject> documents = signedDocuments(call, certificates);
                JsonObject fields = new JsonObject();
                fields.addProperty("code", call.form("code"));
                fields.add("phone", call.user().get("phone"));
                try {
                    ProcessEndpoints.checkSms(call, "sign", fields);
                } catch (BankError e) {
                    JsonObject reply = signList(call, documents, "list_sign_confirm", new JsonObject());
                    reply.add("formErrors", e.formErrors);
                    return reply;
                }
                JsonObject states = new JsonObject();
                int signCount = call.data.organization(call.organizationId()).get("signCount").getAsInt();
                for (JsonObject document : documents) {
                    if (!document.has("signatures")) {
                        document.add("signatures", new JsonArray());
                    }
                    document.getAsJsonArray("signatures").add(call.session.login);
                    String status = "NEW".equals(document.get("statusCode").getAsString()) && signCount > 1
                            ? "SIGNED" : "SIGNED2";
                    PaymentOrderEndpoints.setStatus(call, document, status);
                    states.addProperty(document.get("reference").getAsString(), "directive_status_" + status);
                }
                return signList(call, documents, "list_sign_result", states);
            }
        });
    }

    /**
     * The documents of the form field content ({reference: the signed XML, Base64 and URL
     * encoded}), each one that may be signed and carries a good signature of the session's user.
     */
    private static List<JsonObject> signedDocuments(BankCall call, BankCertificates certificates) throws BankError {
        JsonObject content = JsonParser.parseString(String.valueOf(call.form("content"))).getAsJsonObject();
        List<JsonObject> documents = new ArrayList<>();
        for (Map.Entry<String, JsonElement> signed : content.entrySet()) {
            JsonObject document = PaymentOrderEndpoints.document(call, signed.getKey());
            PaymentOrderEndpoints.allow(call.data, document, "sign");
            if (!signedBy(call.session.login, certificates, document, decode(signed.getValue().getAsString()))) {
                throw new BankError(400, "sign_wrong_signature", call.data.message("sign_wrong_signature")
                        + " (" + document.get("docNum").getAsString() + ")");
            }
            documents.add(document);
        }
        if (documents.isEmpty()) {
            throw new BankError(400, "document_not_found");
        }
        return documents;
    }

    private static boolean signedBy(String login, BankCertificates certificates, JsonObject document, String signedXml) {
        try {
            Document signed = parse(signedXml);
            NodeList signatures = signed.getElementsByTagNameNS(Constants.SignatureSpecNS, "Signature");
            if (signatures.getLength() != 1) {
                return false;
            }
            Element element = (Element) signatures.item(0);
            XMLSignature signature = new XMLSignature(element, "");
            X509Certificate certificate = signature.getKeyInfo().getX509Certificate();
            if (certificate == null || !login.equals(certificates.login(certificate))
                    || signature.getSignedInfo().getLength() != 1 || !"".equals(signature.getSignedInfo().item(0).getURI())
                    || !signature.checkSignatureValue(certificate)) {
                return false;
            }
            certificate.checkValidity();
            element.getParentNode().removeChild(element);
            return signed.getDocumentElement().isEqualNode(parse(xml(document)).getDocumentElement());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The list of documents (formName list_sign to sign them, list_sign_confirm to ask for the SMS
     * code, list_sign_result with each one's state): payment orders and conversions as the app
     * reads them, the sums to be written off by currency of those that may be signed, and a
     * directive error on each of the others.
     */
    static JsonObject signList(BankCall call, List<JsonObject> documents, String formName, JsonObject states) {
        JsonObject organization = HomeEndpoints.reply(call.data.organization(call.organizationId()));
        JsonArray paymentOrders = new JsonArray();
        JsonArray conversions = new JsonArray();
        JsonObject sums = new JsonObject();
        JsonObject errors = new JsonObject();
        for (JsonObject document : documents) {
            JsonObject directive = new JsonObject();
            directive.add("organization", organization);
            directive.add("reference", document.get("reference"));
            directive.add("docNum", document.get("docNum"));
            directive.add("docDate", document.get("docDate"));
            directive.add("directiveStatus", PaymentOrderEndpoints.status(call.data, document.get("statusCode").getAsString()));
            directive.add("lastError", document.get("lastError"));
            List<String> actions = PaymentOrderEndpoints.actions(call.data, document);
            // A payment order has its type (dtCode); a conversion is written off in its from-currency.
            boolean paymentOrder = document.has("dtCode");
            JsonObject item;
            if (paymentOrder) {
                item = PaymentOrderEndpoints.pick(document, PAYMENT_ORDER_FIELDS);
                item.add("currency", currency(document.get("currencyCode").getAsString()));
                item.add("kbe", organization.get("kbe"));
                paymentOrders.add(item);
            } else {
                item = PaymentOrderEndpoints.pick(document, CONVERSION_FIELDS);
                item.add("currencyFrom", currency(document.get("currencyCodeFrom").getAsString()));
                item.add("currencyTo", currency(document.get("currencyCodeTo").getAsString()));
                item.addProperty("editable", actions.contains("delete"));
                conversions.add(item);
            }
            item.add("directive", directive);
            if (actions.contains("sign") || states.has(document.get("reference").getAsString())) {
                String code = document.get(paymentOrder ? "currencyCode" : "currencyCodeFrom").getAsString();
                BigDecimal sum = sums.has(code) ? sums.get(code).getAsBigDecimal() : BigDecimal.ZERO;
                sums.addProperty(code, sum.add(document.get(paymentOrder ? "amount" : "amountFrom").getAsBigDecimal()));
            } else {
                JsonObject error = new JsonObject();
                error.addProperty("name", call.data.message("action_not_available"));
                error.addProperty("translateCode", "action_not_available");
                JsonArray reasons = new JsonArray();
                reasons.add(error);
                errors.add(document.get("reference").getAsString(), reasons);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("formName", formName);
        reply.addProperty("countTotal", documents.size());
        reply.add("sumTotalMap", sums);
        reply.add("directiveWarnings", new JsonObject());
        reply.add("directiveErrors", errors);
        reply.add("formErrors", new JsonObject());
        reply.add("paymentOrderList", paymentOrders);
        reply.add("conversionList", conversions);
        reply.add("documentSignState", states);
        reply.addProperty("showCommissionWarn", false);
        return reply;
    }

    private static JsonObject currency(String code) {
        JsonObject currency = new JsonObject();
        currency.addProperty("code", code);
        return currency;
    }

    /**
     * The document as signed: a document element with one element per field.
     */
    static String xml(JsonObject document) {
        StringBuilder xml = new StringBuilder("<document>");
        for (Map.Entry<String, JsonElement> field : document.entrySet()) {
            if (!NOT_SIGNED.contains(field.getKey()) && field.getValue().isJsonPrimitive()) {
                xml.append('<').append(field.getKey()).append('>')
                        .append(field.getValue().getAsString().replace("&", "&amp;").replace("<", "&lt;"))
                        .append("</").append(field.getKey()).append('>');
            }
        }
        return xml.append("</document>").toString();
    }

    private static Document parse(String xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        return factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    private static String encode(String xml) {
        try {
            return URLEncoder.encode(Base64.getEncoder().encodeToString(xml.getBytes(StandardCharsets.UTF_8)), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String encoded) {
        try {
            return new String(Base64.getMimeDecoder().decode(URLDecoder.decode(encoded, "UTF-8")), StandardCharsets.UTF_8);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
