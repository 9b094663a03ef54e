/*
 * Click listener that carries an activity, a blog item and a mode. On click it forwards all three,
 * plus the clicked view, to one of two static handlers on Act_BlogSingle.
 */
package garvidor.companyapp.training.Base_Partion.Blog.BlogSingle;

import android.view.View;

import garvidor.companyapp.training.Base_Partion.Blog.Model.Ser_Single_blog;

public final class BlogClickListener implements View.OnClickListener {
    public final int mode;
    public final Act_BlogSingle activity;
    public final Ser_Single_blog blog;

    public BlogClickListener(Act_BlogSingle activity, Ser_Single_blog blog, int mode) {

        this.mode = mode;
        this.activity = activity;
        this.blog = blog;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 selects the download handler. Any other value, not just 1, selects the play
        // handler.
        switch (this.mode) {
            case 0:
                Act_BlogSingle.onDownloadFileClick(activity, blog, view);
                return;
            default:
                Act_BlogSingle.onPlayFileClick(activity, blog, view);
                return;
        }
    }
}
