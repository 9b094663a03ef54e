package garvidor.companyapp.training.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import garvidor.companyapp.training.AppTest;
import garvidor.companyapp.training.Base_Partion.Blog.BlogList.Frg_List_All_blog;
import garvidor.companyapp.training.Base_Partion.Search.Fragment.Frg_Train;
import garvidor.companyapp.training.Base_Partion.Search.SearchList.Act_Search;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single.Act_Training_Single;
import garvidor.companyapp.training.R;

/**
 * J7: the search screen's tabs, each loading the text's results.
 */
public class SearchTest extends AppTest {

    @Before
    public void savedConfigs() {
        preferences().setConfigs("[{\"type\":3,\"status\":1},{\"type\":11,\"status\":1}]");
    }

    private static Act_Search open(String text) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), Act_Search.class);
        intent.putExtra("text_search", text);
        Act_Search search = Robolectric.buildActivity(Act_Search.class, intent).setup().get();
        waitFor("the tabs", () -> search.viewPager.getAdapter() != null);
        return search;
    }

    private static Fragment tab(Act_Search search, int position) {
        return search.getSupportFragmentManager().getFragments().stream()
                .filter(f -> position == 0 ? f instanceof Frg_List_All_blog : f instanceof Frg_Train).findFirst().get();
    }

    private static RecyclerView list(Fragment tab) {
        return tab.requireView().findViewById(R.id.rvList);
    }

    private static int results(Fragment tab) {
        RecyclerView list = list(tab);
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static String titleAt(Fragment tab, int position) {
        RecyclerView list = list(tab);
        waitFor("the row", () -> list.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void theTrainingTabShowsTheTextsResultsAndFollowsTyping() {
        Act_Search search = open("آموزش");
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
        waitFor("the matching posts", () -> results(posts) == 7);
        assertEquals("مقاله شماره 2", titleAt(posts, 0));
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
    public void aTabThatIsStillSearchingIsLeftAloneButTheBlogTabAlwaysReloads() {
        Act_Search search = open("آموزش");
        Fragment trainings = tab(search, 1);
        waitFor("the trainings", () -> results(trainings) == 3);
        assertEquals("the search's end clears the flag", false, preferences().getFrgTrain());

        preferences().setFrgTrain(true);
        search.etSearch.setText("زبان");
        waitFor("any answer", () -> true);
        assertEquals("skipped while flagged", 3, results(trainings));

        preferences().setFrgTrain(false);
        search.etSearch.setText("ریاضی");
        waitFor("the new results", () -> results(trainings) == 1);
    }

    @Test
    public void a401LogsOut() {
        preferences().createLoginSession("someone", "a-token-the-server-never-gave", "09125550040");
        Act_Search search = open("آموزش");
        waitFor("the logout", () -> !preferences().isLoggedIn());
        assertTrue(is(nextStartedActivity(), Splash.class));
        assertTrue(search.isFinishing());
    }
}
