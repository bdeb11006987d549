package com.privera.android.horque;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The default loading indicator: a plain spinner that only the game closes.
 */
class LoadingDialog extends ProgressDialog {
	LoadingDialog(Activity activity) {
		super(activity);
	}

	static LoadingDialog open(Activity activity) {
		LoadingDialog dialog = new LoadingDialog(activity);
		dialog.setMessage("Loading...");
		dialog.setIndeterminate(true);
		dialog.setCancelable(false);
		dialog.show();
		return dialog;
	}
}
