/*
 * Builds the main screen in two stages. onCreate sets up the dashboard grid and one empty Section
 * per list, in on-screen order, then asks MainPresenter for the home data. Responce stores that
 * data's settings, fills the dashboard and starts twelve list requests; each answers through its
 * own wait, answer and failure callbacks, which the matching Section turns into a state line or a
 * row of items. Item taps go through link, so they open screens as dashboard buttons do, and a
 * server block ends in a logout that restarts the app as a guest.
 */
package garvidor.companyapp.training.Base_Partion.Main.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garvidor.barexamlibrary.utils.application.AppQuiz;
import com.google.gson.Gson;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.yotapayamak.dictionarymodule.utils.application.AppDictionary;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Forum.Model.Ser_Category;
import garvidor.companyapp.training.Base_Partion.Main.Dialog.Dialog_NewVersion;
import garvidor.companyapp.training.Base_Partion.Main.Dialog.Dialog_Popup_Dynamic;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Settings;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Story;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_blog;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Blogs;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Carets;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_First_Page;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Sliders;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Stories;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Teacher;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Trainings;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Trainings_Free;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Btn_Main_Daynamic;
import garvidor.companyapp.training.Base_Partion.Search.SearchList.Act_Search;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * The main screen: the dashboard buttons of the home data, then one section per list the server
 * offers. It saves the home data's settings for the other screens and opens the popups and the
 * new-version dialog the home data asks for.
 */
public class Act_Main extends AppCompatActivity implements MainView, UnauthorizedView {
    /**
     * Every fifth dashboard button, from the first, takes a whole row of the grid.
     */
    private static final int HORIZONTAL_EVERY = 5;
    /**
     * Columns of the dashboard grid: a horizontal button spans both, the rest take one each. With
     * 7 buttons, 0 fills row one, 1 to 4 fill two rows of pairs, 5 fills a row and 6 sits alone in
     * the last.
     */
    private static final int GRID_SPAN = 2;

    /**
     * Holds the settings Responce saves; SectionAdapter prefixes every image path with the file
     * url read from it.
     */
    private ClsSharedPreference sharedPreference;
    private MainPresenter mainPresenter;
    private LinkIntentProvider linkIntentProvider;
    /**
     * Created in onCreate but attached to the grid only once Responce has given it the dashboard
     * data.
     */
    private Adapter_Btn_Main_Daynamic dashboardAdapter;
    /**
     * Parent of every Section view; it must be found before any Section is built, because each
     * Section's constructor adds its view to it.
     */
    private LinearLayout llSections;
    /**
     * Full-screen wait used only for the home request; each list has its own state line instead.
     */
    private View rlLoading;
    /**
     * One Section per list request; their construction order in onCreate is the order they appear
     * on screen.
     */
    private Section ad;
    private Section banner;
    private Section slider;
    private Section special_offer;
    private Section stories;
    private Section blog;
    private Section category;
    private Section tag;
    private Section shop_product;
    private Section training;
    private Section teacher;
    private Section free_files;

