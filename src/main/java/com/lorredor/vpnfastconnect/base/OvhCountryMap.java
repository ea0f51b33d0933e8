/*
 * Fixed map from five prefixed region keys to country display names, filled in the constructor.
 * get returns null for any other key.
 */
package com.lorredor.vpnfastconnect.base;

import java.util.HashMap;

final class OvhCountryMap extends HashMap<String, String> {
   OvhCountryMap() {
      this.put("OVH_CA", "Canada");
      this.put("OVH_DE", "Germany");
      this.put("OVH_FR", "France");
      this.put("OVH_GB", "United Kingdom");
      this.put("OVH_PL", "Poland");
   }
}
