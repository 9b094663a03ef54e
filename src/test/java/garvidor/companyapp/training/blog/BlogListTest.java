/*
 * Drives Act_List_All_blog, the post list of one collection, against the test server: paging by
 * scrolling, the title fallback, the empty answer, and the panels for no network, a server error,
 * an unreachable host and a 401. The collection id picks what the server returns; the tests expect
 * p-articles to hold 25 posts served 20 to a page.
 */
package garvidor.companyapp.training.blog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.HttpUrl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import garvidor.companyapp.training.AppTest;
import garvidor.companyapp.training.Base_Partion.Blog.BlogList.Act_List_All_blog;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.R;

/**
 * The blog list of a collection, its pages and its error panels.
 */
public class BlogListTest extends AppTest {

    private static Act_List_All_blog open(String productUuid, String title) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), Act_List_All_blog.class);
        intent.putExtra("product_uuid", productUuid);
        intent.putExtra("title", title);
        return Robolectric.buildActivity(Act_List_All_blog.class, intent).setup().get();
    }

    private static int rows(Act_List_All_blog activity) {
        RecyclerView list = activity.findViewById(R.id.rvList);
        // Counts no rows while the list has no adapter yet.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static boolean shown(Act_List_All_blog activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void listShowsTheFirstPageAndScrollingLoadsTheNext() {
        Act_List_All_blog activity = open("p-articles", "مقالات آموزشی");
        assertEquals("مقالات آموزشی", activity.tv_title.getText().toString());
        waitFor("the first page", () -> rows(activity) == 20);

        RecyclerView list = activity.findViewById(R.id.rvList);
        // Scrolling far past the end brings the last row into view, which makes the list ask for
        // the next page.
        list.scrollBy(0, 100_000);
        waitFor("the second page", () -> rows(activity) == 25);
        list.scrollBy(0, 100_000);
        waitFor("the list to settle", () -> !shown(activity, R.id.pv_loadingbt));
        // The second page returned 5 rows, fewer than 20, so a further scroll must not load more
        // and the count stays 25.
        assertEquals("a short page ends the paging", 25, rows(activity));
    }

    @Test
    public void withoutTitleTheBlogTitleShows() {
        Act_List_All_blog activity = open("p-tips", null);
        assertEquals(activity.getString(R.string.blog), activity.tv_title.getText().toString());
        waitFor("the one post", () -> rows(activity) == 1);
    }

    @Test
    public void anEmptyCollectionSaysSo() {
        Act_List_All_blog activity = open("p-empty", null);
        waitFor("the empty answer", () -> shown(activity, R.id.tvNoitem));
        assertEquals(activity.getString(R.string.no_blog), ((android.widget.TextView) activity.findViewById(R.id.tvNoitem)).getText().toString());
    }

    @Test
    public void withoutNetworkTheRetryButtonLoadsOnceItIsBack() {
        setNetwork(false);
        Act_List_All_blog activity = open("p-articles", null);
        // Checked with no wait: the panel must already show when setup returns.
        assertTrue(shown(activity, R.id.rlNoWifi));

        setNetwork(true);
        activity.findViewById(R.id.tvAll_tryconnection).performClick();
        waitFor("the first page", () -> rows(activity) == 20);
        assertFalse(shown(activity, R.id.rlNoWifi));
    }

    @Test
    public void aServerErrorShowsTheRetryPanelWhoseListAsksForEachPageOnce() {
        List<HttpUrl> asked = serverRequests();
        // Only the next blog/list request fails with 500; later ones are served normally.
        server.failNext("blog/list", 500);
        Act_List_All_blog activity = open("p-articles", null);
        waitFor("the retry panel", () -> shown(activity, R.id.rlRetry));
        assertEquals(activity.getString(R.string.error_server_Failure), ShadowToast.getTextOfLatestToast());

        click(activity.findViewById(R.id.tvRetry));
        waitFor("the first page", () -> rows(activity) == 20);
        // withoutPause holds back the requests the scroll starts and runs them after it, newest
        // first, so a duplicate page request would still reach the server and be counted.
        withoutPause(() -> ((RecyclerView) activity.findViewById(R.id.rvList)).scrollBy(0, 100_000));
        waitFor("the second page", () -> rows(activity) == 25 && asked.size() >= 3);
        // Page 1 is asked twice, for the failed load and the retry, then page 2 once; a second
        // request for page 2 would break this list.
        assertEquals(Arrays.asList("1", "1", "2"), asked.stream().map(url -> url.queryParameter("page")).collect(Collectors.toList()));
    }

    @Test
    public void anUnreachableServerShowsTheRetryPanel() throws Exception {
        // Binds a free port and closes it at once, so the app is pointed at a local address where
        // nothing listens and the connection is refused.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            pointAppAt("http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        Act_List_All_blog activity = open("p-articles", null);
        waitFor("the retry panel", () -> shown(activity, R.id.rlRetry));
        // A refused connection shows errorserver, a different toast from the error_server_Failure
        // of the 500 case.
        assertEquals(activity.getString(R.string.errorserver), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void a401LogsOutToSplash() {
        // Signs in first so that there is a session for the 401 to end.
        login("09125550001");
        server.failNext("blog/list", 401);
        Act_List_All_blog activity = open("p-articles", null);
        waitFor("the logout", () -> !preferences().isLoggedIn());
        Intent next = nextStartedActivity();
        assertTrue(is(next, Splash.class));
        assertTrue(activity.isFinishing());
    }
}
