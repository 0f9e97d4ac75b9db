package com.selrolix.dalsaren;

/**
 * Holds only int constants and has no behaviour. Every field is public static final with a literal
 * initializer, so each one is a compile-time constant. Java copies such constants into any class
 * that reads them, which means a changed value here is only seen once those classes are
 * recompiled. The same property lets the fields serve as case labels in a switch.
 */
public final class R$id {
  /**
   * Values are written in hex and often show up in decimal in logs and stack traces. 0x7f090000 is
   * 2131296256, so this entry, 0x7f090012, is 2131296256 + 18 = 2131296274.
   */
  public static final int CalendarShareActivity_fragment_container = 0x7f090012;

  /**
   * The value jumps by 0x15 (21) from the entry above. Values in this table are not contiguous, so
   * no entry's value can be worked out from another's by counting fields.
   */
  public static final int LCPrettyImageView = 0x7f090027;

  public static final int LanfanCalendarView_viewPager = 0x7f09002e;

  public static final int LogoutParentFragment_fragment_container = 0x7f09002f;

  /**
   * SHAPE_CIRCLE and SHAPE_ROUND are plain int constants like every other field here. Nothing in
   * this class groups them or limits a variable to just these two values.
   */
  public static final int SHAPE_CIRCLE = 0x7f090045;

  public static final int SHAPE_ROUND = 0x7f090046;

  /**
   * Names sort here by character code, and uppercase letters come before lowercase. That is why
   * ScrollView follows SHAPE_ROUND, since 'H' sorts before 'c'. Across the whole table each value
   * is strictly greater than the one before it, following this name order.
   */
  public static final int ScrollView = 0x7f090057;

  public static final int StoryAlbumMainFragment_viewPager = 0x7f090058;

  /**
   * actionBar and actionbar (0x7f09008e and 0x7f0900ae) differ only in case, and Java keeps them
   * as two separate fields with different values. The same goes for rootView versus root and title
   * versus textview elsewhere. Picking the wrong one compiles without error.
   */
  public static final int actionBar = 0x7f09008e;

  public static final int actionText = 0x7f090091;

  /**
   * Each action_ field name joins two other names with _to_. Several of those names are also
   * fields in this class, such as allCategoryFragment and searchResultFragmentFromCategory. The
   * action constant has its own value, which differs from both of theirs.
   */
  public static final int action_allCategoryFragment_to_searchResultFragmentFromCategory = 0x7f090093;

  public static final int action_collectTagFragment_to_searchCollectFragment = 0x7f09009b;

  public static final int action_preferenceCatalogFragment_to_preferencePrivacyFragment = 0x7f0900a5;

  public static final int action_preferenceDialogFragment_to_preferenceProfileFragment = 0x7f0900a6;

  public static final int action_preferencePrivacyFragment_to_blackListFragment = 0x7f0900a7;

  public static final int action_primeSubscribeFragment_to_primePayFragment = 0x7f0900a8;

  public static final int action_searchSuggestionFragment_to_searchResultFragment = 0x7f0900a9;

  /**
   * searchUserResultFragment2 appears on both the action_ side and as a plain field. The trailing
   * 2 is part of each name and must be kept when the field is referenced.
   */
  public static final int action_searchUserDetailFragment_to_searchUserResultFragment2 = 0x7f0900aa;

  public static final int action_searchUserRecommendFragment_to_searchUserResultActivity = 0x7f0900ab;

  public static final int action_searchUserResultFragment2_to_searchUserDetailFragment = 0x7f0900ac;

  /**
   * This field is distinct from actionBar. See the note on that field for the case-only
   * difference.
   */
  public static final int actionbar = 0x7f0900ae;

  public static final int activity_DraroDorDetailActivity_toolbar = 0x7f0900b0;

  public static final int activity_DraroDorDetailActivity_toolbar2 = 0x7f0900b1;

  public static final int activity_accountmanager_LcToolbar = 0x7f0900b2;

  public static final int activity_accountmanager_changePhone = 0x7f0900b3;

  public static final int activity_accountmanager_changePhone_phoneText = 0x7f0900b4;

  public static final int activity_accountmanager_changePhone_phoneTitle = 0x7f0900b5;

  public static final int activity_accountmanager_writtenoff = 0x7f0900b6;

  public static final int activity_accountmanager_wx = 0x7f0900b7;

  public static final int activity_accountmanager_wx_endText = 0x7f0900b8;

  public static final int activity_accountmanager_wx_startText = 0x7f0900b9;

  public static final int activity_associatedrecipe_SearchView = 0x7f0900ba;

  public static final int activity_associatedrecipe_SuggestView = 0x7f0900bb;

  public static final int activity_associatedrecipe_closeImageView = 0x7f0900bc;

  public static final int activity_associatedrecipe_container = 0x7f0900bd;

  public static final int activity_associatedrecipe_recentTitle = 0x7f0900be;

  public static final int activity_associatedrecipe_titleTextView = 0x7f0900bf;

  public static final int activity_base_nav_ShadowView = 0x7f0900c0;

  public static final int activity_base_nav_host = 0x7f0900c1;

  public static final int activity_base_rootView = 0x7f0900c2;

  public static final int activity_base_rootView_fragment = 0x7f0900c3;

  public static final int activity_bottomsheet_behavior = 0x7f0900c4;

  public static final int activity_bottomsheet_container = 0x7f0900c5;

  public static final int activity_collect_album_container = 0x7f0900c7;

  public static final int activity_collect_search_nav_host = 0x7f0900c8;

  public static final int activity_container_recipe_video_shadowView = 0x7f0900c9;

  public static final int activity_createnote_NestedScrollView = 0x7f0900ca;

  public static final int activity_createnote_cancelView = 0x7f0900cb;

  public static final int activity_createnote_editext = 0x7f0900cc;

  public static final int activity_createnote_firePicViewStub = 0x7f0900cd;

  public static final int activity_createnote_imageAddView = 0x7f0900ce;

  public static final int activity_createnote_imageAddView_line = 0x7f0900cf;

  public static final int activity_createnote_imageDeleteView = 0x7f0900d0;

  public static final int activity_createnote_imageEditView = 0x7f0900d1;

  public static final int activity_createnote_imageLayout = 0x7f0900d2;

  public static final int activity_createnote_imageRelateToRecipesView = 0x7f0900d3;

  public static final int activity_createnote_imageView = 0x7f0900d4;

  public static final int activity_createnote_imagesLCRecyclerView = 0x7f0900d5;

  public static final int activity_createnote_title = 0x7f0900d6;

  public static final int activity_createnote_toolbar = 0x7f0900d7;

  public static final int activity_createnote_uploadView = 0x7f0900d8;

  public static final int activity_createnote_user_des = 0x7f0900d9;

  public static final int activity_createnote_user_image = 0x7f0900da;

  /**
   * Names that mention debug are ordinary constants like the rest. This class has no flag that
   * hides them or restricts where they are used.
   */
  public static final int activity_debug_CountView = 0x7f0900db;

  public static final int activity_home_container = 0x7f0900dc;

  public static final int activity_imagefilter_AOActionBar = 0x7f0900dd;

  public static final int activity_imagefilter_ImageView = 0x7f0900de;

  public static final int activity_imagefilter_ImageViewFrameLayout = 0x7f0900df;

  public static final int activity_imagefilter_LoadingView = 0x7f0900e0;

  public static final int activity_imagefilter_RecyclerView = 0x7f0900e1;

  public static final int activity_noteComment_container = 0x7f0900e2;

  public static final int activity_note_detailBottomBar = 0x7f0900e3;

  public static final int activity_note_detailCommentImage = 0x7f0900e4;

  public static final int activity_note_detailCommentText = 0x7f0900e5;

  public static final int activity_note_detailDiggImage = 0x7f0900e6;

  public static final int activity_note_detailDiggText = 0x7f0900e7;

  public static final int activity_note_detailRecyclerView = 0x7f0900e8;

  public static final int activity_note_detailSwipeRefreshLayout = 0x7f0900e9;

  public static final int activity_notedetail_close = 0x7f0900ea;

  public static final int activity_notedetail_close2 = 0x7f0900eb;

  public static final int activity_notedetail_shareMore = 0x7f0900ec;

  public static final int activity_notedetail_shareMore2 = 0x7f0900ed;

  public static final int activity_notedetail_shareWX = 0x7f0900ee;

  public static final int activity_notedetail_shareWX2 = 0x7f0900ef;

  public static final int activity_prime_nav_host = 0x7f0900f0;

  public static final int activity_profile_fragment_host = 0x7f0900f1;

  public static final int activity_recipeViewpager_BubbleLayout = 0x7f0900f2;

  public static final int activity_recipeViewpager_bottom_bar = 0x7f0900f3;

  public static final int activity_recipeViewpager_collectButton = 0x7f0900f4;

  public static final int activity_recipeViewpager_collectReminder = 0x7f0900f5;

  public static final int activity_recipeViewpager_discoveryContainer = 0x7f0900f6;

  public static final int activity_recipeViewpager_floatingActionButtonImageView = 0x7f0900f7;

  public static final int activity_recipeViewpager_floatingActionButtonTextView = 0x7f0900f8;

  public static final int activity_recipeViewpager_noteButton = 0x7f0900f9;

  public static final int activity_recipeViewpager_videoRecyclerView = 0x7f0900fa;

