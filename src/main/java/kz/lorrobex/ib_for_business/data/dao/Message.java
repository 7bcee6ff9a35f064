package kz.lorrobex.ib_for_business.data.dao;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One stored message text: the server's code (name) and its translation (value).
 */
@Entity
public class Message {

    @PrimaryKey
    @NonNull
    private String name = "";

    private String value;

    @NonNull
    public String getName() {
        return name;
    }

    public void setName(@NonNull String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
