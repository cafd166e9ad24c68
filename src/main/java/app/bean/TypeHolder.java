/*
 * Mutable holder for one int type code, with public field and accessors.
 */
package app.bean;

public class TypeHolder {
    public int type;

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
