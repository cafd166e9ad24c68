/*
 * Mutable pair of int start and end values, both zero at first; nothing enforces an order between
 * them.
 */
package app.bean;

public class IntRange {
    public int start = 0;
    public int end = 0;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}
