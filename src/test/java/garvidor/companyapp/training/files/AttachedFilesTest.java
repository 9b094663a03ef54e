/*
 * Runs the attached-file path of a post end to end against the test server. Tapping download
 * queues the file and opens Act_ListDownload, which fetches and stores it. Back on the post, the
 * open button starts the picture viewer, the video player, the audio service or the PDF sheet by
 * the file's type, and a second tap on download deletes the file. Each test signs in first and
 * sets the file url to the server. The last tests call ProviderDownloaderFile directly with a
 * status forced onto the post's download data, to check the icon and action each status gives.
 */
package garvidor.companyapp.training.files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import garvidor.companyapp.training.AppTest;
import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.Act_ShowPic_adpter;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Blog.BlogSingle.Act_BlogSingle;
import garvidor.companyapp.training.Base_Partion.Blog.Model.Ser_Single_blog;
import garvidor.companyapp.training.Base_Partion.Download.Activity.Act_ListDownload;
import garvidor.companyapp.training.Base_Partion.Main.Dialog.Dialog_DownloadPdfReader;
import garvidor.companyapp.training.Base_Partion.Pdfact;
import garvidor.companyapp.training.Base_Partion.PlayFile.Act_PlayFilePro;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.downloaderFile.ProviderDownloaderFile;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerService;

/**
 * A post's file is downloaded, opened by its type, and deleted.
 */
public class AttachedFilesTest extends AppTest {
    /**
     * Controller of the last post opened, kept so that downloaded can pause and resume it and
     * tests can reach the activity again through post.get().
     */
    private ActivityController<Act_BlogSingle> post;

    @Before
    public void signIn() {
        login("09125550010");
        // Files are fetched from the saved file url, which must name the test server for downloads
        // to reach it.
        preferences().set_file_url(baseUrl);
    }

