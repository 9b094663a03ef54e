package garvidor.companyapp.training.Base_Partion.Splash.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A feature switch of the server: its type and whether it is on (status 1) or off (0).
 */
public class Obj_Configs {
    @Expose
    @SerializedName("type")
    private Integer type;
    @Expose
    @SerializedName("status")
    private Integer status;

    public Integer getType() {
        return type;
    }

    public Integer getStatus() {
        return status;
    }
}
