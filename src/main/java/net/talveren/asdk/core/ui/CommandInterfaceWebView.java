/*
 * Provides a WebView subclass built from a context alone, adding no behaviour of its own.
 */
package net.talveren.asdk.core.ui;

import android.content.Context;
import android.webkit.WebView;

public class CommandInterfaceWebView extends WebView {
    public CommandInterfaceWebView(Context context) {
        super(context);
    }
}
