/*
 * Record for one VPN server, stored as a row of the VPNObject table and also filled either from a
 * JSONObject or by Gson. Raw values such as ping, speed and score stay strings, and the Int and
 * Long getters parse them on demand with fixed fallbacks. The OpenVPN profile text is decoded
 * lazily from the Base64 field and cached in profile, which is also a stored column.
 */
package com.lorredor.vpnfastconnect.database;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class VPNObject {

    /**
     * Defaults to empty rather than null because HostName is the table's NOT NULL primary key.
     */
    private String HostName = "";
    /**
     * Gson fills dateCreated from the JSON key "IP"; the IP field below is transient, so Gson
     * skips it and only the JSONObject constructor sets it.
     */
    @SerializedName("IP")
    private String dateCreated;
    private String CountryLong;
    @Expose
    private transient String IP;
    private String OpenVPN_ConfigData_Base64;

    private String name;
    private int countryId;

    private String Speed;
    private String Ping;
    private String CountryShort;
    private String Score;

    private String profile;
    /**
     * These defaults of 0 match the column defaults added by MigrationAddProfileTypeTimeUpdate.
     */
    private int type = 0;
    private long timeUpdate = 0;

    /**
     * Keys are read in order, and a JSONException from any missing key is swallowed, so fields
     * after it stay null. For example, without "Ping" the HostName, IP and country fields are set,
     * but Ping, Speed, the config and Score are not.
     */
    public VPNObject(JSONObject object) {
        try {
            HostName = object.getString("HostName");
            IP = object.getString("IP");
            CountryLong = object.getString("CountryLong");
            CountryShort = object.getString("CountryShort");
            Ping = object.getString("Ping");
            Speed = object.getString("Speed");
            OpenVPN_ConfigData_Base64 = object.getString("OpenVPN_ConfigData_Base64");
            Score = object.getString("Score");
        } catch (JSONException e) {

        }
    }

    public VPNObject() {
    }


    public int getCountryId() {
        return countryId;
    }

    public String getCountryLong() {
        return CountryLong;
    }

    public String getCountryShort() {
        return CountryShort;
    }

    public String getDateCreated() {
        // Falls back to the IP read by the JSONObject constructor when no date was stored or
        // deserialized.
        if (dateCreated == null) return IP;
        return dateCreated;
    }

    public String getHostName() {
        return HostName;
    }

    public String getName() {
        return name;
    }


    public String getOpenVPN_ConfigData_Base64() {
        return OpenVPN_ConfigData_Base64;
    }

    public String getPing() {
        return Ping;
    }

    /**
     * A null or non-numeric ping, e.g. "12ms", yields 1000.
     */
    public int getPingInt() {
        try {
            return Integer.parseInt(Ping);
        } catch (Exception e) {
            return 1000;
        }
    }

    public String getProfile() {
        // Decodes only when profile is null or empty, and caches the UTF-8 text so later calls
        // reuse it; with no config data it returns an empty string without caching.
        if (TextUtils.isEmpty(profile)) {
            if (OpenVPN_ConfigData_Base64 == null) return "";
            byte[] data = Base64.decode(OpenVPN_ConfigData_Base64, Base64.DEFAULT);
            try {
                profile = new String(data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                profile = "";
            }
        }
        return profile;
    }

    public String getScore() {
        return Score;
    }

    /**
     * A null or unparsable score counts as 0; getSpeedLong applies the same rule to speed.
     */
    public int getScoreInt() {
        if (Score == null) return 0;
        try {
            return Integer.parseInt(Score);
        } catch (Exception e) {
            return 0;
        }
    }

    public String getSpeed() {
        return Speed;
    }

    public long getSpeedLong() {
        if (Speed == null) return 0;
        try {
            return Long.parseLong(Speed);
        } catch (Exception e) {
            return 0;
        }
    }

    public long getTimeUpdate() {
        return timeUpdate;
    }

    public int getType() {
        return type;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public void setCountryLong(String countryLong) {
        CountryLong = countryLong;
    }

    public void setCountryShort(String countryShort) {
        CountryShort = countryShort;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setHostName(String hostName) {
        HostName = hostName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenVPN_ConfigData_Base64(String openVPN_ConfigData_Base64) {
        OpenVPN_ConfigData_Base64 = openVPN_ConfigData_Base64;
    }

    public void setPing(String ping) {
        Ping = ping;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public void setScore(String score) {
        Score = score;
    }

    public void setSpeed(String speed) {
        Speed = speed;
    }

    public void setTimeUpdate(long timeUpdate) {
        this.timeUpdate = timeUpdate;
    }

    public void setType(int type) {
        this.type = type;
    }
}
