package com.selrolix.dalsaren;

/**
 * Holds the integer ids of string resources, one field per name. Code refers to them as
 * R.string.name, and R$string is the binary name of that nested class. Every field is a static
 * final int set from a literal, so it is a compile-time constant. javac copies its value into each
 * class that uses it, and changing a value here without recompiling those classes leaves them
 * holding the old id. The ids only identify entries in the resource table. The text is looked up
 * at runtime, for example through Resources.getString(id), so it can differ per locale without
 * touching this class.
 */
public final class R$string {
    /**
     * Ids follow the 0xPPTTEEEE layout: package byte, type byte, then a 16-bit entry index.
     * 2131886080 is 0x7F120000, so package 0x7F, type 0x12 and entry 0. Every field here shares
     * the 0x7F12 prefix and differs only in the low 16 bits. The last field, 2131886680, is
     * 0x7F120258, which is entry 600.
     */
    public static final int _n_people = 2131886080;
    public static final int account_info = 2131886108;
    public static final int account_info_update_success = 2131886109;
    public static final int account_management = 2131886110;
    public static final int addImageFilter = 2131886111;
    /**
     * These 37 fields take the unbroken run 2131886112 to 2131886148. Treat the names as opaque
     * keys used exactly as they stand, since renaming any of them breaks every reference that
     * spells the old name.
     */
    public static final int agc_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470 = 2131886112;
    public static final int agc_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 2131886113;
    public static final int agc_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8 = 2131886114;
    public static final int agc_1F79ACBA9BD8A7666759524C3052C88689CBB5873811854517CBBE65DC268EAA = 2131886115;
    public static final int agc_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 2131886116;
    public static final int agc_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 2131886117;
    public static final int agc_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934 = 2131886118;
    public static final int agc_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 2131886119;
    public static final int agc_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3 = 2131886120;
    public static final int agc_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136 = 2131886121;
    public static final int agc_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB = 2131886122;
    public static final int agc_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38 = 2131886123;
    public static final int agc_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 2131886124;
    public static final int agc_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 2131886125;
    public static final int agc_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544 = 2131886126;
    public static final int agc_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4 = 2131886127;
    public static final int agc_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 2131886128;
    public static final int agc_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6 = 2131886129;
    public static final int agc_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98 = 2131886130;
    public static final int agc_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0 = 2131886131;
    public static final int agc_836CE23119A6E21FA622B66B25341D1D32735FAA2839B33D60C4D59B7AD62151 = 2131886132;
    public static final int agc_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB = 2131886133;
    public static final int agc_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F = 2131886134;
    public static final int agc_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68 = 2131886135;
    public static final int agc_8EC943399EB9730C69A7B8E4E46D24911E8F900AC2F52A3DF251327694CD8EFA = 2131886136;
    public static final int agc_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B = 2131886137;
    public static final int agc_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0 = 2131886138;
    public static final int agc_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B = 2131886139;
    public static final int agc_B67855847386884DB0CC7F366F0BDBE5590016B80BB3F5DD82FCAB6DA71B308E = 2131886140;
    public static final int agc_B9EAB77AB7FDFB9A9577EEAC5B15C13D00CD198883FD8D2BCF6CD048B1DB8EAC = 2131886141;
    public static final int agc_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666 = 2131886142;
    public static final int agc_C5B898FED8EB426373F5B7236223347292A472BFE8B3AF180298BA6A87272CB5 = 2131886143;
    public static final int agc_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB = 2131886144;
    public static final int agc_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19 = 2131886145;
    public static final int agc_D96112F0F656550C8068DE16CF313478D253DDAF4E18EEE01F6D94CA6DD5013F = 2131886146;
    public static final int agc_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633 = 2131886147;
    public static final int agc_F56D9E20C47154729D3F411FD73FA2BDDF0330EB0A9873ACC352CC371FC5A767 = 2131886148;
    public static final int agree = 2131886149;
    public static final int all_collect = 2131886150;
    public static final int all_collections = 2131886151;
    public static final int and = 2131886152;
    /**
     * Values are not contiguous. 2131886152 is followed by 2131886154, and 2131886161 by
     * 2131886163, and the skipped indices have no field here. An id must never be computed by
     * adding an offset to a neighbouring id.
     */
    public static final int app_camera_permission_pre_content = 2131886154;
    public static final int app_camera_permission_pre_refuse = 2131886155;
    public static final int app_camera_permission_pre_title = 2131886156;
    public static final int app_media_permission_pre_content = 2131886157;
    public static final int app_media_permission_pre_refuse = 2131886158;
    public static final int app_media_permission_pre_title = 2131886159;
    public static final int app_name = 2131886160;
    public static final int app_name_debug = 2131886161;
    public static final int appirator_app_title = 2131886163;
    public static final int appirator_market_url = 2131886164;
    public static final int associatedrecipe = 2131886165;
    public static final int autoplay_in_wifi = 2131886166;
    public static final int become_vip = 2131886176;
    public static final int become_vip_to_view_nutrition_ingredients = 2131886177;
    public static final int blacklist = 2131886178;
    public static final int cache_clear_failed = 2131886185;
    public static final int cache_cleared = 2131886186;
    public static final int calories = 2131886187;
    public static final int cancel = 2131886188;
    public static final int carbohydrate = 2131886189;
    public static final int change_avatar = 2131886190;
    public static final int change_profile_image = 2131886191;
    public static final int cjk_space = 2131886196;
    public static final int clear = 2131886197;
    public static final int clear_cache = 2131886198;
    public static final int clear_search = 2131886199;
    public static final int collect = 2131886204;
    public static final int collect_added_to_album = 2131886205;
    public static final int collect_added_to_album_error = 2131886206;
    public static final int collect_album_add = 2131886207;
    public static final int collect_album_add_batch = 2131886208;
    public static final int collect_album_add_title = 2131886209;
    public static final int collect_album_create = 2131886210;
    public static final int collect_album_create_dir = 2131886211;
    public static final int collect_album_create_success = 2131886212;
    public static final int collect_album_edit_album = 2131886213;
    public static final int collect_album_edit_title = 2131886214;
    public static final int collect_album_empty = 2131886215;
    public static final int collect_album_remove = 2131886216;
    public static final int collect_album_remove_batch = 2131886217;
    public static final int collect_album_select_dir = 2131886218;
    public static final int collect_move_to = 2131886219;
    public static final int collected = 2131886220;
    public static final int comment = 2131886221;
    public static final int complete = 2131886222;
    public static final int complete_personal_info = 2131886223;
    public static final int confirm = 2131886224;
    public static final int confirm_clear_cache = 2131886225;
    public static final int confirm_delete_note = 2131886226;
    public static final int confirm_deletion = 2131886227;
    public static final int confirm_logout = 2131886228;
    public static final int continuous_monthly_service_statement = 2131886229;
    public static final int current_privacy_settings = 2131886230;
    public static final int current_versioncode = 2131886231;
    public static final int delete = 2131886234;
    public static final int delete_note = 2131886235;
    public static final int difficulty = 2131886236;
    public static final int digged_your_note = 2131886237;
    public static final int digged_your_recipe_comment = 2131886238;
    public static final int discovery = 2131886239;
    public static final int done = 2131886241;
    public static final int download = 2131886242;
    public static final int earlier = 2131886243;
    public static final int edit_recipe_comment_node_bto = 2131886244;
    public static final int empty_comment = 2131886245;
    public static final int empty_note = 2131886246;
    public static final int empty_replace_tv = 2131886247;
    /**
     * The step from 2131886247 to 2131886292 skips 44 indices. Fields still ascend in both name
     * and id order, so a name's position in this list says nothing fixed about its numeric
     * distance from the one before.
     */
    public static final int failed = 2131886292;
    public static final int fans = 2131886293;
    public static final int fat = 2131886294;
    public static final int favourite = 2131886295;
    public static final int follow = 2131886296;
    public static final int follow_empty = 2131886297;
    public static final int follow_note_popular = 2131886298;
    public static final int followed = 2131886299;
    public static final int goon = 2131886300;
    public static final int have_a_doubt_leave_a_message = 2131886301;
    public static final int home = 2131886329;
    public static final int home_tab_note = 2131886330;
    public static final int home_tab_notification = 2131886331;
    public static final int i_can_eat_a_lot_of_glass = 2131886333;
    public static final int i_can_eat_glass = 2131886334;
    public static final int illegal_rating = 2131886336;
    public static final int ingredient_group = 2131886339;
    public static final int ingredients = 2131886340;
    public static final int join_vip_at_once = 2131886342;
    public static final int join_vip_at_subscribe = 2131886343;
    public static final int latest = 2131886345;
    public static final int lc_prompt_member = 2131886346;
    public static final int lc_prompt_member_introduction = 2131886347;
    public static final int leave_a_comment = 2131886348;
    public static final int load_content_empty = 2131886358;
    public static final int load_content_note_empty = 2131886359;
    public static final int load_end_empty = 2131886360;
    public static final int load_error = 2131886361;
    public static final int load_error_retry = 2131886362;
    public static final int load_error_state_retry = 2131886363;
    public static final int logging_out_of = 2131886364;
    public static final int login = 2131886365;
    public static final int login_prompt_text = 2131886366;
    public static final int login_through_mobile = 2131886367;
    public static final int login_via_mobile = 2131886368;
    public static final int logout = 2131886369;
    public static final int me = 2131886385;
    public static final int message = 2131886386;
    public static final int minimum_word_limit_for_notes = 2131886387;
    public static final int mute_when_play_video = 2131886424;
    public static final int my_collections = 2131886425;
    public static final int network_error = 2131886427;
    public static final int next_video = 2131886428;
    public static final int nickname = 2131886429;
    public static final int no_content_note = 2131886430;
    public static final int no_rate = 2131886431;
    public static final int note = 2131886434;
    public static final int note_creation_complete = 2131886435;
    public static final int note_detail_comment_hint = 2131886436;
    public static final int note_reminder_in_untyped_state = 2131886437;
    public static final int notification = 2131886438;
    public static final int obtain_pin_code = 2131886439;
    public static final int ok = 2131886441;
    public static final int other = 2131886443;
    public static final int pay_subscription_hint_error = 2131886449;
    public static final int pay_subscription_hint_message = 2131886450;
    public static final int phone_bound_with_another_wechat_account = 2131886451;
    public static final int picture_selector_empty_result = 2131886507;
    public static final int picture_selector_error = 2131886508;
    public static final int please_choose_avatar = 2131886518;
    public static final int please_input_comment = 2131886519;
    public static final int please_input_comment_note = 2131886520;
    public static final int please_input_comment_recipe = 2131886521;
    public static final int please_input_username = 2131886522;
    public static final int please_type_in_your_mobile_number = 2131886523;
    public static final int please_type_in_your_pin_code = 2131886524;
    public static final int preferences = 2131886525;
    public static final int profile_image_update = 2131886526;
    public static final int prompt_prime_haveatry = 2131886527;
    public static final int protein = 2131886528;
    public static final int query_recipe = 2131886531;
    public static final int rate = 2131886532;
    public static final int rate_cancel = 2131886533;
    public static final int rate_later = 2131886534;
    public static final int rate_message = 2131886535;
    public static final int rate_now = 2131886536;
    public static final int rate_title = 2131886537;
    public static final int rating = 2131886538;
    public static final int recent_user_notes = 2131886539;
    public static final int recent_watched = 2131886540;
    public static final int recipe_category = 2131886541;
    public static final int recipe_cooked = 2131886542;
    public static final int recipe_note_encouragement = 2131886543;
    public static final int recipe_note_hint = 2131886544;
    public static final int recipe_scroll_to_view_more = 2131886545;
    public static final int recipe_step_xx = 2131886546;
    public static final int recipe_tip = 2131886547;
    public static final int reciped_does_not_exits = 2131886548;
    public static final int recommend_friend = 2131886549;
    public static final int recommended = 2131886550;
    public static final int register = 2131886551;
    public static final int register_via_mobile = 2131886552;
    public static final int related_recommendations = 2131886553;
    public static final int relaunchLanfan = 2131886554;
    public static final int reminder_after_reading_the_collection = 2131886555;
    public static final int remove = 2131886556;
    public static final int renew_vip_at_once = 2131886557;
    public static final int replied_to_your_comment = 2131886558;
    public static final int reply = 2131886559;
    public static final int reprint_log = 2131886560;
    public static final int search = 2131886561;
    public static final int search_collect_result_empty = 2131886562;
    public static final int search_no_content_prompt = 2131886565;
    public static final int select_all = 2131886566;
    public static final int self_intro = 2131886569;
    public static final int semicolon_delimiter = 2131886570;
    public static final int send = 2131886571;
    public static final int share = 2131886572;
    public static final int share_pic_text = 2131886573;
    public static final int share_title_type_one = 2131886574;
    public static final int share_title_type_two = 2131886575;
    public static final int share_web_app_download_url = 2131886576;
    public static final int story_prime_reminder = 2131886580;
    public static final int story_view_more = 2131886581;
    public static final int succeeded = 2131886582;
    public static final int swipe_up_to_text = 2131886583;
    public static final int system_permission_settings = 2131886585;
    public static final int tell_friend_lanfan = 2131886587;
    public static final int the_latest_photo = 2131886589;
    public static final int they_are_making_pictures = 2131886590;
    public static final int this_dish_cooked_by_others = 2131886591;
    public static final int time_duration = 2131886592;
    public static final int title_back = 2131886593;
    public static final int totally_xx_comment = 2131886594;
    public static final int turn_on_personalized = 2131886595;
    public static final int tv_about = 2131886596;
    public static final int tv_adjust_plan = 2131886597;
    public static final int tv_album_filter_default = 2131886598;
    public static final int tv_album_filter_have_done = 2131886599;
    public static final int tv_album_filter_never_done = 2131886600;
    public static final int tv_become_member = 2131886601;
    public static final int tv_certificates = 2131886602;
    public static final int tv_double_click_back_hint = 2131886603;
    public static final int tv_feed_end = 2131886604;
    public static final int tv_follow_top_empty_to_follow = 2131886605;
    public static final int tv_follow_top_header = 2131886606;
    public static final int tv_leader_board_text = 2131886607;
    public static final int tv_note_make_up_day = 2131886608;
    public static final int tv_prime_diet_plan = 2131886609;
    public static final int tv_prime_preference_custom_made = 2131886610;
    public static final int tv_prime_tequan1 = 2131886611;
    public static final int tv_prime_tequan2 = 2131886612;
    public static final int tv_prime_tequan3 = 2131886613;
    public static final int tv_prime_tequan4 = 2131886614;
    public static final int tv_prime_tequan5 = 2131886615;
    public static final int tv_prime_tequan6 = 2131886616;
    public static final int tv_privacy_google_play = 2131886617;
    public static final int tv_private_policy = 2131886618;
    public static final int tv_profile_calendar_note_make_up = 2131886619;
    public static final int tv_revision_plan = 2131886620;
    public static final int tv_user_policy = 2131886621;
    public static final int tv_video_speed_gesture = 2131886622;
    public static final int uetool = 2131886630;
    public static final int user_creation_prompt = 2131886660;
    public static final int user_info_update = 2131886661;
    public static final int users_who_follow_you = 2131886662;
    public static final int users_who_love_your_note = 2131886663;
    public static final int users_who_you_following = 2131886664;
    public static final int video_to_container_back = 2131886665;
    public static final int video_to_container_back_text = 2131886666;
    public static final int video_to_container_douable_back_or_fast = 2131886667;
    public static final int video_to_container_fast = 2131886668;
    public static final int video_to_container_fast_text = 2131886669;
    public static final int video_to_container_play = 2131886670;
    public static final int vip = 2131886671;
    public static final int watch_ten_minutes = 2131886672;
    public static final int wechat_bind_mobile_number = 2131886673;
    public static final int wechat_login = 2131886674;
    public static final int wifi_reminder = 2131886675;
    public static final int writeNote = 2131886676;
    public static final int xx_notes = 2131886677;
    public static final int you_are_not_prime = 2131886678;
    public static final int you_have_no_wechat = 2131886679;
    public static final int zenbu_xx_notes = 2131886680;

    /**
     * Private so the class cannot be instantiated; it only carries constants and has no state to
     * set up.
     */
    private R$string() {
    }
}
