package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistryOwner;

/**
 * Static access point that reads a Lifecycle through getLifecycle.
 */
public final class LifecycleHelper {
    @NonNull
    public static Lifecycle getLifecycle(LifecycleRegistryOwner owner) {
        // A null owner throws NullPointerException here.
        return owner.getLifecycle();
    }
}
