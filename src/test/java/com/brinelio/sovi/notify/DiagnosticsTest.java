/*
 * Opens the player discovery screen and long-presses its MY PLAYERS header twice. It checks that
 * diagnostics are still off after the first press, and that after the second press a row shows
 * when LSDP last found a player. text flattens every TextView under the decor view into one
 * newline-separated string for the regex.
 */
package com.brinelio.sovi.notify;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.brinelio.sovi.AppHost;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluos4.ui.nowplaying.PlayerDiscoveryActivity;
import com.brinelio.sovi.diagnostics.Diagnostics;
import java.io.File;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 4: two long presses on "MY PLAYERS" switch diagnostics on; the rows then show how each player was found. */
@RunWith(RobolectricTestRunner.class)
public class DiagnosticsTest {
    @Test
    public void twoLongPressesShowHowPlayersWereFound() {
        new AppHost(new File("target/notify")); // Wi-Fi on loopback, where the stand-in announces
        View screen = Robolectric.buildActivity(PlayerDiscoveryActivity.class).setup().get().getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // the device has been up a while
        View header = screen.findViewById(R.id.my_players_header);
        header.performLongClick();
        // One long press must leave the diagnostics flag off.
        assertFalse(Diagnostics.getShowPlayerDiscoveryDiagnostics().getValue());
        // The second press turns diagnostics on. The regex then needs a line ending in :11000, two
        // more lines, and a line starting "LSDP: " whose value does not begin with an opening
        // parenthesis.
        header.performLongClick();
        // a row per player: name, address, model, last seen, then when LSDP and mDNS last found it
        StandIn.waitUntil("found by LSDP", () -> text(screen).matches("(?s).*:11000\\n[^\\n]*\\n[^\\n]*\\nLSDP: [^(].*"));
    }

    /**
     * Depth-first walk: a TextView adds its text and a newline, a ViewGroup adds its children's
     * text in child order, and any other view adds nothing.
     */
    private static String text(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView) {
            b.append(((TextView) v).getText()).append('\n');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(text(((ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }
}
