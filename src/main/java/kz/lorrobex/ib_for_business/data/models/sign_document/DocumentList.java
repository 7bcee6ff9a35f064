/*
 * One document entry with a ref and an encoded doc string, plus a cached decoded form of that
 * string. getDocDecodedBase64 decodes lazily on the first call and keeps the result. The Parcel
 * methods carry the cache as well, so a copy rebuilt from a Parcel need not decode again.
 */
package kz.lorrobex.ib_for_business.data.models.sign_document;

import android.os.Parcel;
import android.os.Parcelable;

import kz.lorrobex.ib_for_business.utils.StringUtils;

public class DocumentList implements Parcelable {
    private String ref;
    private String doc;
    private String docDecodedBase64;

    public String getRef() {
        return ref;
    }

    public String getDoc() {
        return doc;
    }

    public String getDocDecodedBase64() {
        // doc is URL-decoded first and only then Base64-decoded. A null result is not cached, so
        // decoding runs again on the next call.
        if (docDecodedBase64 == null) {
            docDecodedBase64 = StringUtils.decodeBase64(StringUtils.decodeUrl(doc));
        }
        return docDecodedBase64;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor's reads: ref, then doc, then the cached
        // decoded text, which may still be null if it was never requested.
        dest.writeString(ref);
        dest.writeString(doc);
        dest.writeString(docDecodedBase64);
    }

    public DocumentList() {}

    protected DocumentList(Parcel in) {
        ref = in.readString();
        doc = in.readString();
        docDecodedBase64 = in.readString();
    }

    public static final Creator<DocumentList> CREATOR = new Creator<DocumentList>() {
        @Override
        public DocumentList createFromParcel(Parcel in) {
            return new DocumentList(in);
        }

        @Override
        public DocumentList[] newArray(int size) {
            return new DocumentList[size];
        }
    };
}
