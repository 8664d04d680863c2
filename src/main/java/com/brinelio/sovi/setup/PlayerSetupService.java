package com.brinelio.sovi.setup;

import android.preference.PreferenceManager;

import com.brinelio.sovi.communication.UserAgentInterceptor;
import com.brinelio.sovi.helper.ResourceProvider;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The setup web forms a new player serves on its own Wi-Fi hotspot: the Wi-Fi form and the name
 * form. The hotspot's address is the "setup_hotspot_address" setting ("host" or "host:port").
 */
public interface PlayerSetupService {

    String HOTSPOT_ADDRESS_KEY = "setup_hotspot_address";

    /**
     * Completable drops the body, and a non-2xx status arrives as an error.
     */
    @GET("wificfg")
    Completable getWifiForm();

    /**
     * Returning Response keeps an HTTP error status as an emitted value for the caller to check,
     * rather than as an error.
     */
    @FormUrlEncoded
    @POST("namecfg")
    Observable<Response<ResponseBody>> updateNameViaFormPost(@Field("name") String name, @Field("id") String id);

    @FormUrlEncoded
    @POST("wificfg")
    Observable<Response<ResponseBody>> updateWifiViaFormPost(@Field("ssid") String ssid, @Field("security") String security,
            @Field("password") String password, @Field("name") String name, @Field("apply") int apply);

    static PlayerSetupService create(String address) {
        return Factory.create(address);
    }

    /** The setup hotspot's address, from the setting. */
    static String hotspotAddress() {
        return PreferenceManager.getDefaultSharedPreferences(ResourceProvider.application)
                .getString(HOTSPOT_ADDRESS_KEY, "10.1.2.3");
    }

    /** The setup hotspot's IP address, without a port. */
    static String hotspotHost() {
        return hotspotAddress().split(":")[0];
    }

    class Factory {

        public static PlayerSetupService create(String address) {
            // createWithScheduler(io) subscribes every call on the io scheduler, so callers need
            // not choose one. The trailing slash lets relative paths such as wificfg resolve under
            // the address, port included.
            Retrofit retrofit = new Retrofit.Builder()
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .baseUrl("http://" + address + "/")
                    .client(new OkHttpClient.Builder().addInterceptor(UserAgentInterceptor.INSTANCE).build())
                    .build();
            return retrofit.create(PlayerSetupService.class);
        }
    }
}
