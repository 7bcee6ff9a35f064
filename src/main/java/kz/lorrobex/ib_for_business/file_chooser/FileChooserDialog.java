package kz.lorrobex.ib_for_business.file_chooser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Picks a key file (PKCS12: .p12 or .pfx) from the device's external storage. The list shows the
 * current folder's sub-folders, then its key files, each sorted by name; the title is the current
 * folder. Tapping a folder opens it and back returns to its parent, or cancels at the storage
 * root. Tapping a file finishes with RESULT_OK and the file's absolute path in RESULT_PATH.
 */
public class FileChooserDialog extends AppCompatActivity {

	public static final String RESULT_PATH = "RESULT_PATH";

	private static final String[] SUFFIXES = {"p12", "pfx"};

	private final FileChooserFileFilter folderFilter = new FolderFileFilter();
	private final FileChooserFileFilter fileFilter = new SuffixFileFilter(SUFFIXES);

	private File rootFolder;
	private File currentFolder;
	private final List<File> files = new ArrayList<>();
	private ArrayAdapter<String> adapter;

	public static Intent getIntent(Context context) {
		return new Intent(context, FileChooserDialog.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView listView = new ListView(this);
		adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onFileClick(files.get(position));
			}
		});
		setContentView(listView);

		rootFolder = Environment.getExternalStorageDirectory();
		openFolder(rootFolder);
	}

	private void onFileClick(File file) {
		if (file.isDirectory()) {
			openFolder(file);
		} else {
			Intent intent = new Intent();
			intent.putExtra(RESULT_PATH, file.getAbsolutePath());
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}

	/**
	 * Folders end with "/" so they can be told from files. A folder that can't be read shows an
	 * empty list.
	 */
	private void openFolder(File folder) {
		currentFolder = folder;
		setTitle(folder.getAbsolutePath());

		files.clear();
		files.addAll(listSorted(folder, folderFilter));
		files.addAll(listSorted(folder, fileFilter));

		List<String> names = new ArrayList<>();
		for (File file : files) {
			names.add(file.isDirectory() ? file.getName() + "/" : file.getName());
		}
		adapter.clear();
		adapter.addAll(names);
		adapter.notifyDataSetChanged();
	}

	private List<File> listSorted(File folder, FileChooserFileFilter filter) {
		File[] listed = folder.listFiles(filter);
		if (listed == null) {
			return new ArrayList<>();
		}
		Arrays.sort(listed, new Comparator<File>() {
			@Override
			public int compare(File f1, File f2) {
				return f1.getName().compareToIgnoreCase(f2.getName());
			}
		});
		return Arrays.asList(listed);
	}

	private boolean isInsideRoot(File folder) {
		String root = rootFolder.getAbsolutePath();
		String path = folder.getAbsolutePath();
		return path.equals(root) || path.startsWith(root + File.separator);
	}

	@Override
	public void onBackPressed() {
		File parent = currentFolder != null ? currentFolder.getParentFile() : null;
		if (parent != null && !currentFolder.equals(rootFolder) && isInsideRoot(parent)) {
			openFolder(parent);
		} else {
			setResult(Activity.RESULT_CANCELED);
			finish();
		}
	}

}
