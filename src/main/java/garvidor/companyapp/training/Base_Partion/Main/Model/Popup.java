/*
 * Gson fills the popup from the JSON keys named in @SerializedName, and the getters return the
 * values unchanged. actionType and actionValue pair in the same way as a dashboard button's
 * click_action and value.
 */
package garvidor.companyapp.training.Base_Partion.Main.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import garvidor.companyapp.training.BaseModel.Obj_Data;

/**
 * A message the main screen shows once per updated_at: image, rich title, text and a button that
 * follows a dashboard action (action_type, action_value).
 */
public class Popup {
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("button_text")
    private String buttonText;
    @Expose
    @SerializedName("action_type")
    private String actionType;
    @Expose
    @SerializedName("action_value")
    private String actionValue;
    /**
     * Kept as the raw string the server sends. Any comparison against a stored value works on the
     * text, not on a parsed time.
     */
    @Expose
    @SerializedName("updated_at")
    private String updated_at;
    /**
     * The attachment uses Obj_Data's nested Obj_File type. It is null when the JSON has no file
     * key.
     */
    @Expose
    @SerializedName("file")
    private Obj_Data.Obj_File file;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getActionType() {
        return actionType;
    }

    public String getActionValue() {
        return actionValue;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public Obj_Data.Obj_File getFile() {
        return file;
    }
}
