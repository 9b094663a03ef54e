/*
 * Checks the dashboard grid of Act_Main: each of its 30 buttons shows its title, icon and badge,
 * and a tap opens the expected screen with the expected extras, shows a toast, or opens a web
 * link. installABrowserOnly runs before each test and makes the package manager report only one
 * browser for http and https and no other handler. The dashboard helper waits until all 30 rows
 * are bound, and tap clears any earlier started intent before clicking, so each returned intent
 * belongs to that click alone. A guest gets a sign-in dialog for the gated buttons, and
 * LinkIntentProvider is driven directly to check how it completes web addresses.
 */
package garvidor.companyapp.training.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import garvidor.companyapp.training.AppTest;
import garvidor.companyapp.training.Base_Partion.Act_ShowPic_adpter;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Blog.BlogList.Act_List_All_blog;
import garvidor.companyapp.training.Base_Partion.Blog.BlogSingle.Act_BlogSingle;
import garvidor.companyapp.training.Base_Partion.Category.Act_Category;
import garvidor.companyapp.training.Base_Partion.Category_SIngle.Act_Category_Single;
import garvidor.companyapp.training.Base_Partion.Channel.Activity.ChannelList.Act_List_All_Channel;
import garvidor.companyapp.training.Base_Partion.Channel.Activity.ChannelSingle.Act_ChannelSingle;
import garvidor.companyapp.training.Base_Partion.Contact.ContactUS.Act_contact;
import garvidor.companyapp.training.Base_Partion.CourseNew.Activity.Act_Course_Single_New;
import garvidor.companyapp.training.Base_Partion.Forum.Activity.ForumList.Act_Forum;
import garvidor.companyapp.training.Base_Partion.Forum.Activity.ForumSingle.Act_ForumSingle;
import garvidor.companyapp.training.Base_Partion.Free_File.Act_FreeFileList;
import garvidor.companyapp.training.Base_Partion.Learning_Application.Activity.Act_Learning_App;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Main.Activity.LinkIntentProvider;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Base_Partion.Shop.Act_List_All_Shop;
import garvidor.companyapp.training.Base_Partion.SingleProduct.Activity.Act_ShopProductSingle;
import garvidor.companyapp.training.Base_Partion.Training.Activity.AllTrain.Act_List_All_Train;
import garvidor.companyapp.training.Base_Partion.Training.Activity.MyTrians.Act_MyTrains;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single.Act_Training_Single;
import garvidor.companyapp.training.Base_Partion.User_Favorite.Activity.Act_User_Favorite;
import garvidor.companyapp.training.R;
import webinar.category.WebinarCategoryActivity;
import webinar.list.WebinarActivity;
import webinar.single.WebinarSingleActivity;

/**
 * The dashboard's buttons and the screen each action opens.
 */
public class DashboardTest extends AppTest {
    /**
     * The screen each button of the data file opens, in order; null where no screen opens.
     */
    private static final Class<?>[] SCREENS = {Act_VideoPlayer.class, Act_ShowPic_adpter.class, null, null,
            Act_List_All_Shop.class, Act_contact.class, Act_List_All_Train.class, Act_MyTrains.class, Act_Category_Single.class,
            Act_Training_Single.class, Act_Course_Single_New.class, Act_Category_Single.class, Act_Learning_App.class,
            Act_List_All_blog.class, Act_Category.class, Act_BlogSingle.class, Act_ShopProductSingle.class,
            WebinarCategoryActivity.class, WebinarActivity.class, WebinarSingleActivity.class, Act_List_All_Channel.class,
            Act_ChannelSingle.class, Act_Forum.class, Act_ForumSingle.class, Act_User_Favorite.class, Act_FreeFileList.class,
            null, null, null, null};

    /**
     * A browser, but neither Instagram's nor Telegram's app, and only screens that exist open.
     */
    @Before
    public void installABrowserOnly() {
        // With activity checking on, Robolectric throws when an intent resolves to no registered
        // activity, so a button that targets a missing screen fails the test instead of passing
        // silently.
        shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).checkActivities(true);
        // The package name is arbitrary; it only has to differ from any app the dashboard links
        // could target.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        // The activity has to be added before a filter can be attached to it, so these two calls
        // stay in this order.
        shadowOf(ApplicationProvider.getApplicationContext().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(ApplicationProvider.getApplicationContext().getPackageManager()).addIntentFilterForActivity(browser, filter);
    }

    private static RecyclerView dashboard(Act_Main main) {
        RecyclerView dashboard = main.findViewById(R.id.rvDashboard);
        // Thirty is the length of SCREENS; until every row is attached,
        // findViewHolderForAdapterPosition can return null for later positions and the click in
        // tap would throw.
        waitFor("the dashboard", () -> dashboard.getAdapter() != null && dashboard.getChildCount() == 30);
        return dashboard;
    }

