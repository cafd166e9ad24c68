/*
 * Holds one chapter's text as UTF-8 bytes and lays it out page by page into DrawTextBean, moving a
 * shared byte position. fillPageForward reads newline-ended paragraphs from a start offset, wraps
 * them with page.measureLine, and steps back over any part that did not fit, so position ends at
 * the first byte not shown. fillPageBackward reads paragraphs backward from an end offset, inserts
 * wrapped lines at the top, and steps forward over lines that did not fit, so position ends at the
 * page's first byte. Callers read getPosition right after a fill, so no other call may move the
 * position in between.
 */
package app.data.sync;

import app.reader.page.DrawTextBean;
import app.reader.page.ReaderPageInfo;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Vector;

public class TextPaginator {
    public ByteBuffer contentBuffer;
    public String charset;
    /**
     * length is the text size in bytes, and position is a byte offset into contentBuffer. setText
     * sets charset to UTF-8, so the GBK and UTF-16 branches of the line readers run only if
     * charset is reassigned later.
     */
    public boolean debug = false;
    public int length = 0;
    public int position = 0;
    /**
     * Set when reading reaches the end. It is cleared at the start of fillPageForward and at the
     * end of fillPageBackward, not by setText or setPosition.
     */
    public boolean finished = false;
    /**
     * Scratch list for fillPageBackward, holding the wrapped pieces of one paragraph. It is
     * cleared before each paragraph is read.
     */
    public Vector<String> lineCache = new Vector<>();

    public TextPaginator(String content, int startPos) {
        setText(content, startPos);
    }

    public int getPosition() {
        return this.position;
    }

    public int getLength() {
        return length;
    }

