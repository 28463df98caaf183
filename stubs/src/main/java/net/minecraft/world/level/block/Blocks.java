// Stand-in for Minecraft's Blocks: the blocks the stand-in knows.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block AIR = new Block();
    public static final Block STONE = new Block();
    public static final Block LIGHT = new LightBlock();
}
