/*
 * Reads the generated data-binding mapper's table of layout tags by reflection, sorts it so that
 * the tags of each resource folder sit together, and inflates every layout with an activity
 * inflater built under screen qualifiers that select that folder. Each binding's simple class name
 * is compared with a name built from the layout name and the folder suffix. Every mismatch, null
 * result or runtime exception is collected rather than thrown, so a single final assertion reports
 * all failing layouts at once.
 */
package com.brinelio.sovi.bindings;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every layout the app's DataBinderMapperImpl names inflates, in its own configuration, to the binding made for it. */
@RunWith(RobolectricTestRunner.class)
public class MapperLayoutsTest {
    /** Screens of each resource folder: smallest width (and orientation) picks the folder. */
    private static final Map<String, String> SCREENS = Map.of("layout", "sw360dp-w360dp-h640dp-port", "layout-v23", "sw360dp-w360dp-h640dp-port",
            "layout-sw600dp", "sw600dp-w600dp-h960dp-port", "layout-sw600dp-land", "sw600dp-w960dp-h600dp-land", "layout-sw720dp", "sw720dp-w720dp-h1024dp-port");

    @Test
    public void everyLayoutOfTheMapperInflatesToItsBinding() throws Exception {
        // sKeys is a static field, which is why the value is read below with a null instance.
        Field f = Class.forName("com.brinelio.sovi.bluesound.DataBinderMapperImpl$InnerLayoutIdLookup").getDeclaredField("sKeys");
        f.setAccessible(true);
        // Copying into a TreeMap sorts the tags, and all tags that share a folder prefix end up
        // next to each other; the loop depends on this so that it builds only one activity per
        // folder.
        @SuppressWarnings("unchecked") Map<String, Integer> tags = new TreeMap<>((Map<String, Integer>) f.get(null));
        List<String> wrong = new ArrayList<>();
        String folder = null;
        LayoutInflater inflater = null;
        for (Map.Entry<String, Integer> e : tags.entrySet()) {
            // For example, the tag "layout-sw600dp/fragment_home_0" gives dir "layout-sw600dp" and
            // name "fragment_home"; the name drops the folder, the slash and the two-character
            // "_0" suffix.
            String tag = e.getKey(), dir = tag.substring(0, tag.indexOf('/')), name = tag.substring(dir.length() + 1, tag.length() - 2);
            // at SDK 35 a layout-v23 copy always wins over layout/: that one only shows on API 21-22
            if (dir.equals("layout") && tags.containsKey("layout-v23/" + name + "_0")) continue;
            // The qualifiers and the inflater change only when the folder changes, which holds
            // because of the sorting above.
            if (!dir.equals(folder)) {
                RuntimeEnvironment.setQualifiers(SCREENS.get(dir));
                // an activity's inflater, for the layouts that host fragments by class
                inflater = Robolectric.buildActivity(AppCompatActivity.class).setup().get().getLayoutInflater();
                folder = dir;
            }
            // The string "layout" is cut from the folder name and camel() turns the rest into the
            // suffix. "layout-sw600dp-land" gives "Sw600dpLand", "layout-v23" gives "V23", and
            // plain "layout" gives an empty suffix, so fragment_home there expects
            // "FragmentHomeBindingImpl".
            String expected = camel(name) + "Binding" + camel(dir.substring(6)) + "Impl";
            try {
                // There is no parent and nothing is attached, so only the binding's class is under
                // test.
                ViewDataBinding b = DataBindingUtil.inflate(inflater, e.getValue(), null, false);
                if (b == null || !b.getClass().getSimpleName().equals(expected)) wrong.add(tag + " -> " + (b == null ? null : b.getClass().getSimpleName()));
            } catch (RuntimeException ex) {
                wrong.add(tag + " -> " + ex);
            }
        }
        assertEquals("layouts that do not give their binding", List.of(), wrong);
    }

    /**
     * Splits on underscores and hyphens and upper-cases the first letter of each part. Empty
     * parts, such as the one before a leading hyphen, are skipped, so "-sw600dp-land" becomes
     * "Sw600dpLand" and "" stays "".
     */
    private static String camel(String s) {
        StringBuilder b = new StringBuilder();
        for (String part : s.split("[_-]")) if (!part.isEmpty()) b.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        return b.toString();
    }
}
