/*
 * Declares the backend's endpoints for Retrofit, which turns each method into an HTTP request
 * against the base URL set by GitHubModule. GET methods put their arguments in the query string,
 * and the @FormUrlEncoded POST methods send them as a form body. Each method returns an Observable
 * of Response, so a non-2xx status still arrives as a Response for the caller to check, and only
 * transport or parsing failures reach onError.
 */
package garvidor.companyapp.training.Network;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Blog.Model.Ser_Single_blog;
import garvidor.companyapp.training.Base_Partion.Blog.Model.Ser_blog;
import garvidor.companyapp.training.Base_Partion.Forum.Model.Ser_Category;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Blogs;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Carets;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_First_Page;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Sliders;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Stories;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Teacher;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Trainings;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Trainings_Free;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Update;
import garvidor.companyapp.training.Base_Partion.Search.model.Ser_Search;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_Favorite_Store;

/**
 * The backend's REST calls. Every call ends with perPage, the page size of the lists (20).
 */
public interface RetrofitApiInterface {

    @GET("blog/list")
    Observable<Response<Ser_blog>> GetList(@Query("page") int page, @Query("product_uuid") String product_uuid,
                                           @Query("search") String search_text, @Query("refresh") int refresh,
                                           @Query("per_page") int perPage);

    /**
     * One blog post by its uuid; int arguments such as refresh are primitives, so they are sent on
     * every call.
     */
    @GET("blog/single")
    Observable<Response<Ser_Single_blog>> getsingle(@Query("api_token") String api_token, @Query("uuid") String uuid,
                                                    @Query("product_uuid") String product_uuid, @Query("refresh") int refresh,
                                                    @Query("per_page") int perPage);

    /**
     * Posts the form with the fields named here; a null String field is left out of the body.
     */
    @FormUrlEncoded
    @POST("favorite/store")
    Observable<Response<Ser_Favorite_Store>> favorite_store(@Field("api_token") String api_token, @Field("uuid") String uuid,
                                                            @Field("product_uuid") String product_uuid, @Field("type") int type,
                                                            @Field("description") String description, @Field("post_id") int post_id,
                                                            @Field("per_page") int perPage);

    /**
     * platform, category and type are ints, so all three are present in each search query.
     */
    @GET("search")
    Observable<Response<Ser_Search>> get_search(@Query("filter") String filter, @Query("uuid") String uuid,
                                                @Query("api_token") String api_token, @Query("platform") int platform,
                                                @Query("category") int category, @Query("type") int type,
                                                @Query("per_page") int perPage);

    /**
     * The phone and device id go as form fields; the reply has the same Ser_User_Update type that
     * register, edit and updateBirthday return.
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<Response<Ser_User_Update>> login(@Field("phone") String phone, @Field("device_id") String device_id,
                                                @Field("per_page") int perPage);

    /**
     * Sends the user's uuid and api_token together with device_id, mac and pkg_mode.
     */
    @FormUrlEncoded
    @POST("user/logout")
    Observable<Response<Ser_Status_Change>> logout(@Field("uuid") String uuid, @Field("api_token") String api_token,
                                                   @Field("device_id") String device_id, @Field("mac") String mac,
                                                   @Field("pkg_mode") int pkg_mode, @Field("per_page") int perPage);

    /**
     * Besides the fields edit sends, register also sends reagent_code.
     */
    @FormUrlEncoded
    @POST("user/register")
    Observable<Response<Ser_User_Update>> register(@Field("api_token") String api_token, @Field("uuid") String uuid,
                                                   @Field("name") String name, @Field("family") String family,
                                                   @Field("birth_date") String birth_date, @Field("reagent_code") String reagent_code,
                                                   @Field("gender") int gender, @Field("platform") int platform,
                                                   @Field("per_page") int perPage);