    /**
     * Static, so it needs no activity instance. For position 10, 10 % 5 is 0, so the button is
     * horizontal; position 7 gives 2, so it is not.
     */
    public static boolean isHorizentalView(int position) {
        return position % HORIZONTAL_EVERY == 0;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that views this activity inflates pass through
        // ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        sharedPreference = new ClsSharedPreference(this);
        linkIntentProvider = new LinkIntentProvider(this, sharedPreference);
        // The presenter gets this activity twice, as MainView for results and as UnauthorizedView
        // for session problems; the cast needs the application object to be a Global.
        mainPresenter = new MainPresenter(((Global) getApplication()).getGitHubComponent().retrofitApiInterface(), this, this);
        // Must come before the Sections below, whose constructors add their views to llSections.
        llSections = findViewById(R.id.llSections);
        rlLoading = findViewById(R.id.rlLoading);
        // The search screen opens here with no query; a hashtag tap opens the same screen with
        // one.
        findViewById(R.id.tvSearch).setOnClickListener(v -> startActivity(new Intent(this, Act_Search.class)));

        RecyclerView rvDashboard = findViewById(R.id.rvDashboard);
        GridLayoutManager layoutManager = new GridLayoutManager(this, GRID_SPAN);
        // Positions that isHorizentalView accepts take both columns and the rest take one, so
        // single buttons pair up between full-width rows.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return isHorizentalView(position) ? GRID_SPAN : 1;
            }
        });
        rvDashboard.setLayoutManager(layoutManager);
        // Not attached to rvDashboard yet; Responce attaches it after giving it data.
        dashboardAdapter = new Adapter_Btn_Main_Daynamic(this);

        // Each Section adds itself to llSections as it is built, so this order is the on-screen
        // order and changing it reorders the screen.
        ad = new Section(R.string.section_ads);
        banner = new Section(R.string.section_banners);
        slider = new Section(R.string.section_sliders);
        special_offer = new Section(R.string.section_special_offers);
        stories = new Section(R.string.section_stories);
        blog = new Section(R.string.section_blogs);
        category = new Section(R.string.section_categories);
        tag = new Section(R.string.section_hashtags);
        shop_product = new Section(R.string.section_shop_products);
        training = new Section(R.string.section_trainings);
        teacher = new Section(R.string.section_teachers);
        free_files = new Section(R.string.section_free_files);
        // Called last, because the answers it leads to fill the dashboard and the Sections built
        // above.
        loadHome();
    }

    private void loadHome() {
        // Passes the presenter's getDataHome as the HomeCall, so the static loader builds the
        // request for this instance.
        loadHome(this, mainPresenter::getDataHome);
    }

    /**
     * The home call as MainPresenter.getDataHome takes it.
     */
    public interface HomeCall {
        void getDataHome(String ver_code, String user_id, String token, String device_id, int os_type, String device_name,
                         String os_name, String version_code, int language_id, String search_key);
    }

    /**
     * Asks for the home data of this install, version and session.
     */
    public static void loadHome(Context context, HomeCall homeCall) {
        // Defaults kept when the package lookup below fails, so the home request is still made.
        String versionCode = "0";
        String versionName = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // The integer version code goes out as ver_code and the version name as version_code,
            // following the HomeCall parameter order.
            versionCode = String.valueOf(info.versionCode);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A fresh ClsSharedPreference on the given context, because this static method cannot use
        // the activity's field.
        ClsSharedPreference sharedPreference = new ClsSharedPreference(context);
        // os_type and language_id are fixed at 1 and search_key is empty; the device name is
        // Build.MODEL and the os name is "android " followed by the release string.
        homeCall.getDataHome(versionCode, sharedPreference.get_uuid(), sharedPreference.get_api_token(),
                Global.getDeviceId(context), 1, Build.MODEL, "android " + Build.VERSION.RELEASE, versionName, 1, "");
    }

    @Override
    public void onDestroy() {
        // The presenter is told before the activity's own teardown, while the view it reports to
        // still exists.
        mainPresenter.onDestroy();
        super.onDestroy();
    }

    // Home data ------------------------------------------------------------------------------------

    @Override
    public void showWait() {
        rlLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait() {
        rlLoading.setVisibility(View.GONE);
    }

    /**
     * Saves the settings, shows the dashboard, loads every section, then opens what the home
     * data asks for: the new-version dialog, the birth-date popup or the popup.
     */
    @Override
    public void Responce(Ser_First_Page body) {
        // Settings are saved first: section images load from the file url stored here, so it must
        // be in place before the list requests below are made.
        Obj_Settings settings = body.getSettings();
        sharedPreference.set_file_url(settings.getFile_url());
        sharedPreference.setRuleUrl(settings.getRule_url());
        sharedPreference.setApiUrl(settings.getApi_url());
        sharedPreference.setBaseUrlDictionary(settings.getDictionary_url());
        sharedPreference.setVERSION_TEXT(settings.getVersion_text());
        // Configs are kept as a Gson JSON string, so whoever reads them back has to parse them
        // with Gson.
        sharedPreference.setConfigs(new Gson().toJson(settings.getConfigs()));

        // The dashboard gets new AppDictionary and AppQuiz instances and is attached to the grid
        // only now that it has data.
        dashboardAdapter.setData(settings.getDashboard(), new AppDictionary(), new AppQuiz());
        ((RecyclerView) findViewById(R.id.rvDashboard)).setAdapter(dashboardAdapter);

        // Twelve requests, one per Section; each answers through its own named callbacks, so a
        // failing list leaves the others untouched.
        mainPresenter.getAd();
        mainPresenter.getBanner();
        mainPresenter.getSliders();
        mainPresenter.getSpecialOffer();
        mainPresenter.getStories();
        mainPresenter.getBlogs();
        mainPresenter.getCategories();
        mainPresenter.getHashtags();
        mainPresenter.getShopProducts();
        mainPresenter.getTrains();
        mainPresenter.getTeachers();
        mainPresenter.getFreeFiles();

        // The new-version dialog depends only on link_app being set and may open alongside a
        // popup; type is "force" when isForce is true and empty otherwise.
        if (settings.getLink_app() != null) {
            Intent intent = new Intent(this, Dialog_NewVersion.class);
            intent.putExtra("link_app", settings.getLink_app());
            intent.putExtra("version_app", settings.getVersion_app());
            intent.putExtra("type", settings.isForce() ? "force" : "");
            startActivity(intent);
        }
        // Logged-in users with no birth date get the other popup as a birth-date form. Only one
        // popup opens per answer, and this branch takes precedence over the regular popup.
        if (sharedPreference.isLoggedIn() && (body.getBirthdate() == null || body.getBirthdate().isEmpty())
                && body.getPopup_other() != null) {
            Intent intent = new Intent(this, Dialog_Popup_Dynamic.class);
            intent.putExtra("popup", new Gson().toJson(body.getPopup_other()));
            intent.putExtra("is_birthdate", true);
            intent.putExtra("birthdate", "");
            intent.putExtra("dontUpdateTime", true);
            startActivity(intent);
        } else if (body.getPopup() != null && !body.getPopup().getUpdated_at().equals(sharedPreference.get_popup_Updated_at())) {
            Intent intent = new Intent(this, Dialog_Popup_Dynamic.class);
            intent.putExtra("popup", new Gson().toJson(body.getPopup()));
            intent.putExtra("title_richtext", true);
            startActivity(intent);
        }
    }

    @Override
    public void onServerFailure(Ser_First_Page body) {
        Toast.makeText(this, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(String appErrorMessage) {
        Toast.makeText(this, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    // Taps on the sections' items ----------------------------------------------------------------

    private void link(String action, String value) {
        // Every item tap passes through here with the current login state, so sections open
        // screens the way the dashboard would for the same action and value.
        linkIntentProvider.link_intent(action, value, sharedPreference.isLoggedIn());
    }

    private void openSlider(Obj_blog item) {
        // The cast needs every item of a slider-type list to be a Ser_Sliders.Obj_Slider; the ad,
        // banner, slider and special offer sections all send their items here.
        Ser_Sliders.Obj_Slider slider = (Ser_Sliders.Obj_Slider) item;
        link(slider.getActionType(), slider.getActionValue());
    }

    /**
     * A story's media: a picture (type_file 0) opens in the viewer, anything else in the player.
     */
    private void openStory(Obj_Story story) {
        link(story.getType_file() == 0 ? "IMAGE" : "VIDEO", story.getLinkPath());
    }

    private void openHashtag(Obj_blog hashtag) {
        Intent intent = new Intent(this, Act_Search.class);
        // The hashtag's title becomes the search text, so the search screen opens already filled
        // in.
        intent.putExtra("text_search", hashtag.getTitle());
        startActivity(intent);
    }

    // Sections -------------------------------------------------------------------------------------

    @Override
    public void showWait_ad() {
        // Each list's callbacks only forward to its Section: showWait and removeWait toggle the
        // state line, show fills the row, and the two failure kinds show different messages.
        ad.showWait();
    }

    @Override
    public void removeWait_ad() {
        ad.removeWait();
    }

    @Override
    public void Responce_ad(Ser_Sliders body) {
        // Items show their title and image path, and a tap follows the slider's own action type
        // and value.
        ad.show(body.getData(), Obj_blog::getTitle, Obj_blog::getImage, this::openSlider);
    }

    @Override
    public void onServerFailure_ad(Ser_Sliders body) {
        ad.showFailure(R.string.error_server_Failure);
    }

    @Override
    public void onFailure_ad(String appErrorMessage) {
        ad.showFailure(R.string.errorserver);
    }

    @Override
    public void showWait_banner() {
        banner.showWait();
    }

    @Override
    public void removeWait_banner() {
        banner.removeWait();
    }

    @Override
    public void Responce_banner(Ser_Sliders body) {
        banner.show(body.getData(), Obj_blog::getTitle, Obj_blog::getImage, this::openSlider);
    }

    @Override
    public void onServerFailure_banner(Ser_Sliders body) {
        banner.showFailure(R.string.error_server_Failure);
    }

    @Override
    public void onFailure_banner(String appErrorMessage) {
        banner.showFailure(R.string.errorserver);
    }

    @Override
    public void showWait_slider() {
        slider.showWait();
    }

    @Override
    public void removeWait_slider() {
        slider.removeWait();
    }

    @Override
    public void Responce_slider(Ser_Sliders body) {
        slider.show(body.getData(), Obj_blog::getTitle, Obj_blog::getImage, this::openSlider);
    }

    @Override
    public void onServerFailure_slider(Ser_Sliders body) {
        slider.showFailure(R.string.error_server_Failure);
    }

    @Override
    public void onFailure_slider(String appErrorMessage) {
        slider.showFailure(R.string.errorserver);
    }

    @Override
    public void showWait_special_offer() {
        special_offer.showWait();
    }

    @Override
    public void removeWait_special_offer() {
        special_offer.removeWait();
    }

    @Override
    public void Responce_special_offer(Ser_Sliders body) {
        special_offer.show(body.getData(), Obj_blog::getTitle, Obj_blog::getImage, this::openSlider);
    }

    @Override
    public void onServerFailure_special_offer(Ser_Sliders body) {
        special_offer.showFailure(R.string.error_server_Failure);
    }

    @Override
    public void onFailure_special_offer(String appErrorMessage) {
        special_offer.showFailure(R.string.errorserver);
    }

    @Override
    public void showWait_Stories() {
        stories.showWait();
    }

    @Override
    public void removeWait_Stories() {
        stories.removeWait();
    }

    @Override
    public void Responce_Stories(Ser_Stories body) {
        // Stories take their picture from getImgPath, while a tap opens the media at getLinkPath.
        stories.show(body.getData(), Obj_Story::getTitle, Obj_Story::getImgPath, this::openStory);
    }

    @Override
    public void onServerFailure_Stories(Ser_Stories body) {
        stories.showFailure(R.string.error_server_Failure);
    }

    @Override
    public void onFailure_Stories(String appErrorMessage) {
        stories.showFailure(R.string.errorserver);
    }

    @Override
    public void showWait_blog() {
        blog.showWait();
    }

    @Override
    public void removeWait_blog() {
        blog.removeWait();
    }

    @Override
    public void Responce_blog(Ser_Blogs body) {
        // Unlike the slider lists, a fixed action is paired here with the item's uuid; the
        // category, shop product, training, teacher and free files sections follow the same
        // pattern with their own actions.
        blog.show(body.getData(), Obj_blog::getTitle, Obj_blog::getImage, item -> link("ARTICLE_SINGLE", item.getUuid()));
    }

    @Override
    public void onServerFailure_blog(Ser_Blogs body) {
        blog.showFailure(R.string.error_server_Failure);
    }

    @Override
    public void onFailure_blog(String appErrorMessage) {
        blog.showFailure(R.string.errorserver);
    }

    @Override
    public void showWait_category() {
        category.showWait();
    }

    @Override
    public void removeWait_category() {
        category.removeWait();
    }

    @Override
    public void Responce_category(Ser_Category body) {
        category.show(body.getData(), Obj_blog::getTitle, Obj_blog::getImage, item -> link("PRODUCT_CATEGORY_SINGLE", item.getUuid()));
    }

    @Override
    public void onServerFailure_category(Ser_Category body) {
        category.showFailure(R.string.error_server_Failure);
    }

    @Override
    public void onFailure_category(String appErrorMessage) {
        category.showFailure(R.string.errorserver);
    }

    @Override
    public void showWait_tag() {
        tag.showWait();
    }

    @Override
    public void removeWait_tag() {
        tag.removeWait();
    }

    @Override
    public void Responce_tag(Ser_Carets body) {
        // Hashtags have no image: returning null makes SectionAdapter hide the picture and show
        // only the title, and a tap searches for that title.
        tag.show(body.getData(), Obj_blog::getTitle, item -> null, this::openHashtag);
    }

    @Override
    public void onServerFailure_tag(Ser_Carets body) {
        tag.showFailure(R.string.error_server_Failure);
    }

    @Override
    public void onFailure_tag(String appErrorMessage) {
        tag.showFailure(R.string.errorserver);
    }

    @Override
    public void showWait_shop_product() {
        shop_product.showWait();
    }

    @Override
    public void removeWait_shop_product() {
        shop_product.removeWait();
    }

    @Override
    public void Responce_shop_product(Ser_Trainings body) {
        shop_product.show(body.getData(), Obj_blog::getTitle, Obj_blog::getImage, item -> link("SHOP_SINGLE", item.getUuid()));
    }

    @Override
    public void onServerFailure_shop_product(Ser_Trainings body) {
        shop_product.showFailure(R.string.error_server_Failure);
    }

    @Override
    public void onFailure_shop_product(String appErrorMessage) {
        shop_product.showFailure(R.string.errorserver);
    }

    @Override
    public void showWait_training() {
        training.showWait();
    }

    @Override
    public void removeWait_training() {
        training.removeWait();
    }

    @Override
    public void Responce_training(Ser_Trainings body) {
        training.show(body.getData(), Obj_blog::getTitle, Obj_blog::getImage, item -> link("PRODUCT_TRAINING_SINGLE", item.getUuid()));
    }

    @Override
    public void onServerFailure_training(Ser_Trainings body) {
        training.showFailure(R.string.error_server_Failure);
    }

    @Override
    public void onFailure_training(String appErrorMessage) {
        training.showFailure(R.string.errorserver);
    }

    @Override
    public void showWait_teacher() {
        teacher.showWait();
    }

    @Override
    public void removeWait_teacher() {
        teacher.removeWait();
    }

    @Override
    public void Responce_teacher(Ser_Teacher body) {
        // A teacher tap sends ALL_TRAINING_LIST with the teacher's uuid as its value.
        teacher.show(body.getData(), Obj_blog::getTitle, Obj_blog::getImage, item -> link("ALL_TRAINING_LIST", item.getUuid()));
    }

    @Override
    public void onServerFailure_teacher(Ser_Teacher body) {
        teacher.showFailure(R.string.error_server_Failure);
    }

    @Override
    public void onFailure_teacher(String appErrorMessage) {
        teacher.showFailure(R.string.errorserver);
    }

    @Override
    public void showWait_free_files() {
        free_files.showWait();
    }

    @Override
    public void removeWait_free_files() {
        free_files.removeWait();
    }

    @Override
    public void Responce_free_files(Ser_Trainings_Free body) {
        free_files.show(body.getData(), Obj_blog::getTitle, Obj_blog::getImage, item -> link("FREE_FILE_LIST", item.getUuid()));
    }

    @Override
    public void onServerFailure_free_files(Ser_Trainings_Free body) {
        free_files.showFailure(R.string.error_server_Failure);
    }

    @Override
    public void onFailure_free_files(String appErrorMessage) {
        free_files.showFailure(R.string.errorserver);
    }

    // Logout ---------------------------------------------------------------------------------------

    @Override
    public void blockUser() {
        // A blocked user is logged out without a message, unlike a blocked device.
        SetLogOut();
    }

    @Override
    public void blockDevice() {
        // The long toast is shown before the restart, and a toast outlives the activity, so it
        // stays readable as the app starts over.
        Toast.makeText(this, R.string.device_blocked, Toast.LENGTH_LONG).show();
        SetLogOut();
    }

    /**
     * Ends the session on the server and here, and starts again from Splash as a guest.
     */
    @Override
    public void SetLogOut() {
        // The logout request carries the stored uuid and token, the device id and the MAC address,
        // but the restart follows at once without waiting for an answer.
        mainPresenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(this), Global.getMacAddr(), 0);
        Global.restartAsGuest(this);
    }

    /**
     * The logout callbacks are empty, so the outcome of the request is never used; the guest
     * restart does not depend on it.
     */
    @Override
    public void Responce_logout(Ser_Status_Change response) {
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change response) {
    }

    @Override
    public void onFailure_logout(String appErrorMessage) {
    }

    @Override
    public void showWait_logout() {
    }

    @Override
    public void removeWait_logout() {
    }

    /**
     * One section: a title, a horizontal list of items and a line that tells its state. It hides
     * when the server has no items for it.
     */
    private class Section {
        /**
         * The inflated section layout, hidden as a whole when its list is empty.
         */
        private final View root;
        private final TextView tvState;
        private final RecyclerView rvItems;

        Section(int title) {
            // Inflated without attaching and then added explicitly below, so llSections' layout
            // params apply and the view is added exactly once.
            root = getLayoutInflater().inflate(R.layout.item_main_section, llSections, false);
            ((TextView) root.findViewById(R.id.tvTitle)).setText(title);
            tvState = root.findViewById(R.id.tvState);
            rvItems = root.findViewById(R.id.rvItems);
            rvItems.setLayoutManager(new LinearLayoutManager(Act_Main.this, LinearLayoutManager.HORIZONTAL, false));
            llSections.addView(root);
        }

        void showWait() {
            // The state line serves as both wait and failure text; removeWait hides it whatever it
            // shows, so a failure message stays only if removeWait does not come after it.
            tvState.setText(R.string.loading);
            tvState.setVisibility(View.VISIBLE);
        }

        void removeWait() {
            tvState.setVisibility(View.GONE);
        }

        void showFailure(int message) {
            tvState.setText(message);
            tvState.setVisibility(View.VISIBLE);
        }

        <T> void show(List<T> items, Function<T, String> title, Function<T, String> image, Consumer<T> onClick) {
            // An empty list hides the whole section, title included, and a non-empty one shows it
            // again, so a later answer can bring it back.
            root.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
            // A new adapter on each answer, replacing any earlier row.
            rvItems.setAdapter(new SectionAdapter<>(items, title, image, onClick));
        }
    }

    private class SectionAdapter<T> extends RecyclerView.Adapter<ItemHolder> {
        private final List<T> items;
        private final Function<T, String> title;
        private final Function<T, String> image;
        private final Consumer<T> onClick;

        SectionAdapter(List<T> items, Function<T, String> title, Function<T, String> image, Consumer<T> onClick) {
            this.items = items;
            this.title = title;
            this.image = image;
            this.onClick = onClick;
        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            T item = items.get(position);
            holder.tvTitle.setText(title.apply(item));
            String path = image.apply(item);
            // Set both ways because holders are recycled: an item without an image may reuse a
            // holder that showed one.
            holder.ivImage.setVisibility(path == null ? View.GONE : View.VISIBLE);
            if (path != null)
                Glide.with(Act_Main.this).load(sharedPreference.get_file_url() + path).placeholder(R.drawable.ic_placholder).into(holder.ivImage);
            // The listener is replaced on every bind so that a recycled holder never opens its
            // previous item.
            holder.itemView.setOnClickListener(v -> onClick.accept(item));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Caches the two views of item_main so that binding does not search the layout each time.
     */
    private static class ItemHolder extends RecyclerView.ViewHolder {
        private final ImageView ivImage;
        private final TextView tvTitle;

        ItemHolder(View view) {
            super(view);
            ivImage = view.findViewById(R.id.ivImage);
            tvTitle = view.findViewById(R.id.tvTitle);
        }
    }
}
