/*
 * Holds one server item as Gson maps it from JSON: the @Expose fields come from the reply, while
 * the two status fields carry no @Expose and hold the device's download state, so they stay out of
 * JSON whenever Gson is set to honour @Expose only. The nested Obj_File describes the item's
 * attached file and is a separate class from BaseModel.Obj_File, the database row.
 */
package garvidor.companyapp.training.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An item that carries a file (a post, a story, a popup), as ProviderDownloaderFile takes it.
 */
public class Obj_Data {
    @Expose
    @SerializedName("uuid")
    private String uuid;
    @Expose
    @SerializedName("title")
    private String title;
    /**
     * Download state: -1 unknown, 0 queued, 1 downloading, 2 downloaded, 3 waiting.
     */
    private int status = -1;
    /**
     * Kept as the text the server sends; nothing here parses it to a number.
     */
    @Expose
    @SerializedName("price")
    private String price;
    @Expose
    @SerializedName("sort")
    private int sort;
    @Expose
    @SerializedName("image")
    private String imagePath;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("category_title")
    private String category_title;
    @Expose
    @SerializedName("file")
    private Obj_File file;

    /**
     * Returns a new, empty nested Obj_File without attaching it; the item's file changes only
     * through setFile.
     */
    public Obj_File createFile() {
        return new Obj_File();
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Starts at -1 for each item from the server; only setStatus changes it.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getDescription() {
        return description;
    }

    public String getCategory_title() {
        return category_title;
    }

    /**
     * Null when the reply carries no file key, since nothing here gives the field a default.
     */
    public Obj_File getFile() {
        return file;
    }

    public void setFile(Obj_File file) {
        this.file = file;
    }

    /**
     * A file as the server describes it. path is the encrypted, Base64'd link (key key_number);
     * size is the byte count of the file as downloaded.
     */
    public static class Obj_File {
        @Expose
        @SerializedName("time")
        private String time;
        /**
         * 0 image, 1 video, 2 audio, 3 pdf.
         */
        @Expose
        @SerializedName("type")
        private int type;
        /**
         * Held as a string, so code comparing it with a length on disk has to parse it first.
         */
        @Expose
        @SerializedName("size")
        private String size;
        @Expose
        @SerializedName("path")
        private String path;
        /**
         * The number that Global.fileKey turns into a key, as Act_ShowPic_adpter does with its
         * key_number extra.
         */
        @Expose
        @SerializedName("key_number")
        private int keyNumber;
        /**
         * Read-only here: Gson fills it and only a getter exposes it.
         */
        @Expose
        @SerializedName("watermarkable")
        private int watermarkable;
        /**
         * The download state kept on this device, as in Obj_Data.
         */
        private int status = -1;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public int getKeyNumber() {
            return keyNumber;
        }

        public void setKeyNumber(int keyNumber) {
            this.keyNumber = keyNumber;
        }

        public int getWatermarkable() {
            return watermarkable;
        }

        /**
         * Starts at -1 on every object Gson builds, because the field initializer runs and the
         * reply never sets this field.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
