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
 * Umbrella kit whose only job is to group the answers, beta and ndk kits as its dependencies.
 */
public class Crashlytics extends Kit<Void> implements KitGroup
{
    public final com.crashlytics.android.answers.Answers answers;
    public final Beta h;
    public final CrashlyticsCore i;
    public final Collection<? extends Kit> j;

    public Crashlytics() {
        this(new com.crashlytics.android.answers.Answers(), new Beta(), new CrashlyticsCore());
    }
    
    Crashlytics(final com.crashlytics.android.answers.Answers answers, final Beta beta, final CrashlyticsCore ndk) {
        this.answers = answers;
        this.h = beta;
        this.i = ndk;
        // The list is unmodifiable, so callers of getKits() cannot change the set of kits.
        this.j = Collections.unmodifiableCollection(Arrays.asList(new Kit[]{answers, beta, ndk}));
    }

    public static Crashlytics getInstance() {
        return Fabric.getKit(Crashlytics.class);
    }
    
    @Override
    public Collection<? extends Kit> getKits() {
        return this.j;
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
