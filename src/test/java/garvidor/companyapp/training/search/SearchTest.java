/*
 * Tests the search screen after a real start through the splash, which stores the server's configs
 * the screen needs for its two tabs. open passes the starting text and waits for the pager
 * adapter. tab picks the blog fragment for position 0 and the training fragment otherwise, and
 * results, titleAt and titles read its list. Tests check the results for the last typed text,
 * paging, an empty answer, an empty config list and a refused token.
 */
package garvidor.companyapp.training.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.HttpUrl;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import garvidor.companyapp.training.AppTest;
import garvidor.companyapp.training.Base_Partion.Blog.BlogList.Frg_List_All_blog;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Search.Fragment.Frg_Train;
import garvidor.companyapp.training.Base_Partion.Search.SearchList.Act_Search;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single.Act_Training_Single;
import garvidor.companyapp.training.R;

/**
 * The search screen's tabs, each loading the text's results.
 */
public class SearchTest extends AppTest {

    /**
     * Starts the app as it is installed, which saves the server's configs before the main screen.
     */
    @Before
    public void launch() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // 1500 ms of clock lets the splash finish and start the main screen, whose intent is then
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        waitFor("the main screen", () -> splash.isFinishing());
        assertTrue(is(nextStartedActivity(), Act_Main.class));
    }

    private static Act_Search open(String text) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), Act_Search.class);
        intent.putExtra("text_search", text);
        Act_Search search = Robolectric.buildActivity(Act_Search.class, intent).setup().get();
        // Returns only once the pager has an adapter, since the tabs read later live in it.
        waitFor("the tabs", () -> search.viewPager.getAdapter() != null);
        return search;
    }

    private static Fragment tab(Act_Search search, int position) {
        // Fragments are found by class, not by pager position: position 0 is the blog list and any
        // other is the training list. get throws if that fragment was not created yet.
        return search.getSupportFragmentManager().getFragments().stream()
                .filter(f -> position == 0 ? f instanceof Frg_List_All_blog : f instanceof Frg_Train).findFirst().get();
    }

    private static RecyclerView list(Fragment tab) {
        return tab.requireView().findViewById(R.id.rvList);
    }

    private static int results(Fragment tab) {
        RecyclerView list = list(tab);
        // -1 means the list has no adapter yet, which keeps "not loaded" apart from an empty
        // result of 0.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static String titleAt(Fragment tab, int position) {
        RecyclerView list = list(tab);
        // Only a laid-out row has a holder, so this waits for the row first.
        waitFor("the row", () -> list.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void theTrainingTabShowsTheTextsResultsAndFollowsTyping() {
        Act_Search search = open("آموزش");
        // The screen opens on the training tab, index 1 of 2.
        assertEquals(1, search.viewPager.getCurrentItem());
        assertEquals(2, search.recyclerTabLayout.getAdapter().getItemCount());
        Fragment trainings = tab(search, 1);
        waitFor("the trainings", () -> results(trainings) == 3);

        search.etSearch.setText("زبان");
        waitFor("the new results", () -> results(trainings) == 1);
        assertEquals("آموزش زبان", titleAt(trainings, 0));
        list(trainings).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent training = nextStartedActivity();
        assertTrue(is(training, Act_Training_Single.class));
        assertEquals("training-1", training.getStringExtra("product_uuid"));

        search.viewPager.setCurrentItem(0);
        Fragment posts = tab(search, 0);
        waitFor("the posts of the text", () -> posts.requireView().findViewById(R.id.tvNoitem).isShown());
        search.etSearch.setText("شماره 2");
        // The text matches titles numbered 2 and 20 to 25, seven in all, with number 2 first.
        waitFor("the matching posts", () -> results(posts) == 7);
        assertEquals("مقاله شماره 2", titleAt(posts, 0));
    }

    /**
     * The titles of a list's rows, in order.
     */
    private static List<String> titles(Fragment tab) {
        RecyclerView list = list(tab);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Creates and binds a fresh holder for every item, so rows off screen are read too and
            // the list's layout does not matter.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            titles.add(((TextView) row.itemView.findViewById(R.id.tvTitle)).getText().toString());
        }
        return titles;
    }

    private static void type(Act_Search search, String... texts) {
        // All texts are set one after another inside withoutPause, so only the last text should
        // decide what each tab shows.
        withoutPause(() -> {
            for (String text : texts)
                search.etSearch.setText(text);
        });
    }

    @Test
    public void typingFastEndsOnTheLastTextsRowsOnBothTabs() {
        Act_Search search = open("آموزش");
        Fragment trainings = tab(search, 1);
        waitFor("the trainings", () -> results(trainings) == 3);
        type(search, "آ", "آم", "آموزش", "آموزش ر");
        waitFor("the last text's trainings", () -> results(trainings) == 1 && !preferences().getFrgTrain());
        // Only the last text's single training may remain, with no rows left over from the shorter
        // texts.
        assertEquals(Arrays.asList("آموزش ریاضی"), titles(trainings));

        search.viewPager.setCurrentItem(0);
        Fragment posts = tab(search, 0);
        type(search, "م", "مق", "مقاله ش", "مقاله شماره 2");
        waitFor("the last text's posts", () -> results(posts) == 7 && !posts.requireView().findViewById(R.id.rlLoading).isShown());
        assertEquals(Arrays.asList("مقاله شماره 2", "مقاله شماره 20", "مقاله شماره 21", "مقاله شماره 22",
                "مقاله شماره 23", "مقاله شماره 24", "مقاله شماره 25"), titles(posts));
    }

    @Test
    public void scrollingALongBlogResultAsksForEachPageOnce() {
        Act_Search search = open("");
        search.viewPager.setCurrentItem(0);
        Fragment posts = tab(search, 0);
        // The stream below is read after the typing and scrolling, so this list must also hold
        // requests made after this call.
        List<HttpUrl> asked = serverRequests();
        type(search, "م", "مق", "مقا", "مقاله");
        // The first page holds 20 rows; scrolling far past the end asks for page 2, which adds 5
        // for 25.
        waitFor("the first page", () -> results(posts) == 20 && !posts.requireView().findViewById(R.id.rlLoading).isShown());
        withoutPause(() -> list(posts).scrollBy(0, 100_000));
        waitFor("the second page", () -> results(posts) == 25 && asked.stream().anyMatch(url -> "2".equals(url.queryParameter("page"))));
        // A second scroll to the end must not ask again. The result is 25 distinct titles and one
        // request per page for the final text, with none for the shorter texts typed before it.
        withoutPause(() -> list(posts).scrollBy(0, 100_000));
        assertEquals(25, new HashSet<>(titles(posts)).size());
        assertEquals(Arrays.asList("page 1 of مقاله", "page 2 of مقاله"), asked.stream()
                .filter(url -> url.encodedPath().equals("/blog/list") && !url.queryParameter("search").isEmpty())
                .map(url -> "page " + url.queryParameter("page") + " of " + url.queryParameter("search")).collect(Collectors.toList()));
    }

    @Test
    public void aTextWithoutResultsSaysSo() {
        Act_Search search = open("xyz");
        Fragment trainings = tab(search, 1);
        waitFor("the empty answer", () -> results(trainings) == 0 && trainings.requireView().findViewById(R.id.tvNoitem).isShown());
        assertEquals(search.getString(R.string.no_result),
                ((TextView) trainings.requireView().findViewById(R.id.tvNoitem)).getText().toString());
    }

    @Test
    public void withoutTheShopConfigThereAreNoTabsAndTypingKeepsTheScreen() {
        // An empty config list leaves the pager without an adapter, and typing neither builds tabs
        // nor closes the screen.
        preferences().setConfigs("[]");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), Act_Search.class);
        Act_Search search = Robolectric.buildActivity(Act_Search.class, intent).setup().get();
        search.etSearch.setText("آموزش");
        shadowOf(Looper.getMainLooper()).idle();
        search.etSearch.setText("آموزش ها");
        assertNull(search.viewPager.getAdapter());
        assertFalse(search.isFinishing());
    }

    @Test
    public void a401LogsOut() {
        // A token the server never gave is refused on the first search, which logs out, starts the
        // splash screen and finishes the search screen.
        preferences().createLoginSession("someone", "a-token-the-server-never-gave", "09125550040");
        Act_Search search = open("آموزش");
        waitFor("the logout", () -> !preferences().isLoggedIn());
        assertTrue(is(nextStartedActivity(), Splash.class));
        assertTrue(search.isFinishing());
    }
}
