package com.lorredor.vpnfastconnect.base;

import b.h.h.d_2;

import java.util.ArrayList;

/**
 * Country code and name pairs; a single shared instance is kept in Constants.
 */
final class CountryList extends ArrayList<d_2<String, String>> {
   CountryList() {
      this.add(new d_2<String, String>("JP", "Japan"));
      this.add(new d_2<String, String>("KR", "Korea Republic of"));
      this.add(new d_2<String, String>("US", "United States"));
      this.add(new d_2<String, String>("DE", "Germany"));
      this.add(new d_2<String, String>("GB", "United Kingdom"));
      this.add(new d_2<String, String>("PL", "Poland"));
      this.add(new d_2<String, String>("SG", "Singapore"));
      this.add(new d_2<String, String>("FR", "France"));
   }
}