  public static final int activity_recipe_action_bar = 0x7f0900fb;

  public static final int activity_recipe_bottom_bar = 0x7f0900fc;

  public static final int activity_recipe_comment_action_bar = 0x7f0900fd;

  public static final int activity_recipe_comment_root = 0x7f0900fe;

  public static final int activity_recipe_container = 0x7f0900ff;

  public static final int activity_recipe_floatingActionButton = 0x7f090100;

  public static final int activity_recipe_floating_imageView = 0x7f090101;

  public static final int activity_recipe_floating_textView = 0x7f090102;

  public static final int activity_recipe_note_action_bar = 0x7f090103;

  public static final int activity_recipe_note_detail_debugImageView = 0x7f090104;

  public static final int activity_recipe_note_dish_image = 0x7f090105;

  public static final int activity_recipe_note_edit_text = 0x7f090106;

  public static final int activity_recipe_note_image = 0x7f090107;

  public static final int activity_recipe_note_list_action_bar = 0x7f090108;

  public static final int activity_recipe_note_list_recycler_view = 0x7f090109;

  public static final int activity_recipe_note_list_root = 0x7f09010a;

  public static final int activity_recipe_note_list_swipe_refresh_layout = 0x7f09010b;

  public static final int activity_recipe_note_progress_view = 0x7f09010c;

  public static final int activity_recipe_note_rating_view = 0x7f09010d;

  public static final int activity_recipe_note_upload_button = 0x7f09010e;

  public static final int activity_recipe_recycler = 0x7f09010f;

  public static final int activity_recipe_swipe_refresh_layout = 0x7f090110;

  public static final int activity_recipe_viewpage_toolbar = 0x7f090111;

  public static final int activity_recipe_viewpage_toolbar_shadowView = 0x7f090112;

  public static final int activity_recipe_viewpager_close = 0x7f090113;

  public static final int activity_recipe_viewpager_pin = 0x7f090114;

  public static final int activity_recipe_viewpager_shareMore = 0x7f090115;

  public static final int activity_recipe_viewpager_shareWX = 0x7f090116;

  public static final int activity_recipecategory_backView = 0x7f090117;

  public static final int activity_recipecategory_nav_host = 0x7f090118;

  public static final int activity_recipecategory_root = 0x7f090119;

  public static final int activity_recipecategory_titleView = 0x7f09011a;

  public static final int activity_reciperViewpager_bottomSheetLayout = 0x7f09011b;

  public static final int activity_reciperViewpager_stepBankView = 0x7f09011c;

  public static final int activity_reciperViewpager_stepProgressBar = 0x7f09011d;

  public static final int activity_reciperViewpager_stepRecyclerView = 0x7f09011e;

  public static final int activity_search_cancel = 0x7f09011f;

  public static final int activity_search_searchView = 0x7f090120;

  public static final int activity_share_BehaviorLayout = 0x7f090121;

  public static final int activity_share_RecyclerView = 0x7f090122;

  public static final int activity_share_cancel = 0x7f090123;

  public static final int activity_share_copyUrl = 0x7f090124;

  public static final int activity_share_lineA = 0x7f090125;

  public static final int activity_share_lineB = 0x7f090126;

  public static final int activity_share_more = 0x7f090127;

  public static final int activity_share_rootView = 0x7f090128;

  public static final int activity_video_close = 0x7f090129;

  public static final int activity_webview_root = 0x7f09012a;

  public static final int allCategoryFragment = 0x7f09012f;

  public static final int app_dswebview = 0x7f090138;

  public static final int appbar = 0x7f090139;

  public static final int avatar = 0x7f090146;

  public static final int backImageView = 0x7f090147;

  public static final int blackListFragment = 0x7f09014e;

  public static final int button = 0x7f09015c;

  public static final int calendarError = 0x7f09015f;

  public static final int caloriesLayout = 0x7f090160;

  public static final int calories_num = 0x7f090161;

  public static final int calories_title = 0x7f090162;

  public static final int carbohydrateLayout = 0x7f09016a;

  public static final int carbohydrate_num = 0x7f09016b;

  public static final int carbohydrate_title = 0x7f09016c;

  public static final int cardCollect = 0x7f09016d;

  public static final int cardCollectToNote = 0x7f09016e;

  public static final int cardCreateNote = 0x7f09016f;

  public static final int cardFollow = 0x7f090170;

  public static final int cardGoMember = 0x7f090171;

  public static final int cardToFollow = 0x7f090172;

  public static final int cardVideoSpeedGesture = 0x7f090173;

  public static final int check = 0x7f09017c;

  public static final int checkLayout = 0x7f09017d;

  public static final int clHomeFlowMemberPrompt = 0x7f090187;

  public static final int clRcNodeBto = 0x7f090188;

  public static final int close = 0x7f09018e;

  public static final int closeButton = 0x7f09018f;

  public static final int code = 0x7f090191;

  public static final int collectTagFragment = 0x7f090193;

  public static final int collect_edit_dialog_ChunchunToolbar = 0x7f090194;

  public static final int collect_edit_dialog_addToAlbum = 0x7f090195;

  public static final int collect_edit_dialog_selectAll = 0x7f090196;

  public static final int collect_edit_tab_delete = 0x7f090197;

  public static final int collect_edit_tab_select_all = 0x7f090198;

  public static final int collect_view_album_MultiImageLayout = 0x7f090199;

  public static final int collect_view_album_RootView = 0x7f09019a;

  public static final int collect_view_album_TextView = 0x7f09019b;

  public static final int collect_view_sticky_header_MenuBView = 0x7f09019c;

  public static final int collect_view_sticky_header_MenuView = 0x7f09019d;

  public static final int collect_view_sticky_header_TitleView = 0x7f09019e;

  public static final int completedView = 0x7f0901a2;

  public static final int completedViewScrollView = 0x7f0901a3;

  public static final int cons_activity_recipe_note_barrier = 0x7f0901a6;

  /**
   * This field and the next differ only by the _2 suffix. They are two unrelated constants,
   * 0x7f0901a7 and 0x7f0901a8.
   */
  public static final int cons_exo_custom_control_barrier = 0x7f0901a7;

  public static final int cons_exo_custom_control_barrier_2 = 0x7f0901a8;

  public static final int cons_fragment_login_prompt_start_guideline = 0x7f0901a9;

  public static final int cons_fragment_user_init_profile_v_guideline_1 = 0x7f0901aa;

  public static final int cons_fragment_user_initial_profile_barrier = 0x7f0901ab;

  public static final int cons_fragment_user_registration_h_guideline = 0x7f0901ac;

  public static final int cons_fragment_user_registration_h_guideline1 = 0x7f0901ad;

  public static final int cons_fragment_user_registration_h_guideline2 = 0x7f0901ae;

  public static final int cons_fragment_user_registration_v_guideline_1 = 0x7f0901af;

  public static final int cons_fragment_user_registration_v_guideline_2 = 0x7f0901b0;

  public static final int cons_guideline_fragment_login_prompt_end_guideline = 0x7f0901b1;

  public static final int cons_guideline_fragment_user_init_profile_h_guideline = 0x7f0901b2;

  public static final int cons_guideline_fragment_user_init_profile_v_guideline_2 = 0x7f0901b3;

  public static final int cons_item_notification_recipe_comment_replied_barrier = 0x7f0901b4;

  public static final int constVideoPlay = 0x7f0901b5;

  public static final int constraintLayoutStoryVideo = 0x7f0901b7;

  public static final int constraintLayoutVideo = 0x7f0901b8;

  public static final int content = 0x7f0901ba;

  public static final int contentContainer = 0x7f0901bb;

  public static final int coverImageView = 0x7f0901c7;

  public static final int createNoteMainFragment = 0x7f0901c8;

  public static final int cvCalendar = 0x7f0901ce;

  public static final int cvHomeFlowMember = 0x7f0901cf;

  public static final int cvPrimePrivilege = 0x7f0901d0;

  public static final int debug_text_view = 0x7f0901d2;

  public static final int des = 0x7f0901d9;

  public static final int dialog_CommentInputFragment_ediText = 0x7f0901df;

  public static final int dialog_CommentInputFragment_sendButton = 0x7f0901e0;

  public static final int dialog_agreement_ConstraintLayout = 0x7f0901e1;

  public static final int dialog_agreement_ScrollView = 0x7f0901e2;

  public static final int dialog_agreement_agree = 0x7f0901e3;

  public static final int dialog_agreement_contentText = 0x7f0901e4;

  public static final int dialog_agreement_disagree = 0x7f0901e5;

  public static final int dialog_agreement_titleView = 0x7f0901e6;

  public static final int dialog_collectalbum_renametitle_canecel = 0x7f0901e8;

  public static final int dialog_collectalbum_renametitle_editext = 0x7f0901e9;

  public static final int dialog_collectalbum_renametitle_subtitle = 0x7f0901ea;

  public static final int dialog_collectalbum_renametitle_sure = 0x7f0901eb;

  public static final int dialog_collectalbum_renametitle_title = 0x7f0901ec;

  public static final int dialog_diggforother_moreButton = 0x7f0901ed;

  public static final int dialog_floatingnotes_close = 0x7f0901ee;

  public static final int dialog_floatingnotes_line = 0x7f0901ef;

