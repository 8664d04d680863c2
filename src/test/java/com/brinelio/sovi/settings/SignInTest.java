/*
 * Gives den a password, then opens Alarms twice, signing in with a wrong password and then the
 * right one; each opening must first show the prompt with Unauthorized. A third opening must show
 * the alarm list with no prompt. openAgain clears the password after the test, whether it passes
 * or fails.
 */
package com.brinelio.sovi.settings;

import static org.junit.Assert.assertTrue;

import com.brinelio.sovi.AppHost;
import com.brinelio.sovi.alarms.AlarmsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 7: a player that asks for a password: the sign-in dialog, a wrong password refused, the right one let through. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignInTest {
    @Test
    public void refusesAWrongPasswordAndLetsTheRightOneThrough() throws Exception {
        AppHost h = Stage.open("den", "", c -> { });
        Stage.standin("den", "password=secret");
        for (String password : new String[]{"wrong", "secret"}) {
            // Alarms is started again each round, so after the wrong password the prompt must come
            // back on the next opening.
            Stage.start(h, AlarmsActivity::show);
            assertTrue(h.describe(), h.describe().contains("Authentication Required") && h.describe().contains("Unauthorized"));
            Stage.tapTop(h, "OK");
            h.tap("User name");
            h.type("admin");
            h.tap("Password");
            h.type(password);
            h.tap("OK");
            // Leaves Alarms so the next round starts it afresh.
            h.back();
        }
        Stage.start(h, AlarmsActivity::show);
        assertTrue(h.describe(), h.describe().contains("No alarms") && !h.describe().contains("Authentication Required"));
    }

    @After
    public void openAgain() throws Exception {
        // Clears den's password so later tests meet a player without one.
        Stage.standin("den", "password=");
    }
}
