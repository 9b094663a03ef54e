/*
 * Inflates dialog_custom without a title bar and wires both buttons in the constructor. The
 * listeners are attached as given and nothing dismisses the dialog automatically, so each listener
 * must call dismiss itself, as Global.showdialogin does.
 */
package garvidor.companyapp.training.Component;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import garvidor.companyapp.training.R;

/**
 * The app's question dialog: a title, a message and two buttons whose clicks go to the given
 * listeners.
 */
public class Dialog_Custom extends Dialog {
    private final TextView tvTitle;
    private final TextView tvMessage;
    private final TextView tvOk;
    private final TextView tvCancel;

    public Dialog_Custom(Context context, View.OnClickListener okListener, View.OnClickListener cancelListener) {
        super(context);
        // Must come before setContentView; Android throws if a window feature is requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom);
        tvTitle = findViewById(R.id.tvTitle);
        tvMessage = findViewById(R.id.tvMessage);
        tvOk = findViewById(R.id.tvOk);
        tvCancel = findViewById(R.id.tvCancel);
        tvOk.setOnClickListener(okListener);
        tvCancel.setOnClickListener(cancelListener);
    }

    /**
     * An overload, not an override of Dialog.setTitle(CharSequence); it fills the layout's own
     * title view, since the window title is hidden.
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setMessag(String message) {
        tvMessage.setText(message);
    }

    public void setOkText(String text) {
        tvOk.setText(text);
    }

    public void setCancelText(String text) {
        tvCancel.setText(text);
    }
}