  public static final int dialog_floatingnotes_revealView = 0x7f0901f0;

  public static final int dialog_floatingnotes_title = 0x7f0901f1;

  public static final int dialog_floatingnotes_titleLayout = 0x7f0901f2;

  public static final int dialog_note_commentinput_EditText = 0x7f0901f3;

  public static final int dialog_note_commentinput_Send = 0x7f0901f4;

  public static final int dialog_note_commentinput_bankView = 0x7f0901f5;

  public static final int dialog_note_commentinput_rootView = 0x7f0901f6;

  public static final int dialog_drarodor_share_actions = 0x7f0901f7;

  public static final int dialog_drarodor_share_avatar = 0x7f0901f8;

  public static final int dialog_drarodor_share_closeButton = 0x7f0901f9;

  public static final int dialog_drarodor_share_congratulate = 0x7f0901fa;

  public static final int dialog_drarodor_share_imageView = 0x7f0901fb;

  public static final int dialog_drarodor_share_noteText = 0x7f0901fc;

  public static final int dialog_drarodor_share_quote_down = 0x7f0901fd;

  public static final int dialog_drarodor_share_quote_up = 0x7f0901fe;

  public static final int dialog_drarodor_share_recipeName = 0x7f0901ff;

  public static final int dialog_drarodor_share_rootView = 0x7f090200;

  public static final int dialog_drarodor_share_share2friend = 0x7f090201;

  public static final int dialog_drarodor_share_titleB = 0x7f090202;

  public static final int dialog_drarodor_share_userName = 0x7f090203;

  public static final int dialog_recipevideo_detail_closeView = 0x7f090204;

  public static final int dialog_recipevideo_detail_collectView = 0x7f090205;

  public static final int dialog_recipevideo_detail_pinView = 0x7f090206;

  public static final int dialog_recipevideo_detail_shareView = 0x7f090207;

  public static final int dialog_recipevideo_detail_writeNoteView = 0x7f090208;

  public static final int dialog_renamebottomsheet_AppCompatEditText = 0x7f090209;

  public static final int dialog_renamebottomsheet_ImageView = 0x7f09020a;

  public static final int dialog_renamebottomsheet_completeTextView = 0x7f09020b;

  public static final int dialog_renamebottomsheet_deleteTextView = 0x7f09020c;

  public static final int dialog_renamebottomsheet_title = 0x7f09020d;

  public static final int dialog_share_ContentTextView = 0x7f09020e;

  public static final int dialog_share_ImageView = 0x7f09020f;

  public static final int dialog_share_NameTextView = 0x7f090210;

  public static final int dialog_share_QRCodeImageView = 0x7f090211;

  public static final int dialog_share_QRCodeImageView_parent = 0x7f090212;

  public static final int dialog_share_RecipeTextView = 0x7f090213;

  public static final int dialog_share_RoundedImageView = 0x7f090214;

  public static final int dialog_share_debugImageView = 0x7f090215;

  public static final int dialog_share_rootView = 0x7f090216;

  /**
   * diggA through diggF are consecutive here, 0x7f090217 to 0x7f09021c, so diggF == diggA + 5.
   * That holds only among these six values as listed; the table has gaps elsewhere.
   */
  public static final int diggA = 0x7f090217;

  public static final int diggB = 0x7f090218;

  public static final int diggC = 0x7f090219;

  public static final int diggD = 0x7f09021a;

  public static final int diggE = 0x7f09021b;

  public static final int diggF = 0x7f09021c;

  public static final int diggImage = 0x7f09021d;

  public static final int diggImageView = 0x7f09021e;

  public static final int diggSizeText = 0x7f09021f;

  public static final int diggText = 0x7f090220;

  public static final int dot = 0x7f090229;

  public static final int editRcNodeBto = 0x7f090238;

  public static final int elasticVideo = 0x7f09023c;

  public static final int emptyCalendar = 0x7f09023d;

  public static final int emptyReplacePlan = 0x7f09023e;

  public static final int empty_view_tv = 0x7f09023f;

  public static final int et_message = 0x7f09024c;

  public static final int exoWrapperView = 0x7f09024e;

  /**
   * exo_mute and exo_unmute are not adjacent. The values are 0x7f090258 and 0x7f090267, 15 apart,
   * so neither can be derived from the other.
   */
  public static final int exo_mute = 0x7f090258;

  public static final int exo_unmute = 0x7f090267;

  public static final int fatLayout = 0x7f09026d;

  public static final int fat_num = 0x7f09026e;

  public static final int fat_title = 0x7f09026f;

  public static final int flCheckList = 0x7f090280;

  public static final int flCollect = 0x7f090281;

  public static final int flConstraintLayout = 0x7f090282;

  public static final int flExoView = 0x7f090283;

  public static final int flName = 0x7f090284;

  public static final int flNodeView = 0x7f090285;

  public static final int flSearchCollectResultTag = 0x7f090286;

  public static final int flTabCollect = 0x7f090287;

  public static final int fragment_allcategory_all = 0x7f09028e;

  public static final int fragment_allcategory_parentCategoryLCRecyclerView = 0x7f09028f;

  public static final int fragment_allcategory_rank = 0x7f090290;

  public static final int fragment_allcategory_toolbar = 0x7f090291;

  public static final int fragment_base_lanfan_Coordinator_layout = 0x7f090292;

  public static final int fragment_base_lanfan_EpoxyRecyclerView = 0x7f090293;

  public static final int fragment_base_lanfan_SwipeRefreshLayout = 0x7f090294;

  public static final int fragment_base_lanfan_Toolbar = 0x7f090295;

  public static final int fragment_base_pref_action_bar = 0x7f090296;

  public static final int fragment_base_pref_recycler = 0x7f090297;

  public static final int fragment_calendar_select_EpoxyRecyclerView = 0x7f090298;

  public static final int fragment_calendar_select_layout = 0x7f090299;

  public static final int fragment_checklist_LCRecyclerView = 0x7f09029a;

  public static final int fragment_checklist_ProgressBar = 0x7f09029b;

  public static final int fragment_checklist_ViewPager = 0x7f09029c;

  public static final int fragment_checklist_bottomsheetView = 0x7f09029d;

  public static final int fragment_checklist_closeView = 0x7f09029e;

  public static final int fragment_checklist_delete = 0x7f09029f;

  public static final int fragment_checklist_parent_controllViewA = 0x7f0902a0;

  public static final int fragment_checklist_parent_controllViewB = 0x7f0902a1;

  public static final int fragment_checklist_parent_controllViewC = 0x7f0902a2;

  public static final int fragment_checklist_parent_controller = 0x7f0902a3;

  public static final int fragment_checklist_rootView = 0x7f0902a4;

  public static final int fragment_checklist_shadowView = 0x7f0902a5;

  public static final int fragment_checklist_videoView = 0x7f0902a6;

  public static final int fragment_collect_album_create_AppCompatEditText = 0x7f0902a7;

  public static final int fragment_collect_album_create_RoundedImageView = 0x7f0902a8;

  public static final int fragment_collect_album_create_Title = 0x7f0902a9;

  public static final int fragment_collect_album_create_complete = 0x7f0902aa;

  public static final int fragment_collect_album_create_topIndicator = 0x7f0902ab;

  public static final int fragment_collect_album_create_touchOutside = 0x7f0902ac;

  public static final int fragment_collect_album_select_Title = 0x7f0902ad;

  public static final int fragment_collect_album_select_addDir = 0x7f0902ae;

  public static final int fragment_collect_album_select_touchOutside = 0x7f0902af;

  public static final int fragment_collectalbum_detail_bottombar = 0x7f0902b0;

  public static final int fragment_collectalbum_detail_remove = 0x7f0902b1;

  public static final int fragment_collectalbum_detail_rename = 0x7f0902b2;

  public static final int fragment_discovery_note_close = 0x7f0902b4;

  public static final int fragment_discovery_note_title = 0x7f0902b5;

  public static final int fragment_discovery_note_writeNote = 0x7f0902b6;

  public static final int fragment_gallery_viewPager = 0x7f0902b7;

  public static final int fragment_home_SlidingTabLayout = 0x7f0902b8;

  public static final int fragment_login_prompt_LCTextView = 0x7f0902b9;

  public static final int fragment_login_prompt_action_bar = 0x7f0902ba;

  public static final int fragment_login_prompt_closeView = 0x7f0902bb;

  public static final int fragment_login_prompt_other_login = 0x7f0902bc;

  public static final int fragment_login_prompt_we_chat_login = 0x7f0902bd;

  public static final int fragment_main_pager = 0x7f0902be;

  public static final int fragment_note_RecyclerView = 0x7f0902bf;

  public static final int fragment_note_SwipeRefreshLayout = 0x7f0902c0;

  public static final int fragment_note_plaza_recycler = 0x7f0902c1;

  public static final int fragment_note_plaza_swipe_refresh_layout = 0x7f0902c2;

  public static final int fragment_notecommen_topIndicator = 0x7f0902c3;

  public static final int fragment_notecomment_bottomBar = 0x7f0902c4;

  public static final int fragment_notecomment_shadowView = 0x7f0902c5;

  public static final int fragment_noteplaza_SlidingTabLayout = 0x7f0902c6;

  public static final int fragment_noteplaza_ViewPager = 0x7f0902c7;

  public static final int fragment_noteplaza_note_loginreminder = 0x7f0902c8;