    /**
     * Length is counted in encoded bytes, not characters: the text "你好\n" gives 7 (3 + 3 + 1).
     * startPos is not range-checked, and finished is only set here, never cleared.
     */
    public final void setText(String content, int startPos) {
        this.charset = "UTF-8";
        byte[] bytes = null;
        try {
            bytes = content.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        this.length = bytes.length;

        this.position = startPos;

        if (startPos == getLength())
            this.finished = true;

        // The buffer's own position is left at the end after put, but every read uses absolute
        // get(index), so it does not matter.
        this.contentBuffer = ByteBuffer.allocate(bytes.length);
        this.contentBuffer.put(bytes);
    }

    public boolean isAtStart() {
        return this.position == 0;
    }

    public DrawTextBean fillPageForward(DrawTextBean page, ReaderPageInfo config, int startPosition) {
        if (page == null) {
            page = new DrawTextBean(config);
        }
        page.reset();
        setPosition(startPosition);
        this.finished = false;

        // A start at or past the end gives an empty page, with position clamped to the length and
        // finished set.
        if (this.position >= getLength()) {
            this.position = getLength();
            this.finished = true;
            return page;
        }

        while ((!page.isFull()) && (!this.finished)) {
            // Returns the bytes up to and including the next newline, or up to the end of the
            // text, and moves position past them.
            byte[] lineBytes = readLineForward();

            String line = "";
            try {
                line = new String(lineBytes, this.charset);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            String endChar = "";
            // "\r\n" is checked before "\n" so that the carriage return is stripped too. endChar
            // records the removed terminator for the byte arithmetic below.
            if (line.indexOf("\r\n") != -1) {
                line = line.replaceAll("\r\n", "");
                endChar = "\r\n";
            } else if (line.indexOf("\n") != -1) {
                line = line.replaceAll("\n", "");
                endChar = "\n";
            }

            while (line.length() > 0) {
                // Each paragraph is split into display lines by the page width. Only the last
                // piece is marked as ending the paragraph. A line takes at least one character.
                int lineEnd = Math.max(1, page.measureLine(line));
                String lineContent = line.substring(0, lineEnd);
                line = line.substring(lineEnd);

                if (line.length() > 0) {
                    page.appendLine(lineContent, false);
                } else {
                    page.appendLine(lineContent, true);
                }

                if (page.isFull()) {
                    break;
                }
            }

            // The rest of the line did not fit: step back so the next page starts with it
            if (line.length() > 0) {
                int backPos = 0;
                try {
                    // Example: the paragraph "abcdef\n" read from 0 leaves position at 7. If the
                    // page filled after "abc", the rest "def" plus "\n" is 4 bytes, so position
                    // becomes 3, the first byte of "def".
                    backPos = (line + endChar).getBytes(this.charset).length;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                this.position -= backPos;
            }
            // The loop goes on while the page has room; reaching the end of the text with room
            // left ends it.
            if ((page.isFull()) || (this.position != getLength())) continue;
            this.finished = true;
            break;
        }
        if (this.position == this.length) {
            this.finished = true;
        }
        // startPosition is the requested offset and endPosition is the first byte not shown.
        page.startPosition = startPosition;
        page.endPosition = this.position;

        return page;
    }

    /**
     * rewind resets the position, then setText replaces the buffer and sets the position to
     * startPos.
     */
    public void replaceText(String content, int startPos) {
        rewind();
        setText(content, startPos);
    }

    /**
     * An end offset of 0 gives an empty page. isFirstPage is false for the first paragraph read
     * and true for each earlier one.
     */
    public DrawTextBean fillPageBackward(DrawTextBean page, ReaderPageInfo config, int endPosition) {
        if (page == null) {
            page = new DrawTextBean(config);
        }
        page.reset();
        setPosition(endPosition);

        if (this.isAtStart()) {
            return page;
        }

        boolean isFirstPage = false;
        boolean pageDone = false;
        while ((!page.isFull()) && (!isAtStart())) {
            this.lineCache.clear();
            byte[] lineBytes = readLineBackward();

            String line = "";
            try {
                line = new String(lineBytes, this.charset);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            String endChar = "";
            if (line.indexOf("\r\n") != -1) {
                line = line.replaceAll("\r\n", "");
                endChar = "\r\n";
            } else if (line.indexOf("\n") != -1) {
                line = line.replaceAll("\n", "");
                endChar = "\n";
            }
            // A paragraph that is only a terminator (a blank line) adds nothing. Position has
            // already moved onto its newline.
            if ((!endChar.equals("")) && (line.equals(""))) {
                continue;
            }

            while (line.length() > 0) {
                int pos = Math.max(1, page.measureLine(line));
                this.lineCache.add(line.substring(0, pos));
                line = line.substring(pos);
            }

            // If the whole paragraph fits the remaining slots, all its pieces are inserted at the
            // top in reading order. For paragraphs after the first one read, the last piece is
            // marked as ending a paragraph.
            int count = this.lineCache.size();
            int pcount = page.getRemainingLines();
            int selected = 0;
            if (pcount > count) {
                for (int j = count - 1; j >= 0; j--) {
                    if ((this.lineCache.get(j) != null) && (!this.lineCache.get(j).equals("\r"))) {
                        if ((isFirstPage) && (j == count - 1)) {
                            page.addLine(0, this.lineCache.get(j), true);
                            continue;
                        }
                        page.addLine(0, this.lineCache.get(j), false);
                    }
                }
            } else {
                // For a paragraph read after the first one, one slot is given up when the page's
                // top line starts a paragraph.
                if (isFirstPage) {
                    if (page.isParagraphStart()) {
                        pcount--;
                    }
                }

                // No slot left means this paragraph contributes nothing and the loop ends after
                // the position is adjusted.
                if (pcount == 0) {
                    pageDone = true;
                }

                // Only the last pcount pieces are placed, since they sit directly above the lines
                // already on the page.
                for (int j = this.lineCache.size() - 1; j >= this.lineCache.size() - pcount; j--) {
                    if ((this.lineCache.get(j) != null) && (!this.lineCache.get(j).equals("\r"))) {
                        if ((isFirstPage) && (j == count - 1)) {
                            page.addLine(0, this.lineCache.get(j), true);
                            continue;
                        }
                        page.addLine(0, this.lineCache.get(j), false);
                    }
                }

                // The lines that did not fit stay unread: move forward past them
                String skipped = "";
                for (int j = this.lineCache.size() - pcount - 1; j >= 0; j--) {
                    skipped = skipped + this.lineCache.get(j);
                }

                try {
                    // Only the byte count is used, so the reversed join order of the pieces does
                    // not matter. Example: readLineBackward returned "\ncdef", wrapped as "cd" and
                    // "ef", with one slot. "ef" is placed, and the newline plus "cd" is 3 bytes,
                    // moving position from the newline at 2 to 5, where "ef" starts.
                    selected = (endChar + skipped).getBytes(this.charset).length;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                this.position += selected;
            }

            // Reaching the text start ends the page even if slots remain.
            if (this.position <= 0) {
                this.position = 0;
                break;
            }
            if (this.debug) {
                System.out.println("TxtFileReader.readPreIn()-->mReadingPosition" + this.position);
            }
            if (pageDone) {
                break;
            }
            isFirstPage = true;
        }

        this.finished = false;
        if (this.position <= 0) {
            this.position = 0;
        }
        // startPosition is the page's first byte and endPosition is the requested end.
        page.startPosition = this.position;
        page.endPosition = endPosition;
        return page;
    }

    /**
     * Scans forward to and including the next 0x0A byte (a 0x0A 0x00 pair for UTF-16LE, 0x00 0x0A
     * for BE), or to the buffer end. Position is left after the returned bytes. Example: "ab\ncd"
     * from 0 returns "ab\n" and leaves position at 3.
     */
    public final byte[] readLineForward() {
        if (this.position < 0) {
            this.position = 0;
        }
        int start = this.position;
        boolean found = false;

        if (this.charset.equals("GBK")) {
            while ((!found) && (this.position < this.contentBuffer.capacity())) {
                byte b = this.contentBuffer.get(this.position++);
                if (b != 0xA) continue;
                found = true;
            }

        } else if (this.charset.equals("UTF-8")) {
            while ((!found) && (this.position < this.contentBuffer.capacity())) {
                byte b = this.contentBuffer.get(this.position++);
                if (b != 0xA) continue;
                found = true;
            }

        } else if (this.charset.equals("UTF-16LE")) {
            while ((!found) && (this.position < this.contentBuffer.capacity())) {
                byte b1 = this.contentBuffer.get(this.position++);
                byte b2 = this.contentBuffer.get(this.position);
                if ((b1 != 10) || (b2 != 0)) continue;
                this.position++;
                found = true;
            }

        } else if (this.charset.equals("UTF-16BE")) {
            while ((!found) && (this.position < this.contentBuffer.capacity())) {
                byte b1 = this.contentBuffer.get(this.position++);
                byte b2 = this.contentBuffer.get(this.position);
                if ((b1 != 0) || (b2 != 10)) continue;
                this.position++;
                found = true;
            }
        }

        int size = this.position - start;
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++) {
            data[i] = this.contentBuffer.get(start + i);
        }
        return data;
    }

    /**
     * Scans back to the newline before the current position. The returned bytes start with that
     * newline, and position is left on it. Example: "ab\ncd\n" from 6 returns just "\n" (position
     * 5), then from 5 returns "\ncd" (position 2). At the text start no newline is included and
     * position becomes 0.
     */
    public final byte[] readLineBackward() {
        if (this.position > getLength()) {
            this.position = getLength();
        }

        int chars = 0;
        int start = this.position;
        boolean found = false;

        if (this.charset.equals("GBK")) {
            while ((!found) && (this.position > 0)) {
                this.position -= 1;
                byte b = this.contentBuffer.get(this.position);
                if (b != 0xA) continue;
                found = true;
            }

            if (this.position < 0) {
                this.position = 0;
            }
            chars = start - this.position;

        } else if (this.charset.equals("UTF-8")) {
            while ((!found) && (this.position > 0)) {
                this.position -= 1;
                byte b = this.contentBuffer.get(this.position);
                if (b != 0xA) continue;
                found = true;
            }

            if (this.position < 0) {
                this.position = 0;
            }
            chars = start - this.position;

        } else if (this.charset.equals("UTF-16LE")) {
            // The UTF-16 branches start one byte back and test byte pairs, moving one byte per
            // step.
            this.position -= 1;
            while ((!found) && (this.position > 0)) {
                byte b1 = this.contentBuffer.get(this.position);
                byte b2 = this.contentBuffer.get(this.position - 1);
                this.position -= 1;
                if ((b1 != 0) || (b2 != 10)) continue;
                found = true;
            }

            if (this.position < 0) {
                this.position = 0;
            }
            chars = start - this.position;

        } else if (this.charset.equals("UTF-16BE")) {
            this.position -= 1;
            while ((!found) && (this.position > 0)) {
                byte b1 = this.contentBuffer.get(this.position);
                byte b2 = this.contentBuffer.get(this.position - 1);
                this.position -= 1;
                if ((b1 != 10) || (b2 != 0)) continue;
                found = true;
            }

            if (this.position < 0) {
                this.position = 0;
            }
            chars = start - this.position;

        }

        byte[] data = new byte[chars];
        // start minus chars is the scanned position. Setting it here and copying from it leaves
        // position at the first returned byte.
        this.position = start - chars;
        for (int i = 0; i < chars; i++) {
            data[i] = this.contentBuffer.get(this.position + i);
        }

        return data;
    }

    public void rewind() {
        ((Buffer) this.contentBuffer).clear();
        this.position = 0;
    }

    /**
     * No bounds check here. The fill methods and line readers clamp out-of-range values
     * themselves.
     */
    public void setPosition(int pos) {
        this.position = pos;
    }
}
