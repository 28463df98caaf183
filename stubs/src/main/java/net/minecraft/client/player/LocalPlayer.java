// Stand-in for Minecraft's LocalPlayer: the client's own player,
// whose messages go to the chat or, when overlay is true, to the action bar.
package net.minecraft.client.player;

import java.util.function.BiConsumer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    private final BiConsumer<Component, Boolean> messages;

    public LocalPlayer(Level level, BiConsumer<Component, Boolean> messages) {
        super(level);
        this.messages = messages;
    }

    public void displayClientMessage(Component message, boolean overlay) {
        messages.accept(message, overlay);
    }
}
