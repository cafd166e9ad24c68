/*
 * Mutable holder for one int value, with public field and accessors.
 */
package app.bean;

public class IntValue {
    public int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
