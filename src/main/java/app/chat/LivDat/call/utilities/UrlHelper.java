/*
 * Collects the server endpoints the app calls as string constants. All of them except the
 * exchange-rate address are built by appending a script path to BASE_URL, so the host they reach
 * is set in one place. The values are compile-time constants, so classes that use them get the
 * joined string inlined and must be recompiled after any change here.
 */
package app.chat.LivDat.call.utilities;

/**
 * Holds only static constants and no methods, so nothing in this class opens a connection or sends
 * a request.
 */
public class UrlHelper {


    /**
     * BASE_URL must keep its trailing slash, because every path joined to it below starts without
     * one; dropping it would fuse the host and the script name into one word.
     */
    public static final String BASE_URL = "https://app-backend.example/";
    /**
     * Only BASE_URL is joined into the endpoints in this class, so these alternative bases change
     * nothing here unless the derived constants are rebuilt on one of them.
     */
    public static final String BASE_URL_ = "http://203.0.113.10/";
    public static final String BASE_URL_bhanguz = "http://staging-backend.example/";
    public static final String BASE_URL_local = "http://192.168.0.2/livdat/";
    public static final String BASE_URL_old = "http://203.0.113.20/livdat/";
    /**
     * The official page is the bare base address with no path appended.
     */
    public static final String URL_official_page = BASE_URL;
    /**
     * The terms and privacy pages sit directly under the base, while the API scripts, from contact
     * onward, all live under the apis/ folder.
     */
    public static final String URL_terms_ofUse = BASE_URL + "terms.php";
    public static final String URL_privacy_policy = BASE_URL + "privacy.php";
    public static final String URL_privacy_contact_us = BASE_URL + "apis/contact.php";
    public static final String URL_faq_web = BASE_URL + "apis/faq_web.php";
    public static final String LOGIN_check_username = BASE_URL + "apis/check_username.php";
    public static final String LOGIN_mobile = BASE_URL + "apis/login.php";
    public static final String LOGIN_Gmail = BASE_URL + "apis/login_gmail.php";
    public static final String URL_edit_profile = BASE_URL + "apis/update_profile.php";
    /**
     * URL_purchase_gift points at show_purchase.php, so the script name and the constant name use
     * different verbs.
     */
    public static final String URL_purchase_gift = BASE_URL + "apis/show_purchase.php";
    public static final String URL_send_gift = BASE_URL + "apis/send_gift.php";
    public static final String URL_send_gift_ratio = BASE_URL + "apis/send_gift_ratio.php";
    public static final String URL_get_user_gift = BASE_URL + "apis/get_user_gift.php";
    public static final String URL_user_searching = BASE_URL + "apis/search.php";
    public static final String LOGIN_otp = BASE_URL + "apis/check_otp.php";
    public static final String URL_add_board_user_broadcast = BASE_URL + "apis/add_board_user_broadcast.php";
    public static final String URL_set_comission = BASE_URL + "apis/set_comission.php";
    public static final String URL_set_goddess_commission = BASE_URL + "apis/set_goddess_commission.php";
    /**
     * URL_show_coins points at show_coins_new.php, not show_coins.php, so searching the server for
     * the constant's own wording misses the script.
     */
    public static final String URL_show_coins = BASE_URL + "apis/show_coins_new.php";
    public static final String URL_show_diamonds = BASE_URL + "apis/show_diamonds.php";
    public static final String URL_buy_coins = BASE_URL + "apis/buy_coins.php";
    public static final String URL_show_coin_payment = BASE_URL + "apis/show_coin_payment.php";


