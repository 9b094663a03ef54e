/*
 * Shows a dialog activity whose content comes from a JSON Popup in the intent, with an optional
 * birthdate picker. onCreate binds the views, injects the API, builds an EditProfilePresenter and
 * reads the intent flags, and only then calls initAction, which fills the image, title,
 * description and button from the popup. Pressing the button either sends the chosen birthdate
 * through the presenter, whose callbacks come back to this activity, or stores the popup's update
 * time and follows its action link. Birthdates are held as Gregorian yyyy-MM-dd in birthday and
 * shown as Jalali dates, and the helper methods convert between the two.
 */
package garvidor.companyapp.training.Base_Partion.Main.Dialog;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.huri.jcal.JalaliCalendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Main.Activity.LinkIntentProvider;
import garvidor.companyapp.training.Base_Partion.Main.Model.Popup;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Update;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.ProfileEdit.EditProfilePresenter;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.ProfileEdit.EditProfileView;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.RichText;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Dialog_Popup_Dynamic extends AppCompatActivity
        implements EditProfileView,
        UnauthorizedView,
        DatePickerDialog.OnDateSetListener {
    /**
     * Set to this activity in onCreate and used as the Context for toasts, intents and rich text.
     */
    private Context contInst;
    @BindView(R.id.imgThumbnail)
    public ImageView imgThumbnail;
    @BindView(R.id.txtTitle)
    public RichText txtTitle;

    @BindView(R.id.txtDescription)
    public TextView txtDescription;
    @BindView(R.id.tv_submit)
    public TextView tv_submit;
    @BindView(R.id.pb_fav)
    public View pb_fav;
    @BindView(R.id.tvBirthdate)
    public TextView tvBirthdate;
    @BindView(R.id.rlBirthdate)
    public View rlBirthdate;
    @BindView(R.id.tvTitleBirthdate)
    public View tvTitleBirthdate;
    @BindView(R.id.cv_image)
    public View cv_image;
    @Inject
    public RetrofitApiInterface retrofitApi;
    private EditProfilePresenter presenter;
    private Popup popup;
    /**
     * Gregorian yyyy-MM-dd birthdate to send. It starts from the birthdate extra (empty if absent)
     * and is replaced in onDateSet only when a past date is picked; it stays null when birthdate
     * mode is off.
     */
    private String birthday;
    private ClsSharedPreference sharedPreference;
    /**
     * When true, the non-birthdate submit path leaves the stored popup update time unchanged.
     */
    private boolean dontUpdateTime = false;
    /**
     * Start date for the picker, set in tvBirthdate; the month is zero-based, as the picker
     * expects.
     */
    public int persianYear;
    public int persianMonth;
    public int persianDay;
    /**
     * Read from the intent; when true, initAction centers the title and description and restyles
     * the title.
     */
    private boolean title_richtext =false;
    /**
     * Read from the intent; it decides both whether the birthdate row is shown and what the submit
     * button does.
     */
    private boolean isBirthdate = false;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_popup_dynamic);
        // Full-width window whose height fits its content; touches outside the window do not close
        // it.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        setFinishOnTouchOutside(false);
        contInst = this;
        // Views must be bound before any code below touches them.
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        ((Global) getApplication()).getGitHubComponent().inject_popup(this);
        // retrofitApi is filled by the injection call just above, so the presenter must be built
        // after it.
        presenter = new EditProfilePresenter(retrofitApi, this, this);
        dontUpdateTime = getIntent()
                .getBooleanExtra("dontUpdateTime", false);
        isBirthdate = getIntent()
                .getBooleanExtra("is_birthdate", false);
        if (isBirthdate) {
            tvTitleBirthdate.setVisibility(View.VISIBLE);
            rlBirthdate.setVisibility(View.VISIBLE);
            birthday = getIntent()
                    .getStringExtra("birthdate");
            // A missing extra becomes an empty string, which get_shamsi_date turns into empty text
            // and tvBirthdate treats as "open at today".
            if (birthday == null)
                birthday = "";
            tvBirthdate.setText(get_shamsi_date(birthday));
        }
        // Read before initAction, which depends on it.
        title_richtext = getIntent()
                .getBooleanExtra("title_richtext", false);
        initAction();
    }

    @OnClick(R.id.ivClose)
    public void ivClose() {
        finish();
    }

    private void initAction() {
        // The popup extra holds the dialog's whole content; it is parsed once here and kept for
        // initSubmit.
        String json = getIntent().getExtras()
                .getString("popup", "");
        popup = new Gson().fromJson(json, Popup.class);
        sharedPreference = new ClsSharedPreference(Dialog_Popup_Dynamic.this);
        if (popup.getFile() == null) {
            cv_image.setVisibility(View.GONE);
        } else {
            cv_image.setVisibility(View.VISIBLE);
            // The image URL is the stored file base URL followed by the popup file's path.
            String path = sharedPreference.get_file_url() + popup.getFile()
                    .getPath();

            Glide.with(this)
                    .load(path)
                    .placeholder(R.drawable.ic_placholder_large)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(imgThumbnail);
        }

        txtTitle.setRichText(popup.getTitle(), contInst);
        if (title_richtext){
            txtTitle.setGravity(Gravity.CENTER);
            txtDescription.setGravity(Gravity.CENTER);

            // setTextSize(float) takes sp, so the pixel dimension is divided by scaledDensity; for
            // example, 32 px at scaledDensity 2.0 gives 16 sp.
            final float fontSize = getResources().getDimension(R.dimen._16font_mdp) / getResources().getDisplayMetrics().scaledDensity;
            txtTitle.setTextSize(fontSize);
            txtTitle.setTextAppearance(contInst, R.style.fontMainBlack);
        }
        txtDescription.setText(popup.getDescription());

        tv_submit.setText(popup.getButtonText());

        tv_submit.setOnClickListener(v -> initSubmit());

    }

    private void initSubmit() {
        // Birthdate mode sends the date and stays open until Response reports success. Otherwise
        // it stores the popup's updated_at (unless dontUpdateTime is set), hands the action type
        // and value to LinkIntentProvider, and closes.
        if (isBirthdate){
            // Both a network connection and a non-empty birthday are required; if either is
            // missing, a toast is shown instead of sending.
            if (Global.NetworkConnection(contInst) &&
                    birthday != null && !birthday.isEmpty()) {
                presenter.updateBirthday(sharedPreference.get_api_token(), sharedPreference.get_uuid(), birthday, 0);
            }else {
                Toast.makeText(contInst, "تاریخ تولد را انتخاب نمایید", Toast.LENGTH_SHORT).show();
            }
        }else {
            if (!dontUpdateTime) {
                sharedPreference.set_popup_Updated_at(popup.getUpdated_at());
            }
            new LinkIntentProvider(contInst, sharedPreference).link_intent(popup.getActionType(), popup.getActionValue(), sharedPreference.isLoggedIn());
            finish();
        }
    }

    @Override
    public void Response(Ser_User_Update response) {
        // Only success closes the dialog; a failure without a message changes nothing on screen.
        if (response.isStatus()) {
            Toast.makeText(contInst, "با موفقیت ثبت گردید", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            if (response.getMessage() != null) {
                Toast.makeText(contInst, response.getMessage() + "", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void showWait() {
        // INVISIBLE keeps the button's space, so the layout does not shift while the progress view
        // is shown.
        tv_submit.setVisibility(View.INVISIBLE);
        pb_fav.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait() {
        pb_fav.setVisibility(View.GONE);
        tv_submit.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(String appErrorMessage) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onServerFailure(Ser_User_Update response) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT)
                .show();
    }

    // Converts a Jalali date to a Gregorian "yyyy-MM-dd" string.
    public String get_milady_date(String set_year, String set_mounth, String set_day) {
        JalaliCalendar jalaliCalendar = new JalaliCalendar(Integer.parseInt(set_year), Integer.parseInt(set_mounth), Integer.parseInt(set_day));
        GregorianCalendar gc = jalaliCalendar.toGregorian();
        // Builds an unpadded string: year 1991, month index 8, day 1 gives "1991-9-1". Calendar
        // months are zero-based, hence the +1.
        String date = (gc.get(Calendar.YEAR) + "-" + (gc.get(Calendar.MONTH) + 1) + "-" + gc.get(Calendar.DAY_OF_MONTH));

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setTimeZone(TimeZone.getTimeZone("" + Locale.getDefault()));

        Date date1 = null;
        try {
            date1 = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Parsing and then formatting pads the parts, so "1991-9-1" comes out as "1991-09-01", the
        // form that get_timestamp_date and get_shamsi_date read.
        return format.format(date1);
    }

    // Converts a Gregorian "yyyy-MM-dd" string to a Jalali "y/m/d" string.
    public String get_shamsi_date(String inputDate_ostin) {
        Date date = null;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            format.setTimeZone(TimeZone.getTimeZone("" + Locale.getDefault()));
            date = format.parse(inputDate_ostin);
            // Read back in the zone it was parsed in, so the day stays the same.
            Calendar cal = Calendar.getInstance(format.getTimeZone());
            cal.setTime(date);
            System.out.println(cal.get(Calendar.MONTH) + cal.get(Calendar.DAY_OF_MONTH) + cal.get(Calendar.YEAR));
            GregorianCalendar c = new GregorianCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));

            JalaliCalendar jc = new JalaliCalendar(c);
            // The parts are not padded, for example "1370/6/10"; tvBirthdate splits this on the
            // slashes.
            return jc.getYear() + "/" + jc.getMonth() + "/" + jc.getDay();
        } catch (ParseException e) {
            e.printStackTrace();
            // An empty or malformed input makes parse throw, and the caller gets an empty string,
            // which is how a missing birthdate shows as blank.
            return "";
        }
    }

    @OnClick(R.id.tvBirthdate)
    public void tvBirthdate(View v) {
        // With no birthdate yet, the picker opens at today's Jalali date; otherwise it opens at
        // the stored date.
        if (birthday.equals("")) {
            PersianCalendar now = new PersianCalendar();
            persianYear = now.getPersianYear();
            persianMonth = now.getPersianMonth();
            persianDay = now.getPersianDay();
        } else {
            String with_slash = get_shamsi_date(birthday);
            persianYear = Integer.parseInt(with_slash.split("/")[0]);
            // The picker takes a zero-based month, so month 6 from "1370/6/10" is passed as 5.
            persianMonth = Integer.parseInt(with_slash.split("/")[1]) - 1;
            persianDay = Integer.parseInt(with_slash.split("/")[2]);
        }
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(Dialog_Popup_Dynamic.this, persianYear, persianMonth, persianDay);
        // Restricts the selectable Jalali years to 1301 through 1420.
        datePickerDialog.setYearRange(1301, 1420);
        datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth, String tag) {
        PersianCalendar now = new PersianCalendar();
        // The picked date and today's date are both converted to Gregorian yyyy-MM-dd and then to
        // epoch milliseconds so they can be compared as numbers. monthOfYear is zero-based, hence
        // the +1.
        String seld = get_timestamp_date(get_milady_date(year + "", (monthOfYear + 1) + "", dayOfMonth + ""));
        String tod = get_timestamp_date(get_milady_date(now.getPersianYear() + "", (now.getPersianMonth() + 1) + "", now.getPersianDay() + ""));
        // Equal values fail this check, so today is rejected as well as any later day.
        if (Long.valueOf(seld) >= Long.valueOf(tod)) {
            Toast.makeText(contInst, "تاریخ تولد نمیتواند بعد از تاریخ فعلی باشد", Toast.LENGTH_SHORT).show();

        } else {
            // Only an accepted date replaces birthday; the label shows the Jalali date exactly as
            // picked, without padding.
            birthday = get_milady_date(year + "", (monthOfYear + 1) + "", dayOfMonth + "");
            tvBirthdate.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);
        }

    }

    /**
     * Parses yyyy-MM-dd in the default time zone and returns that midnight as epoch milliseconds
     * in a string. On a parse failure it returns an empty string.
     */
    public static String get_timestamp_date(String inputDate) {
        String timestamp = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            Date date = format.parse(inputDate);
            timestamp = String.valueOf(date.getTime());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    @Override
    public void onFailure_logout(String appErrorMessage) {
        // All three logout callbacks clear the local session. Splash, in a fresh task with the back
        // stack cleared, is started here only if SetLogOut has not already started it.
        sharedPreference.logoutUser();
        Intent i1 = new Intent(contInst, Splash.class);
        i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (!isFinishing())
            contInst.startActivity(i1);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    /**
     * No progress indicator is shown for logout in this dialog.
     */
    @Override
    public void showWait_logout() {
    }

    @Override
    public void removeWait_logout() {
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change response) {
        sharedPreference.logoutUser();
        Intent i1 = new Intent(contInst, Splash.class);
        i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (!isFinishing())
            contInst.startActivity(i1);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void Responce_logout(Ser_Status_Change response) {
        sharedPreference.logoutUser();
        Intent i1 = new Intent(contInst, Splash.class);
        i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (!isFinishing())
            contInst.startActivity(i1);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void SetLogOut() {
        // Starts the logout request, then, without waiting for its result, opens Splash in a
        // cleared task and finishes this activity.
        presenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(),
                Global.getDeviceId(contInst),
                Global.getMacAddr(),0
        );
        Intent intent = new Intent(this, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(intent);
        finish();

    }
}