  public static final int fragment_noteplaza_notification = 0x7f0902c9;

  public static final int fragment_noteplaza_writeNoteTextView = 0x7f0902ca;

  public static final int fragment_notification_action_bar = 0x7f0902cb;

  public static final int fragment_notification_recycler = 0x7f0902cc;

  public static final int fragment_notification_swipe_refresh_layout = 0x7f0902cd;

  public static final int fragment_profile_AppBarLayout = 0x7f0902ce;

  public static final int fragment_profile_CollapsingToolbarLayout = 0x7f0902cf;

  public static final int fragment_profile_acton_bar = 0x7f0902d0;

  public static final int fragment_profile_back = 0x7f0902d1;

  public static final int fragment_profile_camera = 0x7f0902d2;

  public static final int fragment_profile_diggs = 0x7f0902d3;

  public static final int fragment_profile_fans = 0x7f0902d4;

  public static final int fragment_profile_followingcount = 0x7f0902d5;

  public static final int fragment_profile_login_ViewStub = 0x7f0902d6;

  public static final int fragment_profile_more = 0x7f0902d7;

  public static final int fragment_profile_nameLayout = 0x7f0902d8;

  public static final int fragment_profile_note = 0x7f0902d9;

  public static final int fragment_profile_setting = 0x7f0902da;

  public static final int fragment_recipe_bgView = 0x7f0902db;

  public static final int fragment_recipe_bottom_sheet_behaviorLayout = 0x7f0902dc;

  public static final int fragment_recipe_commentLayout = 0x7f0902dd;

  public static final int fragment_recipe_comment_edit_text = 0x7f0902de;

  public static final int fragment_recipe_comment_line = 0x7f0902df;

  public static final int fragment_recipe_comment_send = 0x7f0902e0;

  public static final int fragment_recipe_discoveryRootView = 0x7f0902e1;

  public static final int fragment_recipe_discovery_SlidingTabLayout = 0x7f0902e2;

  public static final int fragment_recipe_discovery_ViewPager = 0x7f0902e3;

  public static final int fragment_recipe_discovery_closeButton = 0x7f0902e4;

  public static final int fragment_recipe_discovery_line = 0x7f0902e5;

  public static final int fragment_recipe_history_action_bar = 0x7f0902e6;

  public static final int fragment_recipe_history_recycler = 0x7f0902e7;

  public static final int fragment_recipe_history_swipe_refresh_layout = 0x7f0902e8;

  public static final int fragment_recipecomment_bottomBar = 0x7f0902e9;

  public static final int fragment_recipecomment_shadowView = 0x7f0902ea;

  public static final int fragment_recipevideo_detail_LCCollapsibleBottomBar = 0x7f0902eb;

  public static final int fragment_recipevideo_detail_LCRecyclerView = 0x7f0902ec;

  public static final int fragment_recipevideo_detail_ProgressBar = 0x7f0902ed;

  public static final int fragment_search_collect_SearchView = 0x7f0902ee;

  public static final int fragment_search_collect_backView = 0x7f0902ef;

  public static final int fragment_search_collecttag_FlowTagLayout = 0x7f0902f0;

  public static final int fragment_search_collecttag_SearchView = 0x7f0902f1;

  public static final int fragment_search_collecttag_SearchViewWrapper = 0x7f0902f2;

  public static final int fragment_search_collecttag_cancelTextView = 0x7f0902f3;

  public static final int fragment_search_collecttag_suggestion_recyclerView = 0x7f0902f4;

  public static final int fragment_search_collecttag_tag = 0x7f0902f5;

  public static final int fragment_search_result_tasgLayout = 0x7f0902f6;

  public static final int fragment_searchcollect_suggestion_recyclerView = 0x7f0902f7;

  public static final int fragment_searchcollect_toolbar = 0x7f0902f8;

  public static final int fragment_searchresult_recyclerView = 0x7f0902f9;

  public static final int fragment_searchresultsuggestion_recyclerView = 0x7f0902fa;

  public static final int fragment_searchsuggestion_recyclerView = 0x7f0902fb;

  public static final int fragment_user_init_profile_image = 0x7f0902fd;

  public static final int fragment_user_init_profile_image_upload_indicator = 0x7f0902fe;

  public static final int fragment_user_init_profile_image_uploaded_indicator = 0x7f0902ff;

  public static final int fragment_user_init_profile_name = 0x7f090300;

  public static final int fragment_user_initial_profile_complete_btn = 0x7f090301;

  public static final int fragment_user_initial_profile_edittext = 0x7f090302;

  public static final int fragment_user_initial_profile_edittext_underline = 0x7f090303;

  public static final int fragment_user_registration_back = 0x7f090304;

  public static final int fragment_user_registration_get_pin_btn = 0x7f090305;

  public static final int fragment_user_registration_login_btn = 0x7f090306;

  public static final int fragment_user_registration_origin_spinner = 0x7f090307;

  public static final int fragment_user_registration_origin_spinner_container = 0x7f090308;

  public static final int fragment_user_registration_phone_input = 0x7f090309;

  public static final int fragment_user_registration_pin_input = 0x7f09030a;

  public static final int fragment_user_registration_title = 0x7f09030b;

  public static final int fragment_video_horizontal_CollectSnackView = 0x7f09030c;

  public static final int fragment_video_horizontal_ConstraintLayout = 0x7f09030d;

  public static final int fragment_video_horizontal_ElasticDragDismissFrameLayout = 0x7f09030e;

  public static final int fragment_video_horizontal_RecipeViewPagerLayout = 0x7f09030f;

  public static final int fragment_video_horizontal_Snack_ImageView = 0x7f090310;

  public static final int fragment_video_horizontal_Snack_TextView = 0x7f090311;

  public static final int fragment_video_horizontal_backView = 0x7f090312;

  public static final int fragment_video_horizontal_share = 0x7f090313;

  public static final int fragment_video_horizontal_title = 0x7f090314;

  public static final int fragment_video_horizontal_wrapper_ViewPager = 0x7f090315;

  public static final int fragment_videoanddetail_ViewPager = 0x7f090316;

  public static final int fragment_viewhistory_RecyclerView = 0x7f090317;

  public static final int fragment_viewhistory_SwipeRefreshLayout = 0x7f090318;

  public static final int fragment_webview_action_bar = 0x7f090319;

  public static final int fragment_webview_real_webview = 0x7f09031a;

  public static final int fragment_webview_scrollview = 0x7f09031b;

  public static final int home_bottomBar = 0x7f090331;

  public static final int home_bottombar_collect = 0x7f090332;

  public static final int home_bottombar_home = 0x7f090333;

  public static final int home_bottombar_login = 0x7f090334;

  public static final int home_bottombar_plan = 0x7f090335;

  public static final int home_bottombar_plaza = 0x7f090336;

  public static final int home_bottombar_profile = 0x7f090337;

  public static final int home_fragment_collect_EdiImageView = 0x7f090338;

  public static final int home_fragment_collect_SearchView = 0x7f090339;

  public static final int home_fragment_collect_SlidingTabLayout = 0x7f09033a;

  public static final int home_fragment_collect_ViewPager2 = 0x7f09033b;

  public static final int home_fragment_collect_loginViewStub = 0x7f09033c;

  public static final int home_line = 0x7f09033d;

  public static final int home_searchView = 0x7f09033e;

  public static final int hsStoryTag = 0x7f090341;

  public static final int hsTagView = 0x7f090342;

  /**
   * image and imageView are separate fields with separate values, 0x7f09034a and 0x7f09034b.
   */
  public static final int image = 0x7f09034a;

  public static final int imageView = 0x7f09034b;

  /**
   * imageViewA through imageViewFSelect form a run of twelve consecutive values from 0x7f09034c to
   * 0x7f090357. Each letter entry is followed directly by its Select partner. For example,
   * imageViewC is 0x7f09034c + 4 = 0x7f090350 and imageViewCSelect is 0x7f090351.
   */
  public static final int imageViewA = 0x7f09034c;

  public static final int imageViewASelect = 0x7f09034d;

  public static final int imageViewB = 0x7f09034e;

  public static final int imageViewBSelect = 0x7f09034f;

  public static final int imageViewC = 0x7f090350;

  public static final int imageViewCSelect = 0x7f090351;

  public static final int imageViewD = 0x7f090352;

  public static final int imageViewDSelect = 0x7f090353;

  public static final int imageViewE = 0x7f090354;

  public static final int imageViewESelect = 0x7f090355;

  public static final int imageViewF = 0x7f090356;

  public static final int imageViewFSelect = 0x7f090357;

  public static final int index_title = 0x7f090367;

  public static final int inputViewLine = 0x7f090369;

  public static final int item_collect_album_ImageView = 0x7f09036e;

  public static final int item_collect_album_TextView = 0x7f09036f;

  public static final int item_collect_album_detail_AppCompatCheckBox = 0x7f090370;

  public static final int item_collect_album_detail_image = 0x7f090371;

  public static final int item_collect_album_detail_title = 0x7f090372;

  public static final int item_discovey_empty_TitleTextView = 0x7f090373;

  public static final int item_discovey_loadingfail_ActionButton = 0x7f090374;

  public static final int item_discovey_loadingfail_TitleTextView = 0x7f090375;

  public static final int item_empty_data_empty_view_bt = 0x7f090376;

