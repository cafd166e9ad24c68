/*
 * Holds one public boolean enabled field, false by default, with no accessors.
 */
package app.bean;

public class ToggleState {
    public boolean enabled = false;
}
