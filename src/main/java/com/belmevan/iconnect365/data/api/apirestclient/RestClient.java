/*
 * Dagger module that builds the Retrofit ApiService against AllConstants.BASE_URL on an OkHttp
 * client with long timeouts, a disk cache and an interceptor that chooses cache behaviour from
 * connectivity. getInstance() keeps one static RestClient, replacing it when the requested flag
 * differs from the last one; getApiService() hands out the service built in the constructor.
 */
package com.belmevan.iconnect365.data.api.apirestclient;

import android.content.Context;

import com.belmevan.iconnect365.application.MyApplicationScope;
import com.belmevan.iconnect365.application.module.ContextModule;
import com.belmevan.iconnect365.data.api.service.ApiService;
import com.belmevan.iconnect365.utils.AllConstants;
import com.belmevan.iconnect365.utils.CommonUtil;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@Module(includes = ContextModule.class)
public class RestClient {
    private ApiService apiService = null;
    private static RestClient retrofitClient = null;
    /**
     * Static, so every constructor call overwrites the value shared by all instances and used by
     * getInstance()'s comparison.
     */
    private static boolean isChatURL;

    public RestClient(Context ctx, boolean _isChatURL) {
        isChatURL = _isChatURL;
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Level NONE means the logging interceptor is installed but writes nothing.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
         builder.addInterceptor(interceptor);

        builder.readTimeout(600, TimeUnit.SECONDS);
        builder.connectTimeout(600, TimeUnit.SECONDS);

        // 10 * 1024 * 1024 = 10,485,760 bytes, stored in the app's cache directory.
        builder.cache(new Cache(ctx.getCacheDir(), 10 * 1024 * 1024)).addInterceptor(chain -> {
            Request request = chain.request();
            // Online requests accept cached responses up to 600 seconds old; offline requests are
            // served only from cache, accept entries up to 2,419,200 seconds (28 days) stale, and
            // get a 504 response from OkHttp when nothing is cached.
            if (CommonUtil.isConnected(ctx)) {
                int maxAge = 60 * 10; // read from cache for 10 minute
                request = request.newBuilder()
                        .header("Cache-Control", "public, max-age=" + maxAge)
                        .build();
            } else {
                int maxStale = 60 * 60 * 24 * 28; // tolerate 4-weeks stale
                request = request.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                        .build();
            }
            return chain.proceed(request);
        });
        OkHttpClient client = builder.build();
        apiService = new Retrofit.Builder()
                .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(AllConstants.BASE_URL)
                .client(client)
                .build()
                .create(ApiService.class);

    }

    @Provides
    @MyApplicationScope
    public static RestClient getInstance(Context ctx, boolean isChatURL) {
        // Compares with the flag of the most recently constructed client: a cached false client is
        // reused for false, while a request for true builds a new client and replaces it.
        if (isChatURL == RestClient.isChatURL) {
            if (retrofitClient == null) {
                retrofitClient = new RestClient(ctx, isChatURL);
            }
        } else {
            retrofitClient = new RestClient(ctx, isChatURL);
        }

        return retrofitClient;
    }

    @Provides
    @MyApplicationScope
    public ApiService getApiService() {
        return apiService;
    }

}
