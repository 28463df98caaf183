/*
 * Adds a toggle key, L by default, that flips the local player's light follower state. register
 * builds the mapping, then hooks onRegisterKeyMappings on the mod bus and an instance onto the
 * game bus. Each client tick, onClientTick drains the queued presses and shows the resulting state
 * on the action bar.
 */
package com.draletro.follower;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.settings.KeyConflictContext;
import net.neoforged.neoforge.common.NeoForge;
import org.lwjgl.glfw.GLFW;

public class KeyBindings {
    public static final String KEY_CATEGORY = "key.categories.lightfollower";
    public static final String KEY_TOGGLE = "key.lightfollower.toggle";
    
    public static KeyMapping toggleKey;
    
    public static void register(ModContainer modContainer) {
        // With no container nothing is created or hooked, so toggleKey stays null.
        if (modContainer == null) return;
        
        // Must exist before RegisterKeyMappingsEvent fires, because onRegisterKeyMappings
        // registers this same object. IN_GAME limits the key to times when no screen is open.
        toggleKey = new KeyMapping(
            KEY_TOGGLE,
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_L,
            KEY_CATEGORY
        );
        
        modContainer.getEventBus().addListener(KeyBindings::onRegisterKeyMappings);
        // An instance is registered because onClientTick is non-static and is found through its
        // annotation on the object.
        NeoForge.EVENT_BUS.register(new KeyBindings());
    }
    
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(toggleKey);
    }
    
    @SubscribeEvent
    public void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        
        // Before a world is joined there is no player, so queued presses are left unconsumed.
        if (player == null) return;
        
        // Loops so that two presses within one tick toggle twice, ending in the starting state.
        while (toggleKey.consumeClick()) {
            LightFollowerEvents.toggleLight(player.getUUID());
            boolean enabled = LightFollowerEvents.isLightEnabled(player.getUUID());
            String msg = enabled ? "Light follower enabled" : "Light follower disabled";
            // Passing true shows the text in the action bar overlay instead of chat.
            player.displayClientMessage(Component.literal(msg), true);
        }
    }
}
