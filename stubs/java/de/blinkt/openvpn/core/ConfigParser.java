// Stand-in for the OpenVPN engine (ics-openvpn): reads .ovpn text into a VpnProfile (remote, proto, auth-user-pass, files and inline blocks).
package de.blinkt.openvpn.core;

import de.blinkt.openvpn.VpnProfile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Lines are split on whitespace with no quote or escape handling, only the first occurrence of
 * each option is kept, and only remote, port, proto, auth-user-pass and the file options are read,
 * unlike ics-openvpn's parser, which keeps every remote as a connection and handles many more
 * options.
 */
public class ConfigParser {
    private final HashMap<String, List<String>> options = new HashMap<>();

    public static class ConfigParseError extends Exception {
        public ConfigParseError(String message) {
            super(message);
        }
    }

    public void parseConfig(Reader reader) throws IOException, ConfigParseError {
        BufferedReader br = new BufferedReader(reader);
        String line;
        while ((line = br.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#") || line.startsWith(";")) {
                continue;
            }
            if (line.startsWith("<") && line.endsWith(">")) {
                String tag = line.substring(1, line.length() - 1);
                StringBuilder body = new StringBuilder();
                String inner;
                while ((inner = br.readLine()) != null && !inner.trim().equals("</" + tag + ">")) {
                    body.append(inner).append('\n');
                }
                if (inner == null) {
                    throw new ConfigParseError("No closing tag for <" + tag + ">");
                }
                addOption(Arrays.asList(tag, VpnProfile.INLINE_TAG + body));
            } else {
                addOption(Arrays.asList(line.split("\\s+")));
            }
        }
    }

    private void addOption(List<String> args) {
        if (!options.containsKey(args.get(0))) {
            options.put(args.get(0), args);
        }
    }

    private String getArg(String option, int index, String def) {
        List<String> args = options.get(option);
        return args != null && args.size() > index ? args.get(index) : def;
    }

    public VpnProfile convertProfile() throws ConfigParseError {
        String server = getArg("remote", 1, null);
        if (server == null) {
            throw new ConfigParseError("No remote in the config");
        }
        VpnProfile np = new VpnProfile("converted Profile");
        np.mServerName = server;
        np.mServerPort = getArg("remote", 2, getArg("port", 1, np.mServerPort));
        np.mUseUdp = !getArg("remote", 3, getArg("proto", 1, "udp")).startsWith("tcp");

        if (options.containsKey("auth-user-pass")) {
            np.mUserPassAuth = true;
            String auth = getArg("auth-user-pass", 1, null);
            if (VpnProfile.isEmbedded(auth)) {
                String[] lines = auth.substring(VpnProfile.INLINE_TAG.length()).split("\n");
                np.mUsername = lines[0];
                if (lines.length > 1) {
                    np.mPassword = lines[1];
                }
            }
        }

        np.mCaFilename = getArg("ca", 1, null);
        np.mClientCertFilename = getArg("cert", 1, null);
        np.mClientKeyFilename = getArg("key", 1, null);
        np.mTLSAuthFilename = getArg("tls-auth", 1, null);
        np.mPKCS12Filename = getArg("pkcs12", 1, null);
        np.mCrlFilename = getArg("crl-verify", 1, null);
        return np;
    }
}
