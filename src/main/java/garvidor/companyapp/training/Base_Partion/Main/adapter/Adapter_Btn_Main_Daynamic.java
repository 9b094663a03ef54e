/*
 * Shows the main screen's dashboard buttons in a RecyclerView and turns a tap on one into
 * navigation. setData supplies the rows together with the dictionary and quiz modules, and it must
 * run before the list is shown. getItemViewType asks Act_Main whether a position is horizontal,
 * and onCreateViewHolder picks the matching layout. onBindViewHolder sizes the cell, fills the
 * title, icon and badge, and routes the tap to doIntent. doIntent switches on the row's click
 * action, asks for login before some actions, and uses the row's value as the id, path or handle
 * that it passes on.
 */
package garvidor.companyapp.training.Base_Partion.Main.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garvidor.barexamlibrary.utils.application.AppQuiz;
import com.garvidor.barexamlibrary.utils.option.Option;

import ir.yotapayamak.dictionarymodule.utils.application.AppDictionary;
import ir.yotapayamak.dictionarymodule.utils.option.OptionDic;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Act_ShowPic_adpter;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Blog.BlogList.Act_List_All_blog;
import garvidor.companyapp.training.Base_Partion.Blog.BlogSingle.Act_BlogSingle;
import garvidor.companyapp.training.Base_Partion.Category.Act_Category;
import garvidor.companyapp.training.Base_Partion.Category_SIngle.Act_Category_Single;
import garvidor.companyapp.training.Base_Partion.Channel.Activity.ChannelList.Act_List_All_Channel;
import garvidor.companyapp.training.Base_Partion.Channel.Activity.ChannelSingle.Act_ChannelSingle;
import garvidor.companyapp.training.Base_Partion.Contact.ContactUS.Act_contact;
import garvidor.companyapp.training.Base_Partion.CourseNew.Activity.Act_Course_Single_New;
import garvidor.companyapp.training.Base_Partion.Forum.Activity.ForumList.Act_Forum;
import garvidor.companyapp.training.Base_Partion.Forum.Activity.ForumSingle.Act_ForumSingle;
import garvidor.companyapp.training.Base_Partion.Free_File.Act_FreeFileList;
import garvidor.companyapp.training.Base_Partion.Learning_Application.Activity.Act_Learning_App;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Dashboard;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Base_Partion.Shop.Act_List_All_Shop;
import garvidor.companyapp.training.Base_Partion.SingleProduct.Activity.Act_ShopProductSingle;
import garvidor.companyapp.training.Base_Partion.Training.Activity.AllTrain.Act_List_All_Train;
import garvidor.companyapp.training.Base_Partion.Training.Activity.MyTrians.Act_MyTrains;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single.Act_Training_Single;
import garvidor.companyapp.training.Base_Partion.User_Favorite.Activity.Act_User_Favorite;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

import webinar.category.WebinarCategoryActivity;
import webinar.list.WebinarActivity;
import webinar.single.WebinarSingleActivity;

public class Adapter_Btn_Main_Daynamic extends RecyclerView.Adapter<Adapter_Btn_Main_Daynamic.ViewHolder> {
    /**
     * Holds the same text as the ARTICLE_CATEGORY_LIST action label, which that branch of doIntent
     * also forwards as its "page" extra.
     */
    public static final String blogCategoryListKey = "ARTICLE_CATEGORY_LIST";
    /**
     * Context used for inflating, loading images and starting activities. DICTIONARY and QUIZ cast
     * it to Activity, so it must be an Activity for those buttons.
     */
    private Context continst;
    /**
     * Source of the file base URL, login state, API URL, token, uuid and dictionary base URL used
     * by binding and by doIntent.
     */
    private ClsSharedPreference sharedPreference;
    /**
     * Null until setData runs, so getItemCount and binding depend on setData being called before
     * the RecyclerView lays out.
     */
    private List<Obj_Dashboard> listinfo;
    /**
     * Kept in a field so the dialog's own click listeners can dismiss it. Each call to
     * showdialogin replaces it with a new dialog.
     */
    private Dialog_Custom Dialog_CustomeInst;
    /**
     * Set only through setData. The QUIZ branch calls init on it before starting the quiz.
     */
    private AppQuiz appQuiz;


    /**
     * Set only through setData. The DICTIONARY branch calls init on it before starting the
     * dictionary.
     */
    private AppDictionary appDictionary;


    public Adapter_Btn_Main_Daynamic(Context inst) {
        continst = inst;
        sharedPreference = new ClsSharedPreference(continst);

    }

    public List<Obj_Dashboard> getData() {
        return this.listinfo;
    }

