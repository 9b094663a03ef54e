/*
 * Profile edit screens implement this to receive the call's outcome and to show or hide waiting.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.ProfileEdit;

import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Update;

public interface EditProfileView {
    void Response(Ser_User_Update response);

    void onServerFailure(Ser_User_Update response);

    void onFailure(String appErrorMessage);

    void showWait();

    void removeWait();
}
