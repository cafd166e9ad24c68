/*
 * Mutable holder for one boolean flag, with public field and accessors.
 */
package app.bean;

public class FlagValue {
    public boolean flag;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
