/*
 * Mutable string pair; value starts as an empty string, while key stays null until setKey is
 * called.
 */
package com.lorredor.vpnfastconnect.database;

public class KeyValuePair {
    private String key;
    private String value = "";

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
