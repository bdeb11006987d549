package com.privera.android.horque;

import android.content.DialogInterface;

/**
 * "Exit" button of the storage error dialog: closes the game.
 */
class ExitDialogListener implements DialogInterface.OnClickListener {
	final HorqueActivity activity;

	ExitDialogListener(HorqueActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
		activity.finish();
	}
}
