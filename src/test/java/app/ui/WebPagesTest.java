/*
 * Checks two web pages hosted by WL_NomalActivity: page 14 loads the link it is given, and page 45
 * shows its WebView only once a user has signed in. web() reads the WebView of whichever page is
 * current, so it is only called after open. Links that the page tries to follow go through the
 * WebViewClient. A PostReloadEvent makes the fragment split the link's query off its base url.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.prinetra.main.WL_NomalActivity;

import org.junit.Test;

import app.api.ApiUrls;
import app.bean.PostReloadEvent;
import app.plugin.PlugFacade;
import app.resource.ViewIds;
import de.greenrobot.event.EventBus;

/** The web pages: 14 loads a link (here the terms from About), 45 posts the signed-in user's parameters and needs a login. */
public class WebPagesTest extends ProfileScreens {

    WebView web() {
        return (WebView) view(ViewIds.webView);
    }

    @Test
    public void aboutOpensTheTermsPage() throws Exception {
        open(31);
        click(ViewIds.set_fwxy);
        // The About page starts the terms page with an Intent; pageOf reads which page number it
        // asks for, and then that same Intent is opened.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(14, pageOf(page));
        open(14, page);
        assertEquals(ApiUrls.serviceRuleUrl(), shadowOf(web()).getLastLoadedUrl());
    }

    @Test
    public void postedPageNeedsALogin() throws Exception {
        Intent page = new Intent().putExtra("key_nomal_url", ApiUrls.helpUrl());
        // Each open gets its own copy of the Intent built above.
        open(45, new Intent(page));
        assertEquals(View.GONE, web().getVisibility());
        assertEquals("需要登录才能浏览哦！", text(ViewIds.zz_quanzi_noresult_txt));

        login("reader01", "read1234");
        open(45, new Intent(page));
        assertEquals(View.VISIBLE, web().getVisibility());

        // a book link in the page opens that book, whatever digits its host or query hold
        String link = "http://m." + PlugFacade.getFallbackHost() + "/book/1002.html?from=2";
        // A true result means the WebView does not load the link itself. The book id 1002 is taken
        // from the path, not from the 2 in the query.
        assertTrue(shadowOf(web()).getWebViewClient().shouldOverrideUrlLoading(web(), link));
        assertEquals("1002", shadowOf(activity).getNextStartedActivity().getStringExtra("key_bookid"));
    }

    @Test
    public void reloadPostsAPageWhoseLinkHasAQuery() throws Exception {
        login("reader01", "read1234");
        open(14, new Intent().putExtra("key_nomal_url", ApiUrls.helpUrl() + "?from=1"));
        EventBus.getDefault().post(new PostReloadEvent());
        WebFragment page = (WebFragment) ((WL_NomalActivity) activity).currentFragment;
        // After the reload the fragment holds post data, and its base url has the ?from=1 query
        // removed.
        assertNotNull(page.postData);
        assertEquals(ApiUrls.helpUrl(), page.baseUrl);
    }
}
