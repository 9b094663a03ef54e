/*
 * Drives the phone login and registration screens under Robolectric and judges them by the
 * activity they start next, the toast they show and the account the server then holds. A new phone
 * goes from login to the registration form, a known one straight to Splash, and both leave the
 * user logged in. The form is filled directly, dates are set with pickDate, and each validation
 * message is expected only once every earlier field passes. The form's Jalali and Gregorian date
 * converters are checked in both directions.
 */
package garvidor.companyapp.training.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import java.util.TimeZone;

import com.google.gson.JsonObject;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import garvidor.companyapp.training.AppTest;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Register.Act_Register;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.R;

/**
 * Signing in by phone, and registering a new user.
 */
public class LoginRegisterTest extends AppTest {

    private static Intent signIn(String phone) {
        Act_Login login = Robolectric.buildActivity(Act_Login.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        click(login.findViewById(R.id.tv_submit));
        waitFor("the session", login::isFinishing);
        return nextStartedActivity();
    }

    private static Act_Register register(String name, String family, String referral) {
        Act_Register register = Robolectric.buildActivity(Act_Register.class).setup().get();
        register.et_name.setText(name);
        register.et_family.setText(family);
        register.et_reagent_code.setText(referral);
        return register;
    }

    private static void submitShows(Act_Register register, String message) {
        // The toast record is cleared first so that a toast left from the previous submit cannot
        // end the wait. The name message is expected twice in a row, first for an empty name and
        // then for "ab", and only this reset makes the second wait depend on the second tap.
        ShadowToast.reset();
        click(register.tv_submit);
        waitFor("the message", () -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Whether the gender choice's icon stands at its label's left, right beside it.
     */
    private static boolean iconBesideLabel(TextView choice) {
        // Index 0 of getCompoundDrawables is the left drawable. A line-left of 0 means the label's
        // first line starts at the text area's left edge, so no gravity gap sits between the icon
        // and the label.
        return choice.getCompoundDrawables()[0] != null && choice.getLayout().getLineLeft(0) == 0;
    }

    @Test
    public void aNewPhoneRegistersAndTheFormIsSaved() {
        Intent next = signIn("09125550050");
        assertTrue(is(next, Act_Register.class));
        // The session is already stored here, before any registration data is sent.
        assertTrue(preferences().isLoggedIn());

        Act_Register register = register("سارا", "محمدی", "GARVIDOR10");
        pickDate(register, register.tvBirthday, 1370, 5, 12);
        // The picked date is shown without zero padding, so month 5 reads "5", not "05".
        assertEquals("1370/5/12", register.tvBirthday.getText().toString());
        assertTrue(iconBesideLabel(register.radio_man) && iconBesideLabel(register.radio_woman));
        click(register.radio_woman);
        assertTrue("after a tap", iconBesideLabel(register.radio_man) && iconBesideLabel(register.radio_woman));
        click(register.tv_submit);
        waitFor("the registration", register::isFinishing);
        assertTrue(is(nextStartedActivity(), Splash.class));
        assertEquals("سارا عزیز خوش آمدید.", ShadowToast.getTextOfLatestToast());

        JsonObject account = server.account("09125550050");
        assertEquals("سارا", account.get("name").getAsString());
        assertEquals("محمدی", account.get("family").getAsString());
        assertEquals("the Jalali date the form builds", "1370/5/12", account.get("birth_date").getAsString());
        // The earlier tap on radio_woman is what reaches the server as gender "1".
        assertEquals("1", account.get("gender").getAsString());
    }

    @Test
    public void aKnownPhoneGoesStraightBack() {
        assertTrue(is(signIn("09120000001"), Splash.class));
        assertTrue(preferences().isLoggedIn());
    }

    @Test
    public void theFormChecksEachFieldInTurn() {
        login("09125550051");
        Act_Register register = register("", "", "");
        submitShows(register, "لطفا نام خود را بررسی کنید");
        register.et_name.setText("ab");
        submitShows(register, "لطفا نام خود را بررسی کنید");
        register.et_name.setText("علی");
        submitShows(register, "لطفا نام خانوادگی خود را بررسی کنید");
        register.et_family.setText("رضایی");
        submitShows(register, "تاریخ تولد خود را بررسی کنید");

        PersianCalendar today = new PersianCalendar();
        // Any date in the next Jalali year lies after today, whatever day the test runs, so the
        // future-date rule always fires.
        pickDate(register, register.tvBirthday, today.getPersianYear() + 1, 1, 1);
        assertEquals("تاریخ تولد نمیتواند بعد از تاریخ فعلی باشد", ShadowToast.getTextOfLatestToast());
        // A refused date leaves the field empty rather than keeping the bad value.
        assertEquals("", register.tvBirthday.getText().toString());

        pickDate(register, register.tvBirthday, 1375, 1, 1);
        register.et_reagent_code.setText("NO-SUCH-CODE");
        submitShows(register, "کد معرف وارد شده صحیح نیست");
        assertFalse(register.isFinishing());
    }

    @Test
    public void datesConvertBothWays() {
        Act_Register register = Robolectric.buildActivity(Act_Register.class).setup().get();
        // The converters take year, month and day as separate strings, and the Jalali output is
        // unpadded, so 1 Farvardin 1370 reads back as "1370/1/1".
        assertEquals("1991-03-21", register.get_milady_date("1370", "1", "1"));
        assertEquals("1370/1/1", register.get_shamsi_date("1991-03-21"));
        assertEquals("a leap year's last day", "2021-03-20", register.get_milady_date("1399", "12", "30"));
        assertEquals("1399/12/30", register.get_shamsi_date("2021-03-20"));
        // Input that cannot be parsed gives an empty string, not an exception.
        assertEquals("", register.get_shamsi_date("not a date"));
        TimeZone zone = TimeZone.getDefault();
        // In a zone behind GMT, a date taken as GMT midnight falls on the previous local day, so
        // this checks that the result does not shift. The finally block restores the default zone
        // for later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            assertEquals("behind GMT", "1370/1/1", register.get_shamsi_date("1991-03-21"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