  public static final int item_empty_data_empty_view_tv = 0x7f090377;

  public static final int item_floatingnote_diggFrameLayout = 0x7f090378;

  public static final int item_floatingnote_diggImageView = 0x7f090379;

  public static final int item_floatingnote_diggTextView = 0x7f09037a;

  public static final int item_floatingnote_noteImageView = 0x7f09037b;

  public static final int item_floatingnote_userImageView = 0x7f09037c;

  public static final int item_floatingnote_userNameTextView = 0x7f09037d;

  public static final int item_flow_CoveredExoWrapperView = 0x7f09037e;

  public static final int item_flow_CoveredImageView = 0x7f09037f;

  public static final int item_flow_ProgressBar = 0x7f090380;

  public static final int item_flow_RoundedCornerLayout = 0x7f090381;

  public static final int item_flow_ShadowView = 0x7f090382;

  public static final int item_flow_TextView = 0x7f090383;

  public static final int item_flow_collectView = 0x7f090384;

  public static final int item_flow_storysize = 0x7f090385;

  public static final int item_flow_vip = 0x7f090386;

  public static final int item_imagefilter_ImageView = 0x7f090387;

  public static final int item_imagefilter_TextView = 0x7f090388;

  public static final int item_main_category_recycler_root = 0x7f090389;

  public static final int item_main_category_recycler_text = 0x7f09038a;

  public static final int item_main_image_link_coverTextView = 0x7f09038b;

  public static final int item_main_image_link_iv = 0x7f09038c;

  public static final int item_main_image_link_shadeView = 0x7f09038d;

  public static final int item_main_ranked_recipe_collect = 0x7f09038e;

  public static final int item_main_ranked_recipe_image = 0x7f09038f;

  public static final int item_main_ranked_recipe_subtitle = 0x7f090390;

  public static final int item_main_ranked_recipe_title = 0x7f090391;

  public static final int item_main_title_text = 0x7f090392;

  public static final int item_note_comment_avatarImageView = 0x7f090393;

  public static final int item_note_comment_commentTextView = 0x7f090394;

  public static final int item_note_comment_dateTextView = 0x7f090395;

  public static final int item_note_comment_expandtext_TextView = 0x7f090396;

  public static final int item_note_comment_group_diggImageView = 0x7f090397;

  public static final int item_note_comment_group_diggTextView = 0x7f090398;

  public static final int item_note_comment_titleTextView = 0x7f090399;

  public static final int item_note_plaza_avatarImageView = 0x7f09039a;

  public static final int item_note_plaza_desLayout = 0x7f09039b;

  public static final int item_note_plaza_des_contentTextView = 0x7f09039c;

  public static final int item_note_plaza_diggImageView = 0x7f09039d;

  public static final int item_note_plaza_diggTextView = 0x7f09039e;

  public static final int item_note_plaza_diggTextView_Layout = 0x7f09039f;

  public static final int item_note_plaza_nameTextView = 0x7f0903a0;

  public static final int item_note_plaza_recipeImageView = 0x7f0903a1;

  public static final int item_notification_follow_multiple_one = 0x7f0903a2;

  public static final int item_notification_follow_multiple_two = 0x7f0903a3;

  public static final int item_notification_follow_single_iv = 0x7f0903a4;

  public static final int item_notification_follow_text = 0x7f0903a5;

  public static final int item_notification_newnotes_TextView = 0x7f0903a6;

  public static final int item_notification_newnotes_avatarImageView = 0x7f0903a7;

  public static final int item_notification_newnotes_noteImageViewOne = 0x7f0903a8;

  public static final int item_notification_newnotes_noteImageViewThree = 0x7f0903a9;

  public static final int item_notification_newnotes_noteImageViewTwo = 0x7f0903aa;

  public static final int item_notification_recipe_comment_replied_note_iv = 0x7f0903ab;

  public static final int item_notification_recipe_comment_replied_quote = 0x7f0903ac;

  public static final int item_notification_recipe_comment_replied_single_iv = 0x7f0903ad;

  public static final int item_notification_recipe_comment_replied_text = 0x7f0903ae;

  public static final int item_notification_recipe_note_digged_multiple_one = 0x7f0903af;

  public static final int item_notification_recipe_note_digged_multiple_two = 0x7f0903b0;

  public static final int item_notification_recipe_note_digged_note_iv = 0x7f0903b1;

  public static final int item_notification_recipe_note_digged_single_iv = 0x7f0903b2;

  public static final int item_notification_recipe_note_digged_text = 0x7f0903b3;

  public static final int item_preference_alert_confirm_tv = 0x7f0903b4;

  public static final int item_preference_autoplayinwifi_switch = 0x7f0903b5;

  public static final int item_preference_autoplayinwifi_title = 0x7f0903b6;

  public static final int item_preference_catalog_text = 0x7f0903b7;

  public static final int item_preference_catalog_textLayout = 0x7f0903b8;

  public static final int item_preference_profile_check_iv = 0x7f0903b9;

  public static final int item_preference_profile_editable_input = 0x7f0903ba;

  public static final int item_preference_profile_editable_name = 0x7f0903bb;

  public static final int item_preference_profile_image_iv = 0x7f0903bc;

  public static final int item_preference_profile_image_title = 0x7f0903bd;

  public static final int item_preference_profile_progress_view = 0x7f0903be;

  public static final int item_profile_cooked_dish_name = 0x7f0903bf;

  public static final int item_profile_cooked_more = 0x7f0903c0;

  public static final int item_profile_cooked_title_image = 0x7f0903c1;

  public static final int item_profile_cooked_user_name = 0x7f0903c2;

  public static final int item_profile_des = 0x7f0903c3;

  public static final int item_profile_dish_digg_barrier = 0x7f0903c4;

  public static final int item_profile_dish_digg_barrier2 = 0x7f0903c5;

  public static final int item_profile_dish_digg_datetime = 0x7f0903c6;

  public static final int item_profile_dish_digg_digg_count = 0x7f0903c7;

  public static final int item_profile_dish_digg_digg_icon = 0x7f0903c8;

  public static final int item_profile_dish_digg_undigg_icon = 0x7f0903c9;

  public static final int item_profile_dish_image_iv = 0x7f0903ca;

  public static final int item_profile_name_follow = 0x7f0903cb;

  public static final int item_profile_name_image = 0x7f0903cc;

  public static final int item_profile_name_text = 0x7f0903cd;

  public static final int item_profile_note_commentCountTextView = 0x7f0903ce;

  public static final int item_profile_note_commentImageView = 0x7f0903cf;

  public static final int item_profile_note_commentLayout = 0x7f0903d0;

  public static final int item_profile_vip_text = 0x7f0903d1;

  public static final int item_recipe_colle_RatioLayout = 0x7f0903d2;

  public static final int item_recipe_colle_content = 0x7f0903d3;

  public static final int item_recipe_colle_image = 0x7f0903d4;

  public static final int item_recipe_colle_title = 0x7f0903d5;

  public static final int item_recipe_comment_count_tv = 0x7f0903d6;

  public static final int item_recipe_comment_datetime = 0x7f0903d7;

  public static final int item_recipe_comment_delete = 0x7f0903d8;

  public static final int item_recipe_comment_diggImageView = 0x7f0903d9;

  public static final int item_recipe_comment_diggTextView = 0x7f0903da;

  public static final int item_recipe_comment_quote_text = 0x7f0903db;

  public static final int item_recipe_comment_reply = 0x7f0903dc;

  public static final int item_recipe_comment_text = 0x7f0903dd;

  public static final int item_recipe_comment_user_name = 0x7f0903de;

  public static final int item_recipe_comment_user_profile = 0x7f0903df;

  public static final int item_recipe_cooking_skill_CookingSkillListView = 0x7f0903e0;

  public static final int item_recipe_detail_notelist = 0x7f0903e1;

  public static final int item_recipe_detail_servings_AppCompatTextView = 0x7f0903e2;

  public static final int item_recipe_detal_cooking_skill_playView = 0x7f0903e3;

  public static final int item_recipe_discovery_ImageView = 0x7f0903e4;

  public static final int item_recipe_discovery_TextView = 0x7f0903e5;

  public static final int item_recipe_discovery_checkedView = 0x7f0903e6;

  public static final int item_recipe_discovery_shadowView = 0x7f0903e7;

  public static final int item_recipe_history_image = 0x7f0903e8;

  public static final int item_recipe_history_title = 0x7f0903e9;

  public static final int item_recipe_ingredient_item_key = 0x7f0903ea;

  public static final int item_recipe_ingredient_item_value = 0x7f0903eb;

  public static final int item_recipe_nutritive_value_vip = 0x7f0903ec;

  public static final int item_recipe_nutritive_value_vipLCTextView = 0x7f0903ed;

  public static final int item_recipe_param_image_collect = 0x7f0903ee;

  public static final int item_recipe_param_image_difficulty = 0x7f0903ef;

  public static final int item_recipe_param_image_time = 0x7f0903f0;

  public static final int item_recipe_param_text_collect = 0x7f0903f1;

  public static final int item_recipe_param_text_difficulty = 0x7f0903f2;

  public static final int item_recipe_param_text_time = 0x7f0903f3;

  public static final int item_recipe_profile_collect_edit_CheckBox = 0x7f0903f4;

