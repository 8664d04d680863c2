/*
 * Mutable holder for a Wi-Fi network's SSID, security type and password that can travel in an
 * Intent or Bundle. The Parcelable support writes and reads the three strings in a fixed order.
 */
package com.brinelio.sovi.setup;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class WifiCredentials implements Parcelable {
    private String mSSID;
    private String mSecurity;
    private String mPassword;

    /**
     * Source-retained string constants for the security field; the setter takes a plain String, so
     * nothing limits the stored value to these four.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({
            Security.WPA, Security.WPA2, Security.WEP, Security.NONE
    })
    public @interface Security {
        String WPA = "WPA";
        String WPA2 = "WPA2";
        String WEP = "WEP";
        String NONE = "none";
    }

    public WifiCredentials() {
    }

    public String getSsid() {
        return mSSID;
    }

    public void setSsid(String ssid) {
        mSSID = ssid;
    }

    /**
     * Wraps the SSID in double quotes, so MyNet becomes "MyNet"; a null SSID yields the quoted
     * text "null".
     */
    public String getQuotedSsid() {
        return String.format("\"%s\"", mSSID);
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public String getSecurity() {
        return mSecurity;
    }

    public void setSecurity(String security) {
        mSecurity = security;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order SSID, security, password must match the Parcel constructor, or the fields
        // would be read into the wrong members.
        dest.writeString(mSSID);
        dest.writeString(mSecurity);
        dest.writeString(mPassword);
    }

    protected WifiCredentials(Parcel in) {
        mSSID = in.readString();
        mSecurity = in.readString();
        mPassword = in.readString();
    }

    public static final Parcelable.Creator<WifiCredentials> CREATOR = new Parcelable.Creator<WifiCredentials>() {
        @Override
        public WifiCredentials createFromParcel(Parcel source) {
            return new WifiCredentials(source);
        }

        @Override
        public WifiCredentials[] newArray(int size) {
            return new WifiCredentials[size];
        }
    };
}