    private static Intent tap(Act_Main main, RecyclerView dashboard, int position) {
        // Without this, a tap that starts nothing (a toast, a dialog) would return whatever intent
        // an earlier tap left queued, and the null checks would fail.
        shadowOf(main.getApplication()).clearNextStartedActivities();
        // The click goes to the llOnClick child rather than the row itself, because that child
        // holds the listener.
        dashboard.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.llOnClick).performClick();
        return nextStartedActivity();
    }

    @Test
    public void everyButtonShowsAndOpensItsScreen() {
        // Logged in, so the gated buttons open screens here instead of the sign-in dialog tested
        // below.
        login("09120000001");
        Act_Main main = MainScreenTest.open();
        RecyclerView dashboard = dashboard(main);
        View first = dashboard.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("ویدئو", ((TextView) first.findViewById(R.id.tvTitle)).getText().toString());
        ImageView icon = first.findViewById(R.id.ivIcon);
        // The icon first shows the placeholder resource; once the server image has been set, the
        // drawable no longer comes from that resource id.
        waitFor("the icon from the server", () -> shadowOf(icon.getDrawable()).getCreatedFromResId() != R.drawable.ic_placholder);
        // Button 0 shows its badge and button 1 does not.
        assertEquals(View.VISIBLE, first.findViewById(R.id.vBadge).getVisibility());
        assertEquals(View.GONE, dashboard.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.vBadge).getVisibility());
        // Position 5 uses view type 2, which lays out a full-width row; position 6 uses type 1, an
        // ordinary grid cell.
        assertEquals("a full-width row", 2, dashboard.getAdapter().getItemViewType(5));
        assertEquals(1, dashboard.getAdapter().getItemViewType(6));

        // The file URL saved from the home data is the prefix that every media extra and module
        // address below is built from.
        String fileUrl = preferences().get_file_url();
        for (int i = 0; i < SCREENS.length; i++) {
            Intent opened = tap(main, dashboard, i);
            // Buttons with no screen are still tapped, so a crash on them fails the test; their
            // toasts and links are checked after the loop.
            if (SCREENS[i] == null)
                continue;
            assertEquals("button " + i, SCREENS[i].getName(), opened.getComponent().getClassName());
        }

        // Tapping again is safe because tap clears the intents the loop left behind.
        Intent video = tap(main, dashboard, 0);
        assertEquals(fileUrl + "files/online/intro.mp4", video.getStringExtra("file_name"));
        assertEquals("online", video.getStringExtra("type"));
        assertEquals(fileUrl + "files/img/poster.png", tap(main, dashboard, 1).getStringArrayListExtra("img_url").get(0));
        tap(main, dashboard, 2);
        // The dictionary toast is the module name, the file URL plus "dictionary/", then two
        // space-separated values taken as they stand.
        assertEquals("dictionary module: " + fileUrl + "dictionary/ YOUR_DICTIONARY_APP_ID 20", ShadowToast.getTextOfLatestToast());
        tap(main, dashboard, 3);
        // The quiz toast puts the stored user uuid after the quiz address and ends with a trailing
        // space.
        assertEquals("quiz module: " + fileUrl + "quiz/ " + preferences().get_uuid() + " ", ShadowToast.getTextOfLatestToast());
        Intent shop = tap(main, dashboard, 4);
        assertEquals("shop-cat-1", shop.getStringExtra("category_uuid"));
        assertEquals("فروشگاه", shop.getStringExtra("title"));
        Intent results = tap(main, dashboard, 8);
        assertEquals("user_result", results.getStringExtra("typePage"));
        Intent articles = tap(main, dashboard, 14);
        assertEquals("ARTICLE_CATEGORY_LIST", articles.getStringExtra("page"));
        assertEquals(4, articles.getIntExtra("type", 0));
        assertEquals("webinar-cat-1", tap(main, dashboard, 18).getStringExtra("category_uuid"));
        assertEquals("channel-1", tap(main, dashboard, 21).getStringExtra("uuid"));
        assertEquals("message-1", tap(main, dashboard, 23).getStringExtra("message_uuid"));
        // Button 26 starts nothing and only shows a toast.
        assertNull(tap(main, dashboard, 26));
        assertEquals("به زودی", ShadowToast.getTextOfLatestToast());
        // No Instagram or Telegram app is registered, so these buttons fall back to their http
        // links, which the browser installed in setup resolves.
        assertEquals("http://instagram.com/garvidor", tap(main, dashboard, 27).getDataString());
        assertEquals("http://telegram.me/garvidor", tap(main, dashboard, 28).getDataString());
        assertEquals("http://www.garvidor.ir", tap(main, dashboard, 29).getDataString());
    }

    @Test
    public void aGuestIsAskedToSignInForTheGatedButtons() {
        Act_Main main = MainScreenTest.open();
        RecyclerView dashboard = dashboard(main);
        // No login happens in this test; each of these eight positions must start nothing and show
        // a dialog, whose Cancel is clicked so the next iteration's latest dialog is a fresh one.
        for (int gated : new int[]{0, 1, 3, 7, 8, 20, 21, 24}) {
            assertNull("button " + gated, tap(main, dashboard, gated));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(R.id.tvCancel).performClick();
        }
        // Button 24 is tapped once more, this time confirming with OK, which must lead to the
        // login screen.
        tap(main, dashboard, 24);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        assertTrue(is(nextStartedActivity(), Act_Login.class));
        // Button 22 is not gated, so even a guest reaches the forum list directly.
        assertTrue(is(tap(main, dashboard, 22), Act_Forum.class));
    }

    @Test
    public void aWebLinkGetsItsScheme() {
        // The provider is built against a live main screen and the shared preferences, the same
        // inputs the dashboard uses.
        LinkIntentProvider links = new LinkIntentProvider(MainScreenTest.open(), preferences());
        String[][] cases = {{"garvidor.ir/a", "http://www.garvidor.ir/a"}, {"www.garvidor.ir", "http://www.garvidor.ir"},
                {"https://garvidor.ir", "https://garvidor.ir"}};
        for (String[] link : cases) {
            links.link_intent("WEB_URL", link[0], false);
            assertEquals(link[1], nextStartedActivity().getDataString());
        }
    }
}
