/*
 * Stand-in for io.fabric.sdk.android.Kit (Fabric, not served by the registry): the type of the
 * kits App passes to Fabric.with.
 */
package io.fabric.sdk.android;

/**
 * A component that Fabric starts.
 */
public abstract class Kit {
}
