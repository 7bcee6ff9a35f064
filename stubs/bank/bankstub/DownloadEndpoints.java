/*
 * Part of the stand-in for the bank's backend (a plain stand-in; the real one is a whole bank):
 * the download of a currency conversion's printed form.
 */
package bankstub;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * A conversion of the session's organization (table conversions) is downloaded as a PDF or a
 * spreadsheet, when its status offers save_as_pdf or save_as_excel.
 */
final class DownloadEndpoints {

    private static final String[] CONVERSION_COLUMNS = {"docNum", "docDate", "valDate", "statusCode", "ibanFrom",
            "amountFrom", "currencyCodeFrom", "ibanTo", "amountTo", "currencyCodeTo", "rate"};

    private DownloadEndpoints() {
    }

    static void register(BankRoutes routes) {
        routes.v1("GET", "backend/api/frontend/conversion/download/{reference}/{format}", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                JsonObject conversion = call.data.find("conversions", "reference", call.pathParam("reference"));
                if (conversion == null || !conversion.get("organizationId").getAsString().equals(call.organizationId())) {
                    throw new BankError(404, "document_not_found");
                }
                String format = call.pathParam("format");
                if (!(format.equals("pdf") || format.equals("xls"))) {
                    throw new BankError(400, "download_not_available");
                }
                PaymentOrderEndpoints.allow(call.data, conversion, format.equals("pdf") ? "save_as_pdf" : "save_as_excel");
                String name = "conversion_" + conversion.get("docNum").getAsString();
                return format.equals("pdf")
                        ? PaymentOrderEndpoints.file(name + ".pdf", "application/pdf", PaymentOrderEndpoints.pdf(lines(conversion)))
                        : PaymentOrderEndpoints.file(name + ".xls", "application/vnd.ms-excel",
                        PaymentOrderEndpoints.spreadsheet("Conversion", CONVERSION_COLUMNS, Collections.singletonList(conversion)));
            }
        });
    }

    private static List<String> lines(JsonObject conversion) {
        SimpleDateFormat day = new SimpleDateFormat("dd.MM.yyyy", Locale.US);
        List<String> lines = new ArrayList<>();
        lines.add("Currency conversion No " + conversion.get("docNum").getAsString()
                + " of " + day.format(BankData.parseDate(conversion.get("docDate").getAsString())));
        lines.add("Reference: " + conversion.get("reference").getAsString()
                + "   Status: " + conversion.get("statusCode").getAsString()
                + "   Value date: " + day.format(BankData.parseDate(conversion.get("valDate").getAsString())));
        lines.add("From: IBAN " + conversion.get("ibanFrom").getAsString() + ", "
                + conversion.get("amountFrom").getAsBigDecimal().setScale(2).toPlainString() + " "
                + conversion.get("currencyCodeFrom").getAsString());
        lines.add("To: IBAN " + conversion.get("ibanTo").getAsString() + ", "
                + conversion.get("amountTo").getAsBigDecimal().setScale(2).toPlainString() + " "
                + conversion.get("currencyCodeTo").getAsString());
        lines.add("Rate: " + conversion.get("rate").getAsBigDecimal().toPlainString());
        return lines;
    }
}
