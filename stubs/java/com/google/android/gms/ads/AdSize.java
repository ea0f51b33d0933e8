// Stand-in for the Google Mobile Ads SDK: no ad is ever served here.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
    public static final AdSize LARGE_BANNER = new AdSize();
    public static final AdSize SMART_BANNER = new AdSize();
}
