/*
 * Cleans the text through a fixed chain of replacements and returns "" for null.
 */
package app.util;

/** Turns the HTML-ish text the server sends (line breaks as br tags, entities) into plain text. */
public final class ContentCleaner {

    private ContentCleaner() {
    }

    public static String clean(String content) {
        if (content == null) {
            return "";
        }
        // br and /p become line breaks before the general tag strip could delete them. &amp; is
        // decoded last, so "&amp;lt;" ends as "&lt;" and not "<".
        return content.replaceAll("(?i)<br\\s*/?>", "\n")
                .replaceAll("(?i)</p>", "\n")
                .replaceAll("<[^>]+>", "")
                .replace("&nbsp;", " ")
                .replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&amp;", "&");
    }
}
