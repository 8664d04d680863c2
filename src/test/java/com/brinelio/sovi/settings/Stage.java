/*
 * Prepares one StandIn player and opens a settings screen against it. open resets the player's
 * StandIn state, builds an AppHost that writes to target/shots/settings, selects the player's Host
 * and then runs the caller's start. start and the tap helpers each end with settle(30_000), so
 * every step waits for the app before the next one begins. start launches through a ContextWrapper
 * that adds FLAG_ACTIVITY_NEW_TASK. tapRow and tapTop send a down/up pair at a computed x on the
 * found view's y.
 */
package com.brinelio.sovi.settings;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.brinelio.sovi.AppHost;
import com.brinelio.sovi.StandIn;
import com.brinelio.sovi.model.player.Host;

import java.io.File;
import java.util.function.Consumer;

import org.robolectric.RuntimeEnvironment;

/**
 * Selects a stand-in player ("living": new UI, "den": old UI; address -Dliving.address, -Dden.address,
 * else stubs/player/players.properties) after setting its stand-in state, and starts screens as their callers do.
 */
final class Stage {
    static String address(String player) {
        return StandIn.address(player);
    }

    static Host host(String player) {
        return new Host(address(player), 11000, "4.2.0");
    }

    /** A stand-in reply, to see what the player keeps. */
    static String get(String player, String path) {
        return StandIn.get(address(player), path);
    }

    /** Stand-in control (not a player request): reset=1, schema=N, dynamic=0|1, password=P. */
    static void standin(String player, String query) throws Exception {
        get(player, "/standin/set?" + query);
    }

    /** Selects the player, then starts one screen with the intent its callers build. */
    static AppHost open(String player, String standinQuery, Consumer<Context> start) throws Exception {
        // reset=1 and an empty password come ahead of the caller's query on every open, so each
        // test starts from the same player state whatever the one before left behind.
        standin(player, "reset=1&password=&" + standinQuery);
        AppHost host = new AppHost(new File("target/shots/settings"));
        // The player is selected before start runs, so the screen opens with it already chosen.
        StandIn.select(host, host(player));
        start(host, start);
        return host;
    }

    /** Launches the app from its icon as a returning user (onboarding done) does. */
    static void launch(AppHost host) {
        StandIn.returningUser();
        host.launch();
    }

    /** Starts a screen as its callers do, from outside an activity. */
    static void start(AppHost host, Consumer<Context> start) {
        start.accept(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public void startActivity(Intent intent) {
                // The context is not an activity, and starting an activity from such a context
                // needs FLAG_ACTIVITY_NEW_TASK, which Android otherwise refuses.
                super.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        host.settle(30_000);
    }

    /** Taps the row a label names, right of the label (where a dialog row's value sits). */
    static void tapRow(AppHost h, String label) {
        AppHost.Shown s = h.find(label);
        // x is 80% of the window width, so on a 1080-px window the tap lands at 864, right of the
        // label; y is the label's own.
        touch(h, s, s.window.getWidth() * 0.8f);
    }

    /** Taps the end of the topmost text that shows {@code text} (a dialog's, over the same text below it). */
    static void tapTop(AppHost h, String text) {
        AppHost.Shown top = StandIn.last(h, text);
        // x is top.x plus half the view's width, less 2: with top.x 100 and a 300-px view, the tap
        // lands at 248.
        touch(h, top, top.x + top.view.getWidth() / 2f - 2);
    }

    private static void touch(AppHost h, AppHost.Shown s, float x) {
        // Both events share down time t and event time t + 60, so the pair reads as one 60 ms
        // press at a single point.
        long t = SystemClock.uptimeMillis();
        for (int a : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t + 60, a, x, s.y, 0);
            s.window.dispatchTouchEvent(e);
            // Each event goes back to MotionEvent's pool once dispatched, so it must not be
            // touched after this call.
            e.recycle();
        }
        // Settling after the up event lets the tap's effects finish before the caller's next step.
        h.settle(30_000);
    }
}
