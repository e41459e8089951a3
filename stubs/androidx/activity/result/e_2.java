package androidx.activity.result;

import androidx.lifecycle.LifecycleOwner;

/**
 * Stand-in for the shrunk result registry: c registers with the activity's real
 * ActivityResultRegistry and returns the launcher.
 */
public final class e_2 {
    public final ActivityResultRegistry registry;

    public e_2(ActivityResultRegistry registry) {
        this.registry = registry;
    }

    public d_2 c(String key, LifecycleOwner owner, c.c_2 contract, c_2 callback) {
        return new d_2(registry.register(key, owner, contract, callback::a));
    }
}