    /**
     * URL_show_goddess maps to get_goddess_list.php and URL_show_explore to get_explore_list.php,
     * so the verb in the name differs from the one in the path.
     */
    public static final String URL_show_goddess = BASE_URL + "apis/get_goddess_list.php";
    public static final String URL_show_explore = BASE_URL + "apis/get_explore_list.php";
    public static final String URL_user_blacklist = BASE_URL + "apis/user_blacklist.php";
    public static final String URL_add_friend = BASE_URL + "apis/add_friend.php";
    public static final String URL_reject_friend = BASE_URL + "apis/reject_friend.php";
    public static final String URL_show_converted_coins = BASE_URL + "apis/show_converted_coins.php";
    public static final String URL_show_converted_cash = BASE_URL + "apis/show_converted_cash.php";
    public static final String URL_buy_convered_coins = BASE_URL + "apis/buy_converted_coins.php";
    public static final String URL_buy_diamonds = BASE_URL + "apis/buy_diamonds.php";
    public static final String URL_show_payment_gateway = BASE_URL + "apis/show_payment_gateway.php";
    public static final String URL_get_feed_people = BASE_URL + "apis/get_feed_people.php";
    public static final String URL_add_search_history = BASE_URL + "apis/add_search_history.php";
    public static final String URL_get_search_history = BASE_URL + "apis/get_search_history.php";
    public static final String URL_get_admin_value = BASE_URL + "apis/get_admin_value.php";
    public static final String URL_set_profile_pics = BASE_URL + "apis/set_profile_pics.php";
    public static final String URL_start_broadcast = BASE_URL + "apis/start_broadcast.php";
    public static final String URL_get_profile_pic_list = BASE_URL + "apis/get_profile_pic_list.php";
    public static final String URL_get_profile_pic_list_array = BASE_URL + "apis/get_profile_pic_list_array.php";
    public static final String URL_Upload_profile_pic = BASE_URL + "apis/upload_profile_pic.php";
    /**
     * URL_WALLPAPER maps to show_wallpaper.php, so the show_ part exists only in the path.
     */
    public static final String URL_WALLPAPER = BASE_URL + "apis/show_wallpaper.php";
    public static final String URL_Upload_room_profile_pic = BASE_URL + "apis/upload_room_profile_pic.php";

    public static final String URL_get_refer_transaction = BASE_URL + "apis/get_refer_transaction.php";
    public static final String URL_get_refer_purchase = BASE_URL + "apis/get_refer_purchase.php";
    /**
     * The refer-details pair maps to get_user_refer.php and set_user_refer.php, a different word
     * order from the constant names.
     */
    public static final String URL_get_refer_details = BASE_URL + "apis/get_user_refer.php";
    public static final String URL_set_refer_details = BASE_URL + "apis/set_user_refer.php";
    public static final String URL_get_next_broad = BASE_URL + "apis/get_next_broad.php";
    public static final String URL_show_broadcast = BASE_URL + "apis/show_broadcast.php";
    public static final String URL_do_payment = BASE_URL + "apis/do_payment.php";
    public static final String URL_add_request_boardcast = BASE_URL + "apis/add_request_boardcast.php";
    public static final String URL_get_request_boardcast = BASE_URL + "apis/get_request_boardcast.php";
    public static final String URL_show_lucky_draw = BASE_URL + "apis/show_lucky_draw.php";
    public static final String URL_show_lucky_wheel_rules = BASE_URL + "apis/show_lucky_wheel_rules.php";
    public static final String URL_lucky_wheel_rewards = BASE_URL + "apis/lucky_wheel_rewards.php";
    public static final String URL_update_lucky_draw_coins = BASE_URL + "apis/update_lucky_draw_coins.php";

    public static final String URL_get_gender_preference = BASE_URL + "apis/get_gender_preference.php";
    /**
     * Sending, declining, and declining with close each go to their own script rather than one
     * endpoint with a mode parameter in the path.
     */
    public static final String URL_send_fcm_call = BASE_URL + "apis/send_fcm_call.php";
    public static final String URL_decline_call_fcm = BASE_URL + "apis/decline_call_fcm.php";
    public static final String URL_decline_call_fcm_close = BASE_URL + "apis/decline_call_fcm_close.php";
    public static final String URL_update_fcm = BASE_URL + "apis/update_fcm.php";
    public static final String URL_set_video_duration = BASE_URL + "apis/set_video_duration.php";
    public static final String URL_set_lucky_draw_rewards = BASE_URL + "apis/set_lucky_draw_rewards.php";
    public static final String URL_get_lucky_draw_rewards = BASE_URL + "apis/get_lucky_draw_rewards.php";
    public static final String URL_set_lucky_wheel_rewards = BASE_URL + "apis/set_lucky_wheel_rewards.php";
    public static final String URL_get_lucky_wheel_rewards = BASE_URL + "apis/get_lucky_wheel_rewards.php";

    public static final String URL_get_ads_reward = BASE_URL + "apis/get_ads_reward.php";
    public static final String URL_get_term_support = BASE_URL + "apis/get_term_support.php";
    public static final String URL_get_video_reward = BASE_URL + "apis/get_video_reward.php";
    public static final String URL_get_history_trans_recharge = BASE_URL + "apis/get_history_trans_recharge.php";
    public static final String URL_get_user_coins = BASE_URL + "apis/get_user_coins.php";

