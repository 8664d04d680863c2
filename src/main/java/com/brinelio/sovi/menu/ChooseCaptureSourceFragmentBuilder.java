/*
 * Packs the capture source list into a Bundle under the key "sources" and attaches it to a
 * ChooseCaptureSourceFragment; injectArguments reads it back during onCreate. Every fragment built
 * from one builder receives the same Bundle instance.
 */
package com.brinelio.sovi.menu;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.brinelio.sovi.model.content.Item;

import java.util.ArrayList;

public final class ChooseCaptureSourceFragmentBuilder {
    private final Bundle mArguments;

    public ChooseCaptureSourceFragmentBuilder(
            @NonNull ArrayList<Item> sources) {
        mArguments = new Bundle();
        mArguments.putParcelableArrayList("sources", sources);
    }

    @NonNull
    public static com.brinelio.sovi.menu.ChooseCaptureSourceFragment newChooseCaptureSourceFragment(
            @NonNull ArrayList<Item> sources) {
        return new ChooseCaptureSourceFragmentBuilder(sources).build();
    }

    @SuppressWarnings("deprecation")
    static final void injectArguments(
            @NonNull ChooseCaptureSourceFragment target) {
        // Fails fast with IllegalStateException when the fragment was created without arguments or
        // without the sources key, since the dialog cannot be built without its list.
        Bundle arguments = target.getArguments();
        if (arguments == null) {
            throw new IllegalStateException("No arguments set");
        }
        if (arguments.containsKey("sources")) {
            target.sources = arguments.getParcelableArrayList("sources");
        } else {
            throw new IllegalStateException("required argument sources is not set");
        }
    }

    @NonNull
    public ChooseCaptureSourceFragment build() {
        ChooseCaptureSourceFragment fragment = new ChooseCaptureSourceFragment();
        fragment.setArguments(mArguments);
        return fragment;
    }

    /**
     * Lets a caller supply an existing fragment of a subtype and attach the same arguments.
     */
    public <F extends ChooseCaptureSourceFragment> F build(F fragment) {
        fragment.setArguments(mArguments);
        return fragment;
    }
}
