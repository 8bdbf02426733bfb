/*
 * Holds integer identifiers for the app's string resources, which code passes to Android resource
 * lookups such as getString or setText to get the matching text; the class has only constant
 * fields and no behavior.
 */
package com.sysazo.downloader;

/**
 * Each field is a static final int with a constant initializer, so Java inlines its value into any
 * class that uses it; changing a value here without recompiling those classes leaves them using
 * the old number.
 */
public final class R$string {
    /**
     * The abc_ entries rise by exactly one from 2131558400 to 2131558426, and each value has to
     * equal the ID in the packaged resources or a lookup fetches the wrong text or fails.
     */
    public static final int abc_action_bar_home_description = 2131558400;
    public static final int abc_action_bar_up_description = 2131558401;
    public static final int abc_action_menu_overflow_description = 2131558402;
    public static final int abc_action_mode_done = 2131558403;
    public static final int abc_activity_chooser_view_see_all = 2131558404;
    public static final int abc_activitychooserview_choose_application = 2131558405;
    public static final int abc_capital_off = 2131558406;
    public static final int abc_capital_on = 2131558407;
    public static final int abc_menu_alt_shortcut_label = 2131558408;
    public static final int abc_menu_ctrl_shortcut_label = 2131558409;
    public static final int abc_menu_delete_shortcut_label = 2131558410;
    public static final int abc_menu_enter_shortcut_label = 2131558411;
    public static final int abc_menu_function_shortcut_label = 2131558412;
    public static final int abc_menu_meta_shortcut_label = 2131558413;
    public static final int abc_menu_shift_shortcut_label = 2131558414;
    public static final int abc_menu_space_shortcut_label = 2131558415;
    public static final int abc_menu_sym_shortcut_label = 2131558416;
    public static final int abc_prepend_shortcut_label = 2131558417;
    public static final int abc_search_hint = 2131558418;
    public static final int abc_searchview_description_clear = 2131558419;
    public static final int abc_searchview_description_query = 2131558420;
    public static final int abc_searchview_description_search = 2131558421;
    public static final int abc_searchview_description_submit = 2131558422;
    public static final int abc_searchview_description_voice = 2131558423;
    public static final int abc_shareactionprovider_share_with = 2131558424;
    public static final int abc_shareactionprovider_share_with_application = 2131558425;
    public static final int abc_toolbar_collapse_description = 2131558426;
    /**
     * Values jump from 2131558426 to 2131558474 here, so IDs are not contiguous and none should be
     * computed from another by adding an offset.
     */
    public static final int button_cancel_download = 2131558474;
    public static final int button_queue_for_wifi = 2131558475;
    public static final int button_start_now = 2131558476;
    /**
     * Gaps continue below, for example 2131558496 to 2131558498 and 2131558512 to 2131558584, so
     * reference each string by its field name.
     */
    public static final int download_complete = 2131558495;
    public static final int download_confirm = 2131558496;
    public static final int download_error = 2131558498;
    public static final int download_missing_title = 2131558501;
    public static final int download_network_confirm = 2131558502;
    public static final int download_network_error = 2131558503;
    public static final int download_no_application_title = 2131558504;
    public static final int download_pause_confirm = 2131558505;
    public static final int download_status_downloading = 2131558509;
    public static final int download_status_failed = 2131558510;
    public static final int download_status_pause = 2131558511;
    public static final int download_status_waiting = 2131558512;
    public static final int search_menu_title = 2131558584;
    public static final int status_bar_notification_info_overflow = 2131558634;
}
