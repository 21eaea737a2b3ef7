// Stand-in for Fabric API's ResourceCondition.
package net.fabricmc.fabric.api.resource.conditions.v1;

import net.minecraft.resources.RegistryOps;

import org.jetbrains.annotations.Nullable;

public interface ResourceCondition {
    ResourceConditionType<?> getType();

    boolean test(RegistryOps.@Nullable RegistryInfoLookup registryInfo);
}
