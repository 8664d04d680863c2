/*
 * Progress dialog that finds out where browseOptions leads before showing it. onStart requests the
 * options URL from the master player on an IO thread without following redirects. It retries on
 * error and delivers on the main thread either the redirect's Location or, on success, the
 * original URL. A destination on the player's address opens InfoActivity, and any other
 * destination opens through ContextUtil. The dialog dismisses itself after success or final
 * failure.
 */
package com.brinelio.sovi.browse.info;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.browse.BrowseOptions;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.helper.ContextUtil;
import com.brinelio.sovi.model.content.PlayerInfo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

public class LaunchInfoDialogFragment extends DialogFragment {

    BrowseOptions browseOptions;

    private final CompositeDisposable disposable = new CompositeDisposable();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LaunchInfoDialogFragmentBuilder.injectArguments(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Without a selected master there is no host to request from, so the dialog closes at
        // once.
        final PlayerInfo master = PlayerManager.getInstance().getSelectedMaster();
        if (master == null) {
            dismiss();
            return;
        }

        final Observable<String> requestUrl = Observable.fromCallable(() -> {
            // Redirects are not followed, so a 3xx comes back as isRedirect and its Location
            // header can be inspected.
            final OkHttpClient client = new OkHttpClient.Builder()
                .followRedirects(false)
                .build();
            final HttpUrl url = browseOptions.toUrl(master.getHost());
            final Response response = client.newCall(new Request.Builder()
                .url(url)
                .build()).execute();
            try {
                if (response.isRedirect()) {
                    // A missing Location header makes this return null, which fromCallable turns
                    // into an error, so it is retried like any other failure.
                    return response.header("location");
                } else if (response.isSuccessful()) {
                    return url.toString();
                } else {
                    // Any other status becomes an error so that retry(3) runs.
                    throw new RuntimeException("Response error: " + response.message());
                }
            } finally {
                // Closes the response on every branch, including the throwing one.
                response.close();
            }
        });

        // retry(3) resubscribes up to three more times, so up to four requests run before the
        // error handler dismisses the dialog.
        disposable.add(requestUrl
            .subscribeOn(Schedulers.io())
            .retry(3)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(url -> {
                // InfoActivity gets the original browseOptions rather than the resolved url and
                // builds its own URL from them.
                if (url.startsWith("http://" + master.getHost().getIpAddress())) {
                    InfoActivity.showInfo(getContext(), browseOptions);
                } else {
                    ContextUtil.openUrl(getContext(), url);
                }

                dismiss();
            }, err -> {
                Timber.w(err, "Error getting destination");
                dismiss();
            }));
    }

    @Override
    public void onStop() {
        // Disposes a pending request so no navigation happens after stop; the next onStart starts
        // the request again.
        disposable.clear();
        super.onStop();
    }

    @SuppressLint("InflateParams")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Lets back or an outside tap close the progress dialog.
        setCancelable(true);
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_launch_progress, null, false));
        return builder.create();
    }
}
