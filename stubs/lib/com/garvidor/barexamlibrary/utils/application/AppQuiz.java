// Plain stand-in for the maker's quiz module (not available here): init keeps the context the
// module would run in.
package com.garvidor.barexamlibrary.utils.application;

import android.content.Context;

public class AppQuiz {
    private Context context;

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
