/*
 * Holds one int flag constant, and the class cannot be instantiated.
 */
package app.ui.bar;

/** Which system bar ImmersionHelper.hideBar hides. */
public final class BarFlags {

    public static final int FLAG_HIDE_STATUS_BAR = 1;

    private BarFlags() {
    }
}
