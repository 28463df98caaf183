// Stand-in for NeoForge's KeyConflictContext: when a key binding is active.
package net.neoforged.neoforge.client.settings;

public enum KeyConflictContext {
    IN_GAME
}
