package kz.lorrobex.ib_for_business.file_chooser;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.FileFilter;

/**
 * Base of the file chooser's filters. Subclasses decide which files are listed in accept and
 * write their own state in write.
 */
public abstract class FileChooserFileFilter implements FileFilter, Parcelable {

	public abstract void write(Parcel dest, int flags);

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		write(dest, flags);
	}

}
