/*
 * Drives Act_Main through its home data: each section in llSections is a block with a title, an
 * item list and a state text, and the static helpers find a section by its title string, count its
 * items, read its state message and tap one of its items. waitForAllSections treats a section as
 * settled once it has items or shows a state message, so the tests can assert on loaded and failed
 * sections alike. Other tests check the settings the home response saves into preferences, that a
 * single failed section leaves the others loading, and that a 401 or a blocked device logs the
 * user out and returns to Splash.
 */
package garvidor.companyapp.training.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import garvidor.companyapp.training.AppTest;
import garvidor.companyapp.training.Base_Partion.Act_ShowPic_adpter;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Blog.BlogList.Act_List_All_blog;
import garvidor.companyapp.training.Base_Partion.Blog.BlogSingle.Act_BlogSingle;
import garvidor.companyapp.training.Base_Partion.Category_SIngle.Act_Category_Single;
import garvidor.companyapp.training.Base_Partion.Free_File.Act_FreeFileList;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Search.SearchList.Act_Search;
import garvidor.companyapp.training.Base_Partion.Shop.Act_List_All_Shop;
import garvidor.companyapp.training.Base_Partion.SingleProduct.Activity.Act_ShopProductSingle;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Activity.AllTrain.Act_List_All_Train;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single.Act_Training_Single;
import garvidor.companyapp.training.R;

/**
 * The main screen's home data and sections, and the way a 401 or a blocked device
 * ends the session.
 */
public class MainScreenTest extends AppTest {
    /**
     * Twelve section titles, in the order the expected item counts in
     * everySectionShowsItsItemsAndATapOpensItsScreen follow.
     */
    static final int[] SECTIONS = {R.string.section_ads, R.string.section_banners, R.string.section_sliders,
            R.string.section_special_offers, R.string.section_stories, R.string.section_blogs, R.string.section_categories,
            R.string.section_hashtags, R.string.section_shop_products, R.string.section_trainings, R.string.section_teachers,
            R.string.section_free_files};

    /**
     * setup() takes the activity through create, start, resume and visible, so its views exist and
     * its home requests have started when this returns.
     */
    static Act_Main open() {
        return Robolectric.buildActivity(Act_Main.class).setup().get();
    }

    /**
     * Matches on the displayed title rather than on position, so a change in section order does
     * not break the helpers; children without a tvTitle are skipped.
     */
    static View section(Act_Main main, int title) {
        ViewGroup sections = main.findViewById(R.id.llSections);
        for (int i = 0; i < sections.getChildCount(); i++) {
            TextView name = sections.getChildAt(i).findViewById(R.id.tvTitle);
            if (name != null && main.getString(title).contentEquals(name.getText()))
                return sections.getChildAt(i);
        }
        // Thrown as an AssertionError so a missing section fails the test rather than erroring it.
        throw new AssertionError("no section " + main.getString(title));
    }

