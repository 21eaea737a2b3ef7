// Stand-in for Fabric API's ResourceConditions: registered types, and the test of a file's fabric:load_conditions.
package net.fabricmc.fabric.api.resource.conditions.v1;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public final class ResourceConditions {
    private static final Map<Identifier, ResourceConditionType<?>> TYPES = new HashMap<>();

    public static void register(ResourceConditionType<?> type) {
        if (TYPES.putIfAbsent(type.id(), type) != null) {
            throw new IllegalArgumentException("Resource condition " + type.id() + " is already registered");
        }
    }

    public static boolean conditionsMet(JsonObject file) {
        if (!(file.get("fabric:load_conditions") instanceof com.google.gson.JsonArray conditions)) {
            return true;
        }
        for (JsonElement element : conditions) {
            JsonObject condition = element.getAsJsonObject();
            ResourceConditionType<?> type = TYPES.get(Identifier.parse(condition.get("condition").getAsString()));
            // Every condition is tested with a null lookup, while Fabric passes registry info
            // during data pack loading.
            if (type == null || !type.codec().decode(condition).test(null)) {
                return false;
            }
        }
        return true;
    }
}
