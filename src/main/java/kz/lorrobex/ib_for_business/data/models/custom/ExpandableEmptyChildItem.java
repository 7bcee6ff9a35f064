package kz.lorrobex.ib_for_business.data.models.custom;

/**
 * Placeholder row under a section header whose list is empty; message is the "no active …" text.
 */
public class ExpandableEmptyChildItem {

    private int type;
    private String message;

    public ExpandableEmptyChildItem(int type, String message) {
        this.type = type;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
