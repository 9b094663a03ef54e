/*
 * Gson shape of a page of posts: the list handling comes from Ser_Blogs, and this class adds only
 * the meta block with the page size.
 */
package garvidor.companyapp.training.Base_Partion.Blog.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Blogs;

/**
 * One page of posts; meta.per_page echoes the page size asked for.
 */
public class Ser_blog extends Ser_Blogs {
    @Expose
    @SerializedName("meta")
    private Meta meta;

    public Meta getMeta() {
        return meta;
    }

    public static class Meta {
        @Expose
        @SerializedName("per_page")
        private int perPage;

        public int getPerPage() {
            return perPage;
        }
    }
}
