/*
 * Stand-in for io.fabric.sdk.android.Fabric (Fabric, not served by the registry). App.onCreate
 * calls with(Context, Kit...); this stand-in keeps the kits it was given and sends nothing
 * anywhere.
 */
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Holds the kits started for the application.
 */
public class Fabric {

    private static volatile Fabric singleton;

    private final List<Kit> kits;

    private Fabric(Kit[] kits) {
        this.kits = Collections.unmodifiableList(Arrays.asList(kits));
    }

    /**
     * Starts Fabric with the given kits. The first call wins; later calls return the same instance.
     */
    public static Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            synchronized (Fabric.class) {
                if (singleton == null) {
                    singleton = new Fabric(kits);
                }
            }
        }
        return singleton;
    }
}
