/*
 * Names every key under which the app's cached preference values are stored, pairing each constant
 * with the exact string used as the SharedPreferences key. PrefsCache reads values by passing a
 * constant's key text, so the string, not the constant name, identifies stored data: renaming a
 * constant keeps earlier values readable, while changing its string leaves them behind under the
 * old key.
 */
package app.prefs.cache

/**
 * Enum for preferences key [key]
 */
enum class PreferenceKey(val key: String) {
    /**
     * Keys in this run share the mu_key_ prefix; every string must stay unique, or two constants
     * would read and write the same stored value.
     */
    LAST_MAIN_UPDATE_TIME("mu_key_last_main_update_time"),
    BASE_URL("mu_key_base_url"),
    DOWNLOAD_URL("mu_key_download_url"),
    SOCKET_URL("mu_key_socket_url"),
    SHARE_URL("mu_key_share_url"),
    STICKERS_URL("mu_key_stickers_url"),
    PAY_URL("mu_key_pay_url"),
    MAX_LOCATION_ATTEMPT("mu_key_max_location_attempt"),
    PREMIUM_BG("mu_key_premium_bg"),
    PREMIUM_DESC("mu_key_premium_desc"),
    WORKMANAGER_INTERVAL("mu_key_workmanager_interval"),
    ADMIN_ID("mu_key_admin_id"),
    AUTO_PHOTO_LOAD("mu_key_auto_photo_load"),
    EXIT_RATE("mu_key_exit_rate"),
    DEFAULT_AUTH("mu_key_default_auth"),
    DEFAULT_TAB("mu_key_default_tab"),
    CONSTRUCTION_ENABLED("mu_key_construction_enabled"),
    CONSTRUCTION_MSG("mu_key_construction_msg"),
    LAST_VERSION_CODE("mu_key_last_version_code"),
    LAST_VERSION_FORCE_UPDATE("mu_key_last_version_force_update"),
    LAST_VERSION_FORCE_VERSION("mu_key_last_version_force_version"),
    LAST_VERSION_ALERT_VERSION("mu_key_last_version_alert_version"),
    LAST_VERSION_DOWNLOAD_URL("mu_key_last_version_download_url"),
    LAST_VERSION_DESC("mu_key_last_version_desc"),
    READY_MESSAGES("mu_key_ready_messages"),
    PREMIUM("mu_key_premium"),
    /**
     * INTERESTS, ADS and BANNERS hold JSON text that PrefsCache parses with Gson, giving an empty
     * map or null when the text cannot be parsed.
     */
    INTERESTS("mu_key_interests"),
    ADS("mu_key_ads"),
    BANNERS("mu_key_banners"),
    STICKER_SET_ID("apk_key_sticker_set_id"),
    STICKER_SET_LIST_INFO("apk_key_sticker_set_list_info"),
    CURRENT_APP_LANG("apk_key_current_app_lang"),
    REGISTER_REQUEST("apk_key_register_request"),
    EDIT_PROFILE_REQUEST("apk_key_edit_profile_request"),
    USER_SHOULD_RATE("apk_key_user_should_rate"),
    OPEN_CHAT_COUNT("apk_key_open_chat_count"),
    SHOULD_SHOW_CHAT_RATE("apk_key_should_show_chat_rate"),
    SHOULD_SHOW_CHAT_SHARE("apk_key_should_show_chat_share"),
    SHOULD_EDIT_OPEN("apk_key_should_edit_open"),
    /**
     * LOCATION_ATTEMPT, like EXIT_COUNT and EMAIL_DATA_TIME, is kept as text and parsed to a
     * number on read, giving 0 when absent or not numeric.
     */
    LOCATION_ATTEMPT("apk_key_location_attempt"),
    STICKER_VERSION("apk_key_sticker_version"),
    DEVICE_ID("apk_key_device_id"),
    FORCE_UPDATE_INBOX("apk_key_force_update_inbox"),
    WEB_VIEW_ORIENTATION("apk_key_web_view_orientation"),
    EMAIL_DATA("apk_key_email_data"),
    EMAIL_DATA_TIME("apk_key_email_data_time"),
    POPUP("apk_key_popup"),
    SHOW_FEED_HINT("apk_key_show_feed_hint"),
    SHOW_CLEAR_CHAT_HINT("apk_key_show_clear_chat_hint"),
    SHOW_BLOCK_DIALOG("apk_key_show_block_dialog"),
    BLOCK_DIALOG_MESSAGE("apk_key_block_dialog_message"),
    SHOULD_USER_RE_LOGIN("apk_key_should_user_re_login"),
    SHOULD_USER_LOGOUT("apk_key_should_user_logout"),
    APP_MARKET("apk_key_app_market"),
    APP_TITLE("apk_key_app_title"),
    POPUP_CAN_DISMISS("apk_key_popup_can_dismiss"),
    POPUP_CATEGORY("apk_key_popup_category"),
    EXIT_COUNT("apk_key_exit_count"),
    DEV_S_ID("apk_key_dev_s_id"),
    /**
     * Holds a millisecond timestamp as text; PrefsCache treats the fetch as expired once more than
     * 60000 ms have passed since it.
     */
    LAST_UPDATED_FETCH_TIME("apk_key_last_updated_fetch_time"),
    UNKNOWN_KEY("unknown_key"),
    CURRENT_VALID_URL("current_valid_url"),
    LAST_TIME_APPODEAL_INT_SHOWN("apk_key_last_time_appodeal_int_shown")
}