  public static final int item_recipe_ranktag_FlowTagLayout = 0x7f0903f5;

  public static final int item_recipe_rounded_imageview_riv = 0x7f0903f6;

  public static final int item_recipe_secondary_title_add = 0x7f0903f7;

  public static final int item_recipe_secondary_title_minus = 0x7f0903f8;

  public static final int item_recipe_step_image_player = 0x7f0903f9;

  public static final int item_recipe_text_note_profile_image = 0x7f0903fa;

  public static final int item_recipe_text_note_text = 0x7f0903fb;

  public static final int item_recipe_text_note_user_name = 0x7f0903fc;

  public static final int item_recipe_text_note_user_note_count = 0x7f0903fd;

  public static final int item_recipe_title_Left = 0x7f0903fe;

  public static final int item_recipe_title_Right = 0x7f0903ff;

  public static final int item_recommend_banner_CoveredExoWrapperView = 0x7f090400;

  public static final int item_recommend_banner_ImageView = 0x7f090401;

  public static final int item_recommend_banner_NameTextView = 0x7f090402;

  public static final int item_recommend_banner_ProgressBar = 0x7f090403;

  public static final int item_recommend_banner_RootView = 0x7f090404;

  public static final int item_recommend_banner_RoundedCornerLayout = 0x7f090405;

  public static final int item_recommend_banner_ShadowView = 0x7f090406;

  public static final int item_recommend_banner_TextView = 0x7f090407;

  public static final int item_recommend_banner_TransformationLayout = 0x7f090408;

  public static final int item_recommend_banner_collectButton = 0x7f090409;

  public static final int item_recommend_banner_timeText = 0x7f09040a;

  public static final int item_recommend_banner_vip = 0x7f09040b;

  public static final int item_recommend_bannerview_BannerView = 0x7f09040c;

  public static final int item_recommend_chart_TextView = 0x7f09040d;

  public static final int item_recommend_chart_TransformationLayout = 0x7f09040e;

  public static final int item_recommend_chart_vip = 0x7f09040f;

  public static final int item_recommend_delicious_CoveredExoWrapperView = 0x7f090410;

  public static final int item_recommend_delicious_CoveredImageView = 0x7f090411;

  public static final int item_recommend_delicious_PlayButton = 0x7f090412;

  public static final int item_recommend_delicious_ProgressBar = 0x7f090413;

  public static final int item_recommend_delicious_ShadowView = 0x7f090414;

  public static final int item_recommend_delicious_TextView = 0x7f090415;

  public static final int item_recommend_delicious_avatarImageView = 0x7f090416;

  public static final int item_recommend_delicious_avatarNameTextView = 0x7f090417;

  public static final int item_recommend_delicious_collectView = 0x7f090418;

  public static final int item_recommend_delicious_diggImageView = 0x7f090419;

  public static final int item_recommend_delicious_diggTextView = 0x7f09041a;

  public static final int item_recommend_delicious_line = 0x7f09041b;

  public static final int item_recommend_delicious_noteTextView = 0x7f09041c;

  public static final int item_recommend_delicious_recent = 0x7f09041d;

  public static final int item_recommend_title_TextView = 0x7f09041e;

  public static final int item_search_RoundedImageView = 0x7f09041f;

  public static final int item_search_TransformationLayout = 0x7f090420;

  public static final int item_search_des = 0x7f090421;

  public static final int item_search_empty_TextView = 0x7f090422;

  public static final int item_search_recommend_RoundedImageView = 0x7f090423;

  public static final int item_search_recommend_collect = 0x7f090424;

  public static final int item_search_recommend_des = 0x7f090425;

  public static final int item_search_recommend_title = 0x7f090426;

  public static final int item_search_recommend_title_TextView = 0x7f090427;

  public static final int item_search_suggestionTextView = 0x7f090428;

  public static final int item_search_suggestion_recipe_NoRate = 0x7f090429;

  public static final int item_search_suggestion_recipe_RatingDes = 0x7f09042a;

  public static final int item_search_suggestion_recipe_des = 0x7f09042b;

  public static final int item_search_suggestion_recipe_imageView = 0x7f09042c;

  public static final int item_search_suggestion_recipe_title = 0x7f09042d;

  public static final int item_search_tag = 0x7f09042e;

  public static final int item_search_title = 0x7f09042f;

  public static final int item_search_vip = 0x7f090430;

  public static final int item_user_list_avatar = 0x7f090432;

  public static final int item_user_list_follow = 0x7f090433;

  public static final int item_user_list_name = 0x7f090434;

  public static final int item_vip = 0x7f090435;

  public static final int ivAdIcon = 0x7f090436;

  public static final int ivBack = 0x7f090438;

  public static final int ivCalendarMore = 0x7f090439;

  public static final int ivClose = 0x7f09043a;

  public static final int ivFastOrBackState = 0x7f09043c;

  public static final int ivMemberAdviserIcon = 0x7f09043e;

  public static final int ivMore = 0x7f09043f;

  public static final int ivNodeRecipePlace = 0x7f090440;

  public static final int ivNoteReport = 0x7f090441;

  public static final int ivPrimeClose = 0x7f090444;

  public static final int ivRcNodeBto = 0x7f090445;

  public static final int ivSearchBack = 0x7f090446;

  public static final int ivSearchCollectResult = 0x7f090447;

  public static final int ivSearchUser = 0x7f090448;

  public static final int ivVideo = 0x7f090449;

  public static final int ivVideoBack = 0x7f09044a;

  public static final int ivVideoFast = 0x7f09044b;

  public static final int ivVideoPause = 0x7f09044c;

  public static final int ivVideoPlaceHolder = 0x7f09044d;

  public static final int ivVideoPlay = 0x7f09044e;

  public static final int ivWriteNote = 0x7f09044f;

  public static final int iv_pick_pic = 0x7f090452;

  public static final int iv_tab_icon = 0x7f090454;

  public static final int laVideoSpeedGesture = 0x7f090458;

  public static final int layout = 0x7f09045f;

  public static final int layout_feedback_message = 0x7f090461;

  public static final int lc_view_story_album_CarouselListView = 0x7f090464;

  public static final int link = 0x7f09046e;

  public static final int llAdTextLayout = 0x7f090471;

  public static final int llAlbumFilterContent = 0x7f090472;

  public static final int llCheckListStatsBar = 0x7f090473;

  public static final int llCollectSnack = 0x7f090474;

  public static final int llCommentFooter = 0x7f090475;

  public static final int llFollowTop = 0x7f090476;

  public static final int llNodeLists = 0x7f090477;

  public static final int llProfile = 0x7f090478;

  public static final int llViewSwitchTag = 0x7f090479;

  public static final int llVsTabCollect = 0x7f09047a;

  public static final int ll_tap = 0x7f09047b;

  /**
   * The four load_more_ fields (0x7f09047c to 0x7f09047f) and the four view_bravh_load_more_
   * fields (0x7f0906d2 to 0x7f0906d5) have similar suffixes. They are still separate constants,
   * and no value is shared between the two groups.
   */
  public static final int load_more_load_complete_view = 0x7f09047c;

  public static final int load_more_load_end_view = 0x7f09047d;

  public static final int load_more_load_fail_view = 0x7f09047e;

  public static final int load_more_loading_view = 0x7f09047f;

  public static final int loadingView = 0x7f090481;

  public static final int loading_progress = 0x7f090482;

  public static final int loginView = 0x7f090484;

  public static final int lottie_image_digg = 0x7f090486;

  public static final int memberPromlNutrition = 0x7f09049f;

  public static final int messageText = 0x7f0904a3;

  public static final int msgImage = 0x7f0904ae;

  public static final int msgText = 0x7f0904af;

  public static final int name = 0x7f0904c9;

  public static final int nameLayout = 0x7f0904ca;

  public static final int nickname = 0x7f0904d3;

  public static final int noteMakEmptyView = 0x7f0904d9;

  public static final int note_link_recipes_SearchView = 0x7f0904da;

  public static final int note_link_recipes_SuggestView = 0x7f0904db;

  public static final int note_link_recipes_clear = 0x7f0904dc;

  public static final int note_link_recipes_title = 0x7f0904dd;

  public static final int note_view_pop_first_pic_ImageView = 0x7f0904de;

  public static final int notification_bar_image = 0x7f0904e0;

  public static final int notification_large_icon1 = 0x7f0904e1;

  public static final int notification_large_icon2 = 0x7f0904e2;

  public static final int notification_text = 0x7f0904e5;

  public static final int notification_title = 0x7f0904e6;

  public static final int pbCalendarChild = 0x7f0904f8;

  public static final int plan_feed_intro_joins = 0x7f090507;

  public static final int plan_fragment_feed_list_primebt = 0x7f090508;

  public static final int planmenu_item_customize_remiander_title = 0x7f090509;

  public static final int playView = 0x7f09050a;

  public static final int pref_graph = 0x7f09050d;

  public static final int pref_nav_host = 0x7f09050e;

  public static final int preferenceCatalogFragment = 0x7f09050f;

  public static final int preferencePrivacyFragment = 0x7f090511;

  public static final int preferenceProfileFragment = 0x7f090512;

  public static final int primePayFragment = 0x7f090515;

  public static final int primeSubscribeFragment = 0x7f090516;

  public static final int prime_pay_fragment_ChunchunToolbar = 0x7f090517;

