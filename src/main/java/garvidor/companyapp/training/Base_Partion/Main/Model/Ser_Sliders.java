package garvidor.companyapp.training.Base_Partion.Main.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Pictures with a link (sliders, ads, banners, special offers): a tap follows the dashboard action
 * action_type with action_value.
 */
public class Ser_Sliders {
    @Expose
    @SerializedName("data")
    private List<Obj_Slider> data = new ArrayList<>();

    public List<Obj_Slider> getData() {
        return data;
    }

    public static class Obj_Slider extends Obj_blog {
        @Expose
        @SerializedName("action_type")
        private String actionType;
        @Expose
        @SerializedName("action_value")
        private String actionValue;

        public String getActionType() {
            return actionType;
        }

        public String getActionValue() {
            return actionValue;
        }
    }
}
