/*
 * These are compile-time constants, so code built against them holds the numbers itself; change a
 * value only together with public.xml.
 */
package app.resource;

/** Animation resource ids (type 0x02, pinned in res/values/public.xml). */
public final class AnimRes {
  public static final int scale_anim = 2130837504;
  public static final int set_reader_ap_in = 2130837505;
  public static final int set_reader_ap_out = 2130837506;
  public static final int sign_card_rotate_out_anim = 2130837507;
}
