/*
 * Splits a chapter's text into pages with TextPaginator and checks how the pages fit together. The
 * page size is written into the shared ReaderSettings, and then pages are filled forward one after
 * another, each starting at the previous page's endPosition. The test counts the true entries in
 * lineIndented as paragraph ends. It then checks that refilling from zero, and filling backward
 * from the first page's end, both give the first page again. The second test uses a zero page
 * width under a timeout, so a fill that never advances fails the run instead of hanging.
 */
package app.data.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.reader.page.DrawTextBean;
import app.reader.page.ReaderPageInfo;
import app.util.AppContext;
import reader.settings.ReaderSettings;

/** A chapter's text split into pages by the reader's paginator. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextPaginatorTest {

    @Before
    public void setUp() {
        AppContext.setup(RuntimeEnvironment.getApplication());
        // Clearing the singleton keeps one test's page sizes from being seen by the next test's
        // getInstance call.
        ReaderSettings.instance = null;
    }

    /**
     * The sizes go into the shared settings before the ReaderPageInfo is built, so the result
     * depends on the last call made to this helper.
     */
    private static ReaderPageInfo page(int width, int height) {
        ReaderSettings.getInstance().setPageWidth(width);
        ReaderSettings.getInstance().setPageHeight(height);
        return new ReaderPageInfo();
    }

    @Test
    public void textSplitsIntoPagesThatKeepItsParagraphs() {
        // One heading line plus 30 paragraphs, each after "\r\n" and two ideographic spaces,
        // should give the 31 paragraph ends asserted below.
        StringBuilder text = new StringBuilder("第一章 开始");
        for (int i = 0; i < 30; i++) {
            text.append("\r\n\u3000\u3000第").append(i).append("段，这是一段用来分页的正文，长度足够占据好几行的宽度才行。");
        }
        ReaderPageInfo config = page(400, 800);
        TextPaginator paginator = new TextPaginator(text.toString(), 0);

        int start = 0;
        int pages = 0;
        int paragraphEnds = 0;
        int firstEnd = 0;
        // Every page must start exactly where the last one ended and must end past that start, so
        // the walk always moves forward and stops at getLength.
        while (start < paginator.getLength()) {
            DrawTextBean bean = paginator.fillPageForward(null, config, start);
            assertEquals(start, bean.startPosition);
            assertTrue(bean.endPosition > start);
            for (boolean end : bean.lineIndented) {
                if (end) paragraphEnds++;
            }
            if (pages == 0) {
                assertEquals("第一章 开始", bean.lines.get(0));
                firstEnd = bean.endPosition;
            }
            start = bean.endPosition;
            pages++;
        }
        assertEquals(paginator.getLength(), start);
        assertTrue(pages > 1);
        // 31 is the heading plus 30 paragraphs, so each paragraph is counted once even when a page
        // break splits it.
        assertEquals(31, paragraphEnds);

        // Once the end is reached, filling forward from the start gives the first page again, and
        // filling backward from where it ends gives it once more.
        DrawTextBean first = paginator.fillPageForward(null, config, 0);
        assertEquals(firstEnd, first.endPosition);
        DrawTextBean back = paginator.fillPageBackward(null, config, first.endPosition);
        assertEquals(0, back.startPosition);
    }

    @Test(timeout = 20000)
    public void aLineThatMeasuresZeroWideStillEnds() {
        // With width 0 no character fits on a line, yet both directions must still move past their
        // starting position.
        ReaderPageInfo config = page(0, 800);
        TextPaginator paginator = new TextPaginator("一二三\r\n四五六", 0);

        DrawTextBean bean = paginator.fillPageForward(null, config, 0);
        assertTrue(bean.endPosition > 0);
        DrawTextBean back = paginator.fillPageBackward(null, config, paginator.getLength());
        assertTrue(back.startPosition < paginator.getLength());
    }
}
