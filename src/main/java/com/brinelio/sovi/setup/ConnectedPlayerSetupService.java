/*
 * Declares a Retrofit HTTP API for a player on the local network, and builds it for a given host
 * and port. Every request goes through UserAgentInterceptor, and calls are emitted as RxJava
 * Observables on the io scheduler.
 */
package com.brinelio.sovi.setup;

import com.brinelio.sovi.communication.UserAgentInterceptor;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ConnectedPlayerSetupService {

    /**
     * Renames the player by issuing GET Name?set=<name>. The raw response is returned so callers
     * can inspect its status themselves.
     */
    @GET("Name")
    Observable<Response<ResponseBody>> updateName(@Query("set") String name);

    class Factory {

        public static ConnectedPlayerSetupService create(String host, int port) {
            if (port < 0) {
                port = 80;
            }

            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(UserAgentInterceptor.INSTANCE);

            Retrofit retrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .baseUrl("http://" + host + (port > 0 ? ":" + port : ""))
                .client(builder.build())
                .build();
            return retrofit.create(ConnectedPlayerSetupService.class);
        }

    }

}
