package garvidor.companyapp.training;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import java.util.function.BooleanSupplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import garvidor.companyapp.training.Component.ClsSharedPreference;
import standin.StandInServer;

/**
 * The tests' base: the app runs under Robolectric against one stand-in server started in this
 * JVM (or the one base_url already names), and the main looper is turned by hand.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static final Logger SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());
    protected static String baseUrl;

    @BeforeClass
    public static void startServer() throws Exception {
        SERVER_LOG.setLevel(Level.WARNING);
        baseUrl = System.getProperty("base_url");
        if (baseUrl == null) {
            baseUrl = new StandInServer().start(0);
            System.setProperty("base_url", baseUrl);
        }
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
