/*
 * Chooses the next activity to launch during startup from TaskManager completion flags. The
 * onboarding chain runs splash, EULA, welcome, then music browsing, and skips each completed
 * screen by recursing as if that screen had just finished. The new-feature chain goes from splash
 * to the new-feature intro unless that intro is completed for NEW_FEATURES_VERSION, in which case
 * it goes to the startup activity.
 */
package com.brinelio.sovi.helper;

import android.content.Context;
import android.content.Intent;

import com.brinelio.sovi.SplashActivity;
import com.brinelio.sovi.browse.MusicBrowseActivity;
import com.brinelio.sovi.intro.NewFeatureIntroActivity;
import com.brinelio.sovi.onboarding.EulaActivity;
import com.brinelio.sovi.onboarding.WelcomeActivity;
import com.brinelio.sovi.startup.StartupActivity;

public class StartupHelper {

    public static final String SHOW_EULA = "showEula";
    public static final String SHOW_INTRO = "showIntro";
    public static final String SHOW_PLAYER_DETECTION = "showPlayerDetection";
    public static final String SHOW_LETS_PLAY_SOME_MUSIC = "showLetsPlaySomeMusic";
    public static final String SHOW_NEW_FEATURES = "showNewFeatures";

    public static final String NEW_FEATURES_VERSION = "2297";

    /**
     * With the EULA done but the intro not done, a call from SplashActivity recurses with
     * EulaActivity and returns a WelcomeActivity intent. Any other class, WelcomeActivity
     * included, leads to MusicBrowseActivity.
     */
    public static Intent getNextOnboardingScreen(Context context, Class<?> clazz) {
        if (SplashActivity.class.equals(clazz)) {
            if (TaskManager.completed(SHOW_EULA)) {
                return getNextOnboardingScreen(context, EulaActivity.class);
            } else {
                return new Intent(context, EulaActivity.class);
            }
        } else if (EulaActivity.class.equals(clazz)) {
            if (TaskManager.completed(SHOW_INTRO)) {
                return getNextOnboardingScreen(context, WelcomeActivity.class);
            } else {
                return new Intent(context, WelcomeActivity.class);
            }
        }

        return new Intent(context, MusicBrowseActivity.class);
    }

    public static Intent getNextNewFeatureScreen(Context context, Class<?> clazz) {
        if (SplashActivity.class.equals(clazz)) {
            if (TaskManager.completedForVersion(SHOW_NEW_FEATURES,
                    NEW_FEATURES_VERSION)) {
                return getNextNewFeatureScreen(context, NewFeatureIntroActivity.class);
            } else {
                return new Intent(context, NewFeatureIntroActivity.class);
            }
        }

        return new Intent(context, StartupActivity.class);
    }

    /**
     * The player-detection and "let's play some music" screens are alternatives: completing either
     * one is enough, while the EULA and intro are both required.
     */
    public static boolean allFirstInstallScreensShown() {
        return TaskManager.completed(SHOW_EULA) &&
                TaskManager.completed(SHOW_INTRO) &&
                (TaskManager.completed(SHOW_PLAYER_DETECTION) ||
                        TaskManager.completed(SHOW_LETS_PLAY_SOME_MUSIC));
    }

    public static boolean allNewFeatureScreensShown() {
        return TaskManager.completedForVersion(SHOW_NEW_FEATURES,
                NEW_FEATURES_VERSION);
    }
}
