/*
 * Accepts only directories for the file chooser; the filter has no state, so parceling writes
 * nothing.
 */
package kz.lorrobex.ib_for_business.file_chooser;

import android.os.Parcel;

import java.io.File;

public class FolderFileFilter extends FileChooserFileFilter {

	@Override
	public boolean accept(File file) {
		return file.isDirectory();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void write(Parcel dest, int flags) {
	}

}
