/*
 * Starts Splash under Robolectric and checks that it leads to Act_Main, once fetching configs from
 * the server and once with configs already saved. It then opens Act_Main from Splash's intent and
 * waits for the dashboard rows. Finally it prints every visible text of the main window and
 * renders the window into a PNG, with native graphics so the drawing is real.
 */
package garvidor.companyapp.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.Global;

/**
 * The launcher shows Splash, then the main screen with the server's home data. It prints what
 * the main screen shows and saves target/screen-main.png (the README's start command runs it).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest extends AppTest {

    @Test
    public void splashOpensTheMainScreen() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Moves the main looper's clock 1.5 s forward so that posts Splash delayed can run before
        // the wait starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        waitFor("the main screen", () -> splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue(is(next, Act_Main.class));
        // The saved configs must hold an entry of type 11 whose status is 1.
        assertEquals(1, Splash.GetConfigs(splash).get(Global.getPositionTypeConfig(Splash.GetConfigs(splash), 11)).getStatus().intValue());

        // The second Splash finds the configs the first one stored, so it must not finish on the
        // first idle, only after its delay.
        Splash again = Robolectric.buildActivity(Splash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("with saved configs the logo shows a moment", again.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(is(shadowOf(again).getNextStartedActivity(), Act_Main.class));

        ActivityController<Act_Main> controller = Robolectric.buildActivity(Act_Main.class, next).setup();
        Act_Main main = controller.get();
        waitFor("the dashboard", () -> main.findViewById(R.id.rvDashboard) != null
                && ((ViewGroup) main.findViewById(R.id.rvDashboard)).getChildCount() > 0);
        assertEquals(baseUrl.replace("127.0.0.1", "localhost"), preferences().get_file_url().replace("127.0.0.1", "localhost"));

        StringBuilder screen = new StringBuilder();
        texts(main.getWindow().getDecorView(), screen);
        System.out.println("Act_Main shows:" + screen);
        save(main.getWindow().getDecorView(), new File("target/screen-main.png"));
    }

    /**
     * Collects the text of every visible TextView depth first; a hidden view's whole subtree is
     * skipped.
     */
    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.append("\n  ").append(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static void save(View view, File file) throws Exception {
        // Width and height are floored at 1 because Bitmap.createBitmap rejects a zero size, which
        // a view that was never laid out would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
