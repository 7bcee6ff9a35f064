package kz.lorrobex.ib_for_business.data.models.custom;

import java.util.ArrayList;
import java.util.List;

/**
 * Expandable section header of the accounts list. The id is the section type (1 = accounts,
 * 2 = deposits, 3 = credits), which is also the key of the stored expanded state.
 */
public class AccountParentObject {

    private int id;
    private String typeName;
    private List<Object> childObjectList = new ArrayList<>();
    /**
     * True when the section had no items and holds only an ExpandableEmptyChildItem.
     */
    private boolean childEmpty;
    private boolean expanded;

    public AccountParentObject(int type, String typeName) {
        this.id = type;
        this.typeName = typeName;
    }

    public int getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }

    public List<Object> getChildObjectList() {
        return childObjectList;
    }

    public void setChildObjectList(List<Object> childObjectList) {
        this.childObjectList = childObjectList;
    }

    public boolean isChildEmpty() {
        return childEmpty;
    }

    public void setChildEmpty(boolean childEmpty) {
        this.childEmpty = childEmpty;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
