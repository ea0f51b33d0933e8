/*
 * Forwards the country code and name pairs loaded from the database to the caller's listener. It
 * serves as the success callback in loadCountriesFromDb and has no error path of its own.
 */
package com.lorredor.vpnfastconnect.ui;

import androidx.core.util.Pair;

import io.reactivex.functions.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.List;

final class CountryListConsumer<T> implements Consumer<List<? extends Pair<String, String>>> {
  final Function1<? super List<? extends Pair<String, String>>, Unit> listener;

  @Override
  public final void accept(List<? extends Pair<String, String>> countries) {
    this.listener.invoke(countries);
  }

  CountryListConsumer(Function1<? super List<? extends Pair<String, String>>, Unit> listener) {
    super();
    this.listener = listener;
  }
}
