package kz.lorrobex.ib_for_business.data.models.custom;

/**
 * One flattened form field made by DocumentFormDataDeserializer: name is the dotted parameter
 * path (e.g. "contractorForm.name" or "employees[0].iin"), value its text or null.
 */
public class FormData {

    private String name;
    private String value;

    public FormData(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
