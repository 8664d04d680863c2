/*
 * Holds one player's identity and zone settings (host, name, model info, icon URL, channel mode,
 * master flag, distance and options) and carries them between Android components as a Parcelable.
 * The parcel constructor reads fields in exactly the order writeToParcel writes them, so the two
 * must change together. copy() builds a separate Host but keeps the other references. Equality
 * covers only the identity fields, so channel mode, master flag, distance and options can change
 * without affecting equals or hashCode.
 */
package com.brinelio.sovi.zones;

import android.os.Parcel;
import android.os.Parcelable;

import com.brinelio.sovi.model.content.ZoneOption;
import com.brinelio.sovi.model.player.Host;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A player and its channel configuration within a zone.
 */
public class ZonePlayerInfo implements Parcelable {

    private Host host;
    private String name;
    private String model;
    private String modelName;
    private String playerIconUrl;
    /**
     * Objects built with the public constructor keep "default"; the parcel constructor overwrites
     * it with whatever was written.
     */
    private String channelMode = "default";
    private boolean master;
    private int distance;
    private List<ZoneOption> zoneOptions;

    protected ZonePlayerInfo(Parcel in) {
        host = in.readParcelable(Host.class.getClassLoader());
        name = in.readString();
        model = in.readString();
        modelName = in.readString();
        playerIconUrl = in.readString();
        channelMode = in.readString();
        // The flag travels as an int, 1 for true and 0 for false, to match writeToParcel; any
        // other value reads as false.
        master = in.readInt() == 1;
        distance = in.readInt();
        // A fresh list is created first because readList appends into an existing list rather than
        // returning one.
        zoneOptions = new ArrayList<>();
        in.readList(zoneOptions, ZoneOption.class.getClassLoader());
    }

    /**
     * Leaves channelMode at its default, master false and distance 0; the options list is stored
     * as given, not copied.
     */
    public ZonePlayerInfo(Host host, String name, String model, String modelName,
                           String playerIconUrl, List<ZoneOption> zoneOptions) {
        this.host = host;
        this.name = name;
        this.model = model;
        this.modelName = modelName;
        this.playerIconUrl = playerIconUrl;
        this.zoneOptions = zoneOptions;
    }

    /**
     * The host is rebuilt from its address and port, so the copy owns its own Host, while the
     * options list is passed by reference and both objects share it. Channel mode, master and
     * distance are set after construction because the constructor does not take them.
     */
    ZonePlayerInfo copy() {
        ZonePlayerInfo info = new ZonePlayerInfo(
                new Host(host.getIpAddress(), host.getPort()),
                name,
                model,
                modelName,
                playerIconUrl,
                zoneOptions);
        info.channelMode = channelMode;
        info.master = master;
        info.distance = distance;

        return info;
    }

    public Host getHost() {
        return host;
    }

    public void setHost(Host host) {
        this.host = host;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getPlayerIconUrl() {
        return playerIconUrl;
    }

    public void setPlayerIconUrl(String playerIconUrl) {
        this.playerIconUrl = playerIconUrl;
    }

    public String getChannelMode() {
        return channelMode;
    }

    void setChannelMode(String channelMode) {
        this.channelMode = channelMode;
    }

    public boolean isMaster() {
        return master;
    }

    public void setMaster(boolean master) {
        this.master = master;
    }

    int getDistance() {
        return distance;
    }

    void setDistance(int distance) {
        this.distance = distance;
    }

    public List<ZoneOption> getZoneOptions() {
        return zoneOptions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(host, flags);
        dest.writeString(name);
        dest.writeString(model);
        dest.writeString(modelName);
        dest.writeString(playerIconUrl);
        dest.writeString(channelMode);
        dest.writeInt(master ? 1 : 0);
        dest.writeInt(distance);
        dest.writeList(zoneOptions);
    }

    public static final Creator<ZonePlayerInfo> CREATOR = new Creator<ZonePlayerInfo>() {
        @Override
        public ZonePlayerInfo createFromParcel(Parcel in) {
            return new ZonePlayerInfo(in);
        }

        @Override
        public ZonePlayerInfo[] newArray(int size) {
            return new ZonePlayerInfo[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof ZonePlayerInfo)) {
            return false;
        }

        ZonePlayerInfo that = (ZonePlayerInfo) o;

        // host is dereferenced without a null check, so equals and hashCode both need a non-null
        // host.
        if (!host.equals(that.host)) {
            return false;
        }

        if (!Objects.equals(name, that.name)) {
            return false;
        }

        if (!Objects.equals(model, that.model)) {
            return false;
        }

        if (!Objects.equals(modelName, that.modelName)) {
            return false;
        }

        // channelMode, master, distance and zoneOptions are left out, so two infos for the same
        // player with different zone settings compare equal.
        return Objects.equals(playerIconUrl, that.playerIconUrl);
    }

    @Override
    public int hashCode() {
        // Combines the same five fields that equals compares, using 31 as the multiplier and 0 for
        // null strings, so equal objects get equal hashes.
        int result = host.hashCode();
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (model != null ? model.hashCode() : 0);
        result = 31 * result + (modelName != null ? modelName.hashCode() : 0);
        result = 31 * result + (playerIconUrl != null ? playerIconUrl.hashCode() : 0);

        return result;
    }

}
