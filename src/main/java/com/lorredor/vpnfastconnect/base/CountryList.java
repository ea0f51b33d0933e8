/*
 * Fixed list of eight country code and display name pairs, added in the constructor. Insertion
 * order is kept, so the list starts with JP and ends with FR. It remains a mutable ArrayList.
 */
package com.lorredor.vpnfastconnect.base;

import androidx.core.util.Pair;

import java.util.ArrayList;

final class CountryList extends ArrayList<Pair<String, String>> {
   CountryList() {
      this.add(new Pair<String, String>("JP", "Japan"));
      this.add(new Pair<String, String>("KR", "Korea Republic of"));
      this.add(new Pair<String, String>("US", "United States"));
      this.add(new Pair<String, String>("DE", "Germany"));
      this.add(new Pair<String, String>("GB", "United Kingdom"));
      this.add(new Pair<String, String>("PL", "Poland"));
      this.add(new Pair<String, String>("SG", "Singapore"));
      this.add(new Pair<String, String>("FR", "France"));
   }
}
