/*
 * Shared lookup tables: one maps prefixed region keys to country names, the other is an ordered
 * list of country code and name pairs.
 */
package com.lorredor.vpnfastconnect.base;

import androidx.core.util.Pair;

import java.util.HashMap;
import java.util.List;

public interface Constants {
   HashMap<String, String> countryNames = new OvhCountryMap();
   List<Pair<String, String>> countryList = new CountryList();
}
