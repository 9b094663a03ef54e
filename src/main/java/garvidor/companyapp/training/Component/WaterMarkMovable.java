package garvidor.companyapp.training.Component;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Random;

/**
 * The user's phone number over protected content, jumping to a new place in its parent every few
 * seconds so that it cannot be cropped away.
 */
public class WaterMarkMovable extends AppCompatTextView {
    private static final long MOVE_EVERY_MS = 3000;
    private final Random random = new Random();
    private final Runnable move = new Runnable() {
        @Override
        public void run() {
            View parent = (View) getParent();
            if (parent == null)
                return;
            setX(random.nextInt(Math.max(1, parent.getWidth() - getWidth())));
            setY(random.nextInt(Math.max(1, parent.getHeight() - getHeight())));
            postDelayed(this, MOVE_EVERY_MS);
        }
    };

    public WaterMarkMovable(Context context) {
        super(context);
        // a grey that reads on the black video and on the white webinar page alike
        setTextColor(Color.rgb(0x76, 0x76, 0x76));
        // The screens set the text again only on the mark already shown, before they replace it
        // with a new one: a new mark has its text from here.
        setText(new ClsSharedPreference(context).get_phone().replaceFirst("^98", "0"));
    }

    /**
     * Redraws from any thread, after the text changed.
     */
    public void postInvalid() {
        postInvalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(move);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(move);
        super.onDetachedFromWindow();
    }
}
