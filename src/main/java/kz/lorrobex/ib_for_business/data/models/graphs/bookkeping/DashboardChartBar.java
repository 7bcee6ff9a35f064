/*
 * Data for one bar chart: an axis maximum as a BigDecimal and a list of series entries that starts
 * empty rather than null.
 */
package kz.lorrobex.ib_for_business.data.models.graphs.bookkeping;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class DashboardChartBar {

    private BigDecimal axisMax;
    private List<SeriesData> seriesDataList = new ArrayList<>();


    public List<SeriesData> getSeriesDataList() {
        return seriesDataList;
    }

    public BigDecimal getAxisMax() {
        return axisMax;
    }
}
