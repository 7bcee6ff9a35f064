/*
 * Holds the filter values of a graph and carries them across screens as a Parcelable.
 * writeToParcel writes the two dates as longs and then the currency and year strings. The Parcel
 * constructor, reached through CREATOR, reads them back in that same order. The getters and
 * setters only store and return the references.
 */
package kz.lorrobex.ib_for_business.ui.filters.graphs;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * Filter of a graph: the period, the currency code and the year. It travels between the graphs
 * screen and GraphsFilterActivity as a Parcelable; any field may be null.
 */
public class GraphsFilter implements Parcelable {

    private Date dateFrom;
    private Date dateTo;
    private String currency;
    private String year;

    public GraphsFilter() {
    }

    public Date getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(Date dateFrom) {
        this.dateFrom = dateFrom;
    }

    public Date getDateTo() {
        return dateTo;
    }

    public void setDateTo(Date dateTo) {
        this.dateTo = dateTo;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * Returns 0 because none of the written fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null date is written as -1. The order must match GraphsFilter(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.dateFrom != null ? this.dateFrom.getTime() : -1);
        dest.writeLong(this.dateTo != null ? this.dateTo.getTime() : -1);
        dest.writeString(this.currency);
        dest.writeString(this.year);
    }

    protected GraphsFilter(Parcel in) {
        long tmpDateFrom = in.readLong();
        // A read of -1 becomes null again; any other long becomes a Date that many milliseconds
        // after the epoch, so 0 gives the epoch itself.
        this.dateFrom = tmpDateFrom == -1 ? null : new Date(tmpDateFrom);
        long tmpDateTo = in.readLong();
        this.dateTo = tmpDateTo == -1 ? null : new Date(tmpDateTo);
        // readString gives back null for a string written as null, so a null currency or year
        // survives the round trip.
        this.currency = in.readString();
        this.year = in.readString();
    }

    /**
     * Android finds this static field by name when it rebuilds GraphsFilter objects and arrays
     * from a Parcel.
     */
    public static final Parcelable.Creator<GraphsFilter> CREATOR = new Parcelable.Creator<GraphsFilter>() {
        @Override
        public GraphsFilter createFromParcel(Parcel source) {
            return new GraphsFilter(source);
        }

        @Override
        public GraphsFilter[] newArray(int size) {
            return new GraphsFilter[size];
        }
    };
}
