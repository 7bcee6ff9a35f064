/*
 * Pairs a list of button strings with a map of string keys to Boolean availability flags. Both are
 * set in the constructor and returned as the same references, without copying.
 */
package kz.lorrobex.ib_for_business.data.models.document_templates;

import java.util.List;
import java.util.Map;

public class DocumentTemplatesZip {

    private List<String> buttons;
    private Map<String, Boolean> directiveTypesAvailability;

    public DocumentTemplatesZip(List<String> buttons, Map<String, Boolean> directiveTypesAvailability) {
        this.buttons = buttons;
        this.directiveTypesAvailability = directiveTypesAvailability;
    }

    public List<String> getButtons() {
        return buttons;
    }

    public Map<String, Boolean> getDirectiveTypesAvailability() {
        return directiveTypesAvailability;
    }
}
