/*
 * Color resource IDs under type byte 0x09; indices 0 to 2 do not follow the list order.
 */
package net.talveren.gson;

public final class R$color {
    public static final int gree_notification_board_titlebar_text=0x7f090001;
    public static final int gree_popup_dialog_titlebar_text=0x7f090000;
    public static final int gree_webview_background=0x7f090002;
}
