/*
 * A saved document template with a reference, a directive type code and a name. It also has a
 * checked flag that starts false and is the only field with a setter, so callers can toggle it.
 */
package kz.lorrobex.ib_for_business.data.models.document_templates;

public class DocumentTemplate {

    private String reference;
    private String directiveTypeCode;
    private String templateName;
    private boolean checked = false;

    public String getReference() {
        return reference;
    }

    public String getDirectiveTypeCode() {
        return directiveTypeCode;
    }

    public String getTemplateName() {
        return templateName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
