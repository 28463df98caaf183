// Stand-in for Minecraft's IntegerProperty: a block property that holds a whole number.
package net.minecraft.world.level.block.state.properties;

public final class IntegerProperty {
    /** The stand-in sets only values in range, so it keeps no bounds. */
    public static IntegerProperty create(String name, int min, int max) {
        return new IntegerProperty();
    }
}
