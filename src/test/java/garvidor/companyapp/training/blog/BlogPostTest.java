/*
 * Opens Act_BlogSingle for single posts from the test server and checks the title and the HTML
 * handed to its WebView. It also checks the JavaScript bridge that opens pictures and videos, the
 * favourite toggle for a signed-in user and for a guest, and the config that hides the favourite.
 * The no-network, server-error and 401 paths come last. open returns only once the post, the
 * no-network panel or the retry panel shows, so each test starts after the first answer.
 */
package garvidor.companyapp.training.blog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import garvidor.companyapp.training.AppTest;
import garvidor.companyapp.training.Base_Partion.Act_ShowPic_adpter;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Blog.BlogSingle.Act_BlogSingle;
import garvidor.companyapp.training.Base_Partion.Blog.BlogSingle.ProviderWebView;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.R;

/**
 * A post with its body, its favourite toggle and its error paths.
 */
public class BlogPostTest extends AppTest {

    static Act_BlogSingle open(String productUuid) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), Act_BlogSingle.class);
        intent.putExtra("product_uuid", productUuid);
        Act_BlogSingle activity = Robolectric.buildActivity(Act_BlogSingle.class, intent).setup().get();
        // Any of the three outcomes ends the wait, so tests of the error panels can use the same
        // helper.
        waitFor("the post", () -> activity.tvTitle.getText().length() > 0 || activity.rlNoWifi.getVisibility() == View.VISIBLE
                || activity.rlRetry.getVisibility() == View.VISIBLE);
        return activity;
    }

    private static String html(Act_BlogSingle activity) {
        WebView webView = activity.llWebViewContainer.findViewById(R.id.webView);
        // Reads the HTML the activity last passed to loadDataWithBaseURL, as Robolectric's WebView
        // shadow records it.
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    private static int favIcon(Act_BlogSingle activity) {
        // Tells the two favourite icons apart by the drawable resource the ImageView's drawable
        // was created from.
        return shadowOf(activity.ivFav.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void postShowsItsBodyAndItsPicturesAndVideosOpen() {
        Act_BlogSingle activity = open("post-1");
        assertEquals("مقاله شماره 1", activity.tvTitle.getText().toString());
        assertEquals(View.VISIBLE, activity.tivDownload.getVisibility());
        assertEquals(View.GONE, activity.tivOpenFile.getVisibility());
        // The HTML carries a CSS variable for the main colour, so the page's styling was put into
        // it.
        assertTrue(html(activity).contains("--mainColor: #007575"));

        WebView webView = activity.llWebViewContainer.findViewById(R.id.webView);
        // The page's JavaScript interface is registered under the name Android; calling it
        // directly acts as a tap inside the page.
        ProviderWebView.WebAppInterface page = (ProviderWebView.WebAppInterface) shadowOf(webView).getJavascriptInterface("Android");
        String picture = baseUrlOf(html(activity)) + "files/img/inline.png";
        page.onClickImage(picture);
        Intent viewer = nextStartedActivity();
        assertTrue(is(viewer, Act_ShowPic_adpter.class));
        // A tapped picture opens the viewer with that single url as its list.
        assertEquals(Collections.singletonList(picture), viewer.getStringArrayListExtra("img_url"));

        page.onClickVideo(baseUrlOf(html(activity)) + "files/online/clip.mp4");
        Intent player = nextStartedActivity();
        assertTrue(is(player, Act_VideoPlayer.class));
        // A video tapped in a post plays streamed, so the player gets type online.
        assertEquals("online", player.getStringExtra("type"));
    }

    /**
     * The server the post's links name (the stand-in puts its own address in them).
     */
    private static String baseUrlOf(String html) {
        // Takes the text between the first onClickAndroidImage(' and the first files/img/ after
        // it; for onClickAndroidImage('X/files/img/a.png') it returns X/.
        int start = html.indexOf("onClickAndroidImage('") + "onClickAndroidImage('".length();
        return html.substring(start, html.indexOf("files/img/", start));
    }

    @Test
    public void imagesBecomeClickableAndVideosBecomePosters() {
        Act_BlogSingle activity = open("post-1");
        String base = baseUrlOf(html(activity));
        String body = html(activity);
        // Images gain an onClick that calls onClickAndroidImage with their own url; videos become
        // a clickable poster image with a play icon, and no video tag is left.
        assertTrue(body.contains("<img  onClick=\"onClickAndroidImage('" + base + "files/img/inline.png')\"   src=\"" + base + "files/img/inline.png\""));
        assertTrue(body.contains("onClick=\"onClickAndroidVideo('" + base + "files/online/clip.mp4')\"><img class=\"image\" alt=\"\"  src=\"" + base + "files/img/poster.png?ThisIsVideo\""));
        assertTrue(body.contains("<img class=\"play\" src=\"play.svg\">"));
        assertFalse(body.contains("<video"));
    }

    @Test
    public void aSignedInUserTogglesTheFavourite() {
        login("09125550002");
        Act_BlogSingle activity = open("post-2");
        // The post starts out not favourited for this user.
        assertEquals(R.drawable.ic_fav_gray_24dp, favIcon(activity));

        activity.ivFav.performClick();
        waitFor("the favourite", () -> favIcon(activity) == R.drawable.ic_fav_red_24dp);
        assertEquals("به لیست علاقه‌مندی‌ها اضافه شد", ShadowToast.getTextOfLatestToast());

        // Reopening the post reads its state from the server again, so the red icon shows the
        // change was stored there.
        Act_BlogSingle again = open("post-2");
        assertEquals("the server keeps it", R.drawable.ic_fav_red_24dp, favIcon(again));
        again.ivFav.performClick();
        waitFor("the favourite removed", () -> favIcon(again) == R.drawable.ic_fav_gray_24dp);
        assertEquals("از لیست علاقه‌مندی‌ها حذف شد", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGuestIsAskedToSignInFirst() {
        Act_BlogSingle activity = open("post-2");
        activity.ivFav.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // OK on the sign-in prompt closes it and opens Act_Login.
        dialog.findViewById(R.id.tvOk).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(is(nextStartedActivity(), Act_Login.class));
    }

    @Test
    public void theFavouriteHidesWhenItsConfigIsOff() {
        // Saved configs with type 3 at status 0 must hide the favourite button.
        preferences().setConfigs("[{\"type\":0,\"status\":1},{\"type\":1,\"status\":1},{\"type\":2,\"status\":1},{\"type\":3,\"status\":0}]");
        Act_BlogSingle activity = open("post-2");
        assertEquals(View.GONE, activity.ivFav.getVisibility());
    }

    @Test
    public void withoutNetworkBothButtonsRetry() {
        setNetwork(false);
        Act_BlogSingle activity = open("post-3");
        assertEquals(View.VISIBLE, activity.rlNoWifi.getVisibility());
        setNetwork(true);
        activity.findViewById(R.id.tvAll_tryconnection).performClick();
        waitFor("the post", () -> activity.tvTitle.getText().length() > 0);

        // Only the next blog/single request fails, so the retry that follows is served.
        server.failNext("blog/single", 500);
        Act_BlogSingle failing = open("post-3");
        assertEquals(View.VISIBLE, failing.rlRetry.getVisibility());
        failing.findViewById(R.id.tvRetry).performClick();
        waitFor("the post", () -> failing.tvTitle.getText().length() > 0);
        assertEquals(View.GONE, failing.rlRetry.getVisibility());
    }

    @Test
    public void a401LogsOutToSplash() {
        // A saved session whose token the server never issued; the post request it makes must end
        // in a logout to Splash.
        preferences().createLoginSession("someone", "a-token-the-server-never-gave", "09125550003");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), Act_BlogSingle.class);
        intent.putExtra("product_uuid", "post-1");
        // Built directly rather than through open, whose wait is for the post or a panel, which
        // this path need not show.
        Act_BlogSingle activity = Robolectric.buildActivity(Act_BlogSingle.class, intent).setup().get();
        waitFor("the logout", () -> !preferences().isLoggedIn());
        assertTrue(is(nextStartedActivity(), Splash.class));
        assertTrue(activity.isFinishing());
    }
}
