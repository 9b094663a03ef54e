/*
 * Holds the Obj_Story items of a response's data key. The list starts empty, so a missing key
 * leaves it empty.
 */
package garvidor.companyapp.training.Base_Partion.Main.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Ser_Stories {
    @Expose
    @SerializedName("data")
    private List<Obj_Story> data = new ArrayList<>();

    public List<Obj_Story> getData() {
        return data;
    }
}
