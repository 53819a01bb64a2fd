// Stand-in for Fabric Loader's ModInitializer; not the real class.
package net.fabricmc.api;

@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
