/*
 * Glide loader for string models that resolves paths starting with "/" against the selected master
 * player from PlayerManager, and adds the requested size as query parameters. All other strings,
 * and such paths when no player is selected, go unchanged to StringLoader, which hands them on as
 * a Uri to the Uri loader.
 */
package com.brinelio.sovi.glide;

import android.net.Uri;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.StringLoader;
import com.bumptech.glide.request.target.Target;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.model.content.PlayerInfo;

import java.io.InputStream;

public class PlayerUrlModelLoader extends StringLoader {

    private PlayerUrlModelLoader(ModelLoader<Uri, InputStream> uriLoader) {
        super(uriLoader);
    }

    @Override
    public LoadData<InputStream> buildLoadData(String url, int width, int height, Options options) {
        PlayerManager playerManager = PlayerManager.getInstance();
        PlayerInfo selectedPlayer = playerManager.getSelectedMaster();
        if (url.startsWith("/") && selectedPlayer != null) { // Relative URI, resolved against the selected player
            Uri uri = Uri.parse("http://" + selectedPlayer.getHost().ipAndPort() + url);
            Uri.Builder builder = uri.buildUpon();

            if (uri.getQueryParameter("width") == null && width != Target.SIZE_ORIGINAL) {
                builder.appendQueryParameter("width", ""+width);
            }

            if (uri.getQueryParameter("height") == null && height != Target.SIZE_ORIGINAL) {
                builder.appendQueryParameter("height", ""+height);
            }

            return super.buildLoadData(builder.build().toString(), width, height, options);
        } else {
            return super.buildLoadData(url, width, height, options);
        }
    }

    /**
     * The default factory for {@link PlayerUrlModelLoader}s.
     */
    public static class Factory implements ModelLoaderFactory<String, InputStream> {

        @Override
        public ModelLoader<String, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // Delegates to whichever Uri-to-InputStream loader the registry holds.
            return new PlayerUrlModelLoader(multiFactory.build(Uri.class, InputStream.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
