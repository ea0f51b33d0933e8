/*
 * Orders Country items by score, highest first, by passing the second item's score before the
 * first's to compareValues; null scores count as lowest and sort last, and non-Country items fail
 * the cast.
 */
package com.lorredor.vpnfastconnect.ui;

import com.lorredor.vpnfastconnect.ads.Country;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class ScoreComparator<T> implements Comparator<T> {
   // Orders by score, highest first
   @Override
   public final int compare(T first, T second) {
      Country country = (Country)second;
      Integer secondScore = country.getScore();
      country = (Country)first;
      return ComparisonsKt.compareValues(secondScore, country.getScore());
   }
}
