/*
 * Reads the cached countries from the database and emits them as code and name pairs for
 * loadCountriesFromDb. When there is more than one entry, the list is sorted with ScoreComparator,
 * then each Country becomes a Pair of getCode and getName. A null or empty table yields
 * ListVPNActivity.countries instead, so a subscriber always receives a list.
 */
package com.lorredor.vpnfastconnect.ui;

import com.lorredor.vpnfastconnect.ListVPNActivity;
import com.lorredor.vpnfastconnect.ads.Country;
import com.lorredor.vpnfastconnect.database.AppDatabaseHolder;
import com.lorredor.vpnfastconnect.database.dao.VpnDao;

import androidx.core.util.Pair;

import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

final class CountryListLoader<T> implements MaybeOnSubscribe<List<Pair<String, String>>> {
  public static final CountryListLoader instance;

  @Override
  public final void subscribe(MaybeEmitter<List<Pair<String, String>>> emitter) {
    VpnDao vpnDao = AppDatabaseHolder.getDatabase().vpnDao();

    List countries = vpnDao.getCountries();
    List pairList;
    if (countries != null && !countries.isEmpty()) {
      if (countries.size() > 1) {
        // Sorts in place the list the DAO returned, and the mapping below keeps that order.
        CollectionsKt.sortWith(countries, (Comparator) (new ScoreComparator()));
      }

      Iterable iterable = (Iterable) countries;
      Collection entryList = (Collection) (new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10)));
      Iterator iterator = iterable.iterator();

      while (iterator.hasNext()) {
        Object item = iterator.next();
        entryList.add(new Pair<>(((Country) item).getCode(), ((Country) item).getName()));
      }

      pairList = (List) entryList;
      emitter.onSuccess(pairList);
    } else {
      // no cached countries: fall back to the built-in list
      pairList = ListVPNActivity.countries;
      emitter.onSuccess(pairList);
    }

    // A Maybe has already terminated after onSuccess, so this onComplete has no effect on
    // subscribers.
    emitter.onComplete();
  }

  static {
    CountryListLoader loader = new CountryListLoader();
    instance = loader;
  }
}
