/*
 * Sets the fragment's injected retrofitInterface field. injectMembers takes one value from the
 * provider and hands it to the static helper, which can also be called directly with an existing
 * instance. create returns a new injector over the given provider.
 */
package garvidor.companyapp.training.Base_Partion.Blog.BlogList;

import dagger.MembersInjector;

import javax.inject.Provider;

import garvidor.companyapp.training.Network.RetrofitApiInterface;

public final class Frg_List_All_blog_MembersInjector implements MembersInjector<Frg_List_All_blog> {
  private final Provider<RetrofitApiInterface> retrofitInterfaceProvider;

  public Frg_List_All_blog_MembersInjector(Provider<RetrofitApiInterface> retrofitInterfaceProvider) {
    this.retrofitInterfaceProvider = retrofitInterfaceProvider;
  }

  public static MembersInjector<Frg_List_All_blog> create(
      Provider<RetrofitApiInterface> retrofitInterfaceProvider) {
    return new Frg_List_All_blog_MembersInjector(retrofitInterfaceProvider);
  }

  @Override
  public void injectMembers(Frg_List_All_blog instance) {
    // The provider is asked once per injection, so each fragment gets whatever the provider
    // returns at that moment.
    injectRetrofitInterface(instance, retrofitInterfaceProvider.get());
  }

  public static void injectRetrofitInterface(Frg_List_All_blog instance,
      RetrofitApiInterface retrofitInterface) {
    // A plain field assignment, which is why the fragment's field has to be non-private.
    instance.retrofitInterface = retrofitInterface;
  }
}
