/*
 * Holds one story item decoded by Gson from JSON, with each field bound to a JSON key, and lets it
 * travel between Android components as a Parcelable. The Parcel constructor and writeToParcel must
 * handle the same fields in the same order. CREATOR hands that constructor to the platform when a
 * Parcel is unpacked. The Obj_File field takes part in JSON mapping only, not in parceling.
 */
package garvidor.companyapp.training.Base_Partion.Main.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import garvidor.companyapp.training.BaseModel.Obj_Data;

public class Obj_Story implements Parcelable {
    @SerializedName("training_related")
    @Expose
    private int training_related;
    /**
     * Several Java names differ from their JSON keys: action_type fills type_clickable, rate fills
     * myvote, and created_at fills last_hours. Match server fields by the SerializedName value,
     * not the field name.
     */
    @Expose
    @SerializedName("action_type")
    private int type_clickable;
    @Expose
    @SerializedName("id_clickable")
    private int id_clickable;
    @Expose
    @SerializedName("uuid")
    private String uuid;
    @Expose
    @SerializedName("icon_path")
    private String icon_path;
    @Expose
    @SerializedName("status")
    private int status;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("link_path")
    private String linkPath;
    @Expose
    @SerializedName("img_path")
    private String imgPath;
    @Expose
    @SerializedName("sort")
    private int sort;
    @Expose
    @SerializedName("ended_at")
    private long endedAt;
    /**
     * file is the only field left out of writeToParcel and the Parcel constructor, so a copy
     * rebuilt from a Parcel has file null even when the JSON supplied one.
     */
    @Expose
    @SerializedName("file")
    private Obj_Data.Obj_File file;
    @Expose
    @SerializedName("is_watch")
    private int is_watch;
    @Expose
    @SerializedName("rate")
    private int myvote;
    @Expose
    @SerializedName("type_file")
    private int type_file;
    @Expose
    @SerializedName("created_at")
    private String last_hours;

    @Expose
    @SerializedName("time")
    private String time;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("text_btn")
    private String text_btn;
    @Expose
    @SerializedName("action_uuid")
    private String actionUuid;
    @Expose
    @SerializedName("target")
    private String target;

    /**
     * Gson can build instances through this no-argument constructor; fields start at 0 or null
     * until filled or set.
     */
    public Obj_Story() {
    }

    /**
     * Reads values back in exactly the order writeToParcel writes them, from uuid down to target.
     * A Parcel carries no field names, so a read added or moved here without the matching write
     * shifts every later value. For example, swapping the status and title reads would make
     * readInt consume the bytes of a string.
     */
    public Obj_Story(Parcel in) {
        this.uuid = in.readString();
        this.icon_path = in.readString();
        this.status = in.readInt();
        this.title = in.readString();
        this.linkPath = in.readString();
        this.imgPath = in.readString();
        this.sort = in.readInt();
        // readLong matches the writeLong of endedAt; reading it as an int would misalign every
        // field after it.
        this.endedAt = in.readLong();
        this.is_watch = in.readInt();
        this.myvote = in.readInt();
        this.type_file = in.readInt();
        this.last_hours = in.readString();
        this.type_clickable = in.readInt();
        this.id_clickable = in.readInt();
        // training_related, type_clickable and id_clickable come in a different order here than in
        // the field declarations; only the match with writeToParcel matters.
        this.training_related=in.readInt();
        this.time = in.readString();
        this.description= in.readString();
        this.text_btn= in.readString();
        this.actionUuid = in.readString();
        this.target = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeString accepts null and readString returns it as null, so strings missing from the
        // JSON survive the round trip.
        parcel.writeString(uuid);
        parcel.writeString(icon_path);
        parcel.writeInt(status);
        parcel.writeString(title);
        parcel.writeString(linkPath);
        parcel.writeString(imgPath);
        parcel.writeInt(sort);
        parcel.writeLong(endedAt);
        parcel.writeInt(is_watch);
        parcel.writeInt(myvote);
        parcel.writeInt(type_file);
        parcel.writeString(last_hours);
        parcel.writeInt(type_clickable);
        parcel.writeInt(id_clickable);
        parcel.writeInt(training_related);
        parcel.writeString(time);
        parcel.writeString(description);
        parcel.writeString(text_btn);
        parcel.writeString(actionUuid);
        parcel.writeString(target);
    }

    public String getActionUuid() {
        return actionUuid;
    }

    public String getDescription() {
        return description;
    }

    public long getEndedAt() {
        return endedAt;
    }

    public Obj_Data.Obj_File getFile() {
        return file;
    }

    public String getIcon_path() {
        return icon_path;
    }

    public int getId_clickable() {
        return id_clickable;
    }

    public String getImgPath() {
        return imgPath;
    }

    public int getIs_watch() {
        return is_watch;
    }

    public String getLast_hours() {
        return last_hours;
    }

    public String getLinkPath() {
        return linkPath;
    }

    public int getMyvote() {
        return myvote;
    }

    public int getSort() {
        return sort;
    }

    public int getStatus() {
        return status;
    }

    public String getTarget() {
        return target;
    }

    public String getText_btn() {
        return text_btn;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public int getTraining_related() {
        return training_related;
    }

    public int getType_clickable() {
        return type_clickable;
    }

    public int getType_file() {
        return type_file;
    }

    public String getUuid() {
        return uuid;
    }

    public void setActionUuid(String actionUuid) {
        this.actionUuid = actionUuid;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndedAt(long endedAt) {
        this.endedAt = endedAt;
    }

    public void setFile(Obj_Data.Obj_File file) {
        this.file = file;
    }

    public void setIcon_path(String icon_path) {
        this.icon_path = icon_path;
    }

    public void setId_clickable(int id_clickable) {
        this.id_clickable = id_clickable;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setIs_watch(int is_watch) {
        this.is_watch = is_watch;
    }

    public void setLast_hours(String last_hours) {
        this.last_hours = last_hours;
    }

    public void setLinkPath(String linkPath) {
        this.linkPath = linkPath;
    }

    public void setMyvote(int myvote) {
        this.myvote = myvote;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setText_btn(String text_btn) {
        this.text_btn = text_btn;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTraining_related(int training_related) {
        this.training_related = training_related;
    }

    public void setType_clickable(int type_clickable) {
        this.type_clickable = type_clickable;
    }

    public void setType_file(int type_file) {
        this.type_file = type_file;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }



    /**
     * Android looks up this static CREATOR to rebuild instances. createFromParcel delegates to the
     * Parcel constructor, and newArray returns an array of the requested size with null entries.
     */
    public static final Creator<Obj_Story> CREATOR = new Creator<Obj_Story>() {
        @Override
        public Obj_Story createFromParcel(Parcel in) {
            return new Obj_Story(in);
        }

        @Override
        public Obj_Story[] newArray(int size) {
            return new Obj_Story[size];
        }
    };
}