    @FormUrlEncoded
    @POST("user/edit")
    Observable<Response<Ser_User_Update>> edit(@Field("api_token") String api_token, @Field("uuid") String uuid,
                                               @Field("name") String name, @Field("family") String family,
                                               @Field("birth_date") String birth_date, @Field("gender") int gender,
                                               @Field("platform") int platform, @Field("per_page") int perPage);

    /**
     * Sends only the birth date with uuid and api_token, plus version_code as an int.
     */
    @FormUrlEncoded
    @POST("user/birthday")
    Observable<Response<Ser_User_Update>> updateBirthday(@Field("api_token") String api_token, @Field("uuid") String uuid,
                                                         @Field("birth_date") String birth_date, @Field("version_code") int version_code,
                                                         @Field("per_page") int perPage);

    /**
     * Here version_code is a String, while updateBirthday sends it as an int.
     */
    @FormUrlEncoded
    @POST("user/push_token")
    Observable<Response<Ser_User_Update>> Send_PushToken(@Field("device_id") String device_id, @Field("device_name") String device_name,
                                                         @Field("os_name") String os_name, @Field("version_code") String version_code,
                                                         @Field("push_token") String push_token, @Field("os_type") int os_type,
                                                         @Field("per_page") int perPage);

    /**
     * The home request sends client details (device, os and version names), language_id,
     * search_key and api_version in the query, and no per_page.
     */
    @GET("home")
    Observable<Response<Ser_First_Page>> getDataHome(@Query("ver_code") String ver_code, @Query("uuid") String user_id,
                                                     @Query("api_token") String api_token, @Query("device_id") String device_id,
                                                     @Query("os_type") int os_type, @Query("device_name") String device_name,
                                                     @Query("os_name") String os_name, @Query("version_code") String version_code,
                                                     @Query("language_id") int language_id, @Query("search_key") String search_key,
                                                     @Query("api_version") String api_version);

    /**
     * Ads, banners, sliders and special offers share the Ser_Sliders reply, and each takes only
     * platform and per_page.
     */
    @GET("home/ads")
    Observable<Response<Ser_Sliders>> Get_Ad(@Query("platform") int platform, @Query("per_page") int perPage);

    @GET("home/banners")
    Observable<Response<Ser_Sliders>> Get_Banner(@Query("platform") int platform, @Query("per_page") int perPage);

    @GET("home/sliders")
    Observable<Response<Ser_Sliders>> Get_Slider(@Query("platform") int platform, @Query("per_page") int perPage);

    @GET("home/special_offers")
    Observable<Response<Ser_Sliders>> Get_Special_Offer(@Query("platform") int platform, @Query("per_page") int perPage);

    @GET("home/blogs")
    Observable<Response<Ser_Blogs>> Get_Blogs(@Query("platform") int platform, @Query("per_page") int perPage);

    @GET("home/categories")
    Observable<Response<Ser_Category>> Get_Categories(@Query("platform") int platform, @Query("per_page") int perPage);

    @GET("home/hashtags")
    Observable<Response<Ser_Carets>> Get_HashTags(@Query("platform") int platform, @Query("per_page") int perPage);

    /**
     * Shop products and trainings both parse into Ser_Trainings.
     */
    @GET("home/shop_products")
    Observable<Response<Ser_Trainings>> Get_ShopProducts(@Query("platform") int platform, @Query("per_page") int perPage);

    @GET("home/trainings")
    Observable<Response<Ser_Trainings>> Get_Trains(@Query("platform") int platform, @Query("per_page") int perPage);

    @GET("home/stories")
    Observable<Response<Ser_Stories>> Get_Stories(@Query("platform") int platform, @Query("per_page") int perPage);

    @GET("home/teachers")
    Observable<Response<Ser_Teacher>> Get_Teachers(@Query("platform") int platform, @Query("per_page") int perPage);

    /**
     * The only home list with a page number, so free files can be loaded page by page.
     */
    @GET("home/free_files")
    Observable<Response<Ser_Trainings_Free>> Get_Free_Files(@Query("page") int page, @Query("platform") int platform,
                                                            @Query("per_page") int perPage);
}
