/*
 * Mutable holder for one int count, with public field and accessors.
 */
package app.bean;

public class CountHolder {
    public int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
