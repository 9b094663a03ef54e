/*
 * Turns a blog post's HTML into a page shown in a WebView that is added to a given container.
 * Image tags get click handlers, video tags become a clickable poster with a play icon, and bare
 * URLs become links. The page is wrapped in a template whose CSS variables come from the app's
 * color resources and whose script functions call into WebAppInterface, which opens the image
 * viewer or the video player. Navigations are sent out of the WebView as an ACTION_VIEW intent,
 * ChromeClient shows full-screen video over the window, and page load events show and hide the
 * loading view. If building the WebView throws, the processed HTML is shown in a RichText view
 * instead.
 */
package garvidor.companyapp.training.Base_Partion.Blog.BlogSingle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import garvidor.companyapp.training.Base_Partion.Act_ShowPic_adpter;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Component.RichText;
import garvidor.companyapp.training.R;

//تبدیل
// ویدئو به عکس
// و گذاشتن  کلیک  برای  عکس
public  class ProviderWebView {
    /**
     * These are defaults only. The constructor overwrites both from color resources before it
     * builds the page.
     */
    public String mainColor = "#1bbbbb";
    public String textColor = "#1bbbbb";
    /**
     * loop and loopImageTag end the rewrite loops in prepareText. Each is cleared once its pass
     * finds no more tags and is never set back, so an instance processes one document.
     */
    private boolean loop = true;
    private boolean loopImageTag = true;
    private boolean loopReplace = true;

    private final Context context;

    /**
     * Chooses the page background: White uses card_background, and any other value uses
     * background_new.
     */
    public enum TypeUse {
        White,
        background
    }

