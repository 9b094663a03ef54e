/*
 * Defines the calls MainPresenter reports through: five for the home request (wait on, wait off,
 * answer, server failure, failure) plus two block calls, then the same five-call pattern repeated
 * for each of twelve lists. Act_Main implements it by forwarding each list's calls to its own
 * Section, so adding a list means adding five methods here and a matching Section there.
 */
package garvidor.companyapp.training.Base_Partion.Main.Activity;

import garvidor.companyapp.training.Base_Partion.Forum.Model.Ser_Category;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Blogs;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Carets;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_First_Page;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Sliders;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Stories;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Teacher;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Trainings;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Trainings_Free;

/**
 * The main screen as MainPresenter sees it: the home data, then each section with its own wait,
 * answer and failure callbacks. A 401 blocks the user, a 409 the device.
 */
public interface MainView {
    /**
     * These bracket the home request; Act_Main shows and hides its full-screen wait with them,
     * while each list has its own pair.
     */
    void showWait();

    void removeWait();

    /**
     * Carries the settings and popups; Act_Main starts every list request from its handler of this
     * call.
     */
    void Responce(Ser_First_Page body);

    /**
     * Gets the parsed error body, while onFailure gets only a message; Act_Main shows a different
     * text for each.
     */
    void onServerFailure(Ser_First_Page body);

    void onFailure(String appErrorMessage);

    /**
     * Both lead to a logout in Act_Main; only blockDevice also shows a message.
     */
    void blockUser();

    void blockDevice();

    /**
     * From here on, each list has the same five calls named after it; the body type shows its
     * answer model, and ad, banner, slider and special_offer share Ser_Sliders.
     */
    void showWait_ad();

    void removeWait_ad();

    void Responce_ad(Ser_Sliders body);

    void onServerFailure_ad(Ser_Sliders body);

    void onFailure_ad(String appErrorMessage);

    void showWait_banner();

    void removeWait_banner();

    void Responce_banner(Ser_Sliders body);

    void onServerFailure_banner(Ser_Sliders body);

    void onFailure_banner(String appErrorMessage);

    void showWait_blog();

    void removeWait_blog();

    void Responce_blog(Ser_Blogs body);

    void onServerFailure_blog(Ser_Blogs body);

    void onFailure_blog(String appErrorMessage);

    void showWait_category();

    void removeWait_category();

    void Responce_category(Ser_Category body);

    void onServerFailure_category(Ser_Category body);

    void onFailure_category(String appErrorMessage);

    void showWait_free_files();

    void removeWait_free_files();

    void Responce_free_files(Ser_Trainings_Free body);

    void onServerFailure_free_files(Ser_Trainings_Free body);

    void onFailure_free_files(String appErrorMessage);

    void showWait_tag();

    void removeWait_tag();

    /**
     * Act_Main shows these items as hashtags, with titles only and no pictures.
     */
    void Responce_tag(Ser_Carets body);

    void onServerFailure_tag(Ser_Carets body);

    void onFailure_tag(String appErrorMessage);

    void showWait_shop_product();

    void removeWait_shop_product();

    void Responce_shop_product(Ser_Trainings body);

    void onServerFailure_shop_product(Ser_Trainings body);

    void onFailure_shop_product(String appErrorMessage);

    void showWait_slider();

    void removeWait_slider();

    void Responce_slider(Ser_Sliders body);

    void onServerFailure_slider(Ser_Sliders body);

    void onFailure_slider(String appErrorMessage);

    void showWait_special_offer();

    void removeWait_special_offer();

    void Responce_special_offer(Ser_Sliders body);

    void onServerFailure_special_offer(Ser_Sliders body);

    void onFailure_special_offer(String appErrorMessage);

    void showWait_Stories();

    void removeWait_Stories();

    /**
     * In Act_Main's use, this is the only list whose items are Obj_Story rather than Obj_blog.
     */
    void Responce_Stories(Ser_Stories body);

    void onServerFailure_Stories(Ser_Stories body);

    void onFailure_Stories(String appErrorMessage);

    void showWait_teacher();

    void removeWait_teacher();

    void Responce_teacher(Ser_Teacher body);

    void onServerFailure_teacher(Ser_Teacher body);

    void onFailure_teacher(String appErrorMessage);

    void showWait_training();

    void removeWait_training();

    void Responce_training(Ser_Trainings body);

    void onServerFailure_training(Ser_Trainings body);

    void onFailure_training(String appErrorMessage);
}
