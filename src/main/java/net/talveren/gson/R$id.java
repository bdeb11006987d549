/*
 * Holds view ID constants, values of the kind passed to View.findViewById. All 112 IDs share
 * package 0x7f and type byte 0x08, and their entry indices fill 0x00 to 0x6f exactly once each, so
 * no two names share a view ID. The list is sorted by name, not by index, so the next free index
 * is 0x70 rather than the value after the last line.
 */
package net.talveren.gson;

/**
 * Since each field is a static final int, a call such as findViewById(R$id.gree_webview) compiles
 * with 0x7f080004 written into the caller, so a value renumbered here makes callers that were not
 * rebuilt look up a different view.
 */
public final class R$id {
    /**
     * The three lowest indices, 0x00 to 0x02, belong to both, pullDownFromTop and
     * pullUpFromBottom, which sit at the two ends of the name-sorted list.
     */
    public static final int both=0x7f080002;
    public static final int gree_cancelButton=0x7f08003b;
    public static final int gree_dashboard_button=0x7f080005;
    public static final int gree_dashboard_content_container=0x7f080011;
    public static final int gree_dashboard_navigationbar=0x7f080012;
    public static final int gree_dashboard_subbrowser_navigationbar=0x7f08000b;
    public static final int gree_delete_key=0x7f080026;
    /**
     * Dialog view IDs cluster at 0x45 to 0x4d, but their name order differs from their index
     * order: gree_dialogLayout is 0x45 while gree_dialogContentLayout is 0x4d.
     */
    public static final int gree_dialogContentLayout=0x7f08004d;
    public static final int gree_dialogDismissButton=0x7f08004c;
    public static final int gree_dialogDismissLayout=0x7f08004b;
    public static final int gree_dialogHeaderLayout=0x7f080047;
    public static final int gree_dialogLayout=0x7f080045;
    public static final int gree_dialogLayoutOutside=0x7f080046;
    public static final int gree_dialogTitleLayout=0x7f080048;
    public static final int gree_dialogTitleLogo=0x7f08004a;
    public static final int gree_dialogTitleText=0x7f080049;
    /**
     * gree_emojiButton sorts before gree_emoji_palette_view because the list follows character
     * codes, in which 'B' comes before '_'; the same holds for gree_notificationBackground and
     * gree_notification_all_count.
     */
    public static final int gree_emojiButton=0x7f080061;
    public static final int gree_emoji_palette_view=0x7f080054;
    public static final int gree_enter_key=0x7f080025;
    /**
     * The expandable status bar IDs span 0x27 to 0x33, and that range also holds
     * gree_notification_all_count at 0x2d, gree_game_notification_button at 0x31 and
     * gree_user_notification_button at 0x32, names that sit elsewhere in the list.
     */
    public static final int gree_expandable_dasuboard_button_layout=0x7f080027;
    public static final int gree_expandable_status_bar_close_button=0x7f080033;
    public static final int gree_expandable_status_bar_closed=0x7f080028;
    public static final int gree_expandable_status_bar_closed_contents=0x7f080029;
    public static final int gree_expandable_status_bar_closed_with_notification=0x7f08002b;
    public static final int gree_expandable_status_bar_open_button=0x7f08002a;
    public static final int gree_expandable_status_bar_open_with_notification_button=0x7f08002c;
    public static final int gree_expandable_status_bar_opened=0x7f080030;
    public static final int gree_expandable_status_bar_opened_clip_area=0x7f08002e;
    public static final int gree_expandable_status_bar_opened_reverse_area=0x7f08002f;
    public static final int gree_flipper=0x7f08001f;
    public static final int gree_footer=0x7f080051;
    public static final int gree_form_text=0x7f080058;
    public static final int gree_form_title=0x7f080057;
    public static final int gree_form_title_label=0x7f080056;
    public static final int gree_game_notification_button=0x7f080031;
    public static final int gree_gridview=0x7f080003;
    public static final int gree_header=0x7f08004e;
    public static final int gree_imageButton=0x7f080062;
    public static final int gree_keyboard_button=0x7f080016;
    public static final int gree_left_key=0x7f080023;
    public static final int gree_modal_content_layout=0x7f08003f;
    public static final int gree_modal_loading_indicator=0x7f080040;
    public static final int gree_modal_navigation_bar_layout=0x7f08003a;
    public static final int gree_modalview_navigationbar=0x7f08003e;
    public static final int gree_mood=0x7f080053;
    public static final int gree_mood_letter_count=0x7f080063;
    public static final int gree_navigation_bar_frame=0x7f080006;
    public static final int gree_notificationBackground=0x7f080034;
    public static final int gree_notificationBadge=0x7f080035;
    public static final int gree_notificationBoardCloseButton=0x7f080043;
    public static final int gree_notificationBoardTitle=0x7f080042;
    public static final int gree_notificationBoardWebView=0x7f080044;
    public static final int gree_notificationCount=0x7f080009;
    public static final int gree_notificationImageView=0x7f080037;
    public static final int gree_notificationLayout=0x7f080036;
    public static final int gree_notificationMessageLayout=0x7f080038;
    public static final int gree_notificationMessageTextView=0x7f080039;
    public static final int gree_notificationTitleBar=0x7f080041;
    public static final int gree_notification_all_count=0x7f08002d;
    public static final int gree_page_indicator=0x7f080022;
    /**
     * gree_palette1 and gree_palette2 take 0x20 and 0x21, and the eight gree_palette_button IDs
     * take 0x17 to 0x1e in button-number order.
     */
    public static final int gree_palette1=0x7f080020;
    public static final int gree_palette2=0x7f080021;
    public static final int gree_palette_button1=0x7f080017;
    public static final int gree_palette_button2=0x7f080018;
    public static final int gree_palette_button3=0x7f080019;
    public static final int gree_palette_button4=0x7f08001a;
    public static final int gree_palette_button5=0x7f08001b;
    public static final int gree_palette_button6=0x7f08001c;
    public static final int gree_palette_button7=0x7f08001d;
    public static final int gree_palette_button8=0x7f08001e;
    /**
     * The five photo stack IDs run 0x5c to 0x60 in number order, and gree_photo_stack_bar sits
     * just below them at 0x5b.
     */
    public static final int gree_photo_stack_1=0x7f08005c;
    public static final int gree_photo_stack_2=0x7f08005d;
    public static final int gree_photo_stack_3=0x7f08005e;
    public static final int gree_photo_stack_4=0x7f08005f;
    public static final int gree_photo_stack_5=0x7f080060;
    public static final int gree_photo_stack_bar=0x7f08005b;
    public static final int gree_postButton=0x7f08003d;
    public static final int gree_posting_layout_upper=0x7f080050;
    public static final int gree_posting_multiple_navigationbar=0x7f080055;
    public static final int gree_posting_navigationbar=0x7f08004f;
    public static final int gree_posting_toolbar=0x7f08005a;
    public static final int gree_pull_to_refresh_image=0x7f080066;
    public static final int gree_pull_to_refresh_last_update=0x7f080065;
    public static final int gree_pull_to_refresh_text=0x7f080064;
    public static final int gree_right_key=0x7f080024;
    public static final int gree_screenshot_button=0x7f080067;
    public static final int gree_sub_item_image=0x7f080068;
    public static final int gree_sub_item_text=0x7f080069;
    public static final int gree_sub_webview=0x7f08000d;
    public static final int gree_subbrowser_loading_indicator=0x7f08000e;
    /**
     * The four subbrowser menu IDs hold 0x6c to 0x6f, ordered by index as back, forward, reload
     * and close rather than in the list order shown.
     */
    public static final int gree_subbrowser_menu_back=0x7f08006c;
    public static final int gree_subbrowser_menu_close=0x7f08006f;
    public static final int gree_subbrowser_menu_forward=0x7f08006d;
    public static final int gree_subbrowser_menu_reload=0x7f08006e;
    public static final int gree_subbrowser_url=0x7f08000c;
    public static final int gree_tab_group=0x7f080015;
    public static final int gree_text_letter_count=0x7f080059;
    public static final int gree_thumbnail=0x7f080052;
    public static final int gree_title=0x7f08003c;
    public static final int gree_tutorial_content=0x7f08006a;
    /**
     * The gree_u_ IDs take indices between 0x08 and 0x14; for example, gree_u_notification is
     * 0x7f080008, entry 8.
     */
    public static final int gree_u_close=0x7f08000a;
    public static final int gree_u_content=0x7f080010;
    public static final int gree_u_dummy_view=0x7f080014;
    public static final int gree_u_menu=0x7f08000f;
    public static final int gree_u_notification=0x7f080008;
    public static final int gree_u_touch_filter=0x7f080013;
    public static final int gree_universal_menu_button=0x7f080007;
    public static final int gree_user_notification_button=0x7f080032;
    public static final int gree_webview=0x7f080004;
    /**
     * imageView1 holds 0x6b, the one index between gree_tutorial_content at 0x6a and the
     * subbrowser menu IDs from 0x6c up.
     */
    public static final int imageView1=0x7f08006b;
    public static final int pullDownFromTop=0x7f080000;
    public static final int pullUpFromBottom=0x7f080001;
}