    /**
     * The context must be an Activity, because the layout inflater and the window are reached by
     * casting it. llLoading is shown and hidden by page load events.
     */
    public ProviderWebView(final Context context, TypeUse typeUse, LinearLayout linearContainer, String content, final LinearLayout llLoading) {
        this.context = context;
        // Tags are rewritten before links are formatted. The rewritten src attributes, whose URLs
        // follow a double quote, are then left alone by the link pattern.
        String result = prepareText(content);
        result= formatLinksInText(result);
        try {
            String backgroundColor ;
            if (typeUse == TypeUse.White)
                backgroundColor= String.format("#%06x", (0x00FFFFFF & ContextCompat.getColor(context, R.color.card_background)));
            // must be 'card_background'

            else {
                backgroundColor= String.format("#%06x", (0x00FFFFFF & ContextCompat.getColor(context, R.color.background_new)));
            }
            // Colors become CSS hex by masking off alpha and padding to six digits. For example,
            // 0xFF1BBBBB becomes #1bbbbb.
            mainColor = String.format("#%06x", (0x00FFFFFF & ContextCompat.getColor(context, R.color.colorPrimary)));

            textColor = String.format("#%06x", (0x00FFFFFF & ContextCompat.getColor(context, R.color.text_primary)));


            // The three colors are exposed to the page as CSS variables. The two script functions
            // are what the rewritten onClick attributes call, and Android is the name
            // WebAppInterface is registered under.
            String template = "<!DOCTYPE html><html><head>" +
                    "<meta charset=\"UTF-8\">" +
                    "<style>:root {\n" +
                    "  --mainColor: " + mainColor + ";\n" +
                    "  --backgroundColor: " + backgroundColor + ";\n" +
                    "  --textColor: " + textColor + ";\n" +
                    "}</style>" +
                    "<link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\"/>" +
                    "</head>" +
                    "<body style=\"text-align: justify;\">" +
                    "<section class=\"no-pad post_content\" style=\"padding:5px ;direction: rtl;\">" + result + "</section>" +
                    "<script type=\"text/javascript\">\n" +
                    "    function onClickAndroidVideo(videoUrl) {\n" +
                    "        Android.onClickVideo(videoUrl);\n" +
                    "    }\n" +
                    "    function onClickAndroidImage(imgUrl) {\n" +
                    "        Android.onClickImage(imgUrl);\n" +
                    "    }\n" +
                    "</script>" +
                    "</body>" +
                    "</html>";
            // Every iframe in the content gets full-screen permission, full width and rounded
            // corners. Only the exact text "<iframe " with its trailing space is matched.
            String html = template.replace("<iframe ", "<iframe allowFullScreen width=\"100%\" style=\"border-radius:10px\" ");

            View view = ((Activity) context).getLayoutInflater().inflate(R.layout.layout_webview, null);
            linearContainer.addView(view);
            WebView webView = view.findViewById(R.id.webView);

            // JavaScript must be enabled for the rewritten onClick attributes and the Android
            // bridge to work.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setAllowFileAccess(true);
            // Cached copies of resources are used when present, even if expired; otherwise they
            // are fetched from the network.
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            // The assets base URL makes the relative style.css and play.svg references resolve to
            // files in the app's assets folder.
            webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null
            );
            webView.addJavascriptInterface(new WebAppInterface(context), "Android");

            WebView.setWebContentsDebuggingEnabled(true);
            webView.setWebChromeClient(new ChromeClient());
            //Wait loading
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    // Every link the page tries to open goes to the system as a view intent.
                    // Returning true keeps the WebView on the post.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    context.startActivity(intent);
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // The visibility checks in these callbacks make repeated start and finish
                    // events harmless.
                    if (llLoading.getVisibility() == View.VISIBLE) {
                        llLoading.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    if (llLoading.getVisibility() == View.GONE) {
                        llLoading.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    // The loading view is also hidden on a load error, so it does not stay up
                    // after a failure.
                    if (llLoading.getVisibility() == View.VISIBLE) {
                        llLoading.setVisibility(View.GONE);
                    }
                }
            });

        } catch (Exception e) {
            // In the fallback, the already rewritten HTML, including its onClick attributes, is
            // handed to RichText instead of a WebView.
            e.printStackTrace();
            View view = ((Activity) context).getLayoutInflater().inflate(R.layout.layout_richtext, null);
            linearContainer.addView(view);
            RichText rtText = view.findViewById(R.id.rtText);
            rtText.setRichText(result, context);
        }
    }

    /**
     * Images are rewritten before videos because the video pass inserts its own img tags, which
     * must not get the image click handler. The myImgTag placeholder keeps each image pass from
     * finding its own output, and it is turned back into img only at the end.
     */
    private String prepareText(String result) {
        while (loopImageTag) {
            result = addOnClickToTagImage(result, "<img", ">");
        }
        while (loop) {
            result = changeVideoToImage(result, "<video", "</video>");
        }
        return result.replace("myImgTag", "img");
    }

    public String addOnClickToTagImage(String html, String openTag, String closeTag) {
        String imgSrc;
        int firstInd = html.indexOf(openTag);
        int secondInd = html.indexOf(closeTag, firstInd);
        // When no openTag is left, clearing the flag ends the caller's loop.
        if (firstInd != -1 && secondInd != -1 && secondInd > firstInd) {
            String imgTag = html.substring(firstInd, secondInd) + '>';
            String imgTag2 = extractword(imgTag, "src=\"http", "\"");
            imgTag2 += '\"';
            imgSrc = extractword(imgTag2, "http", "\"");
            // Writing the new tag as myImgTag makes the next indexOf("<img") move on to the next
            // unprocessed image.
            html = html.replace(imgTag, "<myImgTag  onClick=\"onClickAndroidImage('" + imgSrc + "')\"   src=\"" + imgSrc + "\" style=\"width:100%\" />");
        } else {
            loopImageTag = false;
        }
        return html;
    }

    /**
     * Uses the same one-tag-per-call scheme for videos. The src and poster URLs are extracted the
     * same way as image sources. The whole video element is replaced with a div whose click passes
     * the video URL to Android and which shows the poster with a play icon on top.
     */
    public String changeVideoToImage(String html, String openTag, String closeTag) {
        String videoSrc, videoThumb;
        int firstInd = html.indexOf(openTag);
        int secondInd = html.indexOf(closeTag, firstInd);
        if (firstInd != -1 && secondInd != -1 && secondInd > firstInd) {
            String videoTag = html.substring(firstInd, secondInd) + "</video>";
            videoSrc = extractword(videoTag, "src=\"http", "\"");
            videoSrc += '\"';
            videoSrc = extractword(videoSrc, "http", "\"");
            videoThumb = extractword(videoTag, "poster=\"http", "\"");
            videoThumb += '\"';
            videoThumb = extractword(videoThumb, "http", "\"");
            videoThumb += "?ThisIsVideo";
            html = html.replace(videoTag, "<div class=\"parent-image\"  onClick=\"onClickAndroidVideo('" + videoSrc
                    + "')\"><img class=\"image\" alt=\"\"  src=\"" + videoThumb + "\" style=\"width:100%\" />"
                    + "<img class=\"play\" src=\"play.svg\">\n" + "</div>");
        } else {
            loop = false;
        }
        return html;

    }


    /**
     * Returns the text from the start of begin up to, but not including, the first end after it,
     * or null if either is missing. The search for end skips past the attribute's own opening
     * quote. A src prefix starts at start+6, since src=" is five characters. A poster prefix
     * starts at start+9, since poster=" is eight.
     */
    public String extractword(String s, String begin, String end) {
        String result = null;

        int startIndex = s.indexOf(begin);
        int endIndex;
        if (begin.contains("src")) {
            endIndex = s.indexOf(end, startIndex + 6);
        } else if (begin.contains("poster")) {
            endIndex = s.indexOf(end, startIndex + 9);
        } else {
            endIndex = s.indexOf(end, startIndex);
        }
        if (startIndex != -1 && endIndex != -1 && endIndex > startIndex) {
            result = s.substring(startIndex, endIndex);
        }
        return result;
    }

    public String formatLinksInText(String text){

        // Regular expression to match URLs in the text
        String urlRegex = "(?i)(?<!<a\\shref=[\"'])(?<!\")https?://[^\\s\"'<]+?(?=[\"']?(?:[ >]|$))";

        // Compile the regular expression
        Pattern pattern = Pattern.compile(urlRegex);
        Matcher matcher = pattern.matcher(text);

        // Use StringBuffer to build the result string
        StringBuffer resultString = new StringBuffer();

        // Iterate through the text to find and format URLs
        while (matcher.find()) {
            // Create a hyperlinked text string for each URL found
            String replacement = String.format("<a href=\"%s\">%s</a>", matcher.group(), matcher.group());

            // Append the formatted URL to the resultString
            matcher.appendReplacement(resultString, Matcher.quoteReplacement(replacement));
        }

        // Append the remaining text after the last URL
        matcher.appendTail(resultString);

        // Return the resulting string
        return resultString.toString();
    }


    public static class WebAppInterface {
        public Context context;

        /**
         * can access Context and shared variables
         */
        public WebAppInterface(Context c) {
            context = c;
        }

        @JavascriptInterface
        public void onClickVideo(String fileName) {
            // Opens the player for the clicked video, passing its URL as file_name together with
            // type online.
            Intent intent = new Intent(context, Act_VideoPlayer.class);
            intent.putExtra("file_name", fileName);
            intent.putExtra("type", "online");
            context.startActivity(intent);
        }

        @JavascriptInterface
        public void onClickImage(String filePath) {
            // Opens the picture viewer with a one-item list, so the count is 1 and the position is
            // 0.
            Intent intent = new Intent(context, Act_ShowPic_adpter.class);
            intent.putExtra("img_count", 1);
            intent.putExtra("img_position", 0);
            ArrayList<String> filePaths = new ArrayList<>();
            filePaths.add(filePath);
            intent.putStringArrayListExtra("img_url", filePaths);
            context.startActivity(intent);
        }
    }

    /**
     * Shows HTML5 full-screen video by placing the WebView's video view over the whole window, and
     * restores the previous system UI flags and orientation when it closes. As an inner class, it
     * uses the outer context, which must be an Activity.
     */
    public class ChromeClient extends WebChromeClient {

        private View mCustomView;
        private CustomViewCallback mCustomViewCallback;
        private int mOriginalOrientation;
        private int mOriginalSystemUiVisibility;


        public ChromeClient() {
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            // No poster bitmap is given unless a full-screen view is currently showing.
            if (mCustomView == null) {
                return null;
            }
            return BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_video_poster);
        }


        /**
         * Undoes onShowCustomView: removes the view, restores the saved UI flags and orientation,
         * then notifies the WebView through the saved callback and clears it.
         */
        @Override
        public void onHideCustomView() {
            ((FrameLayout) ((Activity) context).getWindow().getDecorView()).removeView(this.mCustomView);
            this.mCustomView = null;
            ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(this.mOriginalSystemUiVisibility);
            ((Activity) context).setRequestedOrientation(this.mOriginalOrientation);
            this.mCustomViewCallback.onCustomViewHidden();
            this.mCustomViewCallback = null;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback)
        {
            // A second show request while one view is up closes the current view instead of
            // stacking another, and the new view is not shown.
            if (this.mCustomView != null)
            {
                onHideCustomView();
                return;
            }
            this.mCustomView = view;
            // The current UI flags and orientation are saved before they are changed, so
            // onHideCustomView can restore them.
            this.mOriginalSystemUiVisibility = ((Activity) context).getWindow().getDecorView().getSystemUiVisibility();
            this.mOriginalOrientation = ((Activity) context).getRequestedOrientation();
            this.mCustomViewCallback = callback;
            ((FrameLayout)((Activity) context).getWindow().getDecorView()).addView(this.mCustomView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
    }
}