    @Override
    public int getItemCount() {
        // Reads the list directly, so a null list from a missing setData call fails here.
        return listinfo.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Type 2 selects the horizontal layout and type 1 the standard one. onCreateViewHolder
        // must use the same two numbers.
        if (Act_Main.isHorizentalView(position)) {
            return 2;
        } else {
            return 1;
        }
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Both layouts keep the same height. The existing params object is changed in place and
        // then set again so the view picks up the new height.
        final ViewGroup.LayoutParams layoutParams = holder.llItem.getLayoutParams();

        // same height for both view types
        Act_Main.isHorizentalView(position);
        // Each cell gets a third of the screen size minus a third of the _56mdp dimension. The
        // dimension is cast to int before dividing, so both divisions are integer divisions. For
        // example, a size of 1080 and a dimension of 168 give 360 - 56 = 304.
        layoutParams.height = (Global.getSizeScreen(continst) / 3) - ((int) continst.getResources().getDimension(R.dimen._56mdp) / 3);

        holder.llItem.setLayoutParams(layoutParams);
        holder.tvTitle.setText(listinfo.get(position).getBtn_title());


        // The icon URL is the stored file base URL followed by the row's icon path. The
        // placeholder shows while loading, and with dontAnimate the image appears without a fade
        // on recycled cells.
        Glide.with(continst).load(sharedPreference.get_file_url() + listinfo.get(position).getBtn_icon())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_placholder)
                .dontAnimate()
                .into(holder.ivIcon);
        // The lambda captures the position it was bound with and looks up that row again when
        // tapped.
        holder.llOnClick.setOnClickListener(view -> {
            doIntent(listinfo.get(position));
        });

        // GONE rather than INVISIBLE, so a row without a badge takes no space for it.
        holder.vBadge.setVisibility(listinfo.get(position).isBadge() ? View.VISIBLE : View.GONE);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view;

        // Both layouts must contain every id bound in ViewHolder, because ButterKnife fails when a
        // required bound view is absent.
        if (viewType == 2) {
            view = LayoutInflater.from(continst).inflate(R.layout.item_btn_horizental, parent, false);
        } else {
            view = LayoutInflater.from(continst).inflate(R.layout.item_btn, parent, false);

        }


