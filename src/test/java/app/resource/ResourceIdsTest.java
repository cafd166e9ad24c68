/*
 * Checks that the constant tables in app.resource point at the resources aapt built. Each kind is
 * checked: layout, view id, string, bool, color and drawable. Inflating the main layout then
 * confirms that a view id from the table is found in it.
 */
package app.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The ids that app/resource hands out name the resources that aapt built under the same number. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourceIdsTest {

    @Test
    public void tablesNameTheBuiltResources() {
        Context context = RuntimeEnvironment.getApplication();
        Resources res = context.getResources();
        assertEquals("aa_mainactivity", res.getResourceEntryName(LayoutIds.aa_mainactivity));
        assertEquals("aa_main_fm", res.getResourceEntryName(ViewIds.aa_main_fm));
        assertEquals("/novel/", res.getString(ResourceIds2.io_home));
        assertEquals(false, res.getBoolean(ResourceIds.globel_fenbaner));
        // The color is compared as a signed int. 0xFFFFFFFF is opaque white in ARGB, and it equals
        // -1.
        assertEquals(0xFFFFFFFF, res.getColor(ColorIds.white, null));
        assertNotNull(res.getDrawable(DrawableIds.aa_chapterload_color, null));

        // Inflating the layout shows that the id table and the built layout agree, not just that
        // the names match.
        View main = LayoutInflater.from(context).inflate(LayoutIds.aa_mainactivity, null);
        assertNotNull(main.findViewById(ViewIds.aa_main_fm));
    }
}
