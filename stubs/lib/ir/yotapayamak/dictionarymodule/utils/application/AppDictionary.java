// Plain stand-in for the maker's dictionary module (not available here): init keeps the context
// the module would run in.
package ir.yotapayamak.dictionarymodule.utils.application;

import android.content.Context;

public class AppDictionary {
    private Context context;

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
