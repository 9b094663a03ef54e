/*
 * Checks the video player against files the server serves. A setup step writes a config list, logs
 * in and stores two encrypted course videos with their database rows. offline builds the player
 * for one of them the way the app starts it. ready waits until the player knows the clip's length
 * and the spinner is gone, after which tests advance the main looper's clock to play, bookmark,
 * change speed or size and move between the two videos. Speed, resize mode, playback position and
 * view stats must carry over into a second player, which tests build with offline.
 */
package garvidor.companyapp.training.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import garvidor.companyapp.training.AppTest;
import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Fav_File.Dialog.Dialog_FavFile;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Model.Obj_ViewFile;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.WaterMarkMovable;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;

/**
 * The video player, online and with the user's downloaded (encrypted) videos of a course.
 */
public class VideoPlayerTest extends AppTest {
    /**
     * Both stored videos and every player intent use this course id, so next and previous move
     * between exactly these two rows.
     */
    private static final String COURSE = "p-articles";

    @Before
    public void twoDownloadedVideos() throws Exception {
        // Builds 21 entries, all with status 1, where entry 19 takes type 20. So types 0 to 18
        // appear once, type 20 appears twice and type 19 never, ending ...{type 18},{type
        // 20},{type 20}.
        StringBuilder configs = new StringBuilder("[");
        for (int type = 0; type < 21; type++)
            configs.append(type == 0 ? "" : ",").append("{\"type\":").append(type == 19 ? 20 : type).append(",\"status\":1}");
        preferences().setConfigs(configs.append("]").toString());
        // Logging in first gives the stored rows this user's uuid.
        login("09125550070");
        // post-1 sorts first with key number 1 and post-5 sorts after it with key number 0, so
        // moving between them also switches the key.
        downloaded("post-1", "مقاله شماره 1", "files/media/lesson-video.mp4", 1, 1);
        downloaded("post-5", "مقاله شماره 5", "files/media/lesson-video-2.mp4", 0, 5);
    }

