// Stand-in for Minecraft's SoundManager: keeps the UI sounds played since they were last listed.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;

public class SoundManager {
    public final List<SimpleSoundInstance> played = new ArrayList<>();

    public void play(SimpleSoundInstance sound) {
        played.add(sound);
    }
}
