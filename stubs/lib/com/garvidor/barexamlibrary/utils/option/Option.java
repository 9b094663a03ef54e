// Plain stand-in for the maker's quiz module (not available here): start says which server and
// user the quiz would open with, instead of opening the quiz.
package com.garvidor.barexamlibrary.utils.option;

import android.app.Activity;
import android.widget.Toast;

public class Option {
    public static void start(Activity activity, String apiUrl, String apiToken, String uuid, String extra) {
        Toast.makeText(activity, "quiz module: " + apiUrl + " " + uuid + " " + extra, Toast.LENGTH_SHORT).show();
    }
}
