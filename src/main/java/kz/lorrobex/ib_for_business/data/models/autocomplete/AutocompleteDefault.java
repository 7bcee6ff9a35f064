/*
 * Minimal AutocompleteObjectParent that carries only a title. It returns an empty string as its
 * value and null as its additional text. It parcels just the title, so CREATOR can rebuild it.
 */
package kz.lorrobex.ib_for_business.data.models.autocomplete;

import android.os.Parcel;
import android.os.Parcelable;

public class AutocompleteDefault implements AutocompleteObjectParent, Parcelable {

    private String title;

    public AutocompleteDefault(String title) {
        this.title = title;
    }

    @Override
    public String getAutocompleteTitle() {
        return title;
    }

    @Override
    public String getAutocompleteValue() {
        return "";
    }

    @Override
    public String getAutocompleteAdditional() {
        // Null means there is no additional text; the value above is an empty string, not null.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the title is written, matching the single read in the Parcel constructor.
        dest.writeString(title);
    }

    /**
     * Protected, so code outside the package that is not a subclass rebuilds instances through
     * CREATOR.
     */
    protected AutocompleteDefault(Parcel in) {
        title = in.readString();
    }

    public static final Creator<AutocompleteDefault> CREATOR = new Creator<AutocompleteDefault>() {
        @Override
        public AutocompleteDefault createFromParcel(Parcel source) {
            return new AutocompleteDefault(source);
        }

        @Override
        public AutocompleteDefault[] newArray(int size) {
            return new AutocompleteDefault[size];
        }
    };
}
