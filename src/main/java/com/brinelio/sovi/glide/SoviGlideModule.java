/*
 * Configures Glide for the app: string models go through PlayerUrlModelLoader, and network fetches
 * use an OkHttp client backed by a shared on-disk cache. Glide's own disk cache is turned off, so
 * that OkHttp cache is the only one on disk. The client's interceptors set the user agent, let
 * cached responses be used at any age, and turn empty or XML bodies into 404 responses.
 */
package com.brinelio.sovi.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.cache.DiskCacheAdapter;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.brinelio.sovi.communication.UserAgentInterceptor;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

@GlideModule
public final class SoviGlideModule extends AppGlideModule {

    private static final String XML_PRELUDE = "<?xml version=";
    /**
     * Created once by getImageCache and shared by every caller; synchronized keeps two threads
     * from creating two caches over the same directory.
     */
    private static Cache sCache;

    public static synchronized Cache getImageCache(Context context) {
        if (sCache == null) {
            File cacheDir = new File(context.getCacheDir(), "images");
            // The second argument is the cache's maximum size in bytes.
            sCache = new Cache(cacheDir, 52428800L);
        }
        return sCache;
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        super.applyOptions(context, builder);
        builder.setDefaultRequestOptions(new RequestOptions()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(DiskCacheStrategy.NONE));
        builder.setDiskCache(DiskCacheAdapter::new);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        registry.replace(String.class, InputStream.class, new PlayerUrlModelLoader.Factory());

        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(createOkHttpClient(context)));
    }

    private Call.Factory createOkHttpClient(Context context) {
        Interceptor revalidateInterceptor = chain -> {
            // Application interceptors run before OkHttp's cache, so this header lets a cached
            // copy be used however old it is, and a stale one up to one minute past expiry.
            CacheControl cacheControl = new CacheControl.Builder().maxAge(Integer.MAX_VALUE, TimeUnit.HOURS).maxStale(1, TimeUnit.MINUTES).build();
            return chain.proceed(chain.request().newBuilder().cacheControl(cacheControl).build());
        };

        return new OkHttpClient.Builder().cache(getImageCache(context))
                .addInterceptor(UserAgentInterceptor.INSTANCE)
                .addInterceptor(revalidateInterceptor)
                .addInterceptor(chain -> {
                    Response response = chain.proceed(chain.request());
                    // Reads at most 14 bytes, the length of XML_PRELUDE, without consuming the
                    // body.
                    ResponseBody body = response.peekBody(14); // "<?xml version="
                    // An empty body, or one starting with XML_PRELUDE, is reported as 404 so that
                    // Glide treats the load as failed instead of decoding it. The cache below
                    // still holds the original response.
                    if (body.contentLength() != 0 && !body.string().equals(XML_PRELUDE)) {
                        return response;
                    } else {
                        return response.newBuilder().code(404).build();
                    }
                })
                .build();
    }
}
