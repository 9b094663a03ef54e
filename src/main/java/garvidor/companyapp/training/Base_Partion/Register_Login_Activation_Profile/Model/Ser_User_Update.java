package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;

/**
 * The answer to a profile call; a login also brings the session (uuid, api_token) and whether
 * the user still has to register.
 */
public class Ser_User_Update extends Ser_Status_Change {
    @Expose
    @SerializedName("uuid")
    private String uuid;
    @Expose
    @SerializedName("api_token")
    private String api_token;
    @Expose
    @SerializedName("new_user")
    private boolean new_user;

    public String getUuid() {
        return uuid;
    }

    public String getApi_token() {
        return api_token;
    }

    public boolean isNew_user() {
        return new_user;
    }
}
