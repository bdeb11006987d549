/*
 * IDs of integer resources under type byte 0x0a; each field is only the resource ID, so the number
 * it names has to be read with Resources.getInteger rather than used directly.
 */
package net.talveren.gson;

public final class R$integer {
    public static final int gree_loading_indicator_animation_duration=0x7f0a0006;
    public static final int gree_max_image_edge=0x7f0a0001;
    public static final int gree_popup_dialog_animation_duration=0x7f0a0000;
    public static final int gree_request_code_capture_image=0x7f0a0003;
    public static final int gree_request_code_get_image=0x7f0a0002;
    public static final int gree_request_show_modal_dialog=0x7f0a0004;
    public static final int gree_request_show_text_input_view=0x7f0a0005;
}
