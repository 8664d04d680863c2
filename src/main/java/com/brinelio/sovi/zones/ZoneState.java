/*
 * Holds a zone being set up: its type, its name and its players. From that list it derives the
 * master, the slaves and the slaves' hosts, channel modes and distances. getMaster picks the
 * master, and every slave query starts from a fresh getPlayers list minus the master, so these
 * queries never alter the stored list. The state is Parcelable and writes type, name and players
 * in the same order that the Parcel constructor reads them.
 */
package com.brinelio.sovi.zones;

import android.os.Parcel;
import android.os.Parcelable;

import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.model.content.PlayerInfo;
import com.brinelio.sovi.model.player.Host;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ZoneState implements Parcelable {

    private int type;
    private String name;

    private ArrayList<ZonePlayerInfo> players = new ArrayList<>(3);

    ZoneState(@ZoneType int type) {
        this.type = type;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them.
     */
    protected ZoneState(Parcel in) {
        type = in.readInt();
        name = in.readString();
        players = in.createTypedArrayList(ZonePlayerInfo.CREATOR);
    }

    /**
     * Distance is held in tenths of a meter, so 25 gives "2.5"; Locale.US keeps the dot separator
     * whatever the device locale.
     */
    static String distanceInMeters(int distance) {
        return String.format(Locale.US, "%.1f", distance / 10.f);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Builds a new list from each player's copy(), so adding to or removing from the result leaves
     * this zone's list unchanged.
     */
    public ArrayList<ZonePlayerInfo> getPlayers() {
        ArrayList<ZonePlayerInfo> copies = new ArrayList<>(players.size());
        for (ZonePlayerInfo player : players) {
            copies.add(player.copy());
        }
        return copies;
    }

    /**
     * Stores the given player objects themselves, replacing any previous ones.
     */
    public void setPlayers(List<ZonePlayerInfo> players) {
        this.players.clear();
        this.players.addAll(players);
    }

    /**
     * Picks the player flagged as master, else the one whose host matches PlayerManager's selected
     * master, else the first; throws IllegalStateException for an empty zone.
     */
    public ZonePlayerInfo getMaster() {
        if (players.size() == 0) {
            throw new IllegalStateException("No players in zone");
        }

        for (ZonePlayerInfo player : players) {
            if (player.isMaster()) {
                return player;
            }
        }

        PlayerInfo selectedMaster = PlayerManager.getInstance().getSelectedMaster();
        if (selectedMaster != null) {
            for (ZonePlayerInfo player : players) {
                if (player.getHost().equals(selectedMaster.getHost())) {
                    return player;
                }
            }
        }

        return players.get(0);
    }

    private List<ZonePlayerInfo> getSlaves() {
        List<ZonePlayerInfo> slaves = getPlayers();
        // Removes the first copy equal to the master under ZonePlayerInfo's equals.
        slaves.remove(getMaster());
        return slaves;
    }

    public List<Host> getSlaveHosts() {
        List<ZonePlayerInfo> slaves = getSlaves();

        List<Host> slaveHosts = new ArrayList<>(slaves.size());
        for (ZonePlayerInfo slave : slaves) {
            slaveHosts.add(slave.getHost());
        }

        return slaveHosts;
    }

    public String[] getSlaveChannelModes() {
        List<ZonePlayerInfo> slaves = getSlaves();

        String[] results = new String[slaves.size()];
        for (int i = 0; i < slaves.size(); i++) {
            results[i] = slaves.get(i).getChannelMode();
        }
        return results;
    }

    public String getMasterDistance() {
        return distanceInMeters(getMaster().getDistance());
    }

    public String[] getSlaveDistances() {
        List<ZonePlayerInfo> slaves = getSlaves();

        String[] results = new String[slaves.size()];
        for (int i = 0; i < slaves.size(); i++) {
            results[i] = distanceInMeters(slaves.get(i).getDistance());
        }
        return results;
    }

    public int getType() {
        return type;
    }

    public void setType(@ZoneType int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeTypedList(players);
    }

    public static final Creator<ZoneState> CREATOR = new Creator<ZoneState>() {
        @Override
        public ZoneState createFromParcel(Parcel in) {
            return new ZoneState(in);
        }

        @Override
        public ZoneState[] newArray(int size) {
            return new ZoneState[size];
        }
    };
}
