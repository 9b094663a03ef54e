/*
 * Gson maps the settings JSON onto these fields by their @SerializedName keys, and each getter
 * returns its field as stored. The two lists start empty and Gson builds the object through its
 * no-argument constructor, so a response without a configs or dashboard key still yields an empty
 * list, not null. A key that is absent leaves its string null and force false.
 */
package garvidor.companyapp.training.Base_Partion.Main.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;

/**
 * The settings of the home data. The version fields come only when the app is older than the
 * newest version.
 */
public class Obj_Settings {
    @Expose
    @SerializedName("file_url")
    private String file_url;
    @Expose
    @SerializedName("rule_url")
    private String rule_url;
    @Expose
    @SerializedName("api_url")
    private String api_url;
    @Expose
    @SerializedName("dictionary_url")
    private String dictionary_url;
    /**
     * Stays this empty list when the JSON has no configs key. An explicit null in the JSON
     * replaces it with null.
     */
    @Expose
    @SerializedName("configs")
    private List<Obj_Configs> configs = new ArrayList<>();
    @Expose
    @SerializedName("dashboard")
    private List<Obj_Dashboard> dashboard = new ArrayList<>();
    @Expose
    @SerializedName("version_app")
    private String version_app;
    @Expose
    @SerializedName("version_text")
    private String version_text;
    @Expose
    @SerializedName("link_app")
    private String link_app;
    @Expose
    @SerializedName("force")
    private boolean force;

    public String getFile_url() {
        return file_url;
    }

    public String getRule_url() {
        return rule_url;
    }

    public String getApi_url() {
        return api_url;
    }

    public String getDictionary_url() {
        return dictionary_url;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this object's configs.
     */
    public List<Obj_Configs> getConfigs() {
        return configs;
    }

    /**
     * Like getConfigs, this hands out the live dashboard list, not a copy.
     */
    public List<Obj_Dashboard> getDashboard() {
        return dashboard;
    }

    public String getVersion_app() {
        return version_app;
    }

    public String getVersion_text() {
        return version_text;
    }

    public String getLink_app() {
        return link_app;
    }

    public boolean isForce() {
        return force;
    }
}
