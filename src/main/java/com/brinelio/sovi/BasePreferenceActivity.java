/*
 * Hosts framework preference screens inside an AppCompat delegate, so the activity gets a support
 * action bar and AppCompat-styled views while still extending PreferenceActivity. Every content,
 * menu, title and lifecycle call is forwarded to one lazily created delegate, and the delegate's
 * hooks run in the order AppCompat expects around the framework callbacks. Subclasses call webview
 * to open a URL. A leading-slash path is resolved against the currently selected master player,
 * and the preference's title, back behaviour and viewport options are passed to WebviewActivity as
 * extras.
 */
package com.brinelio.sovi;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.model.content.PlayerInfo;

/**
 * A PreferenceActivity with an AppCompat action bar (up goes back) that opens web pages of the
 * selected player in WebviewActivity.
 */
public class BasePreferenceActivity extends PreferenceActivity {

    /**
     * Created on first use by getDelegate and reused for the activity's whole life; every
     * forwarded call must reach the same instance.
     */
    private AppCompatDelegate delegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set first so that views inflated by the delegate and the framework use the
        // Material Components theme. installViewFactory must run before super.onCreate so the
        // delegate's factory is in place before any view is inflated.
        setTheme(R.style.Theme_MaterialComponents_Light_DarkActionBar);
        getDelegate().installViewFactory();
        getDelegate().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The action bar can be absent under some themes, hence the null check before enabling up
        // navigation.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getDelegate().onPostCreate(savedInstanceState);
    }

    public ActionBar getSupportActionBar() {
        return getDelegate().getSupportActionBar();
    }

    @Override
    public MenuInflater getMenuInflater() {
        return getDelegate().getMenuInflater();
    }

    @Override
    public void setContentView(int layoutResID) {
        getDelegate().setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        getDelegate().setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().addContentView(view, params);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        getDelegate().onPostResume();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        getDelegate().setTitle(title);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getDelegate().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onStop() {
        super.onStop();
        getDelegate().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getDelegate().onDestroy();
    }

    @Override
    public void invalidateOptionsMenu() {
        getDelegate().invalidateOptionsMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate ends here and simply finishes the activity, returning
        // to whatever launched it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Lazy creation lets the lifecycle methods and setContentView all call getDelegate without
     * depending on which of them runs first.
     */
    private AppCompatDelegate getDelegate() {
        if (delegate == null) {
            delegate = AppCompatDelegate.create(this, null);
        }
        return delegate;
    }

    /**
     * Shorthand that enables both the wide viewport and JavaScript-initiated closing.
     */
    protected void webview(String url, PreferenceScreen preferenceScreen, Preference preference) {
        webview(url, preferenceScreen, preference, true, true);
    }

    /**
     * The caller chooses the viewport setting; JavaScript closing stays enabled.
     */
    protected void webview(String url, PreferenceScreen preferenceScreen, Preference preference, boolean useWideViewPort) {
        webview(url, preferenceScreen, preference, useWideViewPort, true);
    }

    /** Opens url in WebviewActivity titled as the preference; a path starting with / is a page of the selected player. */
    protected void webview(String url, PreferenceScreen preferenceScreen, Preference preference, boolean useWideViewPort, boolean allowJsClose) {
        if (url.startsWith("/")) {
            PlayerInfo player = PlayerManager.getInstance().getSelectedMaster();
            // With no master player selected there is no host to resolve against, so nothing is
            // opened and the tap is silently ignored.
            if (player == null) {
                return;
            }
            url = "http://" + player.getHost().getIpAddress() + url;
        }
        Intent intent = new Intent(this, WebviewActivity.class);
        intent.setData(Uri.parse(url));
        // A preference without a title sends a null title extra rather than the string "null".
        intent.putExtra(BasePlayerServiceActivity.TITLE_KEY, preference.getTitle() == null ? null : preference.getTitle().toString());
        // Tells WebviewActivity to treat its home button as back.
        intent.putExtra(WebviewActivity.HOME_IS_BACK_KEY, true);
        intent.putExtra(WebviewActivity.KEY_USE_WIDE_VIEW_PORT, useWideViewPort);
        intent.putExtra(WebviewActivity.ALLOW_JS_CLOSE_KEY, allowJsClose);
        startActivity(intent);
    }
}