        return new ViewHolder(view);

    }

    /**
     * Replaces the list reference without calling notifyDataSetChanged, so the caller must refresh
     * the adapter if it is already attached. The two modules are stored for the DICTIONARY and
     * QUIZ buttons.
     */
    public void setData(List<Obj_Dashboard> info, AppDictionary appDictionary, AppQuiz appQuiz) {
        listinfo = info;
        this.appDictionary = appDictionary;
        this.appQuiz = appQuiz;
    }

    /**
     * Binds the six views by id when it is created, and both item layouts share these ids.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.llItem)
        public View llItem;
        @BindView(R.id.llOnClick)
        public View llOnClick;
        @BindView(R.id.ivIcon)
        public ImageView ivIcon;
        @BindView(R.id.tvTitle)
        public TextView tvTitle;
        @BindView(R.id.vBadge)
        public View vBadge;
        @BindView(R.id.ivBg)
        public ImageView ivBg;

        public ViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }


    /**
     * Chooses the action by the row's click action label. A label with no matching case does
     * nothing, and a null label throws, because a switch on a String dereferences it. In most
     * branches, btn_value is the uuid, path or handle handed to the target screen.
     */
    public void doIntent(Obj_Dashboard mRow) {


        Intent intent = null;


        switch (mRow.getBtn_click_action()) {

            case "VIDEO":

                // Each login-gated branch shows a login prompt and starts nothing when the user is
                // signed out. This one and several others use Global.showdialogin, while QUIZ and
                // USER_RESULT_LIST use the local showdialogin.
                if (!sharedPreference.isLoggedIn()) {
                    Global.showdialogin(continst);
                } else {
                    // Forms a full URL by prefixing the stored file base URL to the row value. The
                    // "online" type goes to the player with it.
                    String path = sharedPreference.get_file_url() + mRow.getBtn_value();
                    intent = new Intent(continst, Act_VideoPlayer.class);
                    intent.putExtra("file_name", path);
                    intent.putExtra("type", "online");
                    continst.startActivity(intent);
                }

                break;

            case "IMAGE":

                if (!sharedPreference.isLoggedIn()) {
                    Global.showdialogin(continst);
                } else {
                    String path = sharedPreference.get_file_url() + mRow.getBtn_value();
                    ArrayList<String> tmpList = new ArrayList<>();
                    tmpList.add(path);
                    Intent intent1 = new Intent(continst, Act_ShowPic_adpter.class);
                    // A one-image gallery: the count is 1, the position is 1, and the list holds
                    // the single built URL.
                    intent1.putExtra("img_count", 1);
                    intent1.putExtra("img_position", 1);
                    intent1.putStringArrayListExtra("img_url", tmpList);
                    continst.startActivity(intent1);
                }

                break;


            case "DICTIONARY":


                // Initialises the dictionary module with the context before starting it. The call
                // throws if setData was never given a dictionary instance.
                appDictionary.init(continst);
                OptionDic.start((Activity) continst, sharedPreference.getBaseUrlDictionary(), "YOUR_DICTIONARY_APP_ID", 20);

                break;

            case "QUIZ":

                if (!sharedPreference.isLoggedIn()) {
                    showdialogin(continst);
                    // The break inside the if skips the quiz start for signed-out users, in place
                    // of an else.
                    break;
                }
                appQuiz.init(continst);
                // Passes the API URL, token and uuid from preferences, so the quiz runs as the
                // signed-in user.
                Option.start((Activity) continst, sharedPreference.getApiUrl(), sharedPreference.get_api_token(), sharedPreference.get_uuid(), "");

                break;


            case "SHOP_LIST":

                intent = new Intent(continst, Act_List_All_Shop.class);
                intent.putExtra("category_uuid", mRow.getBtn_value());
                intent.putExtra("title", mRow.getBtn_title());
                continst.startActivity(intent);
                break;


            case "CONTACT_US":

                intent = new Intent(continst, Act_contact.class);
                continst.startActivity(intent);
                break;


            case "ALL_TRAINING_LIST":

                intent = new Intent(continst, Act_List_All_Train.class);
                intent.putExtra("product_uuid", mRow.getBtn_value());
                continst.startActivity(intent);
                break;


            case "USER_PRODUCT_LIST":

                if (!sharedPreference.isLoggedIn()) {
                    Global.showdialogin(continst);
                    break;
                }

                intent = new Intent(continst, Act_MyTrains.class);
                continst.startActivity(intent);

                break;


            case "USER_RESULT_LIST":

                if (!sharedPreference.isLoggedIn()) {
                    showdialogin(continst);
                    break;
                }

                intent = new Intent(continst, Act_Category_Single.class);
                // Reuses the category single screen with an empty product uuid. The "user_result"
                // page type makes it show the user's results rather than a category.
                intent.putExtra("product_uuid", "");
                intent.putExtra("typePage", "user_result");
                continst.startActivity(intent);

                break;

            case "PRODUCT_TRAINING_SINGLE":

                intent = new Intent(continst, Act_Training_Single.class);
                intent.putExtra("product_uuid", mRow.getBtn_value());
                continst.startActivity(intent);

                break;
            case "PRODUCT_COURSE_SINGLE":

                intent = new Intent(continst, Act_Course_Single_New.class);
                intent.putExtra("product_uuid", mRow.getBtn_value());
                continst.startActivity(intent);

                break;


            case "PRODUCT_CATEGORY_SINGLE":

                intent = new Intent(continst, Act_Category_Single.class);
                intent.putExtra("product_uuid", mRow.getBtn_value());
                intent.putExtra("title", mRow.getBtn_title());
                continst.startActivity(intent);

                break;


            case "APP_GUIDE_LIST":

                intent = new Intent(continst, Act_Learning_App.class);
                continst.startActivity(intent);

                break;


            case "ARTICLE_LIST":

                intent = new Intent(continst, Act_List_All_blog.class);
                intent.putExtra("product_uuid", mRow.getBtn_value());
                continst.startActivity(intent);

                break;

            case "ARTICLE_CATEGORY_LIST":

                intent = new Intent(continst, Act_Category.class);
                intent.putExtra("title", mRow.getBtn_title());
                // Sends the action label itself as the page value, which is the string in
                // blogCategoryListKey. Type 4 goes with it.
                intent.putExtra("page", mRow.getBtn_click_action());
                intent.putExtra("type", 4);
                continst.startActivity(intent);

                break;

            case "ARTICLE_SINGLE":

                intent = new Intent(continst, Act_BlogSingle.class);
                intent.putExtra("product_uuid", mRow.getBtn_value());
                continst.startActivity(intent);

                break;


            case "SHOP_SINGLE":

                intent = new Intent(continst, Act_ShopProductSingle.class);
                intent.putExtra("product_uuid", mRow.getBtn_value());
                continst.startActivity(intent);

                break;
            case "WEBINAR_CATEGORY":

                intent = new Intent(continst, WebinarCategoryActivity.class);
                intent.putExtra("product_uuid", mRow.getBtn_value());
                continst.startActivity(intent);

                break;
            case "WEBINAR_LIST":

                intent = new Intent(continst, WebinarActivity.class);
                intent.putExtra("category_uuid", mRow.getBtn_value());
                // The category comes from the row value, and the product uuid is sent empty.
                intent.putExtra("product_uuid", "");
                continst.startActivity(intent);

                break;
            case "WEBINAR_SINGLE":

                intent = new Intent(continst, WebinarSingleActivity.class);
                intent.putExtra("product_uuid", mRow.getBtn_value());
                continst.startActivity(intent);

                break;


            case "CHANNEL_LIST":

                if (!sharedPreference.isLoggedIn()) {
                    Global.showdialogin(continst);
                    break;
                }

                intent = new Intent(continst, Act_List_All_Channel.class);
                continst.startActivity(intent);

                break;


            case "CHANNEL_SINGLE":

                if (!sharedPreference.isLoggedIn()) {
                    Global.showdialogin(continst);
                    break;
                }

                intent = new Intent(continst, Act_ChannelSingle.class);
                // The channel screen reads its id from the "uuid" extra, while most other screens
                // here use "product_uuid".
                intent.putExtra("uuid", mRow.getBtn_value());
                continst.startActivity(intent);

                break;


            case "FORUM_LIST":

                intent = new Intent(continst, Act_Forum.class);
                continst.startActivity(intent);

                break;
            case "FORUM_SINGLE":

                intent = new Intent(continst, Act_ForumSingle.class);
                intent.putExtra("message_uuid", mRow.getBtn_value());
                continst.startActivity(intent);

                break;


            case "FAVOURITE_PRODUCT_LIST":

                if (!sharedPreference.isLoggedIn()) {
                    Global.showdialogin(continst);
                    break;
                }

                intent = new Intent(continst, Act_User_Favorite.class);
                continst.startActivity(intent);

                break;

            case "FREE_FILE_LIST":

                intent = new Intent(continst, Act_FreeFileList.class);
                intent.putExtra("product_uuid", mRow.getBtn_value());
                intent.putExtra("title", mRow.getBtn_title());
                continst.startActivity(intent);

                break;


            case "SOON":

                // Shows the row value as a short toast instead of opening anything. Appending an
                // empty string turns a null value into the text "null".
                Toast.makeText(continst,
                        mRow.getBtn_value() + "", Toast.LENGTH_SHORT).show();


                break;


            case "INSTAGRAM":
                // First tries the Instagram app with the _u/ path. If no activity handles that
                // package, the catch opens the plain profile URL in any viewer.
                Uri uri = Uri.parse("http://instagram.com/_u/" + mRow.getBtn_value());
                Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
                likeIng.setPackage("com.instagram.android");
                try {
                    continst.startActivity(likeIng);
                } catch (ActivityNotFoundException anfe) {
                    continst.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://instagram.com/" + mRow.getBtn_value())));
                }

                break;


            case "TELEGRAM":
                // Works like the Instagram case: it aims at the Telegram app first, and on
                // ActivityNotFoundException it opens the same link without a package restriction.
                String chatID = String.valueOf(mRow.getBtn_value());
                Intent intent1 = new Intent(Intent.ACTION_VIEW);
                intent1.setData(Uri.parse("http://telegram.me/" + chatID));
                intent1.setPackage("org.telegram.messenger");
                try {
                    continst.startActivity(intent1);
                } catch (ActivityNotFoundException anfe) {
                    continst.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://telegram.me/" + chatID)));
                }

                break;

            case "WEB_URL":
                String url = String.valueOf(mRow.getBtn_value());

                if (!url.startsWith("www.") && !url.startsWith("http://") && !url.startsWith("https://")) {
                    url = "www." + url;
                }
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    url = "http://" + url;
                }
                // No package is set, so the system chooses which app opens the URL.
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                continst.startActivity(intent);
                break;


        }
    }


    /**
     * Builds a new dialog on each call. The first listener dismisses it and opens Act_Login
     * through the given context, and the second only dismisses it.
     */
    private void showdialogin(Context context) {

        Dialog_CustomeInst = new Dialog_Custom(continst, view -> {
            Dialog_CustomeInst.dismiss();
            context.startActivity(new Intent(continst, Act_Login.class));
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog_CustomeInst.dismiss();
            }
        });
        // Sets the title, message and the texts of the two buttons before showing the dialog.
        Dialog_CustomeInst.setTitle("حساب کاربری");
        Dialog_CustomeInst.setMessag("برای استفاده ابتدا وارد حساب کاربری شوید");
        Dialog_CustomeInst.setOkText("بلی ادامه می دهم");
        Dialog_CustomeInst.setCancelText("بیخیال");
        Dialog_CustomeInst.show();


    }
}
