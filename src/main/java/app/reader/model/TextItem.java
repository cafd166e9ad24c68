/*
 * Simple item that holds a text, a position, a checked flag and a count.
 */
package app.reader.model;

public class TextItem {
    public int position;
    public boolean checked = false;
    public String text;
    public int count;

    public TextItem(String text, int position, boolean checked, int count) {
        this.text = text;
        this.position = position;
        this.checked = checked;
        this.count = count;
    }

    /**
     * With this constructor position stays at its default of 0.
     */
    public TextItem(String text, boolean checked, int count) {
        this.text = text;
        this.checked = checked;
        this.count = count;
    }
}
