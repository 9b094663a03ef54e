/*
 * Gson fills every field from the JSON key in its @SerializedName, and the getters only read them
 * back. Outside Gson, an instance changes only through the two-argument constructor.
 */
package garvidor.companyapp.training.Base_Partion.Main.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A dashboard button: its title, icon path, badge, and the action it runs with its value.
 */
public class Obj_Dashboard {
    @Expose
    @SerializedName("title")
    private String btn_title;
    @Expose
    @SerializedName("icon")
    private String btn_icon;
    @Expose
    @SerializedName("click_action")
    private String btn_click_action;
    @Expose
    @SerializedName("value")
    private String btn_value;
    @Expose
    @SerializedName("badge")
    private boolean badge;

    public Obj_Dashboard() {
    }

    /**
     * Sets only the action and its value. Title and icon stay null and badge stays false, so the
     * object can carry an action without describing a button.
     */
    public Obj_Dashboard(String btn_click_action, String btn_value) {
        this.btn_click_action = btn_click_action;
        this.btn_value = btn_value;
    }

    public String getBtn_title() {
        return btn_title;
    }

    public String getBtn_icon() {
        return btn_icon;
    }

    public String getBtn_click_action() {
        return btn_click_action;
    }

    public String getBtn_value() {
        return btn_value;
    }

    public boolean isBadge() {
        return badge;
    }
}
