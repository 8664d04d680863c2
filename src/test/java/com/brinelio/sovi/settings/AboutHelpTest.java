/*
 * Opens Help against the player named den and follows its links, checking the activity on top and
 * the data it was given. Diagnostics opens a web view on den's control page, About shows the
 * player's version, and the licence and privacy links open their screens; each back returns to the
 * screen before it.
 */
package com.brinelio.sovi.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.brinelio.sovi.AboutActivity;
import com.brinelio.sovi.AppHost;
import com.brinelio.sovi.HelpActivity;
import com.brinelio.sovi.WebviewActivity;
import com.brinelio.sovi.onboarding.EulaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 8: Help's pages and About: the player's version, the licence agreement and the privacy page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AboutHelpTest {
    @Test
    public void showsHelpPagesAndAbout() throws Exception {
        AppHost h = Stage.open("den", "", c -> c.startActivity(new Intent(c, HelpActivity.class)));
        h.tap("Diagnostics");
        assertEquals(WebviewActivity.class, h.top().getClass());
        // The href value is the diagnostics path and its query, percent-encoded once, so its
        // slash, question mark and equals sign appear as %2F, %3F and %3D.
        assertEquals("http://" + Stage.address("den") + "/redirectToCp?href=%2Fdiagnostics%3Fnoheader%3D1",
                h.top().getIntent().getDataString());
        h.back();
        h.tap("About");
        assertTrue(h.describe(), h.describe().contains("Player version 4.2.0-standin"));
        h.tap("End user licence agreement");
        assertEquals(EulaActivity.class, h.top().getClass());
        h.back();
        h.tap("Privacy policy");
        assertEquals(WebviewActivity.class, h.top().getClass());
    }
}