    public static final String URL_get_user_details = BASE_URL + "apis/get_user_details.php";
    public static final String URL_show_languages = BASE_URL + "apis/show_languages.php";
    /**
     * URL_all_transaction targets the plural script all_transactions.php.
     */
    public static final String URL_all_transaction = BASE_URL + "apis/all_transactions.php";
    public static final String URL_get_history_friend = BASE_URL + "apis/get_history_friend.php";
    /**
     * The friend, following and fan lists use list_-prefixed scripts, reversing the word order of
     * their constant names.
     */
    public static final String URL_friend_list = BASE_URL + "apis/list_friends.php";
    public static final String URL_add_friend_follow = BASE_URL + "apis/add_friend_follow.php";
    public static final String URL_active_list_friends = BASE_URL + "apis/active_list_friends.php";
    public static final String URL_set_user_offline = BASE_URL + "apis/set_user_offline.php";
    public static final String URL_following_list = BASE_URL + "apis/list_following.php";
    public static final String URL_fan_list = BASE_URL + "apis/list_fan.php";
    public static final String URL_get_followed_friend = BASE_URL + "apis/get_followed_friend.php";
    public static final String URL_save_contact = BASE_URL + "apis/save_contact.php";
    /**
     * Exchange_rates is a complete absolute address to a public exchange-rate service, independent
     * of BASE_URL, with INR as the base currency in its path, so moving the app server does not
     * affect it.
     */
    public static final String Exchange_rates =
            "https://api.exchangerate-api.com/v4/latest/INR";
    public static final String URL_block_user = BASE_URL + "apis/block_user.php";
    public static final String URL_add_friend_report = BASE_URL + "apis/add_friend_report.php";
    public static final String URL_get_daily_bonus = BASE_URL + "apis/get_daily_bonus.php";
    public static final String URL_get_random_value = BASE_URL + "apis/get_random_value.php";
    public static final String URL_save_contact_message = BASE_URL + "apis/save_contact_message.php";
    public static final String URL_set_feed_people = BASE_URL + "apis/set_feed_people.php";
    public static final String URL_support_notification = BASE_URL + "apis/support_notification.php";
    public static final String URL_admin_notification = BASE_URL + "apis/admin_notification.php";
    public static final String URL_support_notification_image = BASE_URL + "apis/support_notification_image.php";
    public static final String URL_send_notification = BASE_URL + "apis/send_notification.php";
    /**
     * URL_show_update_coins targets update_coins.php, with no show_ in the path.
     */
    public static final String URL_show_update_coins = BASE_URL + "apis/update_coins.php";
    public static final String URL_send_online_alert = BASE_URL + "apis/send_online_alert.php";
    public static final String URL_get_friend_online_reminder = BASE_URL + "apis/get_friend_online_reminder.php";
    public static final String URL_get_country_list = BASE_URL + "apis/get_country_list.php";
    public static final String URL_set_about_status = BASE_URL + "apis/set_about_status.php";
    public static final String URL_notification_status = BASE_URL + "apis/notification_status.php";
    public static final String URL_update_notification_status = BASE_URL + "apis/update_notification_status.php";
    public static final String URL_request_status = BASE_URL + "apis/request_status.php";
    public static final String URL_send_coin = BASE_URL + "apis/send_coin.php";
    public static final String URL_get_matching_people = BASE_URL + "apis/get_matching_people.php";
    public static final String URL_get_comment_price = BASE_URL + "apis/get_comment_price.php";
    public static final String URL_search_user_follow = BASE_URL + "apis/search_user_follow.php";
    public static final String URL_search_user_broadcast = BASE_URL + "apis/search_user_broadcast.php";
    /**
     * URL_get_win_price targets get_lottery_win_price.php, so the script name carries a word the
     * constant lacks.
     */
    public static final String URL_get_win_price = BASE_URL + "apis/get_lottery_win_price.php";
    public static final String URL_friend_request = BASE_URL + "apis/friend_request.php";
    public static final String URL_delete_friend_history = BASE_URL + "apis/delete_friend_history.php";

    public static final String URL_add_friend_notification = BASE_URL + "apis/add_friend_notification.php";
    public static final String URL_add_follow_history = BASE_URL + "apis/add_follow_history.php";
    /**
     * The single-broadcast request has its own script, separate from URL_add_request_boardcast
     * above, so the two requests cannot be merged by changing one constant.
     */
    public static final String URL_add_request_single_boardcast = BASE_URL + "apis/add_request_single_boardcast.php";


}
