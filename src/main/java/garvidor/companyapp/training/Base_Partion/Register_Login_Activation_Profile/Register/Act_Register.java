/*
 * Runs the registration screen, which collects name, family name, an optional reagent code, gender
 * and a birthday picked on a Jalali date picker, then submits them through RegisterPresenter. The
 * birthday is kept internally as a Gregorian "yyyy-MM-dd" string. It is converted back to Jalali
 * "y/m/d" both to reopen the picker and to send the request. onCreate must bind the views, inject
 * retrofitApiInterface and only then call CreateViews, because the presenter and shared
 * preferences built there need the injected interface and are read right after. A successful
 * register stores the name and gender locally and restarts the app at Splash with this task
 * cleared.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Register;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;
import com.wang.avi.AVLoadingIndicatorView;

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

import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Update;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.CustomEditText;
import garvidor.companyapp.training.Component.CustomTextView;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;

public class Act_Register extends AppCompatActivity implements RegisterView, DatePickerDialog.OnDateSetListener {
    @BindView(R.id.et_name)
    public CustomEditText et_name;
    @BindView(R.id.et_family)
    public CustomEditText et_family;
    @BindView(R.id.et_reagent_code)
    public CustomEditText et_reagent_code;
    @BindView(R.id.pb_submit)
    public AVLoadingIndicatorView pb_submit;
    @BindView(R.id.tv_submit)
    public CustomTextView tv_submit;
    @BindView(R.id.iv_logo)
    public ImageView iv_logo;
    @BindView(R.id.iv_top)
    public ImageView iv_top;
    @BindView(R.id.nested)
    public NestedScrollView nested;
    @BindView(R.id.radio_man)
    public CustomTextView radio_man;
    @BindView(R.id.radio_woman)
    public CustomTextView radio_woman;
    @BindView(R.id.tvRules)
    public TextView tvRules;
    @BindView(R.id.tvBirthday)
    public TextView tvBirthday;
    @Inject
    public RetrofitApiInterface retrofitApiInterface;
    /**
     * These hold the picker's start date. The month is zero-based, matching
     * PersianCalendar.getPersianMonth and the minus one applied in tvBirthday.
     */
    public int pickerYear, pickerMonth, pickerDay;
    private ClsSharedPreference sharedPreference;
    private Context contInst;
    /**
     * 0 means man and 1 means woman, as set by the two radio click handlers. The default of 0
     * matches an untouched form.
     */
    private int gender = 0;
    /**
     * Empty until onDateSet accepts a date. validateRegister rejects it while empty, and
     * tvBirthday then opens the picker at today.
     */
    private String birthday = "";
    private RegisterPresenter registerPresenter;
    private JalaliCalendar jalaliCalendar;
    private PersianCalendar persianCalendar;
    /**
     * Epoch-millisecond strings used only to compare the picked date with today.
     */
    private String fullcheck_date, fullcheck_now;

    private void CreateViews() {
        contInst = this;
        sharedPreference = new ClsSharedPreference(contInst);
        registerPresenter = new RegisterPresenter(this, retrofitApiInterface);
    }

    /**
     * Parses "yyyy-MM-dd" in the device's default zone and returns epoch milliseconds as a decimal
     * string. It returns "" when parsing fails.
     */
    public static String get_timestamp_date(String date_input) {
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date mDate = null;
        try {
            mDate = simpleDateformat.parse(date_input);
            long timeInMilliseconds = mDate.getTime();
            return String.valueOf(timeInMilliseconds);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void OnFailureReagentCode(Ser_User_Update result) {
        // Ignores the result body and always shows the same fixed toast for a rejected reagent
        // code.
        Toast.makeText(contInst, "کد معرف وارد شده صحیح نیست", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void OnFailureRegister(String message) {
        Toast.makeText(Act_Register.this, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void OnServerFailureRegister(Ser_User_Update body) {
        Toast.makeText(Act_Register.this, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void Register(Ser_User_Update result) {
        // On success the name and family are read from the fields as they are now, not from the
        // server reply. finishAffinity then closes this activity and those below it in the task,
        // so Back cannot return to registration.
        if (result.isStatus()) {
            Intent intent = new Intent(Act_Register.this, Splash.class);
            sharedPreference.updateUser(et_name.getText().toString(), et_family.getText().toString());
            Toast.makeText(contInst, et_name.getText().toString() + " عزیز خوش آمدید.", Toast.LENGTH_SHORT).show();
            sharedPreference.setgender(gender);
            startActivity(intent);
            finishAffinity();
        } else {
            // On a false status a toast appears only when the server sent a message; otherwise
            // nothing is shown.
            if (result.getMessage() != null) {
                Toast.makeText(contInst, "" + result.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void RemoveWaitRegister() {
        pb_submit.setVisibility(View.INVISIBLE);
        tv_submit.setVisibility(View.VISIBLE);
    }

    @Override
    public void ShowWaitRegister() {
        pb_submit.setVisibility(View.VISIBLE);
        tv_submit.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.tv_submit)
    public void Submit() {
        // The birthday is sent as Jalali text, for example "1400/1/1", converted from the stored
        // Gregorian string.
        if (validateRegister()) {
            registerPresenter.Update(sharedPreference.get_api_token(), sharedPreference.get_uuid(), et_name.getText().toString(), et_family.getText().toString(),
                    get_shamsi_date(birthday), et_reagent_code.getText().toString(), gender, 0);
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping the base context makes every view inflated by this activity pass through
        // ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Turns Jalali year, 1-based month and day strings into a zero-padded Gregorian "yyyy-MM-dd".
     * For example, "1400","1","1" builds "2021-3-21", which the parse and format round trip turns
     * into "2021-03-21".
     */
    public String get_milady_date(String years, String months, String days) {
        jalaliCalendar = new JalaliCalendar(Integer.parseInt(years), Integer.parseInt(months), Integer.parseInt(days));
        GregorianCalendar cal = jalaliCalendar.toGregorian();
        String stringDateTime = cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DAY_OF_MONTH);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // Parsing and formatting use the same formatter and zone, so the calendar day is not
        // shifted by the round trip.
        formatter.setTimeZone(TimeZone.getTimeZone(String.valueOf(Locale.getDefault())));
        Date date = null;
        try {
            date = formatter.parse(stringDateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatter.format(date);
    }

    /**
     * Does the reverse of get_milady_date and gives unpadded Jalali text. For example,
     * "2021-03-21" becomes "1400/1/1". It returns "" on a parse failure.
     */
    public String get_shamsi_date(String miladi_date) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            format.setTimeZone(TimeZone.getTimeZone(String.valueOf(Locale.getDefault())));
            Date date = format.parse(miladi_date);
            // Read back in the zone it was parsed in, so the day stays the same.
            Calendar mcalendar = Calendar.getInstance(format.getTimeZone());
            mcalendar.setTime(date);
            // Adds the month, day and year as integers and prints their sum as a single number.
            System.out.println(mcalendar.get(Calendar.MONTH) + mcalendar.get(Calendar.DAY_OF_MONTH) + mcalendar.get(Calendar.YEAR));
            // Calendar.MONTH is zero-based, and GregorianCalendar's constructor also takes a
            // zero-based month, so the value passes through unchanged.
            JalaliCalendar jalalical = new JalaliCalendar(new GregorianCalendar(mcalendar.get(Calendar.YEAR), mcalendar.get(Calendar.MONTH), mcalendar.get(Calendar.DAY_OF_MONTH)));
            return jalalical.getYear() + "/" + jalalical.getMonth() + "/" + jalalical.getDay();
        } catch (ParseException e) {

            e.printStackTrace();
            return "";
        }
    }

    @OnClick(R.id.radio_woman)
    public void iv_female() {
        // Marks woman as selected by swapping both icons and colours. iv_male_clicked mirrors this
        // with the opposite pair.
        gender = 1;
        radio_man.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_man_white_18dp, 0, 0, 0);
        radio_woman.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_woman_dark_gray_18dp, 0, 0, 0);
        radio_woman.setTextColor(getResources().getColor(R.color.colorPrimary));
        radio_man.setTextColor(getResources().getColor(R.color.text_secondery));
    }

    @OnClick(R.id.radio_man)
    public void iv_male_clicked() {
        gender = 0;
        radio_man.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_man_gray_18dp, 0, 0, 0);
        radio_woman.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_woman_white_18dp, 0, 0, 0);
        radio_man.setTextColor(getResources().getColor(R.color.colorPrimary));
        radio_woman.setTextColor(getResources().getColor(R.color.text_secondery));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        contInst = this;
        setSize();
        ((Global) getApplication()).getGitHubComponent().inject_register(this);
        CreateViews();

        // The rules link is shown only when the build flag equals "product" and a non-empty rule
        // URL is stored. Otherwise it keeps its layout visibility.
        if ("product".equals(Global.cafebazaar) && sharedPreference.getRuleUrl().length() > 0) {
            tvRules.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth, String tag) {

        persianCalendar = new PersianCalendar();
        String str_year = String.valueOf(year);
        String str_monthOfYear = String.valueOf(monthOfYear + 1);
        String str_dayOfMonth = String.valueOf(dayOfMonth);
        fullcheck_date = get_timestamp_date(get_milady_date(str_year, str_monthOfYear, str_dayOfMonth));
        // Today's Jalali date goes through the same conversion path, so both timestamps are local
        // midnights and compare by day.
        fullcheck_now = get_timestamp_date(get_milady_date(Integer.toString(persianCalendar.getPersianYear()),
                Integer.toString(persianCalendar.getPersianMonth() + 1),
                Integer.toString(persianCalendar.getPersianDay())));
        // A picked date equal to today is also rejected. Choosing today gives equal timestamps and
        // shows the toast.
        if (Long.valueOf(fullcheck_date) >= Long.valueOf(fullcheck_now)) {

            Toast.makeText(contInst, "تاریخ تولد نمیتواند بعد از تاریخ فعلی باشد", Toast.LENGTH_SHORT).show();

        } else {
            // Only an accepted date updates the state. birthday stores the Gregorian form, and the
            // label shows the Jalali date unpadded, such as "1379/10/5".
            birthday = get_milady_date(year + "", (monthOfYear + 1) + "", dayOfMonth + "");
            tvBirthday.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);
        }


    }

    /**
     * Integer division scales against screen size. With a height of 1920, the top image becomes
     * 1920/10*4 = 768 px and the scroll view's top margin becomes -576 px, shifting it up by that
     * much. The logo is a square a third of Global.getSizeScreen.
     */
    public void setSize() {


        ViewGroup.LayoutParams layoutParams = iv_top.getLayoutParams();
        layoutParams.height = (Global.getSizeScreenHeight(contInst)) / 10 * 4;
        iv_top.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams1 = iv_logo.getLayoutParams();
        layoutParams1.width = (Global.getSizeScreen(contInst)) / 3;
        layoutParams1.height = (Global.getSizeScreen(contInst)) / 3;
        iv_logo.setLayoutParams(layoutParams1);

        RelativeLayout.LayoutParams param_nested = (RelativeLayout.LayoutParams) nested.getLayoutParams();
        param_nested.setMargins(0, -(Global.getSizeScreenHeight(contInst) / 10 * 3), 0, 0);
        nested.setLayoutParams(param_nested);
    }

    @OnClick(R.id.tvBirthday)
    public void tvBirthday(View view) {
        // The picker opens at today when no birthday is set. Otherwise it opens at the stored
        // date, converted back to Jalali, with the month made zero-based for the picker.
        if (birthday.equals("")) {
            PersianCalendar persianCalendar = new PersianCalendar();
            pickerYear = persianCalendar.getPersianYear();
            pickerMonth = persianCalendar.getPersianMonth();
            pickerDay = persianCalendar.getPersianDay();
        } else {
            String birthdayShamsi = get_shamsi_date(birthday);
            pickerYear = Integer.parseInt(birthdayShamsi.split("/")[0]);
            pickerMonth = Integer.parseInt(birthdayShamsi.split("/")[1]) - 1;
            pickerDay = Integer.parseInt(birthdayShamsi.split("/")[2]);
        }

        DatePickerDialog datePickerDialog = DatePickerDialog
                .newInstance(this, pickerYear, pickerMonth, pickerDay);

        // The picker offers only Jalali years 1301 to 1420.
        datePickerDialog.setYearRange(1301, 1420);
        datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
    }

    @OnClick(R.id.tvRules)
    public void tvRules() {
        // Opens the stored rule URL with any app that handles ACTION_VIEW. An exception here, such
        // as no matching app, is only printed.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(sharedPreference.getRuleUrl()));
            startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Checks name, then family name, then birthday, and toasts only the first failure. Each name
     * needs at least three characters. Any accepted birthday is ten characters long, so the
     * birthday check only catches the empty case. The reagent code is never checked.
     */
    public boolean validateRegister() {
        String message = "";
        boolean valid = true;

        String fname = et_name.getText().toString();
        String fFamily = et_family.getText().toString();

        if (fname.isEmpty() || fname.length() < 3) {
            message = "لطفا نام خود را بررسی کنید";
            valid = false;
        } else if (fFamily.isEmpty() || fFamily.length() < 3) {
            message = "لطفا نام خانوادگی خود را بررسی کنید";
            valid = false;
        } else if (birthday.isEmpty() || birthday.length() < 3) {
            message = "تاریخ تولد خود را بررسی کنید";
            valid = false;
        }

        if (!valid) {
            Toast.makeText(Act_Register.this, message, Toast.LENGTH_SHORT).show();
        }
        return valid;
    }


}