    private Act_BlogSingle openPost(String uuid) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), Act_BlogSingle.class);
        intent.putExtra("product_uuid", uuid);
        post = Robolectric.buildActivity(Act_BlogSingle.class, intent).setup();
        waitFor("the post", () -> post.get().tvTitle.getText().length() > 0);
        return post.get();
    }

    /**
     * Opens the post, taps download, lets the download screen fetch the file, and comes back.
     */
    private Act_BlogSingle downloaded(String uuid) {
        Act_BlogSingle activity = openPost(uuid);
        activity.tivDownload.performClick();
        // Robolectric only records the intent the tap starts, so the download screen is built from
        // it here.
        Intent download = nextStartedActivity();
        assertTrue(is(download, Act_ListDownload.class));
        Act_ListDownload screen = Robolectric.buildActivity(Act_ListDownload.class, download).setup().get();
        // The download counts as done when the percent text equals the download_done string.
        waitFor("the download", () -> screen.getString(R.string.download_done)
                .contentEquals(((TextView) screen.findViewById(R.id.tvPercent)).getText()));
        // Pausing and resuming the post lets it refresh its buttons now that the file is on disk,
        // which the later checks on those buttons need.
        post.pause().resume();
        return activity;
    }

    private static int endIcon(TextView view) {
        // Index 2 of the relative compound drawables is the end drawable.
        Drawable icon = view.getCompoundDrawablesRelative()[2];
        return shadowOf(icon).getCreatedFromResId();
    }

    private static byte[] sample(String name) throws Exception {
        // Reads a sample from stubs/server/samples, relative to the working directory, to compare
        // with what was downloaded.
        return Files.readAllBytes(Paths.get("stubs/server/samples", name));
    }

    @Test
    public void aDownloadedVideoShowsItsStateAndOpensOffline() throws Exception {
        Act_BlogSingle activity = openPost("post-1");
        assertEquals(R.drawable.ic_download_file, endIcon(activity.tivDownload));
        downloaded("post-1");
        // downloaded opens the post again and keeps that controller, so the activity is taken anew
        // from post.
        activity = post.get();
        assertEquals(R.drawable.ic_delete_download, endIcon(activity.tivDownload));
        assertEquals(View.VISIBLE, activity.tivOpenFile.getVisibility());
        // The stored file is found by the name Global.namefileEncrtput makes from its server path,
        // in the folder for type 1.
        File file = Global.getProviderFindFile(activity).getFileByType(Global.namefileEncrtput("files/media/lesson-video.mp4"), 1);
        assertEquals(sample("sample.mp4").length, file.length());

        activity.tivOpenFile.performClick();
        Intent player = nextStartedActivity();
        assertTrue(is(player, Act_VideoPlayer.class));
        assertEquals("files/media/lesson-video.mp4", player.getStringExtra("file_name"));
        // A downloaded video opens offline, unlike the online type that a tap inside the page
        // gives.
        assertEquals("offline", player.getStringExtra("type"));
    }

    @Test
    public void aDownloadedPictureShowsDecrypted() {
        downloaded("post-2").tivOpenFile.performClick();
        Intent viewer = nextStartedActivity();
        assertTrue(is(viewer, Act_ShowPic_adpter.class));
        assertEquals(1, viewer.getIntExtra("type", 0));

        Act_ShowPic_adpter pictures = Robolectric.buildActivity(Act_ShowPic_adpter.class, viewer).setup().get();
        RecyclerView list = pictures.findViewById(R.id.rvPics);
        waitFor("the picture", () -> list.getChildCount() == 1);
        BitmapDrawable picture = (BitmapDrawable) ((ImageView) list.getChildAt(0)).getDrawable();
        // Comparing the decoded size with the sample's 64 by 48 checks that the viewer produced
        // the real picture from the stored file.
        assertEquals("the sample's width", 64, picture.getBitmap().getWidth());
        assertEquals(48, picture.getBitmap().getHeight());
    }

    @Test
    public void aDownloadedAudioPlaysInTheService() {
        downloaded("post-3").tivOpenFile.performClick();
        // Opening audio starts PlayerService with ACTION_START and opens Act_PlayFilePro;
        // Robolectric only records both, so each is started by hand below.
        Intent start = shadowOf(post.get().getApplication()).getNextStartedService();
        assertEquals(PlayerService.ACTION_START, start.getAction());
        Intent screen = nextStartedActivity();
        assertTrue(is(screen, Act_PlayFilePro.class));

        // startCommand(0, 1) delivers the recorded start intent with no flags and start id 1.
        Robolectric.buildService(PlayerService.class, start).create().startCommand(0, 1);
        Act_PlayFilePro playing = Robolectric.buildActivity(Act_PlayFilePro.class, screen).setup().get();
        TextView time = playing.findViewById(R.id.tvTime);
        waitFor("the decrypted audio's length", () -> {
            // Each check first advances the main looper by half a second so the player's time
            // updates can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // The time text ends with the total length; 00:08 is the sample audio's length.
            return time.getText().toString().endsWith(" / 00:08");
        });
        assertTrue(PlayerService.getPlayer().getPlayWhenReady());
    }

    @Test
    public void aDownloadedPdfOpensInTheAppsViewerDecrypted() throws Exception {
        downloaded("post-4").tivOpenFile.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Clears earlier recorded starts so that the wait below sees only what tvLocal starts.
        shadowOf(post.get().getApplication()).clearNextStartedActivities();
        sheet.findViewById(R.id.tvLocal).performClick();
        waitFor("the viewer", () -> shadowOf(post.get().getApplication()).peekNextStartedActivity() != null);
        assertTrue(is(nextStartedActivity(), Pdfact.class));
        // The viewer reads a decrypted copy named namePdfFile.pdf in the local pdf folder, which
        // must equal the sample byte for byte; destroying Pdfact must remove it.
        File decrypted = new File(Global.getProviderFindFile(post.get()).getLocalDirFilePdf(), "namePdfFile.pdf");
        assertArrayEquals(sample("sample.pdf"), Files.readAllBytes(decrypted.toPath()));

        ActivityController<Pdfact> viewer = Robolectric.buildActivity(Pdfact.class).setup();
        viewer.destroy();
        assertFalse("the decrypted copy goes", decrypted.exists());

        sheet.findViewById(R.id.tvLocal).performClick();
        waitFor("the viewer again", () -> shadowOf(post.get().getApplication()).peekNextStartedActivity() != null);
        assertTrue(is(nextStartedActivity(), Pdfact.class));
        // Deleting the stored source, type 3 here, makes the next copy fail; the toast and the
        // empty intent queue show the earlier copy is not opened instead.
        File source = Global.getProviderFindFile(post.get()).getFileByType(Global.namefileEncrtput("files/media/lesson-notes.pdf"), 3);
        assertTrue(source.delete());
        sheet.findViewById(R.id.tvLocal).performClick();
        waitFor("the failed copy", () -> "اشکال در اجرای فایل".equals(ShadowToast.getTextOfLatestToast()));
        assertNull("the earlier copy is not opened", nextStartedActivity());
    }

    @Test
    public void withoutTheReaderAppThePdfOffersTheReaderDownload() throws Exception {
        downloaded("post-4").tivOpenFile.performClick();
        // tvExternal asks for an outside reader; with none installed, the app offers
        // Dialog_DownloadPdfReader instead.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvExternal).performClick();
        Intent offer = nextStartedActivity();
        assertTrue(is(offer, Dialog_DownloadPdfReader.class));

        Dialog_DownloadPdfReader dialog = Robolectric.buildActivity(Dialog_DownloadPdfReader.class, offer).setup().get();
        shadowOf(dialog.getApplication()).clearNextStartedActivities();
        dialog.findViewById(R.id.tvGetApp).performClick();
        waitFor("the install", () -> shadowOf(dialog.getApplication()).peekNextStartedActivity() != null);
        Intent install = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The downloaded apk goes to the installer by its package-archive MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(Global.getProviderFindFile(dialog).getPathEnviroment(), "pdfReader.apk");
        assertTrue(apk.length() > 0);
        // The progress dialog closing marks the end of the download; no second install intent may
        // follow it.
        waitFor("the download's end", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull("one installer", nextStartedActivity());
        assertTrue(dialog.isFinishing());

        Dialog_DownloadPdfReader failing = Robolectric.buildActivity(Dialog_DownloadPdfReader.class, offer).setup().get();
        shadowOf(failing.getApplication()).clearNextStartedActivities();
        // The apk request fails once with 500, so the dialog must close with the errorserver toast
        // and start nothing.
        server.failNext("files/pdfreader.apk", 500);
        failing.findViewById(R.id.tvGetApp).performClick();
        waitFor("the failed download", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(failing.getString(R.string.errorserver), ShadowToast.getTextOfLatestToast());
        assertNull("no installer", nextStartedActivity());

        Dialog_DownloadPdfReader again = Robolectric.buildActivity(Dialog_DownloadPdfReader.class, offer).setup().get();
        again.findViewById(R.id.tvGetApp_explorer).performClick();
        Intent browser = nextStartedActivity();
        // Skips started intents whose data uses the content scheme, taking the first other one as
        // the browser's.
        while (browser != null && browser.getData() != null && browser.getData().getScheme().equals("content"))
            browser = nextStartedActivity();
        assertEquals(Global.BASE_GARVIDOR_PDF, browser.getDataString());
    }

    @Test
    public void aSecondTapOnADownloadedFileDeletesItAndThePostFollows() {
        Act_BlogSingle activity = downloaded("post-5");
        // The video's stored file is found the same way as in the first test, in the type 1
        // folder.
        File file = Global.getProviderFindFile(activity).getFileByType(Global.namefileEncrtput("files/media/lesson-video-2.mp4"), 1);
        assertTrue(file.exists());

        activity.tivDownload.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Confirming must remove both the file on disk and its database row for post-5.
        confirm.findViewById(R.id.tvOk).performClick();
        assertFalse(file.exists());
        DbAdapter db = new DbAdapter(activity).open();
        assertFalse(db.checkExistFile("post-5"));
        db.close();
        assertEquals(View.GONE, activity.tivOpenFile.getVisibility());
        assertEquals(R.drawable.ic_download_file, endIcon(activity.tivDownload));
    }

    // The download states ---------------------------------------------------------------------------

    private ProviderDownloaderFile provider(Act_BlogSingle activity) {
        // Builds a ProviderDownloaderFile over the post's course and train models so that single
        // calls can be made on it.
        return new ProviderDownloaderFile(activity, activity.getCourseModel(), activity.getTrainModel());
    }

    private Obj_Data data(Act_BlogSingle activity, String uuid, int status) {
        // Fetches the post straight from the API with the saved token and uuid, blocking for the
        // answer.
        Ser_Single_blog blog = ((Global) activity.getApplication()).getGitHubComponent().retrofitApiInterface()
                .getsingle(preferences().get_api_token(), preferences().get_uuid(), uuid, 0, 20).blockingFirst().body();
        // The activity's own buildDownloadData turns the post into the download record; its status
        // is then forced for the test.
        Obj_Data data = activity.buildDownloadData(blog);
        data.setStatus(status);
        return data;
    }

    /**
     * Finds the post's row among the media rows of collection p-articles and returns its status,
     * or -1 when it has none; the database is closed on both paths.
     */
    private static int status(Act_BlogSingle activity, String uuid) {
        DbAdapter db = new DbAdapter(activity).open();
        for (Obj_File file : db.SELECT_LISTMEDIA("p-articles"))
            if (file.getId().equals(uuid)) {
                db.close();
                return file.getStatus();
            }
        db.close();
        return -1;
    }

    @Test
    public void theDownloadButtonShowsEachState() {
        Act_BlogSingle activity = openPost("post-1");
        ProviderDownloaderFile provider = provider(activity);
        // Status to expected end icon: -1 and 2 show the download icon, 0 and 3 the wait icon, and
        // 1 the pause icon.
        int[][] expected = {{-1, R.drawable.ic_download_file}, {0, R.drawable.ic_wait_file_new}, {1, R.drawable.ic_pause_white_new},
                {3, R.drawable.ic_wait_file_new}, {2, R.drawable.ic_download_file}};
        for (int[] state : expected) {
            provider.setImageForView(data(activity, "post-1", state[0]), activity.tivDownload);
            assertEquals("status " + state[0], state[1], endIcon(activity.tivDownload));
        }
        // The label stays the same whatever the status.
        assertEquals("دانلود فایل", activity.tivDownload.getText().toString());
    }

    @Test
    public void aTapQueuesTheFileAndQueuesItAgainAfterAFailedDownload() {
        Act_BlogSingle activity = openPost("post-1");
        ProviderDownloaderFile provider = provider(activity);
        // A tap on a file with no row (-1) inserts it at status 0 and opens the download screen
        // with the post's uuid as id_file.
        provider.setOnClickDownloadFile(data(activity, "post-1", -1));
        assertEquals(0, status(activity, "post-1"));
        Intent download = nextStartedActivity();
        assertTrue(is(download, Act_ListDownload.class));
        assertEquals("post-1", download.getStringExtra("id_file"));

        DbAdapter db = new DbAdapter(activity).open();
        // The row is updated by the file's server path, while status() finds it by the post's
        // uuid.
        db.UPDATE_STATUS_DOWNLOAD("files/media/lesson-video.mp4", 1);
        db.close();
        // A tap at status 1, with the row also at 1, must put it back to 0 and open the download
        // screen again.
        provider.setOnClickDownloadFile(data(activity, "post-1", 1));
        assertEquals("queued again", 0, status(activity, "post-1"));
        assertTrue(is(nextStartedActivity(), Act_ListDownload.class));
    }

    @Test
    public void aCompleteFileNotYetMarkedOpensAndIsMarkedDownloaded() {
        Act_BlogSingle activity = downloaded("post-2");
        DbAdapter db = new DbAdapter(activity).open();
        // The file is on disk but its row goes back to 0, so the tap must find the complete file,
        // say so, open it in the viewer and set the row to 2.
        db.UPDATE_STATUS_DOWNLOAD("files/media/lesson-picture.png", 0);
        db.close();
        provider(activity).setOnClickDownloadFile(data(activity, "post-2", 0));
        assertEquals("فایل دانلود شده است", ShadowToast.getTextOfLatestToast());
        assertTrue(is(nextStartedActivity(), Act_ShowPic_adpter.class));
        assertEquals(2, status(activity, "post-2"));
    }
}
