// Stand-in for Minecraft's Minecraft client class: holds the
// client's player and level, null until a world is joined.
package net.minecraft.client;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public Level level;

    public static Minecraft getInstance() {
        return INSTANCE;
    }
}
