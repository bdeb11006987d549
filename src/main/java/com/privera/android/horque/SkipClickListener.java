/*
 * Skip button of the message box: posts result 1 to native code, closes the dialog and lowers the
 * activity's open-dialog count by one.
 */
package com.privera.android.horque;

import android.content.DialogInterface;

class SkipClickListener implements DialogInterface.OnClickListener {
	final NativeMessenger handler;

	SkipClickListener(NativeMessenger handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		NativeBindings.PostNativeResult(1);
		dialog.dismiss();
		handler.activity.dialogCount--;
	}
}
