package razerdp.library;

/**
 * Holds the integer ids of the string resources this library refers to. Each value follows the
 * Android resource id layout: 0x7f is the package, 0x12 is the string type, and the low 16 bits
 * are the entry index. The ids must match the compiled resource table, so editing a value by hand
 * breaks every lookup that uses it.
 */
public final class R$string {
  public static final int abc_action_bar_home_description=0x7f120001;
  public static final int abc_action_bar_up_description=0x7f120002;
  public static final int abc_action_menu_overflow_description=0x7f120003;
  public static final int abc_action_mode_done=0x7f120004;
  public static final int abc_activity_chooser_view_see_all=0x7f120005;
  public static final int abc_activitychooserview_choose_application=0x7f120006;
  public static final int abc_capital_off=0x7f120007;
  public static final int abc_capital_on=0x7f120008;
  public static final int abc_menu_alt_shortcut_label=0x7f120009;
  public static final int abc_menu_ctrl_shortcut_label=0x7f12000a;
  public static final int abc_menu_delete_shortcut_label=0x7f12000b;
  public static final int abc_menu_enter_shortcut_label=0x7f12000c;
  public static final int abc_menu_function_shortcut_label=0x7f12000d;
  public static final int abc_menu_meta_shortcut_label=0x7f12000e;
  public static final int abc_menu_shift_shortcut_label=0x7f12000f;
  public static final int abc_menu_space_shortcut_label=0x7f120010;
  public static final int abc_menu_sym_shortcut_label=0x7f120011;
  public static final int abc_prepend_shortcut_label=0x7f120012;
  public static final int abc_search_hint=0x7f120013;
  public static final int abc_searchview_description_clear=0x7f120014;
  public static final int abc_searchview_description_query=0x7f120015;
  public static final int abc_searchview_description_search=0x7f120016;
  public static final int abc_searchview_description_submit=0x7f120017;
  public static final int abc_searchview_description_voice=0x7f120018;
  public static final int abc_shareactionprovider_share_with=0x7f120019;
  public static final int abc_shareactionprovider_share_with_application=0x7f12001a;
  public static final int abc_toolbar_collapse_description=0x7f12001b;
  /**
   * Entry numbers jump from 0x1b to 0x57, so indices are not contiguous.
   */
  public static final int basepopup_error_decorview=0x7f120057;
  public static final int basepopup_error_destroyed=0x7f120058;
  public static final int basepopup_error_non_act_context=0x7f120059;
  public static final int basepopup_error_thread=0x7f12005a;
  public static final int basepopup_has_been_shown=0x7f12005b;
  public static final int basepopup_host=0x7f12005c;
  public static final int basepopup_shown_successful=0x7f12005d;
  public static final int basepopup_window_not_prepare=0x7f12005e;
  public static final int basepopup_window_prepared=0x7f12005f;
  public static final int search_menu_title=0x7f1201e4;
  public static final int status_bar_notification_info_overflow=0x7f1201f3;
  /**
   * Never instantiated; the class only carries constants.
   */
  private R$string() {}
}
