package kz.lorrobex.ib_for_business.network;

import android.content.Context;

import java.io.IOException;

import kz.lorrobex.ib_for_business.BuildConfig;
import kz.lorrobex.ib_for_business.configs.api.APIConfigs;
import kz.lorrobex.ib_for_business.data.AuthorizationKeeper;
import kz.lorrobex.ib_for_business.network.converter.UnwrapConverterFactory;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the OkHttp client and the Retrofit instance lazily, on the first createService call, and
 * again after a subclass clears okHttpClient and retrofit.
 */
public abstract class ServiceGeneratorBase {

    /**
     * System properties that replace BuildConfig.URL_BASE and BuildConfig.URL_BASE_SOCKET.
     */
    public static final String URL_BASE_PROPERTY = "ib.url.base";

    public static final String URL_BASE_SOCKET_PROPERTY = "ib.url.base.socket";

    protected OkHttpClient.Builder okHttpClientBuilder;
    protected OkHttpClient okHttpClient;
    protected Retrofit retrofit;

    protected ServiceGeneratorBase(Context context) {
    }

    /**
     * The server address; must end with a slash, because the API paths are relative.
     */
    public static String getUrlBase() {
        return System.getProperty(URL_BASE_PROPERTY, BuildConfig.URL_BASE);
    }

    public static String getUrlBaseSocket() {
        return System.getProperty(URL_BASE_SOCKET_PROPERTY, BuildConfig.URL_BASE_SOCKET);
    }

    public <S> S createService(Class<S> serviceClass) {
        if (retrofit == null) {
            // Envelope responses are unwrapped first; version 2 methods fall through to plain Gson.
            GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create(GsonProvider.gson);
            retrofit = new Retrofit.Builder()
                    .baseUrl(getUrlBase())
                    .client(getOkHttpClient())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(new UnwrapConverterFactory(gsonConverterFactory))
                    .addConverterFactory(gsonConverterFactory)
                    .build();
        }
        return retrofit.create(serviceClass);
    }

    /**
     * A new builder is made for every build, so configureOkHttpClientBuilder never adds its
     * interceptor twice.
     */
    public OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClientBuilder = new OkHttpClient.Builder();
            configureOkHttpClientBuilder();
            okHttpClient = okHttpClientBuilder.build();
        }
        return okHttpClient;
    }

    /**
     * Every request carries the app version header and the session cookies kept by
     * AuthorizationKeeper; every response's Set-Cookie headers are stored there.
     */
    protected void configureOkHttpClientBuilder() {
        okHttpClientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder requestBuilder = chain.request().newBuilder()
                        .header(APIConfigs.HEADER_KEY, APIConfigs.API_VERSION);
                String token = AuthorizationKeeper.getInstance().getAuthorizationToken();
                if (token != null) {
                    requestBuilder.header("Cookie", token);
                }
                Response response = chain.proceed(requestBuilder.build());
                AuthorizationKeeper.getInstance().saveCookies(response.headers("Set-Cookie"));
                return response;
            }
        });
    }
}
