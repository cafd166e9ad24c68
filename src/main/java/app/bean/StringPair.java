/*
 * Two string fields that start empty; both have getters, but only the first has a setter, so the
 * second is assigned directly.
 */
package app.bean;

public class StringPair {
    public String first = "";
    public String second = "";

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }

    public void setFirst(String first) {
        this.first = first;
    }
}