  public static final int prime_pay_fragment_confirmButton = 0x7f090518;

  public static final int prime_pay_fragment_priceTextView = 0x7f090519;

  public static final int prime_pay_fragment_select_layout = 0x7f09051a;

  public static final int prime_pay_fragment_shadowView = 0x7f09051b;

  public static final int prime_pay_fragment_wxCheckBox = 0x7f09051c;

  public static final int prime_pay_fragment_zhifubaoCheckBox = 0x7f09051d;

  public static final int prime_subscribe_fragment_ScrollView = 0x7f09051e;

  public static final int prime_subscribe_fragment_SubscribeButton = 0x7f09051f;

  public static final int prime_subscribe_fragment_Toolbar = 0x7f090520;

  public static final int prime_subscribe_fragment_counselorLayout = 0x7f090521;

  public static final int prime_subscribe_fragment_exclusivemenu = 0x7f090522;

  public static final int prime_subscribe_fragment_goodsLayout = 0x7f090523;

  public static final int prime_subscribe_fragment_planlist = 0x7f090524;

  public static final int prime_subscribe_fragment_primeContentLayout = 0x7f090525;

  public static final int prime_subscribe_fragment_privilegeLayout = 0x7f090526;

  public static final int prime_subscribe_fragment_titleLayout = 0x7f090527;

  public static final int prime_subscribe_fragment_user_name = 0x7f090528;

  public static final int prime_subscribe_fragment_user_primeinfo = 0x7f090529;

  public static final int prime_subscribe_goods_bgLayout = 0x7f09052a;

  public static final int prime_subscribe_goods_checkImageView = 0x7f09052b;

  public static final int prime_subscribe_goods_contentLayout = 0x7f09052c;

  public static final int prime_subscribe_goods_nameText = 0x7f09052d;

  public static final int prime_subscribe_goods_originPriceText = 0x7f09052e;

  public static final int prime_subscribe_goods_saveText = 0x7f09052f;

  public static final int prime_subscribe_user_RoundedImageView = 0x7f090530;

  public static final int progressbarVideo = 0x7f090534;

  public static final int proteinLayout = 0x7f090535;

  public static final int protein_num = 0x7f090536;

  public static final int protein_title = 0x7f090537;

  public static final int recipe_rank_tag_id = 0x7f090548;

  public static final int recipecategory_graph_xml = 0x7f090549;

  public static final int recyclerview = 0x7f09054c;

  public static final int report = 0x7f09054e;

  public static final int root = 0x7f09055c;

  public static final int rootView = 0x7f09055d;

  public static final int rootViewDebug = 0x7f09055f;

  public static final int rtv_msg_tip = 0x7f090565;

  public static final int rvCalendarChild = 0x7f090566;

  public static final int rvFollow = 0x7f090567;

  public static final int rvProfileHome = 0x7f090568;

  public static final int rvRecipeCommentV3 = 0x7f090569;

  public static final int rvSearchUserRecommend = 0x7f09056a;

  public static final int rvVideoItemDetail = 0x7f09056b;

  public static final int rv_feedback_message = 0x7f09056c;

  public static final int searchCollectFragment = 0x7f09057a;

  public static final int searchFragment = 0x7f09057b;

  public static final int searchResultFragment = 0x7f09057c;

  public static final int searchResultFragmentFromCategory = 0x7f09057d;

  public static final int searchUserDetailFragment = 0x7f09057e;

  public static final int searchUserRecommendFragment = 0x7f09057f;

  public static final int searchUserResultActivity = 0x7f090580;

  public static final int searchUserResultFragment2 = 0x7f090581;

  public static final int searchView = 0x7f090582;

  public static final int search_graph = 0x7f090589;

  public static final int search_header_commend = 0x7f09058a;

  public static final int search_user_graph = 0x7f09058e;

  public static final int search_user_result = 0x7f09058f;

  public static final int serviceStateMent = 0x7f0905ad;

  public static final int share_other_id = 0x7f0905ae;

  public static final int smartRefresh = 0x7f0905bb;

  public static final int spaceStoryVideo = 0x7f0905c4;

  public static final int srCalendar = 0x7f0905d1;

  public static final int srFollow = 0x7f0905d2;

  public static final int srNote = 0x7f0905d3;

  public static final int stateProfile = 0x7f0905dd;

  /**
   * The state_ fields, 0x7f0905df to 0x7f0905e4, are ordinary constants. state_id and
   * state_loading_id are distinct values, even though one name is a prefix-like match for the
   * other.
   */
  public static final int state_empty_id = 0x7f0905df;

  public static final int state_error_layout_id = 0x7f0905e0;

  public static final int state_error_retry_id = 0x7f0905e1;

  public static final int state_error_text_hint_id = 0x7f0905e2;

  public static final int state_id = 0x7f0905e3;

  public static final int state_loading_id = 0x7f0905e4;

  public static final int storyAlbumMainFragment = 0x7f0905eb;

  public static final int storyMainFragment = 0x7f0905ec;

  public static final int story_detail_ChunchunToolbar = 0x7f0905ed;

  public static final int story_detail_recipe_indicator = 0x7f0905ee;

  public static final int story_detail_top = 0x7f0905ef;

  public static final int story_detail_top_imageView = 0x7f0905f0;

  public static final int story_detail_top_name = 0x7f0905f1;

  public static final int story_detail_top_recipesize = 0x7f0905f2;

  public static final int story_detail_top_sub = 0x7f0905f3;

  public static final int story_fragment_image_closeImageView = 0x7f0905f4;

  public static final int story_fragment_image_contentImageView = 0x7f0905f5;

  public static final int story_fragment_image_contentLCTextView = 0x7f0905f6;

  public static final int story_fragment_image_contentRoot = 0x7f0905f7;

  public static final int story_fragment_image_shadowView = 0x7f0905f8;

  public static final int story_fragment_image_shareImageView = 0x7f0905f9;

  public static final int story_fragment_main_StoryTabLayout = 0x7f0905fa;

  public static final int story_fragment_main_TitleTextView = 0x7f0905fb;

  public static final int story_fragment_main_ViewPager2 = 0x7f0905fc;

  public static final int story_fragment_video_ExoWrapperView = 0x7f0905fd;

  public static final int story_fragment_video_ImageView = 0x7f0905fe;

  public static final int story_fragment_video_ProgressBar = 0x7f0905ff;

  public static final int story_fragment_video_closeImageView = 0x7f090600;

  public static final int story_fragment_video_mute = 0x7f090601;

  public static final int story_graph = 0x7f090602;

  /**
   * The names stoy_tag_item_text, textA and textB must be referenced exactly as they appear here.
   * The three values are consecutive.
   */
  public static final int stoy_tag_item_text = 0x7f090603;

  public static final int stoy_tag_item_textA = 0x7f090604;

  public static final int stoy_tag_item_textB = 0x7f090605;

  public static final int subscribeText = 0x7f090609;

  public static final int swipeRefresh = 0x7f09060c;

  public static final int tag = 0x7f09060e;

  public static final int taskLayout = 0x7f09061c;

  public static final int text = 0x7f090621;

  /**
   * textView2 and textView3 are the only numbered textView fields in this class; there is no
   * textView or textView1. Their values are 0x7f090628 and 0x7f090629.
   */
  public static final int textView2 = 0x7f090628;

  public static final int textView3 = 0x7f090629;

  public static final int textview = 0x7f09063d;

  /**
   * title, title1, title2 and title3 are four separate consecutive values, 0x7f090643 to
   * 0x7f090646. title_second (0x7f090649) is not part of that run.
   */
  public static final int title = 0x7f090643;

  public static final int title1 = 0x7f090644;

  public static final int title2 = 0x7f090645;

  public static final int title3 = 0x7f090646;

  public static final int title_second = 0x7f090649;

  public static final int toolbar = 0x7f09064c;

  public static final int tvAddBlack = 0x7f09065a;

  public static final int tvAlbumFilterDefault = 0x7f09065b;

  public static final int tvAlbumHaveDone = 0x7f09065c;

  public static final int tvAlbumNeverDone = 0x7f09065d;

  public static final int tvBack = 0x7f09065e;

  public static final int tvCalendarTitle = 0x7f09065f;

  public static final int tvCancelReservation = 0x7f090661;

  public static final int tvComment = 0x7f090663;

  public static final int tvCommentFooter = 0x7f090664;

  public static final int tvConsultant = 0x7f090665;

  public static final int tvDailyMember = 0x7f090666;

  public static final int tvEmptyMessage = 0x7f090667;

  public static final int tvExpertPlan = 0x7f090668;

  public static final int tvFollow = 0x7f090669;

  public static final int tvFollowTopEmpty = 0x7f09066a;

  public static final int tvGoMember = 0x7f09066b;

  public static final int tvHomeFlowMemberBtn = 0x7f09066c;

  public static final int tvHomeFlowMemberMessage = 0x7f09066d;

  public static final int tvHomeFlowMemberTitle = 0x7f09066e;

  public static final int tvItemTag = 0x7f090670;

  public static final int tvMember = 0x7f090671;

  public static final int tvMemberAdviserDesc = 0x7f090672;

  public static final int tvMemberAdviserTitle = 0x7f090673;

  public static final int tvMonth = 0x7f090674;

  public static final int tvName = 0x7f090675;

