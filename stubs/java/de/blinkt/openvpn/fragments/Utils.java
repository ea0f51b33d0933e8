// Stand-in for the OpenVPN engine (ics-openvpn): the file kinds a profile names.
package de.blinkt.openvpn.fragments;

public class Utils {
    public enum FileType {
        CA_CERTIFICATE,
        CLIENT_CERTIFICATE,
        KEYFILE,
        TLS_AUTH_FILE,
        PKCS12,
        CRL_FILE
    }
}
