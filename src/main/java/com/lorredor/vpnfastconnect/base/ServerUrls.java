/*
 * Mutable server list seeded with one address, read from a system property or, when that property
 * is unset, from a built-in fallback.
 */
package com.lorredor.vpnfastconnect.base;

import java.util.ArrayList;
import java.util.Collections;

public interface ServerUrls {
   ArrayList<String> serverUrls = new ArrayList<>(Collections.singletonList(System.getProperty("vpnfastconnect.fallbackApiUrl", "http://203.0.113.10")));
}