    static int items(Act_Main main, int title) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) section(main, title).findViewById(R.id.rvItems)).getAdapter();
        // A section whose data has not arrived yet has no adapter and counts as zero items.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    static String state(Act_Main main, int title) {
        TextView state = section(main, title).findViewById(R.id.tvState);
        // A hidden state text reads as an empty string, which waitForAllSections takes to mean no
        // message is shown.
        return state.getVisibility() == View.VISIBLE ? state.getText().toString() : "";
    }

    /**
     * Taps the item at position of a section and returns the screen it opens.
     */
    static Intent tap(Act_Main main, int title, int position) {
        RecyclerView list = section(main, title).findViewById(R.id.rvItems);
        // RecyclerView binds only rows near the visible area, so the list is scrolled first and
        // the test waits for the holder at that position to exist.
        list.scrollToPosition(position);
        waitFor("the item", () -> list.findViewHolderForAdapterPosition(position) != null);
        // Cleared just before the click so the intent returned is the one this tap started.
        shadowOf(main.getApplication()).clearNextStartedActivities();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return nextStartedActivity();
    }

    static void waitForAllSections(Act_Main main) {
        waitFor("every section", () -> {
            for (int title : SECTIONS)
                if (items(main, title) == 0 && state(main, title).isEmpty())
                    return false;
            return true;
        });
    }

    @Test
    public void everySectionShowsItsItemsAndATapOpensItsScreen() {
        login("09120000001");
        Act_Main main = open();
        waitForAllSections(main);
        // For example, index 5 is the blogs section, expected to hold 20 items.
        int[] expected = {1, 1, 2, 1, 2, 20, 3, 3, 2, 3, 2, 2};
        for (int i = 0; i < SECTIONS.length; i++)
            assertEquals(main.getString(SECTIONS[i]), expected[i], items(main, SECTIONS[i]));

        assertTrue(is(tap(main, R.string.section_blogs, 0), Act_BlogSingle.class));
        Intent hashtag = tap(main, R.string.section_hashtags, 1);
        assertTrue(is(hashtag, Act_Search.class));
        assertEquals("آموزش", hashtag.getStringExtra("text_search"));
        Intent picture = tap(main, R.string.section_stories, 0);
        assertTrue(is(picture, Act_ShowPic_adpter.class));
        // A story item carries its picture as a list of image URLs built from the saved file URL.
        assertEquals(preferences().get_file_url() + "files/img/story-1.png", picture.getStringArrayListExtra("img_url").get(0));
        assertTrue(is(tap(main, R.string.section_stories, 1), Act_VideoPlayer.class));
        Intent slider = tap(main, R.string.section_sliders, 0);
        assertTrue(is(slider, Act_List_All_blog.class));
        assertEquals("p-articles", slider.getStringExtra("product_uuid"));
        assertEquals("http://www.garvidor.ir", tap(main, R.string.section_ads, 0).getDataString());
        assertTrue(is(tap(main, R.string.section_banners, 0), Act_List_All_Shop.class));
        assertTrue(is(tap(main, R.string.section_special_offers, 0), Act_ShopProductSingle.class));
        assertTrue(is(tap(main, R.string.section_categories, 0), Act_Category_Single.class));
        assertTrue(is(tap(main, R.string.section_shop_products, 0), Act_ShopProductSingle.class));
        Intent training = tap(main, R.string.section_trainings, 2);
        assertTrue(is(training, Act_Training_Single.class));
        assertEquals("training-3", training.getStringExtra("product_uuid"));
        assertTrue(is(tap(main, R.string.section_teachers, 0), Act_List_All_Train.class));
        assertTrue(is(tap(main, R.string.section_free_files, 0), Act_FreeFileList.class));

        // The search field is not in a section, so the queue is cleared by hand before clicking
        // it.
        shadowOf(main.getApplication()).clearNextStartedActivities();
        main.findViewById(R.id.tvSearch).performClick();
        assertTrue(is(nextStartedActivity(), Act_Search.class));
    }

    @Test
    public void theHomeDataSavesTheSettingsTheOtherScreensRead() {
        Act_Main main = open();
        // The file URL stays empty until the home response has been saved, which makes it the
        // signal that the data arrived; no login is needed for this.
        waitFor("the home data", () -> !preferences().get_file_url().isEmpty());
        String fileUrl = preferences().get_file_url();
        // The saved file URL points at the same port as the test's base URL, with a trailing
        // slash.
        assertTrue(fileUrl.endsWith(":" + android.net.Uri.parse(baseUrl).getPort() + "/"));
        // Each module address is the file URL plus a fixed path.
        assertEquals(fileUrl + "rules", preferences().getRuleUrl());
        assertEquals(fileUrl + "quiz/", preferences().getApiUrl());
        assertEquals(fileUrl + "dictionary/", preferences().getBaseUrlDictionary());
        assertTrue(preferences().getVERSION_TEXT().contains("files/img/whats-new.png"));
        List<Obj_Configs> configs = Splash.GetConfigs(main);
        // The configs saved from the home data hold 21 entries; index 3 has type 3, while index 19
        // has type 20.
        assertEquals(21, configs.size());
        assertEquals(3, (int) configs.get(3).getType());
        assertEquals(20, (int) configs.get(19).getType());
    }

    @Test
    public void aFailedSectionSaysSoAndTheOthersStillLoad() {
        // Only the banners request fails with 500; every other home request answers normally.
        server.failNext("home/banners", 500);
        Act_Main main = open();
        waitForAllSections(main);
        // The failed section shows the server-failure message and no items, which also lets
        // waitForAllSections finish.
        assertEquals(main.getString(R.string.error_server_Failure), state(main, R.string.section_banners));
        assertEquals(0, items(main, R.string.section_banners));
        assertEquals(2, items(main, R.string.section_sliders));
        assertEquals("", state(main, R.string.section_sliders));
    }

    @Test
    public void a401OnTheHomeDataLogsOutToSplash() {
        // The session carries a token the server never issued, so the home request is answered
        // with 401.
        preferences().createLoginSession("someone", "a-token-the-server-never-gave", "09125550020");
        Act_Main main = open();
        waitFor("the logout", () -> !preferences().isLoggedIn());
        // After the logout the app starts Splash and finishes the main screen.
        assertTrue(is(nextStartedActivity(), Splash.class));
        assertTrue(main.isFinishing());
    }

    @Test
    public void aBlockedDeviceIsToldAndLoggedOut() {
        // The device id is set before login, so the home requests carry it and the test expects
        // the server to treat this device as blocked.
        Settings.Secure.putString(androidx.test.core.app.ApplicationProvider.getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID, "blocked-device-id");
        login("09125550021");
        Act_Main main = open();
        waitFor("the logout", () -> !preferences().isLoggedIn());
        assertEquals(main.getString(R.string.device_blocked), ShadowToast.getTextOfLatestToast());
        assertTrue(is(nextStartedActivity(), Splash.class));

        // After the forced logout a guest main screen opens normally, loads its home data and
        // stays open.
        Act_Main guest = open();
        waitFor("the guest's home data", () -> !preferences().get_file_url().isEmpty());
        assertFalse(guest.isFinishing());
    }
}
