/*
 * Checks that EditProfilePresenter hands each server answer to the right callback. Each presenter
 * gets a view and an unauthorized view that only append the callback's name, with its status or
 * message, to the shared heard list. next waits for an entry and takes the oldest, so asserts must
 * follow the order of the calls. One account goes through a good edit, a rejected edit, two
 * birthday updates, a call with an unknown token and a logout, after which its old token is
 * refused.
 */
package garvidor.companyapp.training.user;

import static org.junit.Assert.assertEquals;

import androidx.test.core.app.ApplicationProvider;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import garvidor.companyapp.training.AppTest;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Update;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.ProfileEdit.EditProfilePresenter;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.ProfileEdit.EditProfileView;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * EditProfilePresenter's calls, answered by the stand-in server, reach the view they should.
 */
public class ProfileCallsTest extends AppTest {
    /**
     * Every presenter built by presenter() writes here, so a leftover entry from one call would be
     * read as the next call's answer.
     */
    private final List<String> heard = new ArrayList<>();

    private EditProfilePresenter presenter() {
        EditProfileView view = new EditProfileView() {
            public void Response(Ser_User_Update response) { heard.add("Response " + response.isStatus()); }
            public void onServerFailure(Ser_User_Update response) { heard.add("onServerFailure"); }
            public void onFailure(String message) { heard.add("onFailure " + message); }
            // The wait callbacks add nothing, so the list holds only results.
            public void showWait() { }
            public void removeWait() { }
        };
        UnauthorizedView unauthorized = new UnauthorizedView() {
            public void SetLogOut() { heard.add("SetLogOut"); }
            public void Responce_logout(Ser_Status_Change response) { heard.add("Responce_logout"); }
            public void onServerFailure_logout(Ser_Status_Change response) { heard.add("onServerFailure_logout"); }
            public void onFailure_logout(String message) { heard.add("onFailure_logout"); }
            public void showWait_logout() { }
            public void removeWait_logout() { }
        };
        return new EditProfilePresenter(((Global) ApplicationProvider.getApplicationContext()).getGitHubComponent()
                .retrofitApiInterface(), view, unauthorized);
    }

    private String next() {
        waitFor("an answer", () -> !heard.isEmpty());
        // remove(0) takes the oldest entry, which matches answers to calls in the order the calls
        // were made.
        return heard.remove(0);
    }

    @Test
    public void eachAnswerReachesItsCallback() {
        Ser_User_Update user = login("09125550060");
        String token = user.getApi_token();
        presenter().edit(token, user.getUuid(), "مهدی", "کاظمی", "1370/1/1", 0, 0);
        assertEquals("Response true", next());
        assertEquals("مهدی", server.account("09125550060").get("name").getAsString());

        // A rejected edit comes back through onFailure with the server's reason, not through
        // Response or onServerFailure.
        presenter().edit(token, user.getUuid(), "مه", "کاظمی", "", 0, 0);
        assertEquals("a 203's reason", "onFailure Name too short", next());
        // The birthday is sent here in Gregorian form and is stored as sent.
        presenter().updateBirthday(token, user.getUuid(), "1990-02-03", 0);
        assertEquals("Response true", next());
        assertEquals("1990-02-03", server.account("09125550060").get("birth_date").getAsString());
        presenter().updateBirthday(token, user.getUuid(), "2999-01-01", 0);
        assertEquals("onFailure Invalid birth date", next());
        // A token the server does not know is reported on the unauthorized view as SetLogOut, not
        // on the edit view.
        presenter().edit("a-token-the-server-never-gave", user.getUuid(), "مهدی", "", "", 0, 0);
        assertEquals("SetLogOut", next());

        presenter().Logout(user.getUuid(), token, "test-device", "", 0);
        assertEquals("Responce_logout", next());
        // The same token that worked before the logout is now refused, so logging out ends it on
        // the server.
        presenter().updateBirthday(token, user.getUuid(), "1990-02-03", 0);
        assertEquals("the token ended", "SetLogOut", next());
    }
}
