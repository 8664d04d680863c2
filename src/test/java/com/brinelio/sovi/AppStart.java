/*
 * Launches the app on an AppHost whose output goes to the start.out directory (target/start by
 * default), then replays the lines of the start.actions file as user actions through host.act.
 * After the launch and after each action, show prints the host's description of the screen and the
 * path of a fresh screenshot, so the log pairs every step with its picture.
 */
package com.brinelio.sovi;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (tools/start.sh): launches the app as Android does, then does the user actions in
 * the file that -Dstart.actions names, one a line, printing the screen and writing a screenshot
 * after each. Not one of the tests: it runs only when named.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp") // a phone's screen, as the tests have
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        AppHost host = new AppHost(new File(System.getProperty("start.out", "target/start")));
        host.launch();
        show(host, "launch");
        String file = System.getProperty("start.actions", "");
        // With start.actions unset the list is empty and only the launch screen is printed.
        List<String> actions = file.isEmpty() ? List.of() : Files.readAllLines(new File(file).toPath());
        for (String action : actions) {
            if (!action.isBlank()) {
                host.act(action);
                show(host, action);
            }
        }
    }

    private static void show(AppHost host, String after) throws Exception {
        System.out.println("=== after " + after);
        System.out.print(host.describe());
        System.out.println("  screenshot: " + host.screenshot());
    }
}
