package com.brinelio.sovi.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.brinelio.sovi.AppHost;
import com.brinelio.sovi.MainActivity;
import com.brinelio.sovi.PresetsActivity;
import com.brinelio.sovi.bluos4.ui.ActionViewModel;
import com.brinelio.sovi.model.component.ActionModel;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 3: the old UI's presets: add a station under a name of one's own, edit, delete, play one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1200dp")
public class PresetsTest {
    @Test
    public void addsEditsDeletesAndPlaysAPreset() throws Exception {
        AppHost h = Stage.open("den", "", c -> c.startActivity(new Intent(c, PresetsActivity.class)));
        h.tap("Add preset");
        Stage.tapRow(h, "Source");
        h.tap("Classical");
        Stage.tapTop(h, "Chamber Radio");
        Stage.tapTop(h, "Chamber Radio");
        Stage.tapTop(h, "Chamber Radio");
        h.type(" Late");
        h.tap("OK");
        h.tap("Save");
        h.tap("Chamber Radio Late");
        h.tap("Delete");
        assertFalse(h.describe().contains("Chamber Radio Late"));
        h.tap("1");
        assertEquals(MainActivity.class, h.top().getClass());
        assertTrue(Stage.get("den", "/Status").contains("<title1>Harbour Jazz FM</title1>"));
    }

    /** The new UI's links, as the player's items send them: add the stream playing, then open it again and delete it. */
    @Test
    public void newUiLinksAddAndDeleteAPreset() throws Exception {
        AppHost h = Stage.open("living", "", c -> { });
        Stage.launch(h);
        ActionViewModel actions = new ViewModelProvider((ComponentActivity) h.top()).get(ActionViewModel.class);
        int id = Stage.get("living", "/Presets").split("<preset ").length; // the next free id
        for (String link : new String[]{"/add-preset?name=Late%20Jazz&url=Radio%3Astation%2F9", "/edit-preset/" + id + "?name=Late%20Jazz"}) {
            actions.onActionClick(new ActionModel("deep-link", link, false, false, null, null, null, null, null, null,
                    new ArrayList<>(), false, null, null, null), null, null);
            h.settle(30_000);
            h.tap(link.startsWith("/add") ? "Save" : "Delete");
            assertTrue(link, h.waitUntil(() -> link.startsWith("/add") == Stage.get("living", "/Presets").contains("id=\"" + id + "\" name=\"Late Jazz\" url=\"Radio:station/9\""), 20_000));
        }
    }
}
