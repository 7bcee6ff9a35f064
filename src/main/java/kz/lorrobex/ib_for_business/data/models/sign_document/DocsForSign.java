/*
 * Parcelable wrapper around a list of DocumentList entries, so the whole batch can be handed
 * between Android components in one piece. writeToParcel writes the list with writeTypedList, and
 * the Parcel constructor rebuilds it with DocumentList.CREATOR, so the two sides must stay in
 * step. The no-arg constructor starts with an empty list rather than null.
 */
package kz.lorrobex.ib_for_business.data.models.sign_document;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DocsForSign implements Parcelable {
    private List<DocumentList> documentList = new ArrayList<>();

    public List<DocumentList> getDocumentList() {
        return documentList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(documentList);
    }

    public DocsForSign() {}

    protected DocsForSign(Parcel in) {
        // This replaces the initial empty list; if a null list was written, createTypedArrayList
        // gives back null.
        documentList = in.createTypedArrayList(DocumentList.CREATOR);
    }

    public static final Creator<DocsForSign> CREATOR = new Creator<DocsForSign>() {
        @Override
        public DocsForSign createFromParcel(Parcel in) {
            return new DocsForSign(in);
        }

        @Override
        public DocsForSign[] newArray(int size) {
            return new DocsForSign[size];
        }
    };
}
