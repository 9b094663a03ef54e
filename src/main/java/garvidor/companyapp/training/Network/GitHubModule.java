/*
 * Builds the Retrofit client for the base URL given at construction: Gson parses the JSON replies,
 * and calls return RxJava 2 Observables.
 */
package garvidor.companyapp.training.Network;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class GitHubModule {
    private final String baseUrl;

    public GitHubModule(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Provides
    @Singleton
    public RetrofitApiInterface provideRetrofitApiInterface() {
        // Retrofit rejects a base URL whose path does not end in a slash.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(RetrofitApiInterface.class);
    }
}
