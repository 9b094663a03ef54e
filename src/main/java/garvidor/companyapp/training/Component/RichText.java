/*
 * Turns an HTML string into styled text whose images load in the background and respond to taps.
 * Html.fromHtml calls picture for each img tag, which returns a placeholder drawable at once and
 * lets Glide swap the loaded picture in later. setRichText then lays a ClickableSpan over each
 * image span and reports a tap with the list of image URLs and the tapped index.
 */
package garvidor.companyapp.training.Component;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Act_ShowPic_adpter;
import garvidor.companyapp.training.R;

/**
 * Shows HTML; each image is a picture, loaded from its URL, that can be tapped.
 */
public class RichText extends AppCompatTextView {

    /**
     * Gets the same list for every image of one setRichText call, plus the tapped image's index in
     * that list.
     */
    public interface OnRichTextImageClickListener {
        void imageClicked(List<String> imageUrls, int position);
    }

    public RichText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A tapped image opens in the picture viewer.
     */
    public void setRichText(String html, Context context) {
        setRichText(html, (imageUrls, position) -> {
            Intent intent = new Intent(context, Act_ShowPic_adpter.class);
            intent.putExtra("img_count", imageUrls.size());
            intent.putExtra("img_position", position);
            // putStringArrayListExtra takes only an ArrayList, hence the copy.
            intent.putStringArrayListExtra("img_url", new ArrayList<>(imageUrls));
            context.startActivity(intent);
        });
    }

    public void setRichText(String html, final OnRichTextImageClickListener listener) {
        // Null html is parsed as an empty string, giving empty text and no images; picture runs
        // here, once per img tag, before any image has loaded.
        Spanned spanned = Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY, this::picture, null);
        // The Spanned from fromHtml can't take new spans, so it is copied into a builder that can
        // hold the click spans.
        SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        final List<String> imageUrls = new ArrayList<>();
        for (ImageSpan image : text.getSpans(0, text.length(), ImageSpan.class)) {
            // The index is taken before the add, so the first span handled gets 0 and the second
            // 1, matching each URL's slot in imageUrls.
            final int position = imageUrls.size();
            imageUrls.add(image.getSource());
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    listener.imageClicked(imageUrls, position);
                }
            }, text.getSpanStart(image), text.getSpanEnd(image), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(text);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The placeholder, and the picture of source in its place once it has loaded,
     * scaled down to the text's width if it is wider.
     */
    private Drawable picture(String source) {
        LevelListDrawable drawable = new LevelListDrawable();
        Drawable placeholder = ContextCompat.getDrawable(getContext(), R.drawable.ic_placholder_large);
        drawable.addLevel(0, 0, placeholder);
        // ImageSpan draws inside these bounds, so they hold the placeholder's size until the
        // picture arrives.
        drawable.setBounds(0, 0, placeholder.getIntrinsicWidth(), placeholder.getIntrinsicHeight());
        Glide.with(getContext()).load(source).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                drawable.addLevel(1, 1, resource);
                drawable.setLevel(1);
                int width = resource.getIntrinsicWidth(), height = resource.getIntrinsicHeight();
                // The width the text can use; it is 0 before layout, and then no scaling happens.
                int room = getWidth() - getTotalPaddingLeft() - getTotalPaddingRight();
                if (room > 0 && width > room) {
                    // Height is scaled first, while width still holds the original: a 1200x800
                    // picture in 600 pixels of room becomes 600x400 (integer division).
                    height = height * room / width;
                    width = room;
                }
                drawable.setBounds(0, 0, width, height);
                // Setting the current text again, spans included, makes the layout measure the
                // image span with its new bounds.
                setText(getText());
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
        return drawable;
    }
}
