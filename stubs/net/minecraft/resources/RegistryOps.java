// Stand-in for Minecraft's RegistryOps: only the lookup type resource conditions receive.
package net.minecraft.resources;

public class RegistryOps {
    public interface RegistryInfoLookup {
    }
}
