/*
 * The compiler inlines these int constants wherever they are used. Each value must equal its entry
 * in public.xml, or a lookup by it would find another resource.
 */
package app.resource;

/** Dimension resource ids (type 0x06, pinned in res/values/public.xml). */
public final class DimenRes {
  public static final int tr_drawable_size = 2131099648;
  public static final int tr_reader_txtsize_dx = 2131099649;
  public static final int tr_reader_txtsize_max = 2131099650;
  public static final int tr_reader_txtsize_min = 2131099651;
  public static final int tr_reader_txtsize_nomal = 2131099652;
  public static final int wf_view_touch_slop = 2131099653;
}
