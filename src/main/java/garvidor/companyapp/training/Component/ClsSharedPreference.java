/*
 * Wraps one private SharedPreferences file, so every instance reads and writes the same store and
 * sees the others' values. Writes use apply(), which updates memory at once and saves to disk in
 * the background. Text reads return an empty string when a key is missing, so a missing value and
 * an empty one look alike.
 */
package garvidor.companyapp.training.Component;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored state: the user's session, the settings the home data brings, the video
 * player's last choices and the search tabs' flags.
 */
public class ClsSharedPreference {
    private static final String PREF_NAME = "garvidor_training";
    private static final String KEY_UUID = "uuid";
    private static final String KEY_API_TOKEN = "api_token";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_NAME = "name";
    private static final String KEY_FAMILY = "family";
    private static final String KEY_GENDER = "gender";
    /**
     * These are exactly the keys logoutUser removes. A new session key must be added here, or it
     * will survive logout.
     */
    private static final String[] SESSION_KEYS = {KEY_UUID, KEY_API_TOKEN, KEY_PHONE, KEY_NAME, KEY_FAMILY, KEY_GENDER};

    private final SharedPreferences pref;

    public ClsSharedPreference(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private void put(String key, String value) {
        // Each call opens and applies its own editor. Writes that must land together
        // (createLoginSession, updateUser, logoutUser) use a single editor instead.
        pref.edit().putString(key, value).apply();
    }

    private void put(String key, boolean value) {
        pref.edit().putBoolean(key, value).apply();
    }

    private String get(String key) {
        return pref.getString(key, "");
    }

    // Session -------------------------------------------------------------------------------------

    public void createLoginSession(String uuid, String apiToken, String phone) {
        // The three values go through one editor so they are applied together. Name, family and
        // gender are left as they were.
        pref.edit().putString(KEY_UUID, uuid).putString(KEY_API_TOKEN, apiToken).putString(KEY_PHONE, phone).apply();
    }

    public boolean isLoggedIn() {
        // Login is judged only by a non-empty token; uuid and phone are not checked.
        return !get(KEY_API_TOKEN).isEmpty();
    }

    public String get_uuid() {
        return get(KEY_UUID);
    }

    public String get_api_token() {
        return get(KEY_API_TOKEN);
    }

    public String get_phone() {
        return get(KEY_PHONE);
    }

    public void updateUser(String name, String family) {
        pref.edit().putString(KEY_NAME, name).putString(KEY_FAMILY, family).apply();
    }

    public void setgender(int gender) {
        // Stored as an int, unlike the other session values, so it must be read with getInt and
        // never through get, which calls getString.
        pref.edit().putInt(KEY_GENDER, gender).apply();
    }

    /**
     * Ends the session on this device; the settings of the home data stay.
     */
    public void logoutUser() {
        // All session keys are removed in one editor and applied together, while every other key
        // stays.
        SharedPreferences.Editor editor = pref.edit();
        for (String key : SESSION_KEYS)
            editor.remove(key);
        editor.apply();
    }

    // Settings of the home data -------------------------------------------------------------------

    public String get_file_url() {
        return get("file_url");
    }

    public void set_file_url(String url) {
        put("file_url", url);
    }

    public String getApiUrl() {
        return get("api_url");
    }

    public void setApiUrl(String url) {
        put("api_url", url);
    }

    public String getBaseUrlDictionary() {
        return get("dictionary_url");
    }

    public void setBaseUrlDictionary(String url) {
        put("dictionary_url", url);
    }

    public String getRuleUrl() {
        return get("rule_url");
    }

    public void setRuleUrl(String url) {
        put("rule_url", url);
    }

    public String getVERSION_TEXT() {
        return get("version_text");
    }

    public void setVERSION_TEXT(String text) {
        put("version_text", text);
    }

    /**
     * The server's configs as JSON, read back by Splash.GetConfigs.
     */
    public String getConfigs() {
        // When unset, this returns an empty string, which Gson parses to null, so
        // Splash.GetConfigs falls back to an empty list.
        return get("configs");
    }

    public void setConfigs(String json) {
        put("configs", json);
    }

    public String get_popup_Updated_at() {
        return get("popup_updated_at");
    }

    public void set_popup_Updated_at(String updatedAt) {
        put("popup_updated_at", updatedAt);
    }

    // Video player --------------------------------------------------------------------------------

    /**
     * On, the player saves the position of a downloaded video and resumes there.
     */
    public boolean get_auto_play() {
        // Defaults to true when nothing was ever stored.
        return pref.getBoolean("auto_play", true);
    }

    public int getLastResizeMode() {
        // Defaults to 0 until a mode is saved.
        return pref.getInt("last_resize_mode", 0);
    }

    public void setLastResizeMode(int mode) {
        pref.edit().putInt("last_resize_mode", mode).apply();
    }

    public float getLastSpeedVideoPlayer() {
        // Defaults to 1.0, normal speed, until a speed is saved.
        return pref.getFloat("last_speed", 1.0F);
    }

    public void setLastSpeedVideoPlayer(float speed) {
        pref.edit().putFloat("last_speed", speed).apply();
    }

    // Search tabs: true while the tab's own search is under way, so Act_Search skips it ----------

    public boolean getFrgproduct() {
        // Each tab flag defaults to false.
        return pref.getBoolean("frg_product", false);
    }

    public void setFrgproduct(boolean busy) {
        // The flag is persisted, so a flag left true stays true across restarts until it is set
        // false again.
        put("frg_product", busy);
    }

    public boolean getFrgfile() {
        return pref.getBoolean("frg_file", false);
    }

    public void setFrgfile(boolean busy) {
        put("frg_file", busy);
    }

    public boolean getFrgFasl() {
        return pref.getBoolean("frg_fasl", false);
    }

    public void setFrgFasl(boolean busy) {
        put("frg_fasl", busy);
    }

    public boolean getFrgTrain() {
        return pref.getBoolean("frg_train", false);
    }

    public void setFrgTrain(boolean busy) {
        put("frg_train", busy);
    }

    // Flags for the list screens of the larger app ------------------------------------------------

    public void setReload(boolean reload) {
        // These flags are only written here; this class has no getter for them.
        put("reload", reload);
    }

    public void setFavBlog(boolean reload) {
        put("fav_blog", reload);
    }

    public void setIdClassCurrent(String courseUuid) {
        put("id_class_current", courseUuid);
    }
}
