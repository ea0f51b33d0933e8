// Stand-in for Fabric's kit base class: nothing is reported anywhere.
package io.fabric.sdk.android;

public abstract class Kit<Result> {
    protected Result doInBackground() {
        return null;
    }

    public String getIdentifier() {
        return null;
    }

    public String getVersion() {
        return null;
    }
}
