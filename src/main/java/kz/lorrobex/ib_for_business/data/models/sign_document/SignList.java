/*
 * Aggregates the data for a signing step: a form name, a total count, per-key BigDecimal sums,
 * warnings and errors keyed by string, the payment-order and conversion entries, a per-document
 * state map and a commission-warning flag. Getters return the live maps and lists, so a caller
 * that changes them changes this object. writeToParcel and the Parcel constructor form a pair.
 * Each map is sent as a size followed by key/value pairs, lists use typed or string list writes,
 * and the flag goes as a byte, all in one fixed order that both methods must keep.
 */
package kz.lorrobex.ib_for_business.data.models.sign_document;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.data.models.currency_conversion.sign.ConversionSign;
import kz.lorrobex.ib_for_business.data.models.directive.DirectiveError;
import kz.lorrobex.ib_for_business.data.models.directive.DirectiveWarning;
import kz.lorrobex.ib_for_business.data.models.payment_order.sign.PaymentOrderSign;

public class SignList implements Parcelable {
    private String formName;
    private int countTotal;
    private Map<String, BigDecimal> sumTotalMap = new HashMap<>();
    private Map<String, List<DirectiveWarning>> directiveWarnings = new HashMap<>();
    private Map<String, List<DirectiveError>> directiveErrors = new HashMap<>();
    private Map<String, List<String>> formErrors = new HashMap<>();
    private List<PaymentOrderSign> paymentOrderList = new ArrayList<>();
    private List<ConversionSign> conversionList = new ArrayList<>();
    private Map<String, String> documentSignState = new HashMap<>();
    private boolean showCommissionWarn;

    public String getFormName() {
        return formName;
    }

    public int getCountTotal() {
        return countTotal;
    }

    public Map<String, BigDecimal> getSumTotalMap() {
        return sumTotalMap;
    }

    public Map<String, List<DirectiveWarning>> getDirectiveWarnings() {
        return directiveWarnings;
    }

    public Map<String, List<DirectiveError>> getDirectiveErrors() {
        return directiveErrors;
    }

    public Map<String, List<String>> getFormErrors() {
        return formErrors;
    }

    public List<PaymentOrderSign> getPaymentOrderList() {
        return paymentOrderList;
    }

    public List<ConversionSign> getConversionList() {
        return conversionList;
    }

    public Map<String, String> getDocumentSignState() {
        return documentSignState;
    }

    public boolean isShowCommissionWarn() {
        return showCommissionWarn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(formName);
        dest.writeInt(countTotal);
        // Maps are sent as their entry count followed by that many key/value pairs. For example, a
        // map with 2 entries writes 2, then key1, value1, key2, value2.
        dest.writeInt(sumTotalMap.size());
        for (Map.Entry<String, BigDecimal> entry : sumTotalMap.entrySet()) {
            dest.writeString(entry.getKey());
            // BigDecimal goes through Java serialization, which keeps its exact digits and scale,
            // so 100.50 comes back as 100.50 and not 100.5.
            dest.writeSerializable(entry.getValue());
        }
        dest.writeInt(directiveWarnings.size());
        for (Map.Entry<String, List<DirectiveWarning>> entry : directiveWarnings.entrySet()) {
            dest.writeString(entry.getKey());
            // writeTypedList marks a null list, so a null warning list comes back as null and not
            // as an empty list.
            dest.writeTypedList(entry.getValue());
        }
        dest.writeInt(directiveErrors.size());
        for (Map.Entry<String, List<DirectiveError>> entry : directiveErrors.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeTypedList(entry.getValue());
        }
        dest.writeInt(formErrors.size());
        for (Map.Entry<String, List<String>> entry : formErrors.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeStringList(entry.getValue());
        }
        dest.writeTypedList(paymentOrderList);
        dest.writeTypedList(conversionList);
        dest.writeInt(documentSignState.size());
        for (Map.Entry<String, String> entry : documentSignState.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
        // The boolean is stored as one byte: 1 for true, 0 for false.
        dest.writeByte(this.showCommissionWarn ? (byte) 1 : (byte) 0);
    }

    public SignList() {}

    protected SignList(Parcel in) {
        formName = in.readString();
        countTotal = in.readInt();
        int sumTotalMapSize = in.readInt();
        // The map is presized from the written count. HashMap keeps no order, so entries may be
        // iterated in a different order after the round trip.
        sumTotalMap = new HashMap<>(sumTotalMapSize);
        for (int i = 0; i < sumTotalMapSize; i++) {
            String key = in.readString();
            // This cast holds only while writeToParcel puts a BigDecimal at this exact position in
            // the stream.
            BigDecimal value = (BigDecimal) in.readSerializable();
            sumTotalMap.put(key, value);
        }
        int directiveWarningsSize = in.readInt();
        directiveWarnings = new HashMap<>(directiveWarningsSize);
        for (int i = 0; i < directiveWarningsSize; i++) {
            String key = in.readString();
            List<DirectiveWarning> value = in.createTypedArrayList(DirectiveWarning.CREATOR);
            directiveWarnings.put(key, value);
        }
        int directiveErrorsSize = in.readInt();
        directiveErrors = new HashMap<>(directiveErrorsSize);
        for (int i = 0; i < directiveErrorsSize; i++) {
            String key = in.readString();
            List<DirectiveError> value = in.createTypedArrayList(DirectiveError.CREATOR);
            directiveErrors.put(key, value);
        }
        int formErrorsSize = in.readInt();
        formErrors = new HashMap<>(formErrorsSize);
        for (int i = 0; i < formErrorsSize; i++) {
            String key = in.readString();
            List<String> value = in.createStringArrayList();
            formErrors.put(key, value);
        }
        // The two lists are read here, between formErrors and documentSignState, because that is
        // where writeToParcel wrote them.
        paymentOrderList = in.createTypedArrayList(PaymentOrderSign.CREATOR);
        conversionList = in.createTypedArrayList(ConversionSign.CREATOR);
        int documentSignStateSize = in.readInt();
        documentSignState = new HashMap<>(documentSignStateSize);
        for (int i = 0; i < documentSignStateSize; i++) {
            String key = in.readString();
            String value = in.readString();
            documentSignState.put(key, value);
        }
        // Any non-zero byte reads as true, matching the 1 or 0 written above.
        this.showCommissionWarn = in.readByte() != 0;
    }

    public static final Creator<SignList> CREATOR = new Creator<SignList>() {
        @Override
        public SignList createFromParcel(Parcel in) {
            return new SignList(in);
        }

        @Override
        public SignList[] newArray(int size) {
            return new SignList[size];
        }
    };
}
