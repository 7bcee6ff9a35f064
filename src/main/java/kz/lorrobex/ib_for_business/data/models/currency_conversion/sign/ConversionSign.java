/*
 * Holds the data of one conversion for signing: a directive, source and target accounts with their
 * currencies and amounts, the commission account, client and bank rates, an editable flag, a value
 * date and a selection flag. It implements Parcelable. writeToParcel and the protected Parcel
 * constructor handle the fields in the same fixed order, and CREATOR calls that constructor.
 * Unlike Conversion, the currencies and directive are nested Parcelables, and the date comes after
 * editable in the stream. Only checked can be changed through a setter.
 */
package kz.lorrobex.ib_for_business.data.models.currency_conversion.sign;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.Date;

import kz.lorrobex.ib_for_business.data.models.accounts.Currency;
import kz.lorrobex.ib_for_business.data.models.directive.Directive;

public class ConversionSign implements Parcelable {
    private Directive directive;
    private String ibanFrom;
    private Currency currencyFrom;
    private BigDecimal amountFrom;
    private String ibanTo;
    private Currency currencyTo;
    private BigDecimal amountTo;
    private String ibanCommission;
    private BigDecimal clientRate;
    private BigDecimal bankRate;
    private boolean editable;
    private Date valDate;
    /**
     * Selection flag starting false; it is written to the Parcel, so a restored copy keeps its
     * selection.
     */
    private boolean checked = false;

    public ConversionSign() {
    }

    public Directive getDirective() {
        return directive;
    }

    public String getIbanFrom() {
        return ibanFrom;
    }

    public Currency getCurrencyFrom() {
        return currencyFrom;
    }

    public BigDecimal getAmountFrom() {
        return amountFrom;
    }

    public String getIbanTo() {
        return ibanTo;
    }

    public Currency getCurrencyTo() {
        return currencyTo;
    }

    public BigDecimal getAmountTo() {
        return amountTo;
    }

    public String getIbanCommission() {
        return ibanCommission;
    }

    public BigDecimal getClientRate() {
        return clientRate;
    }

    public BigDecimal getBankRate() {
        return bankRate;
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public Date getValDate() {
        return valDate;
    }

    /**
     * The read order must mirror writeToParcel exactly. Here the value date sits between editable
     * and checked, not first as in Conversion.
     */
    protected ConversionSign(Parcel in) {
        // The class loader of the nested type is passed so the Parcel can find its CREATOR; the
        // two Currency reads do the same.
        this.directive = in.readParcelable(Directive.class.getClassLoader());
        this.ibanFrom = in.readString();
        this.currencyFrom = in.readParcelable(Currency.class.getClassLoader());
        // BigDecimal values are stored through Java serialization, so each one is cast back; this
        // covers both amounts and both rates.
        this.amountFrom = (BigDecimal) in.readSerializable();
        this.ibanTo = in.readString();
        this.currencyTo = in.readParcelable(Currency.class.getClassLoader());
        this.amountTo = (BigDecimal) in.readSerializable();
        this.ibanCommission = in.readString();
        this.clientRate = (BigDecimal) in.readSerializable();
        this.bankRate = (BigDecimal) in.readSerializable();
        this.editable = in.readByte() != 0;
        // A stored -1 means the date was null when written; any other long is epoch milliseconds.
        long tmpValDate = in.readLong();
        this.valDate = tmpValDate == -1 ? null : new Date(tmpValDate);
        this.checked = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nested Parcelables receive the same flags passed to this method.
        dest.writeParcelable(this.directive, flags);
        dest.writeString(this.ibanFrom);
        dest.writeParcelable(this.currencyFrom, flags);
        dest.writeSerializable(this.amountFrom);
        dest.writeString(this.ibanTo);
        dest.writeParcelable(this.currencyTo, flags);
        dest.writeSerializable(this.amountTo);
        dest.writeString(this.ibanCommission);
        dest.writeSerializable(this.clientRate);
        dest.writeSerializable(this.bankRate);
        dest.writeByte(this.editable ? (byte) 1 : (byte) 0);
        // Writes -1 in place of a null date so the reader always finds a long in this slot.
        dest.writeLong(this.valDate != null ? this.valDate.getTime() : -1);
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
    }

    /**
     * Android uses this static field to rebuild instances and allocate typed arrays when
     * unparceling.
     */
    public static final Parcelable.Creator<ConversionSign> CREATOR = new Parcelable.Creator<ConversionSign>() {
        @Override
        public ConversionSign createFromParcel(Parcel source) {
            return new ConversionSign(source);
        }

        @Override
        public ConversionSign[] newArray(int size) {
            return new ConversionSign[size];
        }
    };
}
