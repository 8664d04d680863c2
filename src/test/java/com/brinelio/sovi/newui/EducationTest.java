/*
 * Starts on the living-room player with album 1 queued and paused, then goes from the Favorites
 * tab through Player settings to Queue Builder Mode. It checks that the education screen's Try it
 * button opens the now-playing screen with the extra that asks it to show the education.
 */
package com.brinelio.sovi.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 8: the queue-builder education from its deep link. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EducationTest {
    @Test
    public void queueBuilderEducation() throws Exception {
        User u = new User("living", "/Add?service=LocalMusic&albumid=1");
        u.host.launch();
        u.tap("[Favorites]");
        u.see("Player settings");
        u.host.scroll(); // the rows below it lie under the mini player
        u.tap("Queue Builder Mode");
        // host.top() is the activity in front, so each screen is identified by the simple name of
        // its activity class.
        assertEquals("QBMEducationActivity", u.host.top().getClass().getSimpleName());
        u.tap("Try it");
        assertEquals("NowPlayingActivity", u.host.top().getClass().getSimpleName());
        assertTrue(u.host.top().getIntent().getBooleanExtra("extra_show_qbm_education", false));
    }
}
