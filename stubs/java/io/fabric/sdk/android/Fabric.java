// Stand-in for Fabric: it only keeps the kits it is given; nothing is reported anywhere.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class Fabric {
    private static final Map<Class<?>, Kit> kits = new HashMap<>();

    public static Fabric with(Context context, Kit... kits) {
        for (Kit kit : kits) {
            // Kits are only stored here and never initialized as in Fabric.
            Fabric.kits.put(kit.getClass(), kit);
        }
        return new Fabric();
    }

    public static <T extends Kit> T getKit(Class<T> type) {
        return type.cast(kits.get(type));
    }
}
