/*
 * Shows a player's web page in a WebView and routes the links it follows. Plain links stay in the
 * view, sovi player links are re-aimed at the selected player, redirect links open here or in
 * another app, store links launch apps, and any other sovi link goes back to the caller as a
 * result. onCreate takes the start URI either from the intent, after rewriting its sovi redirect
 * and player forms, or from saved state after a rotation, and then wires the clients.
 * onSaveInstanceState writes exactly the keys onCreate reads back. Text zoom is clamped on
 * creation and on configuration change, and the WebView follows the activity's pause, resume and
 * destroy.
 */
package com.brinelio.sovi.bluos4.ui.webview;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.browse.MusicBrowseActivity;
import com.brinelio.sovi.browse.notification.PlayerNotificationController;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.helper.NetworkHelper;
import com.brinelio.sovi.helper.StringUtils;
import com.brinelio.sovi.model.content.PlayerInfo;

import timber.log.Timber;

/**
 * WebviewActivity is used to show web content for the selected player.
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebviewActivity extends AppCompatActivity {
    /**
     * Bundle key recording whether a page had finished loading, so onCreate restores the WebView
     * instead of loading the URI again.
     */
    private static final String KEY_INITIALIZED = "webviewInitialized";
    private static final String KEY_BASE_URI = "baseUri";
    
    private WebView mWebview;
    
    private ProgressBar mLoadingIndicator;
    
    private TextView mInfoMessage;
    
    /**
     * Started in onStart and stopped in onStop; it is created at the end of onCreate even when the
     * layout has no WebView.
     */
    private PlayerNotificationController playerNotificationController;


    
    /**
     * Intent extra, also reused as a Bundle key, that chooses whether the WebView uses a wide
     * viewport; it defaults to true.
     */
    public static final String KEY_USE_WIDE_VIEW_PORT = "useWideViewPort";
    /**
     * Intent extra that, when true, lets page script close the window, which finishes this
     * activity.
     */
    public static final String ALLOW_JS_CLOSE_KEY  = "allowJsClose";
    /**
     * Result code set when a page follows a sovi link not handled here; the link itself goes under
     * KEY_WEB_VIEW_URL.
     */
    public static final int KEY_WEB_VIEW_LINK_CLICKED = 16;
    public static final String KEY_WEB_VIEW_URL = "key-web-view-url";
    public static final String TITLE_KEY = "title";
    /**
     * Limits the size of the text in the WebViews in order to prevent text from
     * scaling that is too large.
     */
    public static final float MAX_FONT_SCALE_FACTOR = 1.4f;
    /**
     * Ensures that text is still readable, and prevent ridiculously tiny text.
     */
    public static final float MIN_FONT_SCALE_FACTOR = .75f;
    
    /**
     * Set once any page finishes loading and saved across recreation; when it is true, onCreate
     * restores the WebView rather than reloading.
     */
    private boolean mWebviewInitialized;
    
    private boolean useWideViewPort;

    /**
     * Set when there is no Wi-Fi or Ethernet connection; it stops onPageFinished from hiding the
     * message and makes back leave the activity.
     */
    private boolean mIsShowingErrorInfo;

    /**
     * Address the WebView started on; its scheme and authority are reused when rewriting player
     * links, and it is saved for restoration.
     */
    private Uri baseUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        if(!getResources().getBoolean(R.bool.is_tablet)) {
            // Phones are locked to portrait, so only tablets rotate and take the restore path
            // below.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        
        setContentView(R.layout.bluos4_activity_webview);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        
        ActionBar ab = getSupportActionBar();
        if(ab!=null) {
            
            ab.setDisplayHomeAsUpEnabled(true);
            // Falls back to a single-space title when the extra is missing or blank.
            String title =" ";
            if( getIntent().hasExtra( TITLE_KEY ) ) {
                String titleFromIntent = getIntent().getStringExtra( TITLE_KEY );
                if( StringUtils.isNotBlank( titleFromIntent ) ) {
                    title = titleFromIntent;
                }
            }
            ab.setTitle( title );

        }
        
        mLoadingIndicator = (ProgressBar) findViewById(R.id.empty_progressbar);
        mInfoMessage = (TextView)findViewById(R.id.empty_message);
        
        mWebview = (WebView) findViewById(R.id.web_view);
        if (mWebview != null) {
            
            // Above the 1.4 cap, text zoom stays below the user's setting, so zoom controls are
            // enabled to let them enlarge further; a scale of 1.6 gives a text zoom of 140 plus
            // the controls.
            float fontScale = getResources().getConfiguration().fontScale;
            if (fontScale > MAX_FONT_SCALE_FACTOR) {
                mWebview.getSettings().setSupportZoom(true);
                mWebview.getSettings().setBuiltInZoomControls(true);
                mWebview.getSettings().setDisplayZoomControls(true);
            }
            applyCustomFontScaling(fontScale);
            
            mWebview.getSettings().setJavaScriptEnabled(true);
            mWebview.getSettings().setDomStorageEnabled(true);
            // A transparent background lets the layout behind show through the WebView.
            mWebview.setBackgroundColor(0x00000000);
            useWideViewPort = true;
            // The intent extra wins over the saved value; with neither, the wide viewport stays
            // on.
            if( getIntent().hasExtra( KEY_USE_WIDE_VIEW_PORT ) ) {
                useWideViewPort = getIntent().getBooleanExtra( KEY_USE_WIDE_VIEW_PORT, true );
            } else if( savedInstanceState != null ) {
                useWideViewPort = savedInstanceState.getBoolean( KEY_USE_WIDE_VIEW_PORT, true );
            }
            mWebview.getSettings().setUseWideViewPort( useWideViewPort );
            
            // Only a saved Bundle whose flag says a page had finished loading takes the restore
            // path; a first launch always loads.
            mWebviewInitialized = savedInstanceState != null && savedInstanceState.getBoolean(KEY_INITIALIZED, false);
            if (mWebviewInitialized) { // avoid reload the website after a rotation
                // Restores history and the current page from the state saveState wrote; the base
                // URI is read back from its own key.
                mWebview.restoreState(savedInstanceState);
                baseUri = savedInstanceState.getParcelable(KEY_BASE_URI);
            } else {
                baseUri = getIntent().getData();
                // Nothing is loaded without Wi-Fi or Ethernet; the no-connection message is shown
                // instead.
                if (NetworkHelper.getInstance().hasWifiOrEthernetConnection()) {
                    // Does the URI look like a redirect link?
                    if (baseUri != null && "sovi".equals(baseUri.getScheme()) && "redirect".equals(baseUri.getHost())) {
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
                    
                    if (baseUri != null && "sovi".equals(baseUri.getScheme()) && "player".equals(baseUri.getHost())) {
                        if ((baseUri.getPath() != null && !baseUri.getPath().isEmpty())
                                || (baseUri.getQuery() != null && !baseUri.getQuery().isEmpty())) {
                            if ((baseUri.getPath() == null || baseUri.getPath().isEmpty()) && baseUri.getQuery() != null
                                    && baseUri.getQueryParameterNames().size() == 1
                                    && baseUri.getQueryParameter("service") != null) {
                                PlayerInfo selected = PlayerManager.getInstance().getSelectedMaster();
                                if (selected != null && selected.getServices() != null) {
                                    MusicBrowseActivity.browse(this, baseUri.getQueryParameter("service"));
                                } else {
                                    startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
                                }
                                finish();
                            } else {
                                PlayerInfo p = PlayerManager.getInstance().getSelectedMaster();
                                if (p != null) {
                                    baseUri = new Uri.Builder() //
                                            .scheme("http") //
                                            .authority(p.getHost().getIpAddress()) //
                                            .encodedPath(baseUri.getPath()) //
                                            .encodedQuery(baseUri.getQuery()) //
                                            .build();
                                } else {
                                    finish();
                                    return;
                                }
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

                // Clears the history so back navigation starts from this page.
                mWebview.clearHistory();
            }
            
            // The chrome client is installed only when the extra is true; its onCloseWindow runs
            // when page script closes the window and then finishes the activity.
            if( getIntent().hasExtra( ALLOW_JS_CLOSE_KEY ) && getIntent().getExtras() != null && getIntent().getExtras().getBoolean( ALLOW_JS_CLOSE_KEY, false ) ) {
                WebChromeClient webChromeClient = new WebChromeClient() {
                    @Override
                    public void onCloseWindow(WebView window) {
                        super.onCloseWindow( window );
                        finish();
                    }
                };
                mWebview.setWebChromeClient( webChromeClient );
            }

            WebViewClient webViewClient = new WebViewClient() {

                // Returning true tells the WebView the URL was handled here, and false lets it
                // load the URL itself. The checks run in this order: store links, player links,
                // redirects, other sovi links, then everything else.
                @Override
                public boolean shouldOverrideUrlLoading(WebView localWebView, String url) {
                    if (url != null && url.startsWith("market://")) {
                        Uri marketUrl = Uri.parse(url);
                        Intent marketIntent = null;
                        if (url.startsWith("market://details")) {
                            String appId = marketUrl.getQueryParameter("id");
                            if (appId != null) {
                                marketIntent = getPackageManager().getLaunchIntentForPackage(appId);
                                if (marketIntent != null) {
                                    String action = marketUrl.getQueryParameter("action");
                                    if (action == null) {
                                        action = Intent.ACTION_VIEW;
                                    }
                                    marketIntent.setAction(action);
                                }
                            }
                        }
                        
                        // When the app is not installed, or the link is not a details link, the
                        // store link opens through an intent. Installs whose installer package has
                        // the checked prefix get a web store link built from the id instead, and
                        // without an id the WebView handles the URL.
                        if (marketIntent == null) {
                            String installer = getPackageManager().getInstallerPackageName(getPackageName());
                            if (installer != null && installer.startsWith("com.amazon")) {
                                String appId = marketUrl.getQueryParameter("id");
                                if (appId == null) {
                                    return false;
                                }

                                marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + appId));
                            } else {
                                marketIntent = new Intent(Intent.ACTION_VIEW, marketUrl);
                            }
                        }

                        // A started store or app closes this screen; if no activity accepts the
                        // intent, the error is logged and the WebView gets the URL.
                        try {
                            startActivity(marketIntent);
                            finish();
                        } catch (ActivityNotFoundException anf) {
                            Timber.w(anf, "Cannot start activity for \"%s\"", url);
                            return false;
                        }
                    } else if (baseUri != null && url != null && (url.startsWith("sovi://player/") || url.startsWith("http://127.0.0.2/"))) {
                        Uri clickedUri = Uri.parse(url);
                        Uri uri = new Uri.Builder() //
                                .scheme(baseUri.getScheme()) //
                                .encodedAuthority(baseUri.getAuthority()) //
                                .encodedPath(clickedUri.getPath()) //
                                .encodedQuery(clickedUri.getQuery()) //
                                .build();
                        localWebView.loadUrl(uri.toString());
                    } else if (baseUri != null && url != null && url.startsWith("sovi://redirect")) {
                        Uri clickedUri = Uri.parse(url);
                        String href = clickedUri.getQueryParameter("href");
                        if (href != null && !href.isEmpty()) {
                            if ("0".equals(clickedUri.getQueryParameter("external"))) {
                                localWebView.loadUrl(href);
                            } else if ("1".equals(clickedUri.getQueryParameter("external"))) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(href)));
                                finish();
                            }
                        }
                    } else if (url != null && url.startsWith("sovi:")) {
                        Intent result = new Intent();
                        result.putExtra( KEY_WEB_VIEW_URL, url );
                        setResult( KEY_WEB_VIEW_LINK_CLICKED, result );
                        finish();
                    } else if (url != null) {
                        localWebView.loadUrl(url);
                    }
                    return true;
                }

                // Marks the page as loaded so it is not fetched again after recreation. While the
                // no-connection message is up the views stay as they are; otherwise the WebView
                // replaces the spinner and the message.
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    mWebviewInitialized = true;

                    if (mIsShowingErrorInfo) {
                        return;
                    }

                    mWebview.setVisibility(View.VISIBLE);
                    mLoadingIndicator.setVisibility(View.GONE);
                    mInfoMessage.setVisibility(View.GONE);
                }

            };
            mWebview.setWebViewClient(webViewClient);
        }
        
        playerNotificationController = new PlayerNotificationController(this, () -> true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        playerNotificationController.onStart();
    }


    @Override
    protected void onStop() {
        // The controller stops before the superclass, the reverse of onStart, where it starts
        // after it.
        playerNotificationController.onStop();

        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing and resuming the WebView with the activity keeps page script and timers from
        // running while the activity is not in front.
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
        if (mWebview != null) {
            // Stops any load before destroying the WebView; the field is nulled so the later null
            // checks skip the dead view.
            mWebview.stopLoading();
            mWebview.destroy();
            mWebview = null;
        }
    }

    /**
     * Limit text scaling to the range [MIN_FONT_SCALE_FACTOR,
     * MAX_FONT_SCALE_FACTOR]. This is necessary because otherwise the generated
     * HTML in some views would be displayed in excessively large/small text.
     * 
     * @param fontScale
     *            The scaling font scale to be applied.
     */
    private void applyCustomFontScaling(float fontScale) {
        if (mWebview == null) { // Not initialised by this point
            return;
        }

        // Limit font scaling to the range [.75, 1.40]
        fontScale = Math.max(MIN_FONT_SCALE_FACTOR, Math.min(fontScale, MAX_FONT_SCALE_FACTOR));
        // The clamped factor becomes a whole percentage: 1.2 gives 120, 0.5 is raised to 0.75 and
        // gives 75, and 2.0 is lowered to 1.4 and gives 140.
        int percentFontScale = (int) (fontScale * 100);
        mWebview.getSettings().setTextZoom(percentFontScale);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mWebview != null) {
            // Reapplies the clamp when the font scale changes while the activity is running.
            applyCustomFontScaling(newConfig.fontScale);
        }
    }

    private void showNoInfoFound() {
        // Setting the flag first keeps a later onPageFinished from putting the WebView back over
        // the message.
        mIsShowingErrorInfo = true;

        mWebview.setVisibility(View.GONE);
        mLoadingIndicator.setVisibility(View.GONE);
        mInfoMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView history first; it leaves the activity when the error message is
        // shown, when there is no view, or when there is nothing to go back to.
        if (mIsShowingErrorInfo || mWebview == null || !mWebview.canGoBack()) {
            super.onBackPressed();
            return;
        }

        mWebview.goBack();
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow simply closes the activity.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys are the ones onCreate reads back; saveState adds the WebView's history to the
        // same Bundle, and restoreState uses it when KEY_INITIALIZED is true.
        outState.putBoolean( KEY_USE_WIDE_VIEW_PORT, useWideViewPort );
        outState.putBoolean(KEY_INITIALIZED, mWebviewInitialized);
        outState.putParcelable(KEY_BASE_URI, baseUri);
        if (mWebview != null) {
            mWebview.saveState(outState);
        }
        super.onSaveInstanceState(outState);
    }
}
