/*
 * Mutable holder for one boolean enabled state, with public field and accessors.
 */
package app.bean;

public class SwitchState {
    public boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
