package com.lorredor.vpnfastconnect.base;

import b.h.h.d_2;

import java.util.HashMap;
import java.util.List;

public interface Constants {
   /**
    * Shared mutable collections, created once when the interface is first used.
    */
   HashMap<String, String> countryNames = new OvhCountryMap();
   List<d_2<String, String>> countryList = new CountryList();
}
