/*
 * Accepts regular files whose name ends in one of a set of suffixes, kept in a sorted array so
 * accept can binary-search it; that array is also what write puts into a Parcel.
 */
package kz.lorrobex.ib_for_business.file_chooser;

import android.os.Parcel;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;

public class SuffixFileFilter extends FileChooserFileFilter {

	String[] suffixList;

	public SuffixFileFilter(Parcel in) {
		String[] s = in.createStringArray();
		// Sorting is needed because accept uses binary search.
		Arrays.sort(s);
		this.suffixList = s;
	}

	public SuffixFileFilter(String[] suffixes) {
		if (suffixes != null) {
			suffixList = new String[suffixes.length];
			for (int i = 0; i < suffixes.length; i++) {
				suffixList[i] = suffixes[i].toLowerCase();
			}
			// Suffixes are lowercased and sorted so accept's lowercase binary search can find
			// them.
			Arrays.sort(suffixList);
		} else {
			suffixList = new String[0];
		}
	}

	public SuffixFileFilter(Collection<String> suffixes) {
		if (suffixes != null) {
			suffixList = new String[suffixes.size()];
			int c = 0;
			for (String s : suffixes) {
				suffixList[c++] = s.toLowerCase();
			}
			Arrays.sort(suffixList);
		} else {
			suffixList = new String[0];
		}
	}

	@Override
	public boolean accept(File file) {
		boolean accept = false;

		String name = file != null ? file.getName() : "";
		// A name with no dot, or whose first dot is at index 0 such as ".profile", is rejected.
		if (file != null && file.isFile() && name.indexOf('.') > 0) {
			// Each dot starts a candidate suffix: "a.tar.gz" is checked as "tar.gz" and then "gz".
			for (int i = name.indexOf('.'); i > 0 && !accept; i = name.indexOf('.', i + 1)) {
				accept = Arrays.binarySearch(suffixList,
						name.substring(i + 1).toLowerCase()) >= 0;
			}
		}
		return accept;
	}

	@Override
	public void write(Parcel dest, int flags) {
		dest.writeStringArray(suffixList);
	}

	@Override
	public int describeContents() {
		return 0;
	}

}
