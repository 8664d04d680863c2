package com.brinelio.sovi;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.browse.MusicBrowseActivity;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.featureflags.FeatureFlag;
import com.brinelio.sovi.featureflags.RemoteConfigService;
import com.brinelio.sovi.helper.NetworkHelper;
import com.brinelio.sovi.model.content.PlayerInfo;

import timber.log.Timber;

/**
 * The intent extras read below switch individual behaviours on: a transparent background, a
 * subtitle, closing the page from JavaScript, the wide viewport, and the home button acting as
 * back.
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebviewActivity extends BasePlayerServiceActivity {

    public static final String HOME_IS_BACK_KEY = "homeIsBack";
    public static final String ALLOW_JS_CLOSE_KEY = "allowJsClose";
    public static final String SUBTITLE_KEY = "subtitle";
    public static final String TRANSPARENT_KEY = "transparent";
    public static final String KEY_USE_WIDE_VIEW_PORT = "useWideViewPort";

    public static final String NO_ICON_KEY = "noIcon";

    /**
     * Bundle keys used only by onSaveInstanceState and the restore path in onCreate.
     */
    private static final String KEY_INITIALIZED = "webviewInitialized";
    private static final String KEY_BASE_URI = "baseUri";

    private WebView mWebview;
    private Uri baseUri;
    private ProgressBar mLoadingIndicator;
    private TextView mInfoMessage;
    /**
     * Once true, onPageFinished stops revealing the WebView, and back no longer walks the web
     * history.
     */
    private boolean mIsShowingErrorInfo;
    /**
     * Set when any page finishes loading. If the saved value is true on recreation, the WebView
     * state is restored instead of the URI being resolved and loaded again.
     */
    private boolean mWebviewInitialized;
    private boolean useWideViewPort;
    /**
     * Last player passed to switchUI, kept so that repeated emissions of an equal player are
     * ignored.
     */
    private PlayerInfo switchUIPlayerInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mLoadingIndicator = findViewById(R.id.empty_progressbar);
        mInfoMessage = findViewById(R.id.empty_message);
        mWebview = findViewById(R.id.web_view);

        // If the layout has no web_view, all WebView setup is skipped, but the player subscription
        // below is still added.
        if (mWebview != null) {
            // Activate JavaScript for the whole WebView during runtime
            mWebview.getSettings().setJavaScriptEnabled(true);

            // Enable access to dom storage
            mWebview.getSettings().setDomStorageEnabled(true);

            Intent i = getIntent();

            if (i.getExtras() != null && i.hasExtra(TRANSPARENT_KEY)
                    && i.getExtras().getBoolean(TRANSPARENT_KEY, false)) {
                mWebview.setBackgroundColor(Color.TRANSPARENT);
            }

            // An intent extra wins over the saved value, and true is the default when neither is
            // present. The bluos4 hand-off passes false.
            useWideViewPort = true;
            if (i.hasExtra(KEY_USE_WIDE_VIEW_PORT)) {
                useWideViewPort = i.getBooleanExtra(KEY_USE_WIDE_VIEW_PORT, true);
            } else if (savedInstanceState != null) {
                useWideViewPort = savedInstanceState.getBoolean(KEY_USE_WIDE_VIEW_PORT, true);
            }
            mWebview.getSettings().setUseWideViewPort(useWideViewPort);

            ActionBar ab = getSupportActionBar();
            if (ab != null && i.hasExtra(SUBTITLE_KEY)) {
                ab.setSubtitle(i.getStringExtra(SUBTITLE_KEY));
            }

            mWebviewInitialized = savedInstanceState != null
                    && savedInstanceState.getBoolean(KEY_INITIALIZED, false);

            // On recreation the saved base URI is used, so the redirect and player rewriting below
            // are not run a second time.
            if (mWebviewInitialized) {
                baseUri = savedInstanceState.getParcelable(KEY_BASE_URI);
                mWebview.restoreState(savedInstanceState);
            } else {
                baseUri = getIntent().getData();

                // Without Wi-Fi or Ethernet nothing is loaded and the error message is shown.
                if (NetworkHelper.getInstance().hasWifiOrEthernetConnection()) {
                    if (baseUri != null && "sovi".equals(baseUri.getScheme())
                            && "redirect".equals(baseUri.getHost())) {
                        String href = baseUri.getQueryParameter("href");
                        if (href != null && !href.isEmpty()) {
                            if ("0".equals(baseUri.getQueryParameter("external"))) {
                                baseUri = Uri.parse(href);
                            } else if ("1".equals(baseUri.getQueryParameter("external"))) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(href)));
                                finish();
                                return;
                            }
                        }
                    }

                    // sovi://player URIs are resolved against the selected player
                    if (baseUri != null && "sovi".equals(baseUri.getScheme())
                            && "player".equals(baseUri.getHost())) {
                        if ((baseUri.getPath() != null && !baseUri.getPath().isEmpty())
                                || (baseUri.getQuery() != null && !baseUri.getQuery().isEmpty())) {
                            if (!(baseUri.getPath() != null && !baseUri.getPath().isEmpty())
                                    && baseUri.getQuery() != null
                                    && baseUri.getQueryParameterNames().size() == 1
                                    && baseUri.getQueryParameter("service") != null) {
                                PlayerInfo player = PlayerManager.getInstance().getSelectedMaster();
                                if (player != null && player.getServices() != null) {
                                    MusicBrowseActivity.browse(this, baseUri.getQueryParameter("service"));
                                } else {
                                    startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
                                }
                                finish();
                            } else {
                                PlayerInfo player = PlayerManager.getInstance().getSelectedMaster();
                                if (player == null) {
                                    finish();
                                    return;
                                }

                                baseUri = new Uri.Builder()
                                        .scheme("http")
                                        .authority(player.getHost().getIpAddress())
                                        .encodedPath(baseUri.getPath())
                                        .encodedQuery(baseUri.getQuery())
                                        .build();
                            }
                        } else {
                            startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
                            finish();
                        }
                    }

                    if (baseUri != null) {
                        mWebview.loadUrl(baseUri.toString());
                    }
                } else {
                    showNoInfoFound();
                }

                mWebview.clearHistory();
            }

            // Only with this extra set to true does a window.close() from page JavaScript finish
            // the activity.
            if (getIntent().hasExtra(ALLOW_JS_CLOSE_KEY) && getIntent().getExtras() != null
                    && getIntent().getExtras().getBoolean(ALLOW_JS_CLOSE_KEY, false)) {
                WebChromeClient webClient = new WebChromeClient() {
                    @Override
                    public void onCloseWindow(WebView window) {
                        super.onCloseWindow(window);
                        finish();
                    }
                };
                mWebview.setWebChromeClient(webClient);
            }

            WebViewClient mClient = new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Market links open the installed app or the store
                    if (url != null && url.startsWith("market://")) {
                        Uri uri = Uri.parse(url);
                        String id = uri.getQueryParameter("id");
                        Intent intent = null;
                        if (url.startsWith("market://details") && id != null) {
                            intent = getPackageManager().getLaunchIntentForPackage(id);
                            if (intent != null) {
                                String action = uri.getQueryParameter("action");
                                if (action == null) {
                                    action = Intent.ACTION_VIEW;
                                }
                                intent.setAction(action);
                            }
                        }

                        if (intent == null) {
                            // When the app was installed from an Amazon store, market links go to
                            // the Amazon app-store page for the id. Otherwise the market URI
                            // itself is viewed.
                            String installerPackage = getPackageManager().getInstallerPackageName(getPackageName());
                            if (installerPackage != null && installerPackage.startsWith("com.amazon")) {
                                if (id == null) {
                                    return false;
                                } else {
                                    uri = Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + id);
                                    intent = new Intent(Intent.ACTION_VIEW, uri);
                                }
                            } else {
                                intent = new Intent(Intent.ACTION_VIEW, uri);
                            }
                        }

                        try {
                            startActivity(intent);
                            finish();
                        } catch (ActivityNotFoundException e) {
                            Timber.w(e, "Cannot start activity for \"%s\"", url);
                            return false;
                        }
                    } else if (baseUri != null && url != null &&
                            (url.startsWith("sovi://player/") || url.startsWith("http://127.0.0.2/"))) {
                        Uri uri = Uri.parse(url);
                        view.loadUrl(new Uri.Builder()
                                .scheme(baseUri.getScheme())
                                .encodedAuthority(baseUri.getAuthority())
                                .encodedPath(uri.getPath())
                                .encodedQuery(uri.getQuery())
                                .build().toString());
                    } else if (baseUri != null && url != null && url.startsWith("sovi://redirect")) {
                        Uri uri = Uri.parse(url);
                        String href = uri.getQueryParameter("href");
                        if (href != null && !href.isEmpty()) {
                            if ("0".equals(uri.getQueryParameter("external"))) {
                                view.loadUrl(href);
                            } else if ("1".equals(uri.getQueryParameter("external"))) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(href)));
                                finish();
                            }
                        }
                    } else if (url != null) {
                        view.loadUrl(url);
                    }

                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Any finished page counts, including pages reached by later navigation.
                    mWebviewInitialized = true;

                    if (!mIsShowingErrorInfo) {
                        mWebview.setVisibility(View.VISIBLE);
                        mLoadingIndicator.setVisibility(View.GONE);
                        mInfoMessage.setVisibility(View.GONE);
                    }
                }
            };

            mWebview.setWebViewClient(mClient);
        }

        // Progress 1 draws the drawer toggle as a back arrow.
        if (drawerToggle != null) {
            drawerToggle.getDrawerArrowDrawable().setProgress(1);
        }

        // The selected-master stream feeds switchUI. The subscription is added to the
        // subscriptions container that this activity inherits.
        subscriptions.add(PlayerManager.getInstance().selectedMasterObservable()
                .subscribe(
                        playerInfo -> switchUI(playerInfo), throwable -> {
                            Timber.w(throwable, "Error getting selected master");
                        }
                ));

    }

    /**
     * Ignores a player equal to the previous one. Otherwise it records the player and posts the
     * check to the main looper, so that the activity start and finish happen on the main thread
     * whichever thread emits.
     */
    private void switchUI(PlayerInfo playerInfo) {
        if (switchUIPlayerInfo != null && switchUIPlayerInfo.equals(playerInfo)) {
            return;
        }

        switchUIPlayerInfo = playerInfo;

        Handler mainHandler = new Handler(getMainLooper());
        mainHandler.post(this::switchUIIfNeeded);
    }

    private void switchUIIfNeeded() {
        // Hands off when the BLUOS4 flag is on and the player has a valid UI configuration, or
        // when the selection is the PlayerManager.NO_PLAYER instance (compared by identity). The
        // current base URI is forwarded with the wide viewport turned off.
        if ((RemoteConfigService.isFeatureFlagEnabled(FeatureFlag.BLUOS4) && switchUIPlayerInfo != null && switchUIPlayerInfo.hasValidUiConfiguration())
                || switchUIPlayerInfo == PlayerManager.NO_PLAYER) {
            Intent i = new Intent(this, com.brinelio.sovi.bluos4.ui.webview.WebviewActivity.class);
            i.setData(baseUri);
            i.putExtra(KEY_USE_WIDE_VIEW_PORT, false);

            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);

            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mWebview != null) {
            mWebview.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mWebview != null) {
            mWebview.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Loading is stopped before destroy. The field is cleared so that the null checks in other
        // callbacks skip the released WebView.
        if (mWebview != null) {
            mWebview.stopLoading();
            mWebview.destroy();
            mWebview = null;
        }
    }

    /**
     * Leaves the WebView hidden for the rest of this activity's life, because mIsShowingErrorInfo
     * is never reset.
     */
    private void showNoInfoFound() {
        mIsShowingErrorInfo = true;
        mWebview.setVisibility(View.GONE);
        mLoadingIndicator.setVisibility(View.GONE);
        mInfoMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Steps back through web history only when the menu is closed, no error is shown and
        // history exists. In every other case the default back handling runs.
        if (menuIsNotShowing() && !mIsShowingErrorInfo && mWebview != null && mWebview.canGoBack()) {
            mWebview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void homeAction() {
        // With the HOME_IS_BACK_KEY extra set, the home button just closes this screen.
        if (getIntent().getBooleanExtra(WebviewActivity.HOME_IS_BACK_KEY, false)) {
            finish();
        } else {
            super.homeAction();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // These entries and the WebView's own state share the same bundle, which onCreate reads
        // back when mWebviewInitialized was true.
        outState.putBoolean(KEY_USE_WIDE_VIEW_PORT, useWideViewPort);
        outState.putBoolean(KEY_INITIALIZED, mWebviewInitialized);
        outState.putParcelable(KEY_BASE_URI, baseUri);
        if (mWebview != null) {
            mWebview.saveState(outState);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    protected int getContentView() {
        // The layout has to provide empty_progressbar, empty_message and web_view, which onCreate
        // looks up by id.
        return R.layout.activity_webview;
    }
}
