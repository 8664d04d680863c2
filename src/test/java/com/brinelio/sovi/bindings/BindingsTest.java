/*
 * Checks that the app's data-binding classes and Groupie items work under Robolectric. Layouts
 * inflate into bindings that show model values, a two-way field follows its model in both
 * directions, and a Section of Bluetooth items renders in a RecyclerView. Each test inflates into
 * a fresh activity and reads the result back through texts, which gathers the strings of visible
 * text views.
 */
package com.brinelio.sovi.bindings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.ActivityEulaBinding;
import com.brinelio.sovi.bluesound.databinding.ItemAlbumSongBinding;
import com.brinelio.sovi.bluetooth.BluetoothDeviceItem;
import com.brinelio.sovi.bluetooth.BluetoothDevicesHeaderItem;
import com.brinelio.sovi.model.content.BluetoothDevice;
import com.brinelio.sovi.model.content.Song;
import com.brinelio.sovi.setup.FragmentConnectToWifiBinding;
import com.brinelio.sovi.setup.WifiCredentialsViewModel;
import com.xwray.groupie.GroupAdapter;
import com.xwray.groupie.Section;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The first commit's bindings and Groupie items, run on the data-binding and Groupie stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own set-up activity.
     */
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final LayoutInflater inflater = activity.getLayoutInflater();

    @Test
    public void bindingsInflateAndShowTheirValues() {
        ActivityEulaBinding eula = DataBindingUtil.inflate(inflater, R.layout.activity_eula, null, false);
        // The root view leads back to the very binding that inflated it.
        assertSame(eula, DataBindingUtil.getBinding(eula.getRoot()));
        assertEquals(R.id.accept_button, eula.acceptButton.getId());

        Song song = new Song(2, "Lantern Walk");
        song.setArtist("Guest");
        // Length is in seconds: 251 is 4 × 60 + 11, which the row must show as 4:11.
        song.setLength(251);
        song.setTrack(2);
        ItemAlbumSongBinding row = ItemAlbumSongBinding.inflate(inflater);
        row.setSong(song);
        row.setAlbumArtist("The Tidewaters");
        // Pushes the set values into the views now rather than on the next frame, so the texts
        // read below see them.
        row.executePendingBindings();
        List<String> texts = texts(row.getRoot());
        assertTrue(texts.toString(), texts.containsAll(List.of("2", "Lantern Walk", "Guest", "4:11")));
    }

    @Test
    public void boundFieldsFollowTheModelBothWays() {
        FragmentConnectToWifiBinding b = FragmentConnectToWifiBinding.inflate(inflater);
        WifiCredentialsViewModel credentials = new WifiCredentialsViewModel();
        b.setCredentials(credentials);
        activity.setContentView(b.getRoot());
        // The first binding run wires the view to the model's fields.
        b.executePendingBindings();
        credentials.getSsid().set("HomeNet");
        // The rebinding after a field change is posted to the main looper, so it must run before
        // the view is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("HomeNet", b.connectToWifiSsidValue.getText().toString());
        b.connectToWifiSsidValue.setText("Attic");
        // The view-to-model direction needs no idle: setText updates the field directly.
        assertEquals("Attic", credentials.getSsid().get());
    }

    @Test
    public void groupieSectionOfTheAppsItemsShowsInARecyclerView() {
        Section section = new Section(new BluetoothDevicesHeaderItem());
        section.update(List.of(new BluetoothDeviceItem(new BluetoothDevice("bt1", true, false, true, "Headphones"), null),
                new BluetoothDeviceItem(new BluetoothDevice("bt2", false, false, false, "Speaker"), null)));
        GroupAdapter<?> adapter = new GroupAdapter<>();
        adapter.add(section);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // An exact 480 × 1600 measure and layout make the list create its rows without a drawn
        // frame.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        // The header plus the two device rows.
        assertEquals(3, list.getChildCount());
        // Row 1 holds Headphones, and its row also shows the connected label.
        assertTrue(texts(list.getChildAt(1)).containsAll(List.of("Headphones", activity.getString(R.string.bluetooth_device_connected))));
        assertTrue(texts(list.getChildAt(2)).contains("Speaker"));
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // Walks depth-first in child order, and only a TextView's own visibility is checked, so
        // texts inside a hidden group are still gathered.
        if (v instanceof TextView t && v.getVisibility() == View.VISIBLE) out.add(t.getText().toString());
        if (v instanceof ViewGroup g) for (int i = 0; i < g.getChildCount(); i++) out.addAll(texts(g.getChildAt(i)));
        return out;
    }
}
