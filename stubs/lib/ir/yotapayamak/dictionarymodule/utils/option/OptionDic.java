// Plain stand-in for the maker's dictionary module (not available here): start says which server
// and app id the dictionary would open with, instead of opening it.
package ir.yotapayamak.dictionarymodule.utils.option;

import android.app.Activity;
import android.widget.Toast;

public class OptionDic {
    public static void start(Activity activity, String baseUrl, String appId, int perPage) {
        Toast.makeText(activity, "dictionary module: " + baseUrl + " " + appId + " " + perPage, Toast.LENGTH_SHORT).show();
    }
}
