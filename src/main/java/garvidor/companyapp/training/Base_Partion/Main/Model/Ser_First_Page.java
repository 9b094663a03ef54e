/*
 * Holds the first-page response decoded by Gson: nested settings and two popup objects, the
 * server's current time, a birthdate and a wallet kept as raw strings, and three counters. It is a
 * plain mutable holder with no parceling. Keys absent from the JSON leave numbers at 0 and objects
 * or strings null, so callers must check popup and popup_other before use.
 */
package garvidor.companyapp.training.Base_Partion.Main.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Ser_First_Page {
@Expose
@SerializedName("settings")
private Obj_Settings settings;

/**
 * Kept as a long and passed through unconverted, in whatever unit the server sends.
 */
@Expose
@SerializedName("current_time")
private long current_time;

@Expose
@SerializedName("birthdate")
private String birthdate;

@Expose
@SerializedName("channel_count")
private int channel_count;

@Expose
@SerializedName("message_count")
private int message_count;

@Expose
@SerializedName("forum_count")
private int forum_count;
@Expose
@SerializedName("popup")
private Popup popup;


@Expose
@SerializedName("wallet")
private String wallet;


/**
 * popup_other is read into the same Popup type as popup, so both JSON objects are decoded with
 * that class's fields.
 */
@Expose
@SerializedName("popup_other")
private Popup popup_other;



    public String getBirthdate() {
        return birthdate;
    }

    public int getChannel_count() {
        return channel_count;
    }

    public long getCurrent_time() {
        return current_time;
    }

    public int getForum_count() {
        return forum_count;
    }

    public int getMessage_count() {
        return message_count;
    }

    public Popup getPopup() {
        return popup;
    }

    public Popup getPopup_other() {
        return popup_other;
    }

    public Obj_Settings getSettings() {
        return settings;
    }

    public String getWallet() {
        return wallet;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public void setChannel_count(int channel_count) {
        this.channel_count = channel_count;
    }

    public void setCurrent_time(long current_time) {
        this.current_time = current_time;
    }

    public void setForum_count(int forum_count) {
        this.forum_count = forum_count;
    }

    public void setMessage_count(int message_count) {
        this.message_count = message_count;
    }

    public void setPopup(Popup popup) {
        this.popup = popup;
    }

    public void setPopup_other(Popup popup_other) {
        this.popup_other = popup_other;
    }

    public void setSettings(Obj_Settings settings) {
        this.settings = settings;
    }

    public void setWallet(String wallet) {
        this.wallet = wallet;
    }
}
