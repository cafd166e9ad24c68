/*
 * Writes a book id and a chapter id into an Intent with ReaderIntentArgs and reads them back, so
 * that neither value overwrites the other.
 */
package app.reader.page;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The book id and the chapter id travel to the reader under their own keys. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ReaderIntentArgsTest {

    @Test
    public void bookIdAndChapterIdBothSurvive() {
        Intent intent = new Intent();
        // The ids are distinct strings, so a swap or a shared key would show in the asserts below.
        new ReaderIntentArgs("1001", "5002").writeToIntent(intent);

        ReaderIntentArgs args = ReaderIntentArgs.fromIntent(intent);
        assertEquals("1001", args.getFirst());
        assertEquals("5002", args.getSecond());
    }
}
