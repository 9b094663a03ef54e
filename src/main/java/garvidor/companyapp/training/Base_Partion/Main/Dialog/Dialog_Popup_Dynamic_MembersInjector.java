/*
 * Fills the activity's retrofitApi field. injectMembers takes a value from the Provider on each
 * call and passes it to the static injectRetrofitApi, which assigns the public field directly.
 */
package garvidor.companyapp.training.Base_Partion.Main.Dialog;

import dagger.MembersInjector;

import javax.inject.Provider;

import garvidor.companyapp.training.Network.RetrofitApiInterface;

public final class Dialog_Popup_Dynamic_MembersInjector implements MembersInjector<Dialog_Popup_Dynamic> {
  private final Provider<RetrofitApiInterface> retrofitApiInterfaceProvider;

  public Dialog_Popup_Dynamic_MembersInjector(
      Provider<RetrofitApiInterface> retrofitApiInterfaceProvider) {
    this.retrofitApiInterfaceProvider = retrofitApiInterfaceProvider;
  }

  public static MembersInjector<Dialog_Popup_Dynamic> create(
      Provider<RetrofitApiInterface> retrofitApiInterfaceProvider) {
    return new Dialog_Popup_Dynamic_MembersInjector(retrofitApiInterfaceProvider);
  }

  @Override
  public void injectMembers(Dialog_Popup_Dynamic instance) {
    // get() runs once per injection; whether the same API instance comes back each time depends on
    // the Provider.
    injectRetrofitApi(instance, retrofitApiInterfaceProvider.get());
  }

  public static void injectRetrofitApi(Dialog_Popup_Dynamic instance,
      RetrofitApiInterface retrofitApi) {
    instance.retrofitApi = retrofitApi;
  }
}
