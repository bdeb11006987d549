/*
 * Maps each drawable name to its resource ID, the kind of value taken by Android calls such as
 * Resources.getDrawable or ImageView.setImageResource. All 150 IDs share package 0x7f and type
 * byte 0x02, and their entry indices cover 0x00 to 0x95 with no gap or repeat, so any new entry
 * needs an index not yet used. Because the fields are static final int constants, their values are
 * copied into compiled callers rather than read from this class at run time.
 */
package net.talveren.gson;

/**
 * Worked example of the ID layout: gree_navigationbar_background is 0x7f02006a, which splits into
 * package 0x7f, type 0x02 and entry 0x006a, that is index 106. Reading down the list, the index
 * rises by one per line, except that gree_translucent_background takes 0x95 and the four lines
 * after it take 0x91 to 0x94, so position alone does not give the index.
 */
public final class R$drawable {
    /**
     * app_notification_logo comes first in the list and takes entry index 0.
     */
    public static final int app_notification_logo=0x7f020000;
    public static final int gree_async_error_dialog_icon=0x7f020001;
    public static final int gree_async_error_dialog_shape=0x7f020002;
    /**
     * The left and right arrow buttons each have three IDs at consecutive indices 0x03 to 0x08: a
     * plain one, a _selected one and a _selector one, in that order.
     */
    public static final int gree_btn_arrow_left=0x7f020003;
    public static final int gree_btn_arrow_left_selected=0x7f020004;
    public static final int gree_btn_arrow_left_selector=0x7f020005;
    public static final int gree_btn_arrow_right=0x7f020006;
    public static final int gree_btn_arrow_right_selected=0x7f020007;
    public static final int gree_btn_arrow_right_selector=0x7f020008;
    /**
     * Indices 0x09 to 0x1e cover the close, navigation bar and popup close button drawables; names
     * sharing a stem, such as the _default, _highlight and _selector forms, sit at neighbouring
     * indices.
     */
    public static final int gree_btn_close_default=0x7f020009;
    public static final int gree_btn_close_highlight=0x7f02000a;
    public static final int gree_btn_close_selector=0x7f02000b;
    public static final int gree_btn_navibar_common_bg_highlight=0x7f02000c;
    public static final int gree_btn_navibar_notifications_default=0x7f02000d;
    public static final int gree_btn_navibar_notifications_highlight=0x7f02000e;
    public static final int gree_btn_navibar_notifications_red_default=0x7f02000f;
    public static final int gree_btn_navibar_notifications_red_highlight=0x7f020010;
    public static final int gree_btn_navibar_notifications_red_selector=0x7f020011;
    public static final int gree_btn_navibar_notifications_selector=0x7f020012;
    public static final int gree_btn_navibar_txtbtn_label_selector=0x7f020013;
    public static final int gree_btn_navibar_txtbtn_left_emboss_bg_default=0x7f020014;
    public static final int gree_btn_navibar_txtbtn_left_emboss_bg_highlight=0x7f020015;
    public static final int gree_btn_navibar_txtbtn_left_emboss_selector=0x7f020016;
    public static final int gree_btn_navibar_txtbtn_right_emboss_bg_default=0x7f020017;
    public static final int gree_btn_navibar_txtbtn_right_emboss_bg_highlight=0x7f020018;
    public static final int gree_btn_navibar_txtbtn_right_emboss_selector=0x7f020019;
    public static final int gree_btn_navibar_um_default=0x7f02001a;
    public static final int gree_btn_navibar_um_highlight=0x7f02001b;
    public static final int gree_btn_navibar_um_selector=0x7f02001c;
    public static final int gree_btn_popup_dialog_close_bg_highlight=0x7f02001d;
    public static final int gree_btn_popup_dialog_close_selector=0x7f02001e;
    /**
     * From 0x1f to 0x4e the entries come in 24 _default and _highlight pairs, one pair per
     * sub-navigation name, so in this list each _highlight ID is its _default ID plus one, as with
     * 0x7f02001f and 0x7f020020.
     */
    public static final int gree_btn_subnavi_achievements_default=0x7f02001f;
    public static final int gree_btn_subnavi_achievements_highlight=0x7f020020;
    public static final int gree_btn_subnavi_categories_default=0x7f020021;
    public static final int gree_btn_subnavi_categories_highlight=0x7f020022;
    public static final int gree_btn_subnavi_coins_default=0x7f020023;
    public static final int gree_btn_subnavi_coins_highlight=0x7f020024;
    public static final int gree_btn_subnavi_community_updates_default=0x7f020025;
    public static final int gree_btn_subnavi_community_updates_highlight=0x7f020026;
    public static final int gree_btn_subnavi_dashboard_home_default=0x7f020027;
    public static final int gree_btn_subnavi_dashboard_home_highlight=0x7f020028;
    public static final int gree_btn_subnavi_featured_default=0x7f020029;
    public static final int gree_btn_subnavi_featured_highlight=0x7f02002a;
    public static final int gree_btn_subnavi_find_friends_default=0x7f02002b;
    public static final int gree_btn_subnavi_find_friends_highlight=0x7f02002c;
    public static final int gree_btn_subnavi_footprints_default=0x7f02002d;
    public static final int gree_btn_subnavi_footprints_highlight=0x7f02002e;
    public static final int gree_btn_subnavi_friends_list_default=0x7f02002f;
    public static final int gree_btn_subnavi_friends_list_highlight=0x7f020030;
    public static final int gree_btn_subnavi_guest_book_default=0x7f020031;
    public static final int gree_btn_subnavi_guest_book_highlight=0x7f020032;
    public static final int gree_btn_subnavi_home_default=0x7f020033;
    public static final int gree_btn_subnavi_home_highlight=0x7f020034;
    public static final int gree_btn_subnavi_info_default=0x7f020035;
    public static final int gree_btn_subnavi_info_highlight=0x7f020036;
    public static final int gree_btn_subnavi_mail_drafts_default=0x7f020037;
    public static final int gree_btn_subnavi_mail_drafts_highlight=0x7f020038;
    public static final int gree_btn_subnavi_mail_inbox_default=0x7f020039;
    public static final int gree_btn_subnavi_mail_inbox_highlight=0x7f02003a;
    public static final int gree_btn_subnavi_mail_outbox_default=0x7f02003b;
    public static final int gree_btn_subnavi_mail_outbox_highlight=0x7f02003c;
    public static final int gree_btn_subnavi_mail_trash_default=0x7f02003d;
    public static final int gree_btn_subnavi_mail_trash_highlight=0x7f02003e;
    public static final int gree_btn_subnavi_message_board_default=0x7f02003f;
    public static final int gree_btn_subnavi_message_board_highlight=0x7f020040;
    public static final int gree_btn_subnavi_new_default=0x7f020041;
    public static final int gree_btn_subnavi_new_highlight=0x7f020042;
    public static final int gree_btn_subnavi_profile_updates_default=0x7f020043;
    public static final int gree_btn_subnavi_profile_updates_highlight=0x7f020044;
    public static final int gree_btn_subnavi_ranking_default=0x7f020045;
    public static final int gree_btn_subnavi_ranking_highlight=0x7f020046;
    public static final int gree_btn_subnavi_requests_default=0x7f020047;
    public static final int gree_btn_subnavi_requests_highlight=0x7f020048;
    public static final int gree_btn_subnavi_search_default=0x7f020049;
    public static final int gree_btn_subnavi_search_highlight=0x7f02004a;
    public static final int gree_btn_subnavi_updates_default=0x7f02004b;
    public static final int gree_btn_subnavi_updates_highlight=0x7f02004c;
    public static final int gree_btn_subnavi_users_default=0x7f02004d;
    public static final int gree_btn_subnavi_users_highlight=0x7f02004e;
    /**
     * Emoji palette drawables occupy 0x4f to 0x5e; the two arrows, delete and enter each list a
     * plain, a _pressed and a _selector ID at three consecutive indices.
     */
    public static final int gree_emoji_item_selector_bg=0x7f02004f;
    public static final int gree_emoji_palette_arrow_left=0x7f020050;
    public static final int gree_emoji_palette_arrow_left_pressed=0x7f020051;
    public static final int gree_emoji_palette_arrow_left_selector=0x7f020052;
    public static final int gree_emoji_palette_arrow_right=0x7f020053;
    public static final int gree_emoji_palette_arrow_right_pressed=0x7f020054;
    public static final int gree_emoji_palette_arrow_right_selector=0x7f020055;
    public static final int gree_emoji_palette_delete=0x7f020056;
    public static final int gree_emoji_palette_delete_pressed=0x7f020057;
    public static final int gree_emoji_palette_delete_selector=0x7f020058;
    public static final int gree_emoji_palette_enter=0x7f020059;
    public static final int gree_emoji_palette_enter_pressed=0x7f02005a;
    public static final int gree_emoji_palette_enter_selector=0x7f02005b;
    public static final int gree_emoji_palette_keyboard=0x7f02005c;
    public static final int gree_emoji_palette_page_indicator=0x7f02005d;
    public static final int gree_emoji_palette_page_indicator_active=0x7f02005e;
    /**
     * Menu icon IDs take 0x5f to 0x63, followed by the two posting icons at 0x64 and 0x65.
     */
    public static final int gree_ic_menu_back=0x7f02005f;
    public static final int gree_ic_menu_close_clear_cancel=0x7f020060;
    public static final int gree_ic_menu_forward=0x7f020061;
    public static final int gree_ic_menu_preferences=0x7f020062;
    public static final int gree_ic_menu_refresh=0x7f020063;
    public static final int gree_ic_post_emoji=0x7f020064;
    public static final int gree_ic_post_photo=0x7f020065;
    public static final int gree_image_stack=0x7f020066;
    public static final int gree_loader=0x7f020067;
    public static final int gree_loader_progress=0x7f020068;
    public static final int gree_logo=0x7f020069;
    public static final int gree_navigationbar_background=0x7f02006a;
    public static final int gree_notification_background=0x7f02006b;
    public static final int gree_notification_logo=0x7f02006c;
    public static final int gree_popup_dialog_background=0x7f02006d;
    public static final int gree_popup_dialog_logo=0x7f02006e;
    public static final int gree_pulltorefresh_down_arrow=0x7f02006f;
    public static final int gree_pulltorefresh_up_arrow=0x7f020070;
    public static final int gree_spinner=0x7f020071;
    /**
     * Status bar drawables run 0x72 to 0x88; capture, db, the two notification badges and both
     * notification icons each list a base, a _selected and a _selector ID, while each _with_badge
     * form has only a base and a _selector ID.
     */
    public static final int gree_status_background=0x7f020072;
    public static final int gree_status_capture=0x7f020073;
    public static final int gree_status_capture_selected=0x7f020074;
    public static final int gree_status_capture_selector=0x7f020075;
    public static final int gree_status_db=0x7f020076;
    public static final int gree_status_db_selected=0x7f020077;
    public static final int gree_status_db_selector=0x7f020078;
    public static final int gree_status_game_notification=0x7f020079;
    public static final int gree_status_game_notification_selected=0x7f02007a;
    public static final int gree_status_game_notification_selector=0x7f02007b;
    public static final int gree_status_game_notification_with_badge=0x7f02007c;
    public static final int gree_status_game_notification_with_badge_selector=0x7f02007d;
    public static final int gree_status_notification_badge_left=0x7f02007e;
    public static final int gree_status_notification_badge_left_selected=0x7f02007f;
    public static final int gree_status_notification_badge_left_selector=0x7f020080;
    public static final int gree_status_notification_badge_right=0x7f020081;
    public static final int gree_status_notification_badge_right_selected=0x7f020082;
    public static final int gree_status_notification_badge_right_selector=0x7f020083;
    public static final int gree_status_user_notification=0x7f020084;
    public static final int gree_status_user_notification_selected=0x7f020085;
    public static final int gree_status_user_notification_selector=0x7f020086;
    public static final int gree_status_user_notification_with_badge=0x7f020087;
    public static final int gree_status_user_notification_with_badge_selector=0x7f020088;
    public static final int gree_subnavi_background_default=0x7f020089;
    public static final int gree_subnavi_background_highlighted=0x7f02008a;
    /**
     * Tab drawables take 0x8b to 0x90, and each _pressed name sits one index above its base name.
     */
    public static final int gree_tab_number_bg=0x7f02008b;
    public static final int gree_tab_number_bg_pressed=0x7f02008c;
    public static final int gree_tab_number_bg_right=0x7f02008d;
    public static final int gree_tab_number_bg_right_pressed=0x7f02008e;
    public static final int gree_tabbutton=0x7f02008f;
    public static final int gree_tabbutton_right=0x7f020090;
    /**
     * This line breaks the ascending run: it holds 0x95, the highest index in the class, and the
     * next line goes back to 0x91.
     */
    public static final int gree_translucent_background=0x7f020095;
    public static final int gree_tutorial_universalmenu=0x7f020091;
    /**
     * ic_launcher, icon and splash fall outside the gree_ prefix and take 0x92 to 0x94.
     */
    public static final int ic_launcher=0x7f020092;
    public static final int icon=0x7f020093;
    public static final int splash=0x7f020094;
}
