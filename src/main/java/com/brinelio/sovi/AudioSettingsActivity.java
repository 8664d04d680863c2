/*
 * Shows a player's audio settings page in a WebView. The page URL is found by fetching the
 * player's settings tree and searching it for the audio entry. Once known, the URL is kept in
 * mSettingsUrl, saved across recreation, and loaded directly instead of being fetched again. A
 * Host passed in the intent targets that specific player; otherwise the default PlayerManager
 * instance is used.
 */
package com.brinelio.sovi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.IntentCompat;

import com.brinelio.sovi.bluesound.databinding.ActivityAudioSettingsBinding;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.communication.WebServiceCall;
import com.brinelio.sovi.helper.NetworkHelper;
import com.brinelio.sovi.model.content.SyncStatus;
import com.brinelio.sovi.model.player.Element;
import com.brinelio.sovi.model.player.Host;
import com.brinelio.sovi.model.player.Settings;

import io.reactivex.rxjava3.disposables.Disposable;

public class AudioSettingsActivity
extends AppCompatActivity {
    private static final String EXTRA_HOST = "host";
    /**
     * Package-visible so AudioSettingsActivityState can save and restore it; null means the URL
     * has not been resolved yet.
     */
    String mSettingsUrl;
    private PlayerManager mPlayerManager;
    private Disposable mLoadSettingsSubscription;
    private ActivityAudioSettingsBinding binding;

    /**
     * Passes the sync status's host so the screen talks to that particular player.
     */
    public static void openAudioSettingsForPlayer(Context context, SyncStatus syncStatus) {
        Intent intent = new Intent(context, AudioSettingsActivity.class);
        intent.putExtra(EXTRA_HOST, syncStatus.getHost());
        context.startActivity(intent);
    }

    @SuppressLint(value={"SetJavaScriptEnabled"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring runs first so mSettingsUrl is already set when the check below decides whether
        // to load straight away.
        AudioSettingsActivityState.restoreInstanceState(this, savedInstanceState);
        this.binding = ActivityAudioSettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.webview.getSettings().setUseWideViewPort(true);
        binding.webview.getSettings().setJavaScriptEnabled(true);
        binding.webview.getSettings().setDomStorageEnabled(true);
        // Transparent background; the progress view stays visible until a page finishes loading.
        binding.webview.setBackgroundColor(0);
        binding.webview.setWebViewClient(new WebViewClient(){

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                binding.progress.setVisibility(View.GONE);
            }
        });
        // Only set after a restore; a fresh launch waits for onStart to resolve the URL.
        if (mSettingsUrl != null) {
            binding.webview.loadUrl(mSettingsUrl);
        }
        Host host = (Host) IntentCompat.getParcelableExtra(this.getIntent(), EXTRA_HOST, Host.class);
        if (host != null) {
            mPlayerManager = PlayerManager.createForHost(host);
        } else {
            mPlayerManager = PlayerManager.getInstance();
        }
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        AudioSettingsActivityState.saveInstanceState(this, outState);
    }

    @SuppressLint(value={"RxSubscribeOnError"})
    protected void onStart() {
        super.onStart();
        // Fetches only while the URL is unknown; retry() resubscribes on every error, so failures
        // keep retrying until onStop disposes the subscription.
        if (mSettingsUrl == null) {
            mLoadSettingsSubscription = NetworkHelper.getInstance().retryWhenNetworkAvailable(mPlayerManager.settings()).retry().subscribe(this::loadAudioSettings);
        }
    }

    protected void onStop() {
        super.onStop();
        if (mLoadSettingsSubscription != null) {
            mLoadSettingsSubscription.dispose();
        }
    }

    private void loadAudioSettings(Settings settings) {
        String url = this.findAudioUrl(settings.getElement());
        // No audio entry in the settings tree means there is no page to show, so the screen
        // closes.
        if (url == null) {
            this.finish();
            return;
        }
        Host host = (Host) IntentCompat.getParcelableExtra(this.getIntent(), EXTRA_HOST, Host.class);
        // With an explicit host, the first character of the path is dropped before it is joined to
        // that host's address; otherwise the player URL helper takes the path whole.
        if (host != null) {
            mSettingsUrl = WebServiceCall.getUrl(host, url.substring(1));
        } else {
            mSettingsUrl = WebServiceCall.getPlayerUrl(url);
        }
        binding.webview.loadUrl(mSettingsUrl);
    }

    /**
     * Depth-first search: menu groups are searched recursively and a miss moves on to the next
     * sibling. The first setting child with type audio returns the url attribute of its first
     * child. A null element or no match gives null.
     */
    private String findAudioUrl(Element element) {
        if (element != null) {
            for (Element child : element.getChildren()) {
                if (child.type.equals("menuGroup")) {
                    String result = findAudioUrl(child);
                    if (result == null) continue;
                    return result;
                }
                if (!"setting".equals(child.type) || !"audio".equals(child.getAttribute("type"))) continue;
                return child.getChildren().get(0).getAttribute("url");
            }
        }
        return null;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back steps through the web page history first and only leaves the screen when there is no
     * history left.
     */
    public void onBackPressed() {
        if (binding.webview.canGoBack()) {
            binding.webview.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
