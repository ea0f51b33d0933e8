package com.crashlytics.android.answers;

import java.util.HashSet;
import java.util.Set;

/**
 * The decision depends only on the event type, the beta token and the installationId hash. The
 * same installation is therefore kept or dropped consistently for a sampled type.
 */
class SamplingEventFilter implements EventFilter
{
    static final Set<SessionEvent.Type> EVENTS_TYPE_TO_SAMPLE;
    final int samplingRate;
    
    static {
        // The set is created empty. While it stays empty, skipEvent never drops an event.
        EVENTS_TYPE_TO_SAMPLE = new HashSet<>();
    }
    
    /**
     * A rate of 1 keeps every sampled event, because any hash modulo 1 is 0.
     */
    public SamplingEventFilter(final int sampleRate) {
        this.samplingRate = sampleRate;
    }
    
    @Override
    public boolean skipEvent(final SessionEvent sessionEvent) {
        // Only events whose type is in the set and that come from no beta device can be dropped.
        final boolean sampled = EVENTS_TYPE_TO_SAMPLE.contains(sessionEvent.type) && sessionEvent.sessionEventMetadata.betaDeviceToken == null;
        // Dropped unless the hash modulo samplingRate is 0: about 1 in samplingRate is kept. A rate of 0
        // throws ArithmeticException.
        return sampled && Math.abs(sessionEvent.sessionEventMetadata.installationId.hashCode() % this.samplingRate) != 0;
    }
}
