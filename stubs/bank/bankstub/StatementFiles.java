/*
 * Part of the stand-in for the bank's backend (a plain stand-in; the real one is a whole bank):
 * the statement files it lets the app download.
 */
package bankstub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A statement as a PDF (one Courier text line per operation, A4 pages in the layout asked for;
 * PDF's standard fonts have no Cyrillic, so it holds the dates, numbers, IBANs, BINs and amounts)
 * or as an Excel 2003 XML workbook (every field, a landscape or portrait print layout).
 */
final class StatementFiles {

    private StatementFiles() {
    }

    static byte[] pdf(JsonObject statement, boolean landscape) {
        List<String> lines = new ArrayList<>();
        String currency = currency(statement);
        lines.add("Account statement " + text(statement.getAsJsonObject("account"), "iban") + " " + currency);
        lines.add("Period: " + date(statement.get("from")) + " - " + date(statement.get("to")));
        lines.add("Incoming balance: " + statement.get("in").getAsBigDecimal().setScale(2, RoundingMode.HALF_UP).toPlainString());
        lines.add("");
        lines.add(String.format("%-17s%-9s%-23s%-14s%18s", "Date", "Number", "Correspondent IBAN", "BIN", "Amount"));
        for (JsonElement element : statement.getAsJsonArray("operationList")) {
            JsonObject operation = element.getAsJsonObject();
            lines.add(String.format("%-17s%-9s%-23s%-14s%18s", dateTime(operation.get("date")), text(operation, "number"),
                    text(operation, "iban"), text(operation, "bin"), signed(operation)));
        }
        lines.add("");
        lines.add("Outgoing balance: " + statement.get("out").getAsBigDecimal().setScale(2, RoundingMode.HALF_UP).toPlainString());

        int width = landscape ? 842 : 595;
        int height = landscape ? 595 : 842;
        int linesPerPage = (height - 80) / 14;
        int pages = (lines.size() + linesPerPage - 1) / linesPerPage;
        List<String> objects = new ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        StringBuilder kids = new StringBuilder();
        for (int page = 0; page < pages; page++) {
            kids.append(4 + 2 * page).append(" 0 R ");
        }
        objects.add("<< /Type /Pages /Kids [ " + kids + "] /Count " + pages + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Courier >>");
        for (int page = 0; page < pages; page++) {
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + width + " " + height + "]"
                    + " /Resources << /Font << /F1 3 0 R >> >> /Contents " + (5 + 2 * page) + " 0 R >>");
            StringBuilder content = new StringBuilder("BT /F1 9 Tf 14 TL 40 " + (height - 40) + " Td");
            for (String line : lines.subList(page * linesPerPage, Math.min(lines.size(), (page + 1) * linesPerPage))) {
                content.append(" (").append(pdfText(line)).append(") '");
            }
            content.append(" ET");
            objects.add("<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream");
        }

        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    static byte[] xls(JsonObject statement, boolean landscape) {
        StringBuilder rows = new StringBuilder();
        rows.append(row("Account statement", text(statement.getAsJsonObject("account"), "iban"), currency(statement)));
        rows.append(row("Period", date(statement.get("from")), date(statement.get("to"))));
        rows.append("<Row>").append(cell("Incoming balance")).append(number(statement.get("in"))).append("</Row>\n");
        rows.append(row("Date", "Value date", "Number", "Type", "Correspondent", "BIN", "IBAN", "BIC", "Bank",
                "Debit", "Credit", "Details", "KNP", "KBK"));
        for (JsonElement element : statement.getAsJsonArray("operationList")) {
            JsonObject operation = element.getAsJsonObject();
            rows.append("<Row>")
                    .append(cell(dateTime(operation.get("date"))))
                    .append(cell(date(operation.get("valueDate"))));
            for (String key : new String[]{"number", "type", "ben", "bin", "iban", "bik", "bank"}) {
                rows.append(cell(text(operation, key)));
            }
            rows.append(number(operation.get("dt"))).append(number(operation.get("ct")));
            for (String key : new String[]{"details", "knp", "kbk"}) {
                rows.append(cell(text(operation, key)));
            }
            rows.append("</Row>\n");
        }
        rows.append("<Row>").append(cell("Outgoing balance")).append(number(statement.get("out"))).append("</Row>\n");

        String workbook = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<?mso-application progid=\"Excel.Sheet\"?>\n"
                + "<Workbook xmlns=\"urn:schemas-microsoft-com:office:spreadsheet\""
                + " xmlns:ss=\"urn:schemas-microsoft-com:office:spreadsheet\""
                + " xmlns:x=\"urn:schemas-microsoft-com:office:excel\">\n"
                + "<Worksheet ss:Name=\"Statement\">\n<Table>\n" + rows + "</Table>\n"
                + "<WorksheetOptions xmlns=\"urn:schemas-microsoft-com:office:excel\"><PageSetup>"
                + "<Layout x:Orientation=\"" + (landscape ? "Landscape" : "Portrait") + "\"/>"
                + "</PageSetup></WorksheetOptions>\n</Worksheet>\n</Workbook>\n";
        return workbook.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * One operation's details as the PDF's lines.
     */
    static List<String> lines(JsonObject operation) {
        List<String> lines = new ArrayList<>();
        lines.add("Operation No " + text(operation, "number") + " of " + dateTime(operation.get("date")));
        lines.add("Reference: " + text(operation, "reference") + "   Type: " + text(operation, "type"));
        lines.add("Correspondent: BIN " + text(operation, "bin") + ", IBAN " + text(operation, "iban") + ", BIC " + text(operation, "bik"));
        lines.add("Amount: " + signed(operation) + " " + text(operation, "currency") + "   KNP: " + text(operation, "knp"));
        return lines;
    }

    private static String currency(JsonObject statement) {
        JsonObject currency = statement.getAsJsonObject("account").getAsJsonObject("currency");
        return currency == null ? "" : text(currency, "code");
    }

    private static String signed(JsonObject operation) {
        BigDecimal credit = StatementEndpoints.amount(operation, "ct");
        BigDecimal debit = StatementEndpoints.amount(operation, "dt");
        return (credit.signum() != 0 ? "+" + credit.setScale(2, RoundingMode.HALF_UP).toPlainString() : "-" + debit.setScale(2, RoundingMode.HALF_UP).toPlainString());
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /**
     * A yyyyMMddHHmmss date as dd.MM.yyyy.
     */
    private static String date(JsonElement value) {
        String day = StatementEndpoints.day(value);
        return day.substring(0, 2) + "." + day.substring(2, 4) + "." + day.substring(4);
    }

    private static String dateTime(JsonElement value) {
        String text = value.getAsString();
        return date(value) + " " + text.substring(8, 10) + ":" + text.substring(10, 12);
    }

    /**
     * Printable ASCII only, with the string delimiters escaped.
     */
    private static String pdfText(String line) {
        StringBuilder text = new StringBuilder();
        for (char c : line.toCharArray()) {
            if (c == '(' || c == ')' || c == '\\') {
                text.append('\\').append(c);
            } else {
                text.append(c >= 32 && c < 127 ? c : '?');
            }
        }
        return text.toString();
    }

    private static String row(String... values) {
        StringBuilder row = new StringBuilder("<Row>");
        for (String value : values) {
            row.append(cell(value));
        }
        return row.append("</Row>\n").toString();
    }

    private static String cell(String value) {
        String escaped = value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<Cell><Data ss:Type=\"String\">" + escaped + "</Data></Cell>";
    }

    private static String number(JsonElement value) {
        if (value == null || value.isJsonNull()) {
            return "<Cell/>";
        }
        return "<Cell><Data ss:Type=\"Number\">" + value.getAsBigDecimal().toPlainString() + "</Data></Cell>";
    }
}
