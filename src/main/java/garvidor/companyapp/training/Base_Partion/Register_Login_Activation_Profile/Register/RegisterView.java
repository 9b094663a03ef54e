/*
 * RegisterPresenter drives these callbacks. Waiting is shown, then removed before one of the four
 * outcome methods runs.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Register;

import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Update;

public interface RegisterView {
    void Register(Ser_User_Update result);

    void OnFailureReagentCode(Ser_User_Update result);

    void OnServerFailureRegister(Ser_User_Update body);

    void OnFailureRegister(String message);

    void ShowWaitRegister();

    void RemoveWaitRegister();
}
