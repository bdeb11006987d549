/*
 * Holds the integer IDs of twenty animation resources as compile-time constants, so Java code that
 * names a field gets the number written into its own compiled form; a changed value here reaches
 * callers only once they are rebuilt. Each ID has the Android 0xPPTTEEEE form: package 0x7f, type
 * byte 0x04 shared by every entry, and an entry index running 0x0000 to 0x0013, one per line in
 * list order.
 */
package net.talveren.gson;

public final class R$anim {
    public static final int gree_activity_close_enter=0x7f040000;
    public static final int gree_activity_close_exit=0x7f040001;
    public static final int gree_activity_open_enter=0x7f040002;
    public static final int gree_activity_open_exit=0x7f040003;
    public static final int gree_dialog_enter=0x7f040004;
    public static final int gree_dialog_exit=0x7f040005;
    public static final int gree_notification_board_background=0x7f040006;
    public static final int gree_notification_board_close=0x7f040007;
    public static final int gree_notification_board_open=0x7f040008;
    public static final int gree_palette_in_from_left=0x7f040009;
    public static final int gree_palette_in_from_right=0x7f04000a;
    public static final int gree_palette_out_to_left=0x7f04000b;
    public static final int gree_palette_out_to_right=0x7f04000c;
    public static final int gree_popup_dialog_close=0x7f04000d;
    public static final int gree_popup_dialog_open=0x7f04000e;
    public static final int gree_rotate=0x7f04000f;
    public static final int gree_status_bar_translate_in_left=0x7f040010;
    public static final int gree_status_bar_translate_in_right=0x7f040011;
    public static final int gree_status_bar_translate_out_left=0x7f040012;
    public static final int gree_status_bar_translate_out_right=0x7f040013;
}
