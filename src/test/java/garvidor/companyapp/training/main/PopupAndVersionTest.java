/*
 * Checks the dialogs the main screen starts once its home data arrives. openedByTheMainScreen
 * opens the main screen and waits until the dashboard list has rows. It then takes started intents
 * off the queue until one targets the wanted screen, and each test rebuilds that screen from the
 * captured intent to check its views, links and downloads. Both dialogs are also built from
 * hand-made intents to check a long text, a link without a scheme and a forced update. Intents up
 * to the match are consumed, so later nextStartedActivity calls see what came after it.
 */
package garvidor.companyapp.training.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import garvidor.companyapp.training.AppTest;
import garvidor.companyapp.training.Base_Partion.Act_ShowPic_adpter;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Blog.BlogList.Act_List_All_blog;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Main.Dialog.Dialog_NewVersion;
import garvidor.companyapp.training.Base_Partion.Main.Dialog.Dialog_Popup_Dynamic;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

/**
 * The popup, the birth-date popup and the new-version dialog the home data opens.
 */
public class PopupAndVersionTest extends AppTest {

    /**
     * Opens the main screen and returns the screen of that class it opens on the home data.
     */
    static Intent openedByTheMainScreen(Class<?> screen) {
        Act_Main main = MainScreenTest.open();
        // The dashboard must be shown and hold at least one row before the queue is read, so the
        // intents started from the home data are already there.
        waitFor("the home data", () -> main.findViewById(R.id.rvDashboard).isShown()
                && ((ViewGroup) main.findViewById(R.id.rvDashboard)).getChildCount() > 0);
        // Every intent ahead of the match is consumed and dropped. A null result means the main
        // screen did not start that screen at all, which the popup test uses to prove it is not
        // shown twice.
        for (Intent intent = nextStartedActivity(); intent != null; intent = nextStartedActivity()) {
            // Implicit intents, such as a browser view, can have no component, so that is checked
            // before the class name is compared with the wanted screen's full name.
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName()))
                return intent;
        }
        return null;
    }

    /**
     * The picture the text shows for its image at position.
     */
    private static Drawable picture(android.widget.TextView text, int position) {
        Spanned spanned = (Spanned) text.getText();
        // Throws when position is not below the number of image spans; the new-version test reads
        // this drawable repeatedly until the server's picture is in it.
        return spanned.getSpans(0, spanned.length(), ImageSpan.class)[position].getDrawable();
    }

    /**
     * Collects every clickable span across the whole text in the order getSpans gives them; the
     * new-version test expects two, the picture first and the video second.
     */
    static List<ClickableSpan> images(android.widget.TextView text) {
        Spanned spanned = (Spanned) text.getText();
        List<ClickableSpan> spans = new ArrayList<>();
        for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class))
            spans.add(span);
        return spans;
    }

    @Test
    public void thePopupShowsFollowsItsLinkAndComesOnce() {
        // The intent is only captured, not run, so the popup is built here with exactly the extras
        // the main screen gave it.
        Intent intent = openedByTheMainScreen(Dialog_Popup_Dynamic.class);
        Dialog_Popup_Dynamic popup = Robolectric.buildActivity(Dialog_Popup_Dynamic.class, intent).setup().get();
        assertEquals(View.VISIBLE, popup.cv_image.getVisibility());
        assertEquals("خوش آمدید", popup.txtTitle.getText().toString().trim());
        assertEquals("مقاله‌های تازه را ببینید", popup.txtDescription.getText().toString());
        assertEquals("دیدن مقاله‌ها", popup.tv_submit.getText().toString());
        assertEquals(View.GONE, popup.rlBirthdate.getVisibility());

        click(popup.tv_submit);
        // The submit button follows the popup's link, the blog list opened with the course's
        // product id, and the popup finishes.
        Intent link = nextStartedActivity();
        assertTrue(is(link, Act_List_All_blog.class));
        assertEquals("p-articles", link.getStringExtra("product_uuid"));
        assertTrue(popup.isFinishing());
        // Opening the main screen again must not start the popup, since it was already shown for
        // the same updated_at value.
        assertNull("not again for the same updated_at", openedByTheMainScreen(Dialog_Popup_Dynamic.class));
    }

    @Test
    public void theBirthDatePopupRefusesNoneAndTodayAndSavesAPastDate() {
        login("09125550030");
        Intent intent = openedByTheMainScreen(Dialog_Popup_Dynamic.class);
        // This account's home data asks for a birth date, which reaches the popup as the
        // is_birthdate extra and shows its date row.
        assertTrue(intent.getBooleanExtra("is_birthdate", false));
        Dialog_Popup_Dynamic popup = Robolectric.buildActivity(Dialog_Popup_Dynamic.class, intent).setup().get();
        assertEquals(View.VISIBLE, popup.rlBirthdate.getVisibility());

        // Submitting before any date is picked only shows the choose-a-date toast.
        click(popup.tv_submit);
        assertEquals("تاریخ تولد را انتخاب نمایید", ShadowToast.getTextOfLatestToast());

        PersianCalendar today = new PersianCalendar();
        // pickDate takes a one-based month, as picking 1370, 1, 1 and reading 1370/1/1 shows, so
        // the calendar's month gets one added. Today is refused as being after the current date,
        // and the field is cleared.
        pickDate(popup, popup.tvBirthdate, today.getPersianYear(), today.getPersianMonth() + 1, today.getPersianDay());
        assertEquals("تاریخ تولد نمیتواند بعد از تاریخ فعلی باشد", ShadowToast.getTextOfLatestToast());
        assertEquals("", popup.tvBirthdate.getText().toString());

        pickDate(popup, popup.tvBirthdate, 1370, 1, 1);
        assertEquals("1370/1/1", popup.tvBirthdate.getText().toString());
        click(popup.tv_submit);
        waitFor("the saved date", popup::isFinishing);
        assertEquals("با موفقیت ثبت گردید", ShadowToast.getTextOfLatestToast());
        // Reads the birth date back through the app's own API client with this session's uuid and
        // token. The server keeps the Gregorian date, so the Persian 1370/1/1 comes back as
        // 1991-03-21.
        String saved = ((Global) ApplicationProvider.getApplicationContext()).getGitHubComponent().retrofitApiInterface()
                .getDataHome("21", preferences().get_uuid(), preferences().get_api_token(), "test-device", 1, "", "", "", 1, "", "1.0.21")
                .blockingFirst().body().getBirthdate();
        assertEquals("the Gregorian date on the server", "1991-03-21", saved);
    }

    @Test
    public void theNewVersionDialogShowsTheTextAndGetsTheApp() {
        Intent intent = openedByTheMainScreen(Dialog_NewVersion.class);
        // The home data's version reaches the dialog as the version_app extra.
        assertEquals("1.0.22", intent.getStringExtra("version_app"));
        Dialog_NewVersion dialog = Robolectric.buildActivity(Dialog_NewVersion.class, intent).setup().get();
        List<ClickableSpan> images = images(dialog.tvUpdate);
        // Two clickable spans: the first opens the picture viewer at position 0, the second opens
        // the video player.
        assertEquals(2, images.size());
        // Waits until the span's current drawable is a bitmap 600 pixels wide, the server's
        // 600x120 picture.
        waitFor("the server's 600x120 picture", () -> ((BitmapDrawable) picture(dialog.tvUpdate, 0).getCurrent()).getBitmap().getWidth() == 600);
        // The picture is scaled to the text's inner width, the view width less both total
        // paddings, and keeps 600:120, so its height is that width divided by 5. An inner width of
        // 300 gives bounds of 300 by 60, with integer division dropping any remainder.
        int textWidth = dialog.tvUpdate.getWidth() - dialog.tvUpdate.getTotalPaddingLeft() - dialog.tvUpdate.getTotalPaddingRight();
        assertEquals("as wide as the text", textWidth, picture(dialog.tvUpdate, 0).getBounds().width());
        assertEquals("its ratio kept", textWidth / 5, picture(dialog.tvUpdate, 0).getBounds().height());
        images.get(0).onClick(dialog.tvUpdate);
        Intent picture = nextStartedActivity();
        assertTrue(is(picture, Act_ShowPic_adpter.class));
        assertEquals(0, picture.getIntExtra("img_position", -1));
        images.get(1).onClick(dialog.tvUpdate);
        Intent video = nextStartedActivity();
        assertTrue(is(video, Act_VideoPlayer.class));
        assertTrue(video.getStringExtra("file_name").endsWith("files/online/whats-new.mp4?"));

        // Empties the queue so the install intent is the first one started after the download
        // button.
        shadowOf(dialog.getApplication()).clearNextStartedActivities();
        click(dialog.tvGetApp);
        waitFor("the install", () -> shadowOf(dialog.getApplication()).peekNextStartedActivity() != null);
        Intent install = nextStartedActivity();
        // The installer intent carries the package-archive MIME type, and the downloaded file must
        // exist with data in the app's storage directory.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(Global.getProviderFindFile(dialog).getPathEnviroment(), "apppoweren.apk").length() > 0);
        // After the progress dialog closes no second installer may follow, so one download opens
        // the installer once.
        waitFor("the download's end", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull("one installer", nextStartedActivity());
        // The next request for the app file answers 500. The progress dialog closes, the
        // server-error toast shows and nothing is started.
        server.failNext("files/app/latest.apk", 500);
        click(dialog.tvGetApp);
        waitFor("the failed download", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(dialog.getString(R.string.errorserver), ShadowToast.getTextOfLatestToast());
        assertNull("no installer", nextStartedActivity());

        click(dialog.tvGetApp_explorer);
        Intent browser = nextStartedActivity();
        // Intents that carry a MIME type are skipped until the untyped view intent, whose data
        // must be the link_app extra unchanged.
        while (browser.getType() != null)
            browser = nextStartedActivity();
        assertEquals(intent.getStringExtra("link_app"), browser.getDataString());

        // No store app is installed under the test, so this button only shows the toast asking for
        // it.
        click(dialog.tvGetApp_cafebazaar);
        assertEquals("برای نصب اپ نیاز به نصب کافه بازار می باشد.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLongTextLeavesTheButtonsOfBothDialogsWhole() {
        // Sixty copies of one paragraph make the text much taller than the screen; the checks are
        // that the buttons below it still get a height.
        String longText = String.join("", Collections.nCopies(60, "<p>نسخه‌ی جدید آماده است</p>"));
        preferences().setVERSION_TEXT(longText);
        Dialog_NewVersion dialog = Robolectric.buildActivity(Dialog_NewVersion.class).setup().get();
        waitFor("the laid-out dialog", () -> dialog.tvUpdate.getHeight() > 0);
        assertTrue("the last button", dialog.findViewById(R.id.tvNotdl).getHeight() > 0);

        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), Dialog_Popup_Dynamic.class);
        // The popup's JSON is built by concatenation, which stays valid only while the text holds
        // no double quote or backslash.
        intent.putExtra("popup", "{\"title\": \"" + longText + "\", \"button_text\": \"ثبت\"}");
        Dialog_Popup_Dynamic popup = Robolectric.buildActivity(Dialog_Popup_Dynamic.class, intent).setup().get();
        waitFor("the laid-out popup", () -> popup.txtTitle.getHeight() > 0);
        assertTrue("the submit button", popup.tv_submit.getHeight() > 0);
    }

    @Test
    public void theBrowserLinkGetsItsSchemeAndAForcedUpdateClosesOnBack() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), Dialog_NewVersion.class);
        intent.putExtra("link_app", "garvidor.ir/app.apk");
        // With type force the direct download button shows and the store button is gone. Back then
        // finishes the dialog.
        intent.putExtra("type", "force");
        Dialog_NewVersion dialog = Robolectric.buildActivity(Dialog_NewVersion.class, intent).setup().get();
        assertEquals(View.VISIBLE, dialog.tvGetApp.getVisibility());
        assertEquals(View.GONE, dialog.tvGetApp_cafebazaar.getVisibility());
        click(dialog.tvGetApp_explorer);
        assertEquals("http://garvidor.ir/app.apk", nextStartedActivity().getDataString());
        dialog.onBackPressed();
        assertTrue(dialog.isFinishing());
    }
}
