/*
 * One chart series entry with a name, a color string and its BigDecimal value, read through
 * getters.
 */
package kz.lorrobex.ib_for_business.data.models.graphs.bookkeping;

import java.math.BigDecimal;

public class SeriesData {

    private String color;
    private BigDecimal data;
    private String name;

    public String getName() {
        return name;
    }

    public BigDecimal getData() {
        return data;
    }

    public String getColor() {
        return color;
    }
}
