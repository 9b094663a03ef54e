package garvidor.companyapp.training;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.core.content.FileProvider;
import androidx.test.core.app.ApplicationProvider;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Update;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import standin.StandInServer;

/**
 * The tests' base: the app runs under Robolectric against one stand-in server started in this
 * JVM (or the one base_url already names), and the main looper is turned by hand.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static final Logger SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());
    protected static String baseUrl;
    /**
     * The in-process stand-in server; null when base_url names one already running.
     */
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        SERVER_LOG.setLevel(Level.WARNING);
        baseUrl = System.getProperty("base_url");
        if (baseUrl == null) {
            server = new StandInServer();
            baseUrl = server.start(0);
            System.setProperty("base_url", baseUrl);
        }
    }

    /**
     * FileProvider keeps the folders of the first test's app for good; each test's app has its
     * own.
     */
    @Before
    public void forgetFileProviderFolders() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Restores the backend, and lets the main looper run what a last click posted (ButterKnife
     * takes clicks again only after that, in every later test too).
     */
    @After
    public void restoreBaseUrl() {
        System.setProperty("base_url", baseUrl);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Does what the user does in action without a pause. The requests it starts run only then,
     * the latest first, so that the answers come back in the reverse order of the asks.
     */
    protected static void withoutPause(Runnable action) {
        Deque<Runnable> requests = new ArrayDeque<>();
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(requests::push));
        try {
            action.run();
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        while (!requests.isEmpty())
            requests.pop().run();
    }

    /**
     * What the in-process stand-in server is asked for from now on, in the order it answers, as
     * MockWebServer logs it.
     */
    protected static List<HttpUrl> serverRequests() {
        List<HttpUrl> asked = new CopyOnWriteArrayList<>();
        SERVER_LOG.setLevel(Level.INFO);
        SERVER_LOG.setUseParentHandlers(false);
        SERVER_LOG.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                Matcher request = Pattern.compile("received request: \\S+ (\\S+)").matcher(record.getMessage());
                if (request.find())
                    asked.add(HttpUrl.get("http://stand-in" + request.group(1)));
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        return asked;
    }

    @After
    public void quietServerLog() {
        for (Handler handler : SERVER_LOG.getHandlers())
            SERVER_LOG.removeHandler(handler);
        SERVER_LOG.setUseParentHandlers(true);
        SERVER_LOG.setLevel(Level.WARNING);
    }

    /**
     * Rebuilds the app's backend for calls to url.
     */
    protected static void pointAppAt(String url) {
        System.setProperty("base_url", url);
        ((Global) ApplicationProvider.getApplicationContext()).onCreate();
    }

    /**
     * Signs in by phone on the stand-in server and keeps the session as Act_Login does.
     */
    protected static Ser_User_Update login(String phone) {
        Ser_User_Update user = ((Global) ApplicationProvider.getApplicationContext()).getGitHubComponent()
                .retrofitApiInterface().login(phone, "test-device", 20).blockingFirst().body();
        preferences().createLoginSession(user.getUuid(), user.getApi_token(), phone);
        return user;
    }

    protected static void setNetwork(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) ApplicationProvider.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /**
     * Clicks as a user would, one click after the other: ButterKnife takes the next click only
     * once the main looper ran what this one posted.
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the date picker with its trigger, sets a Persian date (month from 1) and presses OK.
     */
    public static void pickDate(Activity activity, View trigger, int year, int month, int day) {
        click(trigger);
        waitFor("the date picker", () -> activity.getFragmentManager().findFragmentByTag("Datepickerdialog") != null);
        AlertDialog dialog = (AlertDialog) ((DialogFragment) activity.getFragmentManager().findFragmentByTag("Datepickerdialog")).getDialog();
        List<NumberPicker> pickers = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), pickers);
        pickers.get(0).setValue(year);
        pickers.get(1).setValue(month);
        pickers.get(2).setValue(day);
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    private static void collect(View view, List<NumberPicker> found) {
        if (view instanceof NumberPicker)
            found.add((NumberPicker) view);
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), found);
    }

    /**
     * Turns the main looper until the condition holds, while the io threads answer.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    protected static ClsSharedPreference preferences() {
        return new ClsSharedPreference(ApplicationProvider.getApplicationContext());
    }

    protected static Intent nextStartedActivity() {
        return shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
    }

    protected static <T extends Activity> boolean is(Intent intent, Class<T> screen) {
        return intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName());
    }
}
