package garvidor.companyapp.training.Base_Partion.Training.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;

/**
 * The answer to a favourite toggle: bookmark is 1 when the item is now a favourite, else 0.
 */
public class Ser_Favorite_Store extends Ser_Status_Change {
    @Expose
    @SerializedName("bookmark")
    private int bookmark;

    public int getBookmark() {
        return bookmark;
    }
}
