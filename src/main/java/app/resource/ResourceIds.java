/*
 * Integer identifiers held as public constants, running consecutively from 2130968576 to
 * 2130968581.
 */
package app.resource;

public final class ResourceIds {
  public static final int abc_action_bar_embed_tabs = 2130968576;
  public static final int abc_allow_stacked_button_bar = 2130968577;
  public static final int abc_config_actionMenuItemAllCaps = 2130968578;
  /**
   * Assigned in the static block, so these two are not compile-time constants and are read at run
   * time instead of being inlined.
   */
  public static final int globel_fenbaner;
  public static final int globel_timeread;
  public static final int mtrl_btn_textappearance_all_caps = 2130968581;

  static {
    globel_fenbaner = 2130968579;
    globel_timeread = 2130968580;
  }
}
