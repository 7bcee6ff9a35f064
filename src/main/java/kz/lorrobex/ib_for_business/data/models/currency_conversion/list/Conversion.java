/*
 * Holds one currency conversion document for a list: its value date, document number, source and
 * target accounts with amounts and currency codes, rate, status, deletable flag, reference, last
 * error text and a selection flag. It implements Parcelable so a Parcel can carry it.
 * writeToParcel writes the fields in a fixed order, and the protected Parcel constructor, reached
 * through CREATOR, reads them back in that same order. The public constructor leaves every field
 * null or false, and only checked has a setter.
 */
package kz.lorrobex.ib_for_business.data.models.currency_conversion.list;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.Date;

public class Conversion implements Parcelable {
    private Date valDate; // дата валютирования
    private String docNum; // номер ДВ
    private String ibanFrom; // Клиентский счет для списания средств для конвертации
    private BigDecimal amountFrom; // Сумма для списания средств для конвертации
    private String currencyCodeFrom; // Валюта суммы для списания
    private String ibanTo; // Клиентский счет для зачисления средств после конвертации
    private BigDecimal amountTo; // Сумма для зачисления средств после конвертации
    private String currencyCodeTo; // Валюта суммы для зачисления
    private BigDecimal rate; // Курс конвертации средств.
    private String statusCode; //статус операции
    /**
     * Read back from the Parcel, with no setter, so after construction only the parcel constructor
     * assigns it.
     */
    private boolean deletable;
    private String reference;
    private String lastError; //описание ошибки
    /**
     * Selection flag with a setter, starting false; it is parceled too, so a selection survives
     * passing the object through a Parcel.
     */
    private boolean checked = false;

    public Conversion() {
    }

    public Date getValDate() {
        return valDate;
    }

    public String getDocNum() {
        return docNum;
    }

    public String getIbanFrom() {
        return ibanFrom;
    }

    public BigDecimal getAmountFrom() {
        return amountFrom;
    }

    public String getCurrencyCodeFrom() {
        return currencyCodeFrom;
    }

    public String getIbanTo() {
        return ibanTo;
    }

    public BigDecimal getAmountTo() {
        return amountTo;
    }

    public String getCurrencyCodeTo() {
        return currencyCodeTo;
    }

    public BigDecimal getRate() {
        return rate;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public boolean isDeletable() {
        return deletable;
    }

    public String getReference() {
        return reference;
    }

    public String getLastError() {
        return lastError;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Each read must match the type and position of the matching write in writeToParcel, because a
     * Parcel has no field names. Reordering one side shifts every later value.
     */
    protected Conversion(Parcel in) {
        long tmpValDate = in.readLong();
        // -1 is the marker writeToParcel uses for a null date, so it maps back to null; any other
        // value is epoch milliseconds.
        this.valDate = tmpValDate == -1 ? null : new Date(tmpValDate);
        this.docNum = in.readString();
        this.ibanFrom = in.readString();
        // BigDecimal goes through Java serialization, so the cast back is needed; the same holds
        // for amountTo and rate.
        this.amountFrom = (BigDecimal) in.readSerializable();
        this.currencyCodeFrom = in.readString();
        this.ibanTo = in.readString();
        this.amountTo = (BigDecimal) in.readSerializable();
        this.currencyCodeTo = in.readString();
        this.rate = (BigDecimal) in.readSerializable();
        this.statusCode = in.readString();
        // Booleans travel as one byte, where 1 means true and any non-zero byte reads as true.
        this.deletable = in.readByte() != 0;
        this.reference = in.readString();
        this.lastError = in.readString();
        this.checked = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null date is written as -1 so the long slot is always filled and the reader stays
        // aligned.
        dest.writeLong(this.valDate != null ? this.valDate.getTime() : -1);
        dest.writeString(this.docNum);
        dest.writeString(this.ibanFrom);
        dest.writeSerializable(this.amountFrom);
        dest.writeString(this.currencyCodeFrom);
        dest.writeString(this.ibanTo);
        dest.writeSerializable(this.amountTo);
        dest.writeString(this.currencyCodeTo);
        dest.writeSerializable(this.rate);
        dest.writeString(this.statusCode);
        dest.writeByte(this.deletable ? (byte) 1 : (byte) 0);
        dest.writeString(this.reference);
        dest.writeString(this.lastError);
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
    }

    /**
     * Android uses this static field to rebuild instances and allocate typed arrays when
     * unparceling.
     */
    public static final Parcelable.Creator<Conversion> CREATOR = new Parcelable.Creator<Conversion>() {
        @Override
        public Conversion createFromParcel(Parcel source) {
            return new Conversion(source);
        }

        @Override
        public Conversion[] newArray(int size) {
            return new Conversion[size];
        }
    };
}
