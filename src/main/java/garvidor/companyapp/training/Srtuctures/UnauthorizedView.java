package garvidor.companyapp.training.Srtuctures;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;

/**
 * A screen that ends the session: on a 401 (SetLogOut) and through the logout call's answers.
 */
public interface UnauthorizedView {
    void SetLogOut();

    void Responce_logout(Ser_Status_Change response);

    void onServerFailure_logout(Ser_Status_Change response);

    void onFailure_logout(String appErrorMessage);

    void showWait_logout();

    void removeWait_logout();
}
