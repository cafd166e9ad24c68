/*
 * The compiler inlines these int constants into every caller. Each value must equal its entry in
 * public.xml, or a lookup by it would reach a different style.
 */
package app.resource;

/** Style resource ids (type 0x0d, pinned in res/values/public.xml). */
public final class StyleRes {
  public static final int ImageTranslucentTheme2 = 2131558400;
  public static final int TraTheme2 = 2131558401;
  public static final int TraThemeStyle2 = 2131558402;
  public static final int shared_Dialog_Fullscreen = 2131558403;
  public static final int wf_fullsreen_dialog = 2131558404;
  public static final int wf_fullsreen_dialog_animal = 2131558405;
  public static final int wf_nomal_dialog = 2131558406;
}
