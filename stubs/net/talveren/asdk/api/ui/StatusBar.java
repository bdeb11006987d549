// Stand-in for the sign-in, social and billing service: an empty status bar view.
package net.talveren.asdk.api.ui;

import android.content.Context;
import android.widget.FrameLayout;

public class StatusBar extends FrameLayout {

	private final int position;

	public StatusBar(Context context, int position, boolean expandable) {
		super(context);
		this.position = position;
	}

	public int getPosition() {
		return position;
	}
}
