// Stand-in for Minecraft's Block: a kind of block.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private BlockState defaultState;

    /**
     * Takes no properties, unlike Minecraft's Block(Properties).
     */
    public Block() {
        this.defaultState = new BlockState(this, Map.of());
    }

    protected void registerDefaultState(BlockState state) {
        defaultState = state;
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }
}
