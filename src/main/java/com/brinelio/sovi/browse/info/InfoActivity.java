/*
 * Shows an info page for a BrowseOptions request in a JavaScript-enabled WebView, loaded from the
 * selected master player's host. showInfo passes the options as an intent extra, and onCreate
 * turns them into a URL with toUrl. InfoWebViewClient routes navigation: sovi links with a known
 * path open the native artist, album or playlist screen, and http links that are not on the
 * player's address open in an external app. Either route finishes this activity. Other links stay
 * in the WebView, and back steps through its history before closing.
 */
package com.brinelio.sovi.browse.info;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.IntentCompat;

import com.brinelio.sovi.BaseBrowseActivity;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.ActivityBrowseInfoBinding;
import com.brinelio.sovi.browse.BrowseOptions;
import com.brinelio.sovi.browse.MusicBrowseActivity;
import com.brinelio.sovi.browse.albums.AlbumActivity;
import com.brinelio.sovi.browse.menu.MenuContext;
import com.brinelio.sovi.browse.playlists.PlaylistActivity;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.model.content.Album;
import com.brinelio.sovi.model.content.Artist;
import com.brinelio.sovi.model.content.BaseStringMap;
import com.brinelio.sovi.model.content.PlayerInfo;
import com.brinelio.sovi.model.content.Playlist;

public class InfoActivity extends BaseBrowseActivity {

    /**
     * Key shared by showInfo, which writes the options, and onCreate, which reads them.
     */
    private static final String EXTRA_BROWSE_OPTIONS = "options";

    private ActivityBrowseInfoBinding binding;

    public static void showInfo(Context context, BrowseOptions options) {
        final Intent intent = new Intent(context, InfoActivity.class);
        intent.putExtra(EXTRA_BROWSE_OPTIONS, options);
        context.startActivity(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBrowseInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_screen_close);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The typed IntentCompat overload reads the Parcelable the same way on old and new API
        // levels.
        final BrowseOptions options = IntentCompat.getParcelableExtra(
            getIntent(),
            EXTRA_BROWSE_OPTIONS,
            BrowseOptions.class
        );

        // With no selected master there is no host to build the URL from, so the activity closes
        // before loading anything.
        final PlayerInfo master = PlayerManager.getInstance().getSelectedMaster();
        if (master == null) {
            finish();
            return;
        }

        // Cleared again in InfoWebViewClient.onPageFinished.
        binding.setLoading(true);

        final WebView webview = binding.webview;
        // Change background color to transparent.
        webview.setBackgroundColor(0);
        final WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webview.setWebViewClient(new InfoWebViewClient());
        webview.loadUrl(options.toUrl(master.getHost()).toString());
    }

    /**
     * Finishing after the handoff closes the info page, so returning from the external app does
     * not land back on it.
     */
    private void openExternalUrl(String url) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView history first and closes the activity only when there is no page
        // left to go back to.
        if (binding.webview.canGoBack()) {
            binding.webview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Copies each query parameter into the model as given. For example, ?service=S&name=N gives a
     * map with service "S" and name "N". A repeated name keeps only its first value. Paths other
     * than the three below do nothing and the activity stays open.
     */
    private void onHandleSoviLink(Uri url) {
        if ("/artist".equals(url.getPath())) {
            final BaseStringMap artist = new Artist();
            for (String name : url.getQueryParameterNames()) {
                artist.put(name, url.getQueryParameter(name));
            }

            // The artist is browsed using the service and name read back from the copied
            // parameters.
            MusicBrowseActivity.browse(this, MenuContext.ARTIST.getContextMask(), artist.getService(), artist.getName(), artist, null);
            finish();
        } else if ("/album".equals(url.getPath())) {
            final Album album = new Album();
            for (String name : url.getQueryParameterNames()) {
                album.put(name, url.getQueryParameter(name));
            }
            AlbumActivity.showAlbumDetails(this, MenuContext.ALBUM.getContextMask(), album);
            finish();
        } else if ("/playlist".equals(url.getPath())) {
            final Playlist playlist = new Playlist();
            for (String name : url.getQueryParameterNames()) {
                playlist.put(name, url.getQueryParameter(name));
            }
            PlaylistActivity.showPlaylistDetails(this, MenuContext.PLAYLIST.getContextMask(), playlist);
            finish();
        }
    }

    private class InfoWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            final Uri uri = Uri.parse(url);

            // Returning true stops the WebView from trying to load the custom scheme itself, even
            // when onHandleSoviLink ignores the path.
            if ("sovi".equals(uri.getScheme())) {
                onHandleSoviLink(uri);
                return true;
            }

            final PlayerInfo master = PlayerManager.getInstance().getSelectedMaster();
            if (master != null) {
                final Uri target = Uri.parse("http://" + master.getHost().getIpAddress());
                if (url.startsWith("http") && !url.startsWith(target.toString())) {
                    openExternalUrl(url);
                    return true;
                }
            }

            // Links that are not sovi links and not off-player http links fall through to the
            // default handling.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs after every finished page, including later in-page navigation.
            binding.setLoading(false);
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The request-based overload delegates to the string version, so both callback paths
            // apply the same routing.
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

    }

}
