package garvidor.companyapp.training.Base_Partion.Main.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of rows shown by title and image. The main screen's sections and the search results
 * that are such lists extend it.
 */
public class Ser_Blogs {
    @Expose
    @SerializedName("data")
    private List<Obj_blog> data = new ArrayList<>();

    public List<Obj_blog> getData() {
        return data;
    }
}
