/*
 * Holds string keys as compile-time constants, so callers get the literal inlined into their own
 * code and a changed value only takes effect once they are recompiled. Every value in the class is
 * distinct, so no two constants can name the same entry.
 */
package app.chat.LivDat.call.utilities;

public class Key_helper {

    /**
     * Each value spells out its constant's own name, with one exception further down, so searching
     * for the name also finds the raw key string.
     */
    public static final String KEY_ID = "KEY_ID";
    public static final String KEY_USERNAME = "KEY_USERNAME";
    public static final String KEY_name = "KEY_name";
    public static final String KEY_GooGle_ID = "KEY_GooGle_ID";
    public static final String KEY_gender = "KEY_gender";
    public static final String KEY_diamonds = "KEY_diamonds";
    public static final String KEY_coins = "KEY_coins";
    public static final String KEY_profile = "KEY_profile";
    public static final String KEY_choose_region = "KEY_choose_region";
    public static final String KEY_choose_gender = "KEY_choose_gender";
    public static final String KEY_country = "KEY_country";
    public static final String KEY_dob = "KEY_dob";
    public static final String KEY_Draw_10 = "KEY_Draw_10";
    public static final String KEY_Lucky_wheel_duration = "KEY_Lucky_wheel_duration";
    public static final String KEY_is_connecting = "KEY_is_connecting";
    public static final String KEY_redpro = "KEY_redpro";

    public static final String KEY_wheel_day = "KEY_wheel_day";
    public static final String KEY_phone = "KEY_phone";
    public static final String KEY_withdraw = "KEY_withdraw";

    public static final String KEY_switch_message = "KEY_switch_message";
    public static final String KEY_switch_call = "KEY_switch_call";
    /**
     * This value is KEY_ADMIN_COIN rather than the constant's name, so any search for the stored
     * string must use that value; renaming the constant would leave the key itself unchanged.
     */
    public static final String KEY_Admin_reward_video = "KEY_ADMIN_COIN";
    public static final String KEY_Broad_ratio_perc = "KEY_Broad_ratio_perc";
    public static final String KEY_IS_PUSH = "KEY_IS_PUSH";
    public static final String KEY_pip_activity = "KEY_pip_activity";

    public static final String KEY_video_ads_number = "KEY_video_ads_number";
    public static final String KEY_video_time_date = "KEY_video_time_date";


    public static final String KEY_about_me = "KEY_about_me";
    public static final String KEY_admin_message_count = "KEY_admin_message_count";
    public static final String KEY_is_searching = "KEY_is_searching";
    public static final String KEY_is_lucky = "KEY_is_lucky";
    public static final String KEY_is_goddess_wall = "KEY_is_goddess_wall";
    public static final String KEY_goddess_language = "KEY_goddess_language";
    public static final String KEY_switch_online_reminder = "KEY_switch_online_reminder";
    public static final String KEY_goddess_is_profile = "KEY_goddess_is_profile";
    public static final String KEY_goddess_is_shown_friend_online = "KEY_goddess_is_shown_friend_online";

    public static final String KEY_is_spin = "KEY_is_spin";
    public static final String KEY_Refer_code = "KEY_Refer_code";

    // chat
    public static final String KEY_client_id = "KEY_client_id";
    /**
     * These chat keys carry a KEY_chat_ prefix in their values as well, so KEY_chat_gender is a
     * separate entry from KEY_gender and writing one never changes the other.
     */
    public static final String KEY_chat_is_block = "KEY_chat_is_block";
    public static final String KEY_chat_status = "KEY_chat_status";
    public static final String KEY_chat_image = "KEY_chat_image";
    public static final String KEY_chat_chatwith = "KEY_chat_chatwith";
    public static final String KEY_chat_friend_id = "KEY_chat_friend_id";
    public static final String KEY_chat_ISchat = "KEY_chat_ISchat";
    public static final String KEY_chat_gender = "KEY_chat_gender";
    public static final String KEY_Is_inCall = "KEY_Is_inCall";
    public static final String KEY_is_calling = "KEY_is_calling";
    public static final String KEY_history_pic_position = "KEY_history_pic_position";

}