  public static final int tvNodeRecipeName = 0x7f090676;

  public static final int tvNutrition = 0x7f090677;

  public static final int tvPay = 0x7f090678;

  public static final int tvPlan = 0x7f090679;

  public static final int tvPrimeAdjustPlan = 0x7f09067a;

  public static final int tvProfileCalendarNoteMakeUp = 0x7f09067b;

  public static final int tvRenewal = 0x7f09067c;

  public static final int tvRevisionPlan = 0x7f09067d;

  public static final int tvSearchCancel = 0x7f09067e;

  public static final int tvSearchCollectResultDes = 0x7f09067f;

  public static final int tvSearchCollectResultTag = 0x7f090680;

  public static final int tvSearchCollectResultTitle = 0x7f090681;

  public static final int tvSearchCollectResultVip = 0x7f090682;

  public static final int tvSendRcBto = 0x7f090683;

  public static final int tvServiceStateMent = 0x7f090684;

  public static final int tvSwipeUpTo = 0x7f090685;

  public static final int tvTitle = 0x7f090686;

  public static final int tvVideoBackText = 0x7f090687;

  public static final int tvVideoCollect = 0x7f090688;

  public static final int tvVideoCreateNote = 0x7f090689;

  public static final int tvVideoFastText = 0x7f09068a;

  public static final int tvVideoTitle = 0x7f09068b;

  public static final int tvVsTabCollect = 0x7f09068c;

  public static final int tvVsTabTitle = 0x7f09068d;

  public static final int tv_comment_digg = 0x7f090691;

  public static final int tv_create_note_time = 0x7f090694;

  public static final int tv_member_prompt_paid = 0x7f09069c;

  public static final int tv_prompt = 0x7f0906a0;

  public static final int tv_tab_title = 0x7f0906a3;

  public static final int upush_notification1 = 0x7f0906be;

  public static final int upush_notification2 = 0x7f0906bf;

  public static final int videoContainer = 0x7f0906c4;

  public static final int video_item_speed_gesture = 0x7f0906c6;

  public static final int viewCheckListLine = 0x7f0906cb;

  public static final int viewCodeLine = 0x7f0906cd;

  public static final int viewCollect = 0x7f0906ce;

  public static final int viewPhoneLine = 0x7f0906cf;

  public static final int viewProfileLine = 0x7f0906d0;

  public static final int viewRecipeVideoDetailLine = 0x7f0906d1;

  public static final int view_bravh_load_more_complete = 0x7f0906d2;

  public static final int view_bravh_load_more_ended = 0x7f0906d3;

  public static final int view_bravh_load_more_failed = 0x7f0906d4;

  public static final int view_bravh_load_more_loading = 0x7f0906d5;

  public static final int view_carousel_CarouselListView = 0x7f0906d6;

  public static final int view_category_tag_RatioLayout = 0x7f0906d7;

  public static final int view_category_tag_text = 0x7f0906d8;

  public static final int view_category_title_text = 0x7f0906d9;

  public static final int view_caterty_parent_item_TextView = 0x7f0906da;

  public static final int view_caterty_parent_item_View = 0x7f0906db;

  public static final int view_chunchuntoolbar = 0x7f0906dc;

  public static final int view_exo_wrapper_player_view = 0x7f0906de;

  public static final int view_home_flow_link_RoundedImageView = 0x7f0906df;

  public static final int view_home_flow_note_avatarImageView = 0x7f0906e0;

  public static final int view_home_flow_note_avatarNameTextView = 0x7f0906e1;

  public static final int view_home_flow_note_diggImageView = 0x7f0906e2;

  public static final int view_home_flow_note_diggTextView = 0x7f0906e3;

  public static final int view_home_flow_note_imageView = 0x7f0906e4;

  public static final int view_home_flow_note_noteTextView = 0x7f0906e5;

  public static final int view_home_flow_note_root = 0x7f0906e6;

  public static final int view_home_flow_share_ImageView = 0x7f0906e7;

  public static final int view_home_flow_share_RoundedImageView = 0x7f0906e8;

  public static final int view_lc_action_bar_centre_group = 0x7f0906ea;

  public static final int view_lc_action_bar_end_group = 0x7f0906eb;

  public static final int view_lc_action_bar_start_group = 0x7f0906ec;

  public static final int view_lc_action_bar_status_holder = 0x7f0906ed;

  public static final int view_lc_bottom_bar_recipe_fav_button_image = 0x7f0906ee;

  public static final int view_lc_bottom_bar_recipe_fav_button_text = 0x7f0906ef;

  public static final int view_lc_bottom_scroll_prompt_image = 0x7f0906f0;

  public static final int view_lc_bottom_scroll_prompt_text = 0x7f0906f1;

  public static final int view_loading_ProgressBar = 0x7f0906f2;

  public static final int view_loading_TextView = 0x7f0906f3;

  public static final int view_note_calendar_CalendarView = 0x7f0906f5;

  public static final int view_note_commentLayout = 0x7f0906f6;

  public static final int view_note_comment_delete = 0x7f0906f7;

  public static final int view_note_comment_reply = 0x7f0906f8;

  public static final int view_note_delete = 0x7f0906f9;

  public static final int view_note_followButton = 0x7f0906fa;

  public static final int view_notecomment_bottom_avatar = 0x7f0906fb;

  public static final int view_notecomment_bottom_editext = 0x7f0906fc;

  public static final int view_notecomment_bottom_editextParent = 0x7f0906fd;

  public static final int view_notecomment_bottom_emoji = 0x7f0906fe;

  public static final int view_notecomment_bottom_send = 0x7f0906ff;

  public static final int view_noteplaza_follow_RoundedImageView = 0x7f090700;

  public static final int view_noteplaza_follow_commentImageView = 0x7f090701;

  public static final int view_noteplaza_follow_commentTextView = 0x7f090702;

  public static final int view_noteplaza_follow_deleteTextView = 0x7f090703;

  public static final int view_noteplaza_follow_diggAnimationView = 0x7f090704;

  public static final int view_noteplaza_follow_diggCountView = 0x7f090705;

  public static final int view_noteplaza_follow_diggTextView = 0x7f090706;

  public static final int view_noteplaza_follow_multiImageView = 0x7f090707;

  public static final int view_noteplaza_follow_nameTextView = 0x7f090708;

  public static final int view_noteplaza_follow_noteImageView = 0x7f090709;

  public static final int view_noteplaza_follow_noteImageView_Parent = 0x7f09070a;

  public static final int view_noteplaza_follow_noteTextView = 0x7f09070b;

  public static final int view_noteplaza_follow_recipeTextView = 0x7f09070c;

  public static final int view_noteplaza_follow_shareImageView = 0x7f09070d;

  public static final int view_noteplaza_follow_timeTextView = 0x7f09070e;

  public static final int view_rank_item_des = 0x7f090711;

  public static final int view_rank_item_image = 0x7f090712;

  public static final int view_rank_item_rank_number = 0x7f090713;

  public static final int view_rank_item_title = 0x7f090714;

  public static final int view_recipe_category_FlowTagLayout = 0x7f090715;

  public static final int view_recipe_category_tagView = 0x7f090716;

  public static final int view_recipe_pin_RoundedImageView = 0x7f090717;

  public static final int view_recipe_pin_ShadowLayout = 0x7f090718;

  public static final int view_recipe_video_horizaontal_adTextLayout = 0x7f090719;

  public static final int view_recipe_video_horizaontal_ad_ImageView = 0x7f09071a;

  public static final int view_recipe_video_horizaontal_primeshadow = 0x7f09071b;

  public static final int view_recipe_video_nextVideoView = 0x7f09071c;

  public static final int view_recipe_video_nextVideoViewLottieAnimationView = 0x7f09071d;

  public static final int view_recipe_video_slide_right_reminder = 0x7f09071e;

  public static final int view_search_collect_TextView = 0x7f09071f;

  public static final int view_search_recommend_keyword_TextView = 0x7f090720;

  public static final int view_search_suggestion_item_FlowTagLayout = 0x7f090721;

  public static final int view_search_suggestion_item_endTextView = 0x7f090722;

  public static final int view_search_suggestion_item_startTextView = 0x7f090723;

  public static final int view_statusbar = 0x7f090724;

  public static final int vp2ItemVideo = 0x7f09072c;

  public static final int vp2Video = 0x7f09072d;

  public static final int vpCanlendar = 0x7f09072e;

  public static final int vsMoreComment = 0x7f09072f;

  public static final int vsPrimePlan = 0x7f090730;

  public static final int vsPrimePrompt = 0x7f090731;

  public static final int vsTabCollect = 0x7f090732;

  public static final int vsVideoAd = 0x7f090733;

  public static final int vsVideoPlay = 0x7f090734;

  public static final int vsVideoPrimePrompt = 0x7f090735;

  public static final int vsVideoTagToSwipe = 0x7f090736;

  /**
   * This is the largest value in the table, 0x7f090746, or 2131298118 in decimal. No value here is
   * zero or negative, so a 0 or -1 held in an int id variable never equals any field of this
   * class.
   */
  public static final int writeNoteButton = 0x7f090746;

  /**
   * The private constructor keeps the class from being instantiated, and final keeps it from being
   * subclassed. All access goes through the static fields, as in R$id.toolbar.
   */
  private R$id() {}
}
