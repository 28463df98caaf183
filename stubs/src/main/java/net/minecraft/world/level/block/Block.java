// Stand-in for Minecraft's Block: a kind of block, by name.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final String name;
    private BlockState defaultState;

    public Block(String name) {
        this.name = name;
        this.defaultState = new BlockState(this, Map.of());
    }

    protected void registerDefaultState(BlockState state) {
        defaultState = state;
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    @Override
    public String toString() {
        return name;
    }
}
