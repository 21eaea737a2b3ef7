/*
 * Registers a resource condition that lets data files depend on the wanderingTrader config switch.
 * init must run before resources that use this condition are loaded.
 */
package de.welnovel;

import com.mojang.serialization.MapCodec;

import net.fabricmc.fabric.api.resource.conditions.v1.ResourceCondition;
import net.fabricmc.fabric.api.resource.conditions.v1.ResourceConditionType;
import net.fabricmc.fabric.api.resource.conditions.v1.ResourceConditions;
import net.minecraft.resources.RegistryOps;

import org.jetbrains.annotations.Nullable;

/**
 * Ressourcenbedingung für die Angebote des fahrenden Händlers; folgt dem Schalter
 * {@code wanderingTrader} der Konfiguration.
 */
public final class TraderOffers {
    private TraderOffers() {
    }

    /**
     * Carries no data, so its codec is a unit codec that always yields a new empty instance.
     */
    public record Enabled() implements ResourceCondition {
        static final ResourceConditionType<Enabled> TYPE = ResourceConditionType.create(
                Welnovel.id("wandering_trader"), MapCodec.unit(new Enabled()));

        @Override
        public ResourceConditionType<?> getType() {
            return TYPE;
        }

        @Override
        public boolean test(RegistryOps.@Nullable RegistryInfoLookup registryInfo) {
            // Ignores the registry lookup and reads the config each time it is tested, so the
            // result follows the switch's value when resources load.
            return WelnovelConfig.get().wanderingTrader;
        }
    }

    static void init() {
        ResourceConditions.register(Enabled.TYPE);
    }
}
