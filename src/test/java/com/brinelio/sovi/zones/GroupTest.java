/*
 * Exercises grouping through PlayerManager on the players living, kitchen and den, and reads each
 * result back from the players' /SyncStatus and /Status answers. It covers adding and removing a
 * slave, the group-all dialog before grouping all three players, and pausing each one. It also
 * covers moving playback between players and the force-ungroup retry on a protected player, which
 * must lead to sign-in. A last test checks that PlayerInfo counts one slave as one whether it is
 * seen with or without a MAC. reset runs after each test.
 */
package com.brinelio.sovi.zones;

import static com.brinelio.sovi.zones.Players.*;
import static org.junit.Assert.*;

import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.groups.RetryRemoveMasterDialogFragment;
import com.brinelio.sovi.groups.RetryRemoveMasterDialogFragmentBuilder;
import com.brinelio.sovi.model.content.PlayerInfo;
import com.brinelio.sovi.playerdrawer.GroupAllDialogFragment;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 1 and 3 through the PlayerManager calls the player drawer's contract makes (PlayerDiscoveryFragment). */
@RunWith(RobolectricTestRunner.class)
public class GroupTest {
    @After
    public void tearDown() {
        reset();
    }

    @Test
    public void addRemoveGroupAllPauseAll() {
        PlayerManager living = PlayerManager.createForHost(host("living"));
        living.addSlave(List.of(host("kitchen"))).subscribe();
        // The slave's answer names its master's address inside a master element, and the master's
        // answer lists the slave in a slave element whose id is its address.
        until("kitchen in living's group", () -> get("kitchen", "/SyncStatus").contains(">" + addr("living") + "</master>")
                && get("living", "/SyncStatus").contains("<slave id=\"" + addr("kitchen") + "\""));
        living.removeSlave(List.of(host("kitchen")));
        // Both sides must drop the link: no slave element on living and no master element on
        // kitchen.
        until("kitchen out again", () -> !get("living", "/SyncStatus").contains("<slave ")
                && !get("kitchen", "/SyncStatus").contains("<master"));

        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        boolean[] confirmed = {false};
        // The listener stores the boolean that the dialog posts under this key, so the test can
        // wait until a confirm arrives as true.
        activity.getSupportFragmentManager().setFragmentResultListener("REQUEST_KEY_GROUP_ALL_DIALOG", activity,
                (key, result) -> confirmed[0] = result.getBoolean("result"));
        GroupAllDialogFragment dialog = new GroupAllDialogFragment();
        dialog.show(activity.getSupportFragmentManager(), null);
        until("group-all dialog", () -> dialog.getDialog() != null);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until("group all confirmed", () -> confirmed[0]);
        living.addSlave(List.of(host("kitchen"), host("den"))).subscribe();
        // Only slaves get a master element, so den and kitchen both showing one means that all
        // three players form one group.
        until("all in one group", () -> get("den", "/SyncStatus").contains("</master>") && get("kitchen", "/SyncStatus").contains("</master>"));

        get("living", "/Add?service=LocalMusic&albumid=1&playnow=1");
        for (String id : new String[]{"living", "kitchen", "den"}) {
            // Each player is sent its own /Pause. The players apply it to their group master's
            // playback, which is why den's status shows the group as paused.
            PlayerManager.getInstance().customRequest(host(id), "/Pause").subscribe();
        }
        until("all paused", () -> get("living", "/Status").contains("<state>pause</state>")
                && get("den", "/Status").contains("<state>pause</state>"));
    }

    @Test
    public void transferNowPlaying() {
        get("living", "/Clear");
        get("living", "/Add?service=LocalMusic&albumid=1&playnow=1");
        // The regex keeps only the text of title1, to look for it in kitchen's status after the
        // move.
        String title = get("living", "/Status").replaceAll("(?s).*<title1>([^<]*)</title1>.*", "$1");
        PlayerManager.createForHost(host("living")).movePlayback(host("kitchen")).subscribe();
        until("kitchen plays what living played", () -> get("kitchen", "/Status").contains("<title1>" + title + "</title1>")
                && get("kitchen", "/Status").contains("<state>play</state>"));
        // Moving playback starts the target at the source's song and position, then pauses the
        // source.
        assertTrue(get("living", "/Status").contains("<state>pause</state>"));
    }

    @Test
    public void forceUngroupOnProtectedPlayerAsksToSignIn() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        get("den", "/standin/set?password=secret");
        // den needs digest sign-in until the finally block clears its password.
        try {
            RetryRemoveMasterDialogFragment dialog = RetryRemoveMasterDialogFragmentBuilder.newRetryRemoveMasterDialogFragment(host("den"), "Ungroup failed");
            dialog.show(activity.getSupportFragmentManager(), null);
            until("force-ungroup dialog", () -> dialog.getDialog() != null);
            ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Confirming a force-ungroup of the protected den must bring up the sign-in dialog,
            // which is found by its fragment tag.
            until("sign-in dialog", () -> activity.getSupportFragmentManager().findFragmentByTag("authenticationDialog") != null);
        } finally {
            get("den", "/standin/set?password=");
        }
    }

    @Test
    public void slaveSeenWithAndWithoutMacIsOneSlave() {
        PlayerInfo living = new PlayerInfo(cfg("living.mac"), host("living"), "Living Room");
        living.addSlave(new PlayerInfo(cfg("kitchen.mac"), host("kitchen"), "Kitchen"));
        living.addSlave(new PlayerInfo(null, host("kitchen"), "Kitchen"));
        // The second PlayerInfo has no MAC but the same host as kitchen, so addSlave must take it
        // for the slave already added.
        assertEquals(1, living.getSlaves().size());
    }
}
