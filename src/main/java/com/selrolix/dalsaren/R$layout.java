package com.selrolix.dalsaren;

/**
 * Layout resource IDs for this package, one int per layout XML file. Callers pass them to calls
 * such as setContentView and LayoutInflater.inflate. Each field is a static final int set from a
 * literal, so it is a compile-time constant. javac copies the number into every class that reads
 * it. A class compiled against an older copy keeps the old numbers until it is rebuilt, even if
 * this file changes.
 */
public final class R$layout {
    /**
     * Each ID packs three fields. The top byte is the package (0x7f), the next byte is the
     * resource type (0x0c for every layout here), and the low 16 bits are the entry index. For
     * example, 0x7f0c001c splits into 0x7f, 0x0c and entry 0x001c, which is index 28. The 0x7f top
     * byte keeps every value positive as a signed int.
     */
    public static final int activity_accountmanager = 0x7f0c001c;
    public static final int activity_associatedrecipe = 0x7f0c001d;
    public static final int activity_base_nav = 0x7f0c001e;
    public static final int activity_bottomsheet = 0x7f0c001f;
    public static final int activity_collect_album = 0x7f0c0020;
    public static final int activity_container = 0x7f0c0021;
    public static final int activity_container_recipe_video = 0x7f0c0022;
    public static final int activity_createnote = 0x7f0c0023;
    /**
     * The entry index jumps from 0x0024 to 0x0026 between these two names. Similar jumps recur
     * further down, for example 0x003a to 0x003c and 0x0063 to 0x006b. IDs are not contiguous, so
     * never derive one layout ID from another by adding or subtracting, and never loop over a
     * numeric range expecting every value to be a layout.
     */
    public static final int activity_debug = 0x7f0c0024;
    public static final int activity_home = 0x7f0c0026;
    public static final int activity_imagefilter = 0x7f0c0027;
    public static final int activity_lanfan_feedback = 0x7f0c0028;
    public static final int activity_leader_board = 0x7f0c0029;
    public static final int activity_note_comment = 0x7f0c002a;
    public static final int activity_pref = 0x7f0c002b;
    public static final int activity_prime = 0x7f0c002c;
    public static final int activity_profile = 0x7f0c002d;
    public static final int activity_recipe = 0x7f0c002e;
    public static final int activity_recipe_comment = 0x7f0c002f;
    public static final int activity_recipe_middlepage_note = 0x7f0c0030;
    public static final int activity_recipe_note = 0x7f0c0031;
    public static final int activity_recipe_note_detail = 0x7f0c0032;
    public static final int activity_recipe_note_list = 0x7f0c0033;
    public static final int activity_recipe_viewpager = 0x7f0c0034;
    public static final int activity_recipecategory = 0x7f0c0035;
    public static final int activity_search_collect = 0x7f0c0036;
    public static final int activity_share = 0x7f0c0037;
    public static final int activity_user_list = 0x7f0c0038;
    public static final int activity_video = 0x7f0c0039;
    public static final int activity_webview = 0x7f0c003a;
    /**
     * Values rise in step with the alphabetical order of the names. Adding or renaming a layout
     * that sorts earlier can therefore shift the number of every entry after it. When a layout
     * reference must outlive a rebuild, for example in saved state restored after an app update,
     * store the resource name rather than the int.
     */
    public static final int author_fragment = 0x7f0c003c;
    public static final int collect_edit_dialog = 0x7f0c0040;
    public static final int collect_view_album = 0x7f0c0041;
    public static final int collect_view_sticky_header = 0x7f0c0042;
    public static final int custom_playback_control = 0x7f0c0044;
    public static final int dialog_agreement = 0x7f0c0054;
    public static final int dialog_collectalbum_renametitle = 0x7f0c0055;
    public static final int dialog_comment_input_layout = 0x7f0c0056;
    public static final int dialog_commentinput = 0x7f0c0057;
    public static final int dialog_diggforother = 0x7f0c0058;
    public static final int dialog_floatingnotes = 0x7f0c0059;
    public static final int dialog_note_commentinput = 0x7f0c005a;
    public static final int dialog_note_make_up = 0x7f0c005b;
    public static final int dialog_recipe_commentinput = 0x7f0c005c;
    public static final int dialog_drarodor_share = 0x7f0c005d;
    public static final int dialog_recipevideo_detail = 0x7f0c005e;
    public static final int dialog_renamebottomsheet = 0x7f0c005f;
    public static final int dialog_share = 0x7f0c0060;
    public static final int dialog_share_image = 0x7f0c0061;
    public static final int dialog_share_text = 0x7f0c0062;
    /**
     * Every value in this class is nonzero. Android treats 0 as "no resource", so a field holding
     * an optional layout ID can use 0 to mean absent without clashing with any entry here.
     */
    public static final int empty_replace_layout = 0x7f0c0063;
    public static final int follow_empty = 0x7f0c006b;
    public static final int follow_notification_unread = 0x7f0c006c;
    public static final int follow_title = 0x7f0c006d;
    public static final int follow_top_item = 0x7f0c006e;
    public static final int follow_top_item_layout = 0x7f0c006f;
    public static final int fragment_allcategory = 0x7f0c0070;
    public static final int fragment_associatedrecipe = 0x7f0c0071;
    public static final int fragment_base_pref = 0x7f0c0072;
    public static final int fragment_black_list = 0x7f0c0073;
    public static final int fragment_calendar_child = 0x7f0c0074;
    public static final int fragment_calendar_empty = 0x7f0c0075;
    public static final int fragment_calendar_select = 0x7f0c0076;
    public static final int fragment_checklist = 0x7f0c0077;
    public static final int fragment_checklist_parent = 0x7f0c0078;
    public static final int fragment_collect_album_create = 0x7f0c0079;
    public static final int fragment_collect_album_select = 0x7f0c007a;
    public static final int fragment_collectalbum_allrecipes_except = 0x7f0c007b;
    public static final int fragment_collectalbum_detail = 0x7f0c007c;
    public static final int fragment_comment_note = 0x7f0c007d;
    public static final int fragment_discovery = 0x7f0c007e;
    public static final int fragment_discovery_note = 0x7f0c007f;
    public static final int fragment_follow_new = 0x7f0c0080;
    public static final int fragment_gallery = 0x7f0c0081;
    public static final int fragment_list_lanfan = 0x7f0c0082;
    public static final int fragment_login_prompt = 0x7f0c0083;
    public static final int fragment_loginreminder = 0x7f0c0084;
    public static final int fragment_main = 0x7f0c0085;
    public static final int fragment_note = 0x7f0c0086;
    public static final int fragment_note_follow = 0x7f0c0087;
    public static final int fragment_notecomment = 0x7f0c0088;
    public static final int fragment_noteplaza = 0x7f0c0089;
    public static final int fragment_noteplaza_note = 0x7f0c008a;
    public static final int fragment_notification = 0x7f0c008b;
    public static final int fragment_prime_service_state_ment = 0x7f0c008c;
    public static final int fragment_profile = 0x7f0c008d;
    public static final int fragment_profile_note = 0x7f0c008e;
    public static final int fragment_recipe = 0x7f0c008f;
    public static final int fragment_recipe_history = 0x7f0c0090;
    public static final int fragment_recipe_profile_collect = 0x7f0c0091;
    public static final int fragment_recipe_profile_history = 0x7f0c0092;
    public static final int fragment_recipecategory = 0x7f0c0093;
    public static final int fragment_recipecomment = 0x7f0c0094;
    /**
     * The unsuffixed, v2 and v3 names are three distinct layouts with distinct IDs. Switching a
     * screen from one to another means changing which constant the caller passes, not editing a
     * shared file. An edit to one of them does not reach the others.
     */
    public static final int fragment_recipecommentv2 = 0x7f0c0095;
    public static final int fragment_recipecommentv3 = 0x7f0c0096;
    public static final int fragment_recipevideo_detail = 0x7f0c0097;
    public static final int fragment_reciple_plan = 0x7f0c0098;
    public static final int fragment_search = 0x7f0c0099;
    public static final int fragment_search_collecttag = 0x7f0c009a;
    public static final int fragment_search_recommend_user = 0x7f0c009b;
    public static final int fragment_search_result = 0x7f0c009c;
    public static final int fragment_search_user_result = 0x7f0c009d;
    public static final int fragment_searchcollect = 0x7f0c009e;
    public static final int fragment_user_initial_profile = 0x7f0c00a0;
    public static final int fragment_user_registration = 0x7f0c00a1;
    /**
     * These horizontal variants are likewise separate entries. A change to
     * fragment_video_horizontal does not affect fragment_video_horizontal_new or
     * fragment_video_horizontal_wrapper.
     */
    public static final int fragment_video_horizontal = 0x7f0c00a2;
    public static final int fragment_video_horizontal_new = 0x7f0c00a3;
    public static final int fragment_video_horizontal_wrapper = 0x7f0c00a4;
    public static final int fragment_video_item_detail = 0x7f0c00a5;
    public static final int fragment_video_item_play = 0x7f0c00a6;
    public static final int fragment_videoanddetail = 0x7f0c00a7;
    public static final int fragment_viewhistory = 0x7f0c00a8;
    public static final int fragment_webview = 0x7f0c00a9;
    public static final int generic_empty_view = 0x7f0c00aa;
    public static final int history_edit_dialog = 0x7f0c00ab;
    public static final int home_fragment_collect = 0x7f0c00ad;
    public static final int item_album_item = 0x7f0c00ae;
    public static final int item_collect_album = 0x7f0c00af;
    public static final int item_collect_album_detail = 0x7f0c00b0;
    public static final int item_collect_checked = 0x7f0c00b1;
    public static final int item_discovey_empty = 0x7f0c00b2;
    public static final int item_discovey_loadingfail = 0x7f0c00b3;
    public static final int item_empty_data = 0x7f0c00b4;
    public static final int item_empty_message = 0x7f0c00b5;
    public static final int item_empty_note_data = 0x7f0c00b6;
    public static final int item_floatingnote = 0x7f0c00b7;
    public static final int item_floatingnote_loading = 0x7f0c00b8;
    public static final int item_follow_top_header = 0x7f0c00b9;
    public static final int item_imagefilter = 0x7f0c00ba;
    public static final int item_loading_horizontal = 0x7f0c00bb;
    public static final int item_loading_view = 0x7f0c00bc;
    public static final int item_loadmore_error_data = 0x7f0c00bd;
    public static final int item_main_category_recycler = 0x7f0c00be;
    public static final int item_main_image_link = 0x7f0c00bf;
    public static final int item_main_ranked_recipe = 0x7f0c00c0;
    public static final int item_main_title = 0x7f0c00c1;
    public static final int item_member_proml_adviser = 0x7f0c00c2;
    public static final int item_member_proml_hor_banner = 0x7f0c00c3;
    public static final int item_member_proml_nutrition = 0x7f0c00c4;
    public static final int item_member_proml_privilege = 0x7f0c00c5;
    public static final int item_member_proml_user_info = 0x7f0c00c6;
    public static final int item_note_comment = 0x7f0c00c7;
    public static final int item_note_comment_expandtext = 0x7f0c00c8;
    public static final int item_note_comment_line = 0x7f0c00c9;
    public static final int item_note_plaza = 0x7f0c00ca;
    public static final int item_notification_follow = 0x7f0c00cb;
    public static final int item_notification_newfriend = 0x7f0c00cc;
    public static final int item_notification_newnotes = 0x7f0c00cd;
    public static final int item_notification_note_comment = 0x7f0c00ce;
    public static final int item_notification_note_comment_replied = 0x7f0c00cf;
    public static final int item_notification_recipe_comment_digged = 0x7f0c00d0;
    public static final int item_notification_recipe_comment_replied = 0x7f0c00d1;
    public static final int item_notification_recipe_note_digged = 0x7f0c00d2;
    public static final int item_notification_timeline = 0x7f0c00d3;
    public static final int item_preference_alert_confirm = 0x7f0c00d4;
    public static final int item_preference_autoplayinwifi = 0x7f0c00d5;
    public static final int item_preference_catalog = 0x7f0c00d6;
    public static final int item_preference_profile_editable = 0x7f0c00d7;
    public static final int item_preference_profile_image = 0x7f0c00d8;
    public static final int item_preference_telllanfan = 0x7f0c00d9;
    public static final int item_preference_versioncode = 0x7f0c00da;
    public static final int item_prime_tag = 0x7f0c00db;
    public static final int item_profile_calendar = 0x7f0c00dc;
    public static final int item_profile_calendar_error = 0x7f0c00dd;
    public static final int item_profile_dish_description = 0x7f0c00de;
    public static final int item_profile_dish_digg = 0x7f0c00df;
    public static final int item_profile_dish_image = 0x7f0c00e0;
    public static final int item_profile_name = 0x7f0c00e1;
    public static final int item_profile_somone_cooked_something = 0x7f0c00e2;
    public static final int item_progressbar_gray = 0x7f0c00e3;
    public static final int item_provider_comment_footer = 0x7f0c00e4;
    public static final int item_provider_recipe_child_comment = 0x7f0c00e5;
    public static final int item_recipe_colle = 0x7f0c00e6;
    public static final int item_recipe_colle_title = 0x7f0c00e7;
    public static final int item_recipe_comment = 0x7f0c00e8;
    public static final int item_recipe_comment_bto = 0x7f0c00e9;
    public static final int item_recipe_comment_count = 0x7f0c00ea;
    public static final int item_recipe_comment_provider = 0x7f0c00eb;
    public static final int item_recipe_commentv2 = 0x7f0c00ec;
    public static final int item_recipe_cooking_skill = 0x7f0c00ed;
    public static final int item_recipe_detail_all_note = 0x7f0c00ee;
    public static final int item_recipe_detail_cooking_skill = 0x7f0c00ef;
    public static final int item_recipe_detail_imagenote2 = 0x7f0c00f0;
    public static final int item_recipe_detail_notelist = 0x7f0c00f1;
    public static final int item_recipe_detail_servings = 0x7f0c00f2;
    public static final int item_recipe_discovery = 0x7f0c00f3;
    public static final int item_recipe_history = 0x7f0c00f4;
    public static final int item_recipe_history_recycler = 0x7f0c00f5;
    public static final int item_recipe_ingredient_category = 0x7f0c00f6;
    public static final int item_recipe_ingredient_item = 0x7f0c00f7;
    public static final int item_recipe_note_provider = 0x7f0c00f8;
    public static final int item_recipe_nutritive_value = 0x7f0c00f9;
    public static final int item_recipe_param = 0x7f0c00fa;
    public static final int item_recipe_profile_collect = 0x7f0c00fb;
    public static final int item_recipe_profile_collect_edit = 0x7f0c00fc;
    public static final int item_recipe_ranktag = 0x7f0c00fd;
    public static final int item_recipe_rounded_imageview = 0x7f0c00fe;
    public static final int item_recipe_secondary_title = 0x7f0c00ff;
    public static final int item_recipe_step_desc = 0x7f0c0100;
    public static final int item_recipe_step_image = 0x7f0c0101;
    public static final int item_recipe_subcomment = 0x7f0c0102;
    public static final int item_recipe_text_note = 0x7f0c0103;
    public static final int item_recipe_tip = 0x7f0c0104;
    public static final int item_recipe_title = 0x7f0c0105;
    public static final int item_recommend_banner = 0x7f0c0106;
    public static final int item_recommend_bannerview = 0x7f0c0107;
    public static final int item_recommend_chart = 0x7f0c0108;
    public static final int item_recommend_chart_group = 0x7f0c0109;
    public static final int item_recommend_delicious = 0x7f0c010a;
    public static final int item_recommend_title = 0x7f0c010b;
    public static final int item_search = 0x7f0c010c;
    public static final int item_search_album = 0x7f0c010d;
    public static final int item_search_commend_user = 0x7f0c010e;
    public static final int item_search_empty = 0x7f0c010f;
    public static final int item_search_recommend = 0x7f0c0110;
    public static final int item_search_recommend_title = 0x7f0c0111;
    public static final int item_search_suggestion_empty = 0x7f0c0112;
    public static final int item_search_suggestion_key_content = 0x7f0c0113;
    public static final int item_search_suggestion_recipe = 0x7f0c0114;
    public static final int item_search_suggestion_search = 0x7f0c0115;
    public static final int item_search_suggestion_title = 0x7f0c0116;
    public static final int item_search_toolbar = 0x7f0c0117;
    public static final int item_search_user = 0x7f0c0118;
    /**
     * The index steps from 0x0118 (item_search_user) to 0x011a here. As above, the step size
     * carries no meaning, and code must match the exact constant rather than a range.
     */
    public static final int item_state_all = 0x7f0c011a;
    public static final int item_state_empty = 0x7f0c011b;
    public static final int item_state_error = 0x7f0c011c;
    public static final int item_state_loading = 0x7f0c011d;
    public static final int item_state_video_error = 0x7f0c011e;
    public static final int item_swipe_up_to_view = 0x7f0c011f;
    public static final int item_user_list = 0x7f0c0120;
    public static final int item_video_ad = 0x7f0c0121;
    public static final int item_video_more_to_comment = 0x7f0c0122;
    public static final int item_video_prompt_bootobar = 0x7f0c0123;
    public static final int item_video_to_container = 0x7f0c0124;
    public static final int item_video_to_prime_prompt = 0x7f0c0125;
    public static final int item_viewhistory = 0x7f0c0126;
    public static final int just_space = 0x7f0c0127;
    /**
     * The index jumps from 0x0127 to 0x012c between just_space and layout_tab, and later from
     * 0x0133 to 0x015e. Names that look like a family still share nothing numerically, so the six
     * layout_tab entries cannot be picked by offset from layout_tab.
     */
    public static final int layout_tab = 0x7f0c012c;
    public static final int layout_tab_bottom = 0x7f0c012d;
    public static final int layout_tab_left = 0x7f0c012e;
    public static final int layout_tab_right = 0x7f0c012f;
    public static final int layout_tab_segment = 0x7f0c0130;
    public static final int layout_tab_top = 0x7f0c0131;
    public static final int lc_view_charts = 0x7f0c0132;
    public static final int lc_view_story_album = 0x7f0c0133;
    public static final int note_link_recipes = 0x7f0c015e;
    public static final int note_upload_gallery_item = 0x7f0c015f;
    public static final int note_view_pop_first_pic = 0x7f0c0160;
    public static final int permission_dialog_wait = 0x7f0c0170;
    public static final int plan_feed_end = 0x7f0c018a;
    public static final int plan_feed_intro = 0x7f0c018b;
    public static final int plan_feed_item_plan = 0x7f0c018c;
    public static final int plan_feed_task = 0x7f0c018d;
    public static final int plan_feed_tip = 0x7f0c018e;
    public static final int plan_feed_title = 0x7f0c018f;
    public static final int plan_fragment_feed_list = 0x7f0c0190;
    public static final int plan_fragment_feed_question = 0x7f0c0191;
    public static final int plan_intro = 0x7f0c0192;
    public static final int plan_page_title = 0x7f0c0193;
    public static final int plan_question_item = 0x7f0c0194;
    public static final int planmenu_add_intro = 0x7f0c0195;
    public static final int planmenu_item_customize_remiander = 0x7f0c0196;
    public static final int pop_album_filter = 0x7f0c0197;
    public static final int prime_pay_fragment = 0x7f0c0198;
    public static final int prime_subscribe_fragment = 0x7f0c0199;
    public static final int prime_subscribe_goods = 0x7f0c019a;
    public static final int profile_more_dialog = 0x7f0c019b;
    public static final int recipe_author_item = 0x7f0c01a4;
    public static final int recipe_author_top = 0x7f0c01a5;
    public static final int recipe_detail_note_loadmore = 0x7f0c01a6;
    public static final int recipe_detail_note_space = 0x7f0c01a7;
    public static final int recipe_detail_notelist_item = 0x7f0c01a8;
    public static final int story_album_item = 0x7f0c01b0;
    public static final int story_detail = 0x7f0c01b1;
    public static final int story_detail_recipe = 0x7f0c01b2;
    public static final int story_detail_top = 0x7f0c01b3;
    public static final int story_fragment_image = 0x7f0c01b4;
    public static final int story_fragment_main = 0x7f0c01b5;
    public static final int story_fragment_recipe_new = 0x7f0c01b6;
    public static final int story_fragment_video = 0x7f0c01b7;
    public static final int story_image_content = 0x7f0c01b8;
    public static final int stoy_tag_item = 0x7f0c01b9;
    /**
     * These two names are used as they stand. Like every other entry, they resolve only through
     * the constant, and their numeric values follow the same alphabetical placement rule.
     */
    public static final int upush_bar_image_notification = 0x7f0c01d4;
    public static final int upush_notification = 0x7f0c01d5;
    public static final int video_detail_author = 0x7f0c01d7;
    public static final int video_item_speed_gesture = 0x7f0c01d8;
    public static final int view_already_add_to_collectalbum = 0x7f0c01d9;
    public static final int view_bravh_load_more = 0x7f0c01da;
    public static final int view_category_tag = 0x7f0c01db;
    public static final int view_category_title = 0x7f0c01dc;
    public static final int view_caterty_parent_item = 0x7f0c01dd;
    public static final int view_collect_snack = 0x7f0c01de;
    public static final int view_exo_wrapper = 0x7f0c01df;
    public static final int view_feedback_receiver = 0x7f0c01e0;
    public static final int view_feedback_send = 0x7f0c01e1;
    public static final int view_home_flow_link = 0x7f0c01e3;
    public static final int view_home_flow_member_prompt = 0x7f0c01e4;
    public static final int view_home_flow_note = 0x7f0c01e5;
    public static final int view_home_flow_recipe = 0x7f0c01e6;
    public static final int view_home_flow_share = 0x7f0c01e7;
    public static final int view_item_recommend_story = 0x7f0c01e8;
    public static final int view_lc_action_bar = 0x7f0c01ea;
    public static final int view_lc_bottom_bar = 0x7f0c01eb;
    public static final int view_lc_bottom_bar_recipe_fav_button = 0x7f0c01ec;
    public static final int view_lc_bottom_scroll_prompt = 0x7f0c01ed;
    public static final int view_loading = 0x7f0c01ef;
    public static final int view_note = 0x7f0c01f0;
    public static final int view_note_calendar = 0x7f0c01f1;
    public static final int view_notecomment_bottom = 0x7f0c01f2;
    public static final int view_notification_custom = 0x7f0c01f3;
    public static final int view_pin = 0x7f0c01f4;
    public static final int view_prime_include_questionnaire = 0x7f0c01f5;
    public static final int view_prime_privilege = 0x7f0c01f6;
    public static final int view_prime_vs_plan = 0x7f0c01f7;
    public static final int view_quick_view_load_more = 0x7f0c01f8;
    public static final int view_rank_item = 0x7f0c01f9;
    public static final int view_rank_item2 = 0x7f0c01fa;
    public static final int view_recipe_category = 0x7f0c01fb;
    public static final int view_recipe_detail_cooking_skill = 0x7f0c01fc;
    public static final int view_recipe_pin = 0x7f0c01fd;
    public static final int view_search_collect = 0x7f0c01fe;
    public static final int view_search_collect_notfound = 0x7f0c01ff;
    public static final int view_search_collect_taggroup = 0x7f0c0200;
    public static final int view_search_item = 0x7f0c0201;
    public static final int view_search_recommend_keyword = 0x7f0c0202;
    public static final int view_snack_root = 0x7f0c0203;
    public static final int view_statusbar = 0x7f0c0204;
    public static final int view_tablayout = 0x7f0c0205;
    public static final int view_toolbar = 0x7f0c0206;
    public static final int view_video_reminder_slide_right = 0x7f0c0207;

    /**
     * Private so no instance is ever created. All access is through the static fields, and the
     * class being final blocks subclassing as well.
     */
    private R$layout() {}
}
