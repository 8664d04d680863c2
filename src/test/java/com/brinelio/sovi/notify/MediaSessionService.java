/*
 * Robolectric shadows that connect a MediaController to the MediaSession whose token it was built
 * from. Session stores the metadata and session activity and registers itself in SESSIONS under
 * its token. Controller keeps its token, reads those values back, and forwards media buttons and
 * volume changes through a reflector to the session's own dispatch methods, with SYSTEM as the
 * caller. A controller finds a session only after that session has set metadata or an activity.
 */
package com.brinelio.sovi.notify;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager.RemoteUserInfo;
import android.view.KeyEvent;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaSession;
import org.robolectric.util.reflector.ForType;

/**
 * Android's media-session service, which Robolectric lacks: a controller sees the metadata and
 * activity its session set, and its media keys and volume changes reach the session.
 */
final class MediaSessionService {
    /**
     * The map is keyed by token identity, so a controller must be given the very token object the
     * session returned; an equal but distinct token does not match.
     */
    private static final Map<MediaSession.Token, Session> SESSIONS = Collections.synchronizedMap(new IdentityHashMap<>());
    /**
     * Every dispatched key and volume change is reported to the session as coming from this
     * caller: package android, pid 0, uid 1000.
     */
    private static final RemoteUserInfo SYSTEM = new RemoteUserInfo("android", 0, 1000);

    @Implements(MediaSession.class)
    public static class Session extends ShadowMediaSession {
        @RealObject private MediaSession session;
        private MediaMetadata metadata;
        private PendingIntent activity;

        @Implementation
        protected void setMetadata(MediaMetadata metadata) {
            this.metadata = metadata;
            SESSIONS.put(session.getSessionToken(), this);
        }

        @Implementation
        protected void setSessionActivity(PendingIntent activity) {
            this.activity = activity;
            SESSIONS.put(session.getSessionToken(), this);
        }
    }

    @Implements(MediaController.class)
    public static class Controller extends ShadowMediaController {
        private MediaSession.Token token;

        @Implementation
        @Override
        protected void __constructor__(Context context, MediaSession.Token token) {
            super.__constructor__(context, token);
            this.token = token;
        }

        @Implementation
        @Override
        protected MediaMetadata getMetadata() {
            // The session must already have called setMetadata or setSessionActivity, or SESSIONS
            // has no entry for this token.
            return SESSIONS.get(token).metadata;
        }

        @Implementation
        @Override
        protected PendingIntent getSessionActivity() {
            return SESSIONS.get(token).activity;
        }

        @Implementation
        protected boolean dispatchMediaButtonEvent(KeyEvent key) {
            // The key is wrapped in an ACTION_MEDIA_BUTTON intent and handed to MediaSession's own
            // dispatch, so the app's callback receives it as if from the system; the method always
            // reports the key as handled.
            dispatch().dispatchMediaButton(SYSTEM, new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, key));
            return true;
        }

        @Implementation
        protected void setVolumeTo(int volume, int flags) {
            dispatch().dispatchSetVolumeTo(SYSTEM, volume);
        }

        private Dispatch dispatch() {
            // reflector reaches MediaSession's non-public dispatch methods on the session instance
            // registered for this token.
            return reflector(Dispatch.class, SESSIONS.get(token).session);
        }
    }

    @ForType(MediaSession.class)
    interface Dispatch {
        void dispatchMediaButton(RemoteUserInfo caller, Intent intent);

        void dispatchSetVolumeTo(RemoteUserInfo caller, int volume);
    }
}
