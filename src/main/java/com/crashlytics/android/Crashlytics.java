package com.crashlytics.android;

import com.crashlytics.android.beta.Beta;
import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;
import io.fabric.sdk.android.KitGroup;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * Umbrella kit whose only job is to group the answers, beta and core kits as its dependencies.
 */
public class Crashlytics extends Kit<Void> implements KitGroup
{
    public final com.crashlytics.android.answers.Answers answers;
    public final Beta beta;
    public final CrashlyticsCore core;
    public final Collection<? extends Kit> kits;

    /**
     * The no-arg constructor builds a fresh Answers, Beta and CrashlyticsCore. The package-private
     * constructor below takes the three from the caller instead.
     */
    public Crashlytics() {
        this(new com.crashlytics.android.answers.Answers(), new Beta(), new CrashlyticsCore());
    }
    
    /**
     * The three fields and getKits() hold the same instances, in the order answers, beta, core.
     */
    Crashlytics(final com.crashlytics.android.answers.Answers answers, final Beta beta, final CrashlyticsCore core) {
        this.answers = answers;
        this.beta = beta;
        this.core = core;
        // The list is unmodifiable, so callers of getKits() cannot change the set of kits.
        this.kits = Collections.unmodifiableCollection(Arrays.asList(new Kit[]{answers, beta, core}));
    }

    public static Crashlytics getInstance() {
        return Fabric.getKit(Crashlytics.class);
    }
    
    @Override
    public Collection<? extends Kit> getKits() {
        return this.kits;
    }
    
    @Override
    protected Void doInBackground() {
        return null;
    }
    
    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android:crashlytics";
    }
    
    @Override
    public String getVersion() {
        return "2.9.2.24";
    }
}
