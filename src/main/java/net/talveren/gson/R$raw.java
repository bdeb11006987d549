/*
 * Raw resource IDs under type 0x06, readable through Resources.openRawResource.
 */
package net.talveren.gson;

public final class R$raw {
    public static final int gree_universal_menu_offline=0x7f060000;
    public static final int gree_webview_offline=0x7f060001;
}
