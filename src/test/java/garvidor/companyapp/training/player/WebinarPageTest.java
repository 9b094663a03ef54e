/*
 * Builds the webinar page from title and data extras. Tests check that the HTML is loaded into the
 * page's WebView under the title, that the logged-in number appears as a watermark, and that a
 * page without data closes with a toast.
 */
package garvidor.companyapp.training.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import garvidor.companyapp.training.AppTest;
import garvidor.companyapp.training.Component.WaterMarkMovable;
import garvidor.companyapp.training.R;
import webinar.utils.Act_WebWebinar;

/**
 * A webinar's web content under its title, with the user's watermark.
 */
public class WebinarPageTest extends AppTest {

    private static Act_WebWebinar open(String title, String data) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), Act_WebWebinar.class);
        intent.putExtra("title", title);
        intent.putExtra("data", data);
        // setup runs the page up to resumed; data may be null, which the second test relies on.
        return Robolectric.buildActivity(Act_WebWebinar.class, intent).setup().get();
    }

    @Test
    public void theContentShowsUnderItsTitleWithTheWatermark() {
        login("09125550080");
        Act_WebWebinar page = open("وبینار آموزشی", "<p>جلسه‌ی اول</p>");
        assertEquals("وبینار آموزشی", page.tv_title.getText().toString());
        WebView webView = page.llWebViewContainer.findViewById(R.id.webView);
        // The HTML is loaded with loadDataWithBaseURL, and the loaded data must contain the given
        // paragraph.
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("<p>جلسه‌ی اول</p>"));

        // Advances the clock 200 ms before waiting for exactly one watermark view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        waitFor("the watermark", () -> page.rlSizeWaterMark.getChildCount() == 1);
        assertEquals("09125550080", ((WaterMarkMovable) page.rlSizeWaterMark.getChildAt(0)).getText().toString());
    }

    @Test
    public void withoutContentThePageCloses() {
        // Null data shows the not-enough-data toast and finishes the page during setup.
        Act_WebWebinar page = open("وبینار", null);
        assertEquals("اطلاعات کافی نمی باشد", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }
}
