/*
 * Packs a Notification into a fragment's argument Bundle under the key "notification" and unpacks
 * it into the fragment's field during onCreate. Because the notification lives in the arguments, a
 * fragment recreated by the system gets it back.
 */
package com.brinelio.sovi.browse.notification;

import android.os.Bundle;

import com.brinelio.sovi.model.player.Notification;

public final class PlayerNotificationDialogFragmentBuilder {
    private final Bundle mArguments = new Bundle();

    public PlayerNotificationDialogFragmentBuilder(Notification notification) {
        mArguments.putParcelable("notification", notification);
    }

    public static PlayerNotificationDialogFragment newPlayerNotificationDialogFragment(Notification notification) {
        return new PlayerNotificationDialogFragmentBuilder(notification).build();
    }

    /**
     * Throws when there are no arguments or the key is missing. A key that is present but holds
     * null leaves the field null.
     */
    static final void injectArguments(PlayerNotificationDialogFragment fragment) {
        Bundle args = fragment.getArguments();
        if (null == args) {
            throw new IllegalStateException("No arguments set");
        }
        if (!args.containsKey("notification")) {
            throw new IllegalStateException("required argument notification is not set");
        }
        fragment.mNotification = args.getParcelable("notification");
    }

    public PlayerNotificationDialogFragment build() {
        PlayerNotificationDialogFragment frag = new PlayerNotificationDialogFragment();
        frag.setArguments(mArguments);
        return frag;
    }

    /**
     * Sets the arguments on a caller-supplied instance, such as a subclass, instead of creating a
     * new fragment.
     */
    public <F extends PlayerNotificationDialogFragment> F build(F frag) {
        frag.setArguments(mArguments);
        return frag;
    }
}
