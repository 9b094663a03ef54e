package CustomView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text with an icon beside it (a compound drawable), used as a button.
 */
public class TextImageView extends AppCompatTextView {
    public TextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
