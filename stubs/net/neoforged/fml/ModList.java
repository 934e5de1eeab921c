// Stand-in for FML's ModList: answers which mod ids the stand-in game loaded.
package net.neoforged.fml;

import java.util.Set;

public class ModList {
    private static ModList current = new ModList(Set.of());
    private final Set<String> loaded;

    public ModList(Set<String> loaded) {
        this.loaded = Set.copyOf(loaded);
        current = this;
    }

    public static ModList get() {
        return current;
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }
}
