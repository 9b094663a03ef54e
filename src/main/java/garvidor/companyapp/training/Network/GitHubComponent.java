/*
 * A Dagger component that builds RetrofitApiInterface from GitHubModule, and whose inject methods
 * fill the @Inject fields of the four screens passed in. With @Singleton, each component instance
 * creates the interface once and reuses it.
 */
package garvidor.companyapp.training.Network;

import javax.inject.Singleton;

import dagger.Component;

import garvidor.companyapp.training.Base_Partion.Blog.BlogList.Frg_List_All_blog;
import garvidor.companyapp.training.Base_Partion.Blog.BlogSingle.Act_BlogSingle;
import garvidor.companyapp.training.Base_Partion.Main.Dialog.Dialog_Popup_Dynamic;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Register.Act_Register;

/**
 * Hands the one RetrofitApiInterface to the screens that ask for it.
 */
@Singleton
@Component(modules = GitHubModule.class)
public interface GitHubComponent {
    RetrofitApiInterface retrofitApiInterface();

    void inject_blog_list(Frg_List_All_blog fragment);

    void inject_single_blog(Act_BlogSingle activity);

    void inject_popup(Dialog_Popup_Dynamic activity);

    void inject_register(Act_Register activity);
}
