// Stand-in for Minecraft's UserNameToIdResolver: remembers every name that joined in this run.
package net.minecraft.server.players;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

public class UserNameToIdResolver {
    private final Map<UUID, NameAndId> known = new HashMap<>();

    public void add(NameAndId profile) {
        known.put(profile.id(), profile);
    }

    public Optional<NameAndId> get(UUID id) {
        return Optional.ofNullable(known.get(id));
    }
}
