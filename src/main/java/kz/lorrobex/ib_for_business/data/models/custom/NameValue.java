package kz.lorrobex.ib_for_business.data.models.custom;

/**
 * Row of an info list or a filter spinner option. In spinners id -1 marks the "all" entry, which
 * reads as no selection; name is the shown text and value the code sent to the server.
 */
public class NameValue {

    private int id;
    private String name;
    private String value;
    /**
     * Set by the filter providers when name is the text looked up for a server code through
     * MessageCodeConvertUtils rather than a local string resource. False for the three-argument
     * constructor.
     */
    private boolean translated;

    public NameValue(int id, String name, String value) {
        this(id, name, value, false);
    }

    public NameValue(int id, String name, String value, boolean translated) {
        this.id = id;
        this.name = name;
        this.value = value;
        this.translated = translated;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public boolean isTranslated() {
        return translated;
    }
}
