/*
 * Break button of the message box: posts result 0 to native code, closes the dialog and lowers the
 * activity's open-dialog count by one.
 */
package com.privera.android.horque;

import android.content.DialogInterface;

class BreakClickListener implements DialogInterface.OnClickListener {
	final NativeMessenger handler;

	BreakClickListener(NativeMessenger handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		NativeBindings.PostNativeResult(0);
		dialog.dismiss();
		handler.activity.dialogCount--;
	}
}
