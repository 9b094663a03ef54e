/*
 * Gson shape of the reply for one post: data holds information, the post with its full text,
 * bookmark flag and file, and parent, a plain Obj_blog.
 */
package garvidor.companyapp.training.Base_Partion.Blog.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_blog;

/**
 * A post (information, with its attached file) and the collection it belongs to (parent).
 */
public class Ser_Single_blog {
    @Expose
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @Expose
        @SerializedName("information")
        private Information information;
        @Expose
        @SerializedName("parent")
        private Obj_blog parent;

        public Information getInformation() {
            return information;
        }

        public Obj_blog getParent() {
            return parent;
        }
    }

    /**
     * Extends Obj_blog, so the fields that list rows use come from the same JSON object.
     */
    public static class Information extends Obj_blog {
        @Expose
        @SerializedName("description")
        private String description;
        /**
         * 1 when the user has the post among their favourites.
         */
        @Expose
        @SerializedName("bookmark")
        private int bookmark;
        @Expose
        @SerializedName("file")
        private Obj_Data.Obj_File file = new Obj_Data.Obj_File();

        public String getDescription() {
            return description;
        }

        public int getBookmark() {
            return bookmark;
        }

        public Obj_Data.Obj_File getFile() {
            return file;
        }
    }
}
