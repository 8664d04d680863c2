/*
 * Wraps a Wi-Fi ScanResult so it can be passed as a Parcelable, and identifies each hotspot by its
 * BSSID. equals and hashCode both use only the BSSID, so two results with the same BSSID but
 * different SSIDs count as one hotspot.
 */
package com.brinelio.sovi.model.content;

import android.net.wifi.ScanResult;
import android.os.Parcel;
import android.os.Parcelable;

public class HotspotInfo implements Parcelable {

    public static final Creator<HotspotInfo> CREATOR = new Creator<HotspotInfo>() {
        @Override
        public HotspotInfo createFromParcel(Parcel in) {
            return new HotspotInfo(in);
        }

        @Override
        public HotspotInfo[] newArray(int size) {
            return new HotspotInfo[size];
        }
    };

    private final ScanResult mScanResult;

    public HotspotInfo(ScanResult scanResult) {
        mScanResult = scanResult;
    }

    protected HotspotInfo(Parcel in) {
        // Reads the ScanResult with its own class loader; this mirrors the single writeParcelable
        // in writeToParcel.
        mScanResult = in.readParcelable(ScanResult.class.getClassLoader());
    }

    public String getBSSID() {
        return mScanResult.BSSID;
    }

    public String getSSID() {
        return mScanResult.SSID;
    }

    @Override
    public boolean equals(Object obj) {
        // Uses instanceof rather than a class check, so subclasses compare by BSSID too.
        if (obj instanceof HotspotInfo) {
            HotspotInfo hi = (HotspotInfo)obj;
            return getBSSID().equals(hi.getBSSID());
        }

        return false;
    }

    @Override
    public int hashCode() {
        return mScanResult.BSSID.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mScanResult, flags);
    }
}
