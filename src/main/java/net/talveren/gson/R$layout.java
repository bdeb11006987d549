/*
 * Layout resource IDs, the kind of value taken by LayoutInflater.inflate or
 * Activity.setContentView. The 24 IDs use type byte 0x03 and indices 0x00 to 0x17 that rise by one
 * per line, so main, the last name in the list, holds the top index 0x7f030017.
 */
package net.talveren.gson;

/**
 * As compile-time constants, these values are written into each compiled caller, so changing one
 * means rebuilding every class that names it.
 */
public final class R$layout {
    public static final int gree_async_error_dialog=0x7f030000;
    public static final int gree_dashboard_button=0x7f030001;
    public static final int gree_dashboard_navigation_bar=0x7f030002;
    public static final int gree_dashboard_subbrowser_layout=0x7f030003;
    public static final int gree_dashboardview=0x7f030004;
    public static final int gree_emoji_palette=0x7f030005;
    public static final int gree_expandable_status_bar_left=0x7f030006;
    public static final int gree_expandable_status_bar_right=0x7f030007;
    public static final int gree_game_notification_button=0x7f030008;
    public static final int gree_internal_notification=0x7f030009;
    public static final int gree_modal_navigation_bar=0x7f03000a;
    public static final int gree_modal_view=0x7f03000b;
    public static final int gree_notification_board_layout=0x7f03000c;
    public static final int gree_popup_dialog_layout=0x7f03000d;
    public static final int gree_posting_layout=0x7f03000e;
    public static final int gree_posting_multiple_layout=0x7f03000f;
    public static final int gree_posting_tool_bar=0x7f030010;
    public static final int gree_pull_to_refresh_header=0x7f030011;
    public static final int gree_screenshot_button=0x7f030012;
    public static final int gree_status_bar=0x7f030013;
    public static final int gree_subnavi_item=0x7f030014;
    public static final int gree_tutorial_universalmenu=0x7f030015;
    public static final int gree_user_notification_button=0x7f030016;
    public static final int main=0x7f030017;
}
