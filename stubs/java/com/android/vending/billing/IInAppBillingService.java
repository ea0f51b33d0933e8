// Stand-in for the old Play in-app billing service (AIDL): there is no store service here.
package com.android.vending.billing;

import android.os.IBinder;

public interface IInAppBillingService {
    abstract class Stub {
        public static IInAppBillingService asInterface(IBinder binder) {
            // Always null here; the real AIDL stub wraps the binder.
            return null;
        }
    }
}
