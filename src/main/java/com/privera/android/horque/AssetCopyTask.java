package com.privera.android.horque;

import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * First-launch copy of the named asset folders into the game's external storage. When it is done
 * the loading adjunct started in onCreate ends and the loading UI closes.
 */
class AssetCopyTask extends AsyncTask<String, Void, Void> {
	final HorqueActivity activity;

	AssetCopyTask(HorqueActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(String... paths) {
		AssetManager assets = activity.getAssets();
		for (int k = 0; k < paths.length; k++) {
			try {
				copy(assets, paths[k], new File(NativeBindings.externalFilesPath, paths[k]));
			} catch (IOException e) {
				Log.e("Horque", "Asset copy failed: " + paths[k], e);
			}
		}
		return null;
	}

	// A path that lists no entries is a file; anything else is a folder copied entry by entry.
	private static void copy(AssetManager assets, String path, File target) throws IOException {
		String[] entries = assets.list(path);
		if (entries == null || entries.length == 0) {
			InputStream in = assets.open(path);
			OutputStream out = new FileOutputStream(target);
			byte[] buffer = new byte[8192];
			int length;
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
			out.close();
			in.close();
		} else {
			target.mkdirs();
			for (int k = 0; k < entries.length; k++) {
				copy(assets, path + "/" + entries[k], new File(target, entries[k]));
			}
		}
	}

	@Override
	protected void onPostExecute(Void result) {
		NativeBindings.StartLoadingAdjunct(false);
		activity.hideLoadingIndicator();
	}
}