    /**
     * Puts the server's encrypted file where the player looks for it, and its row in the database.
     */
    private static void downloaded(String id, String title, String token, int keyNumber, int sort) throws Exception {
        // The server's bytes are copied unchanged to the path the app derives from the token,
        // replacing any earlier copy so a rerun does not fail on an existing file.
        try (InputStream in = new URL(baseUrl + token).openStream()) {
            Files.copy(in, Global.getProviderFindFile(ApplicationProvider.getApplicationContext())
                    .getFileByType(Global.namefileEncrtput(token), 1).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // Type 1, status 2 and watermarkable 1 are the values this test stores for a downloaded
        // video; sort and course decide which videos are its neighbours.
        Obj_File file = new Obj_File();
        file.setId(id);
        file.setName(title);
        file.setToken(token);
        file.setType(1);
        file.setStatus(2);
        file.setSort(sort);
        file.setKeyNumber(keyNumber);
        file.setWatermarkable(1);
        file.setId_course(COURSE);
        file.setUser_id(preferences().get_uuid());
        DbAdapter db = new DbAdapter(ApplicationProvider.getApplicationContext()).open();
        db.INSERT_Files(file);
        db.close();
    }

    /**
     * Builds the player and runs it through create, start and resume. The controller is returned
     * so a test can drive pause, stop and destroy itself.
     */
    private static ActivityController<Act_VideoPlayer> offline(String id, String title, String token) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), Act_VideoPlayer.class);
        intent.putExtra("file_name", token);
        intent.putExtra("name_file", title);
        intent.putExtra("id_file", id);
        intent.putExtra("id_course", COURSE);
        intent.putExtra("watermarkable", 1);
        intent.putExtra("favVisibility", true);
        // With type offline the player reads the local encrypted copy named by the token in
        // file_name, and a token with no copy closes it with a toast.
        intent.putExtra("type", "offline");
        return Robolectric.buildActivity(Act_VideoPlayer.class, intent).setup();
    }

    private static void ready(Act_VideoPlayer player) {
        // A duration above zero with the loading view gone means the media was opened; the test
        // clip lasts 10,000 ms.
        waitFor("the player ready", () -> player.exoPlayer != null && player.exoPlayer.getDuration() > 0
                && player.pb_loading.getVisibility() == View.GONE);
    }

    private static TextView speed(Act_VideoPlayer player) {
        return player.findViewById(R.id.tvSpeed);
    }

    @Test
    public void aDownloadedVideoPlaysDecryptedUnderTheWatermark() {
        Act_VideoPlayer player = offline("post-1", "مقاله شماره 1", "files/media/lesson-video.mp4").get();
        ready(player);
        // The decrypted clip is 10 s long and plays without a tap.
        assertEquals(10_000, player.exoPlayer.getDuration());
        assertTrue(player.exoPlayer.getPlayWhenReady());
        assertEquals(View.GONE, player.pb_loading.getVisibility());
        // Advances the main looper's clock by 200 ms so work posted with a delay up to that runs
        // before the watermark is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        waitFor("the watermark", () -> player.rlSizeWaterMark.getChildCount() == 1);
        // The watermark text is the number this account logged in with.
        assertEquals("09125550070", ((WaterMarkMovable) player.rlSizeWaterMark.getChildAt(0)).getText().toString());
    }

    @Test
    public void aVideoThatIsNotOnTheDeviceClosesWithAMessage() {
        // post-9 has neither a local file nor a row, so the player shows the not-downloaded toast
        // and finishes during setup.
        Act_VideoPlayer player = offline("post-9", "مقاله شماره 9", "files/media/not-downloaded.mp4").get();
        assertEquals("فایل دانلود نشده است", ShadowToast.getTextOfLatestToast());
        assertTrue(player.isFinishing());
    }

    @Test
    public void anOnlineVideoPlays() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), Act_VideoPlayer.class);
        intent.putExtra("file_name", baseUrl + "files/online/clip.mp4");
        intent.putExtra("type", "online");
        Act_VideoPlayer player = Robolectric.buildActivity(Act_VideoPlayer.class, intent).setup().get();
        ready(player);
        assertEquals(10_000, player.exoPlayer.getDuration());
        // The bookmark button stays gone here, where no favVisibility extra is passed.
        assertEquals(View.GONE, player.tv_favfile.getVisibility());
    }

    @Test
    public void theSpeedMenuSetsTheSpeedAndItIsRemembered() {
        Act_VideoPlayer player = offline("post-1", "مقاله شماره 1", "files/media/lesson-video.mp4").get();
        ready(player);
        assertEquals("1.0x", speed(player).getText().toString());
        speed(player).performClick();
        PopupWindow menu = shadowOf(player.getApplication()).getLatestPopupWindow();
        ListView items = find(menu.getContentView(), ListView.class);
        // Menu item 2 is 1.5x; the same number is passed as position and as id.
        items.performItemClick(items.getAdapter().getView(2, null, items), 2, 2);
        assertEquals("1.5x", speed(player).getText().toString());
        assertEquals(1.5F, player.exoPlayer.getPlaybackParameters().speed, 0);

        // A second player for the same file starts at 1.5x, so the speed is stored outside the
        // activity.
        Act_VideoPlayer again = offline("post-1", "مقاله شماره 1", "files/media/lesson-video.mp4").get();
        assertEquals("1.5x", speed(again).getText().toString());
        assertEquals(1.5F, again.exoPlayer.getPlaybackParameters().speed, 0);
    }

    /**
     * Depth-first, pre-order search. It returns the view itself when it matches, else the first
     * match among its descendants, or null when nothing matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view))
            return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }

    @Test
    public void theResizeButtonCyclesAndIsRemembered() {
        Act_VideoPlayer player = offline("post-1", "مقاله شماره 1", "files/media/lesson-video.mp4").get();
        ImageView resize = player.findViewById(R.id.ivResizeMode);
        int[] icons = {R.drawable.ic_resize_fix_width, R.drawable.ic_resize_fix_height, R.drawable.ic_resize_fill,
                R.drawable.ic_resize_zoom, R.drawable.ic_resize_fit};
        // Each click moves the mode one step and stores it. Click i shows icons[i] and saves (i +
        // 1) % 5, so the first click saves 1 with the fix-width icon and the fifth saves 0 with
        // the fit icon.
        for (int i = 0; i < icons.length; i++) {
            resize.performClick();
            assertEquals(icons[i], shadowOf(resize.getDrawable()).getCreatedFromResId());
            assertEquals((i + 1) % 5, preferences().getLastResizeMode());
        }
        // A sixth click saves mode 1 again, and a new player shows it with the fix-width icon,
        // proving the stored mode is read back.
        resize.performClick();
        Act_VideoPlayer again = offline("post-1", "مقاله شماره 1", "files/media/lesson-video.mp4").get();
        assertEquals(R.drawable.ic_resize_fix_width, shadowOf(((ImageView) again.findViewById(R.id.ivResizeMode)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void nextAndPreviousMoveWithinTheCourseAndTheEndPlaysTheNext() {
        Act_VideoPlayer player = offline("post-1", "مقاله شماره 1", "files/media/lesson-video.mp4").get();
        ready(player);
        View previous = player.findViewById(R.id.exo_prev_custom);
        View next = player.findViewById(R.id.exo_next_custom);
        assertTrue(next.isEnabled());
        // post-1 has the lowest sort in the course, so there is nothing before it.
        assertTrue(!previous.isEnabled());

        next.performClick();
        ready(player);
        // post-5 is the later of the two, so next turns off and previous turns on.
        assertTrue("the second video, with its own key", !next.isEnabled() && previous.isEnabled());
        previous.performClick();
        ready(player);
        assertTrue(next.isEnabled());

        // 11 s of clock runs past the 10 s clip, so its end moves on to the next video by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        ready(player);
        assertTrue("the end played the next", !next.isEnabled() && previous.isEnabled());
    }

    @Test
    public void leavingSavesThePositionAndTheStatsAndReopeningResumes() {
        ActivityController<Act_VideoPlayer> controller = offline("post-1", "مقاله شماره 1", "files/media/lesson-video.mp4");
        ready(controller.get());
        // After 4 s of play the player is torn down; the position saved under the token should be
        // 4000 ms, within 100.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        controller.pause().stop().destroy();
        TelephonyManager telephony = (TelephonyManager) controller.get().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);

        DbAdapter db = new DbAdapter(ApplicationProvider.getApplicationContext()).open();
        // The position is stored as a string keyed by the token, while view stats are keyed by
        // user uuid and file id.
        String position = db.Select_Pos_By_Id("files/media/lesson-video.mp4");
        Obj_ViewFile stats = db.SELECT_ViewFile(preferences().get_uuid(), "post-1");
        db.close();
        assertEquals(4000, Long.parseLong(position), 100);
        assertEquals("offline", stats.getSource());
        assertEquals("video", stats.getType_file());
        // One play counts as one offline video view.
        assertEquals(1, stats.getCount_view());

        Act_VideoPlayer again = offline("post-1", "مقاله شماره 1", "files/media/lesson-video.mp4").get();
        ready(again);
        // A new player for the same file starts from the saved position, within 100 ms.
        assertEquals("resumed", Long.parseLong(position), again.exoPlayer.getCurrentPosition(), 100);
    }

    @Test
    public void theBookmarkDialogSavesTheMoment() {
        Act_VideoPlayer player = offline("post-1", "مقاله شماره 1", "files/media/lesson-video.mp4").get();
        ready(player);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Empties the queue so the bookmark dialog is the first intent read.
        shadowOf(player.getApplication()).clearNextStartedActivities();
        click(player.tv_favfile);
        assertTrue(!player.exoPlayer.getPlayWhenReady());
        Intent bookmark = nextStartedActivity();
        assertTrue(is(bookmark, Dialog_FavFile.class));
        // The moment is passed in milliseconds as a string, about 3000 after 3 s. The dialog shows
        // it as 00:03 of 00:10 and sends it as second 3.
        assertEquals(3000, Long.parseLong(bookmark.getStringExtra("time_file")), 100);

        Dialog_FavFile dialog = Robolectric.buildActivity(Dialog_FavFile.class, bookmark).setup().get();
        assertEquals("00:03 / 00:10", ((TextView) dialog.findViewById(R.id.tvTime)).getText().toString());
        ((EditText) dialog.findViewById(R.id.etNote)).setText("نکته‌ی مهم");
        dialog.findViewById(R.id.tvSave).performClick();
        waitFor("the saved bookmark", dialog::isFinishing);
        assertEquals(dialog.getString(R.string.bookmark_saved), ShadowToast.getTextOfLatestToast());
        // The last bookmark the server received must carry the user's uuid, the file id, the
        // second and the note.
        JsonObject saved = server.bookmarks().get(server.bookmarks().size() - 1);
        assertEquals(preferences().get_uuid(), saved.get("user").getAsString());
        assertEquals("post-1", saved.get("file").getAsString());
        assertEquals(3, saved.get("second").getAsInt());
        assertEquals("نکته‌ی مهم", saved.get("note").getAsString());

        View play = player.findViewById(R.id.exo_play);
        // Play is offered after the dialog, so the player stayed paused; one click resumes it and
        // swaps play for pause.
        assertTrue("paused by the bookmark, the player offers play", play.isShown());
        click(play);
        assertTrue(player.exoPlayer.getPlayWhenReady());
        assertTrue(player.findViewById(R.id.exo_pause).isShown() && !play.isShown());
        long resumedAt = player.exoPlayer.getCurrentPosition();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two more seconds of clock move the position by 2000 ms, within 100, so playback really
        // runs again.
        assertEquals(resumedAt + 2000, player.exoPlayer.getCurrentPosition(), 100);
    }

    @Test
    public void aBookmarkOnAnEndedSessionLogsOut() {
        Act_VideoPlayer player = offline("post-1", "مقاله شماره 1", "files/media/lesson-video.mp4").get();
        ready(player);
        shadowOf(player.getApplication()).clearNextStartedActivities();
        click(player.tv_favfile);
        Intent bookmark = nextStartedActivity();
        // Replaces the session token with one the server never issued, keeping the uuid and
        // number, so saving the bookmark is refused.
        preferences().createLoginSession(preferences().get_uuid(), "a-token-the-server-never-gave", "09125550070");

        Dialog_FavFile dialog = Robolectric.buildActivity(Dialog_FavFile.class, bookmark).setup().get();
        click(dialog.findViewById(R.id.tvSave));
        // A refused token ends the session: the user is logged out, the splash screen starts and
        // the dialog finishes.
        waitFor("the logout", () -> !preferences().isLoggedIn());
        assertTrue(is(nextStartedActivity(), Splash.class));
        assertTrue(dialog.isFinishing());
    }
}
