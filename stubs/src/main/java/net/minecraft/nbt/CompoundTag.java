// Stand-in for Minecraft's CompoundTag: the stand-in saves nothing.
package net.minecraft.nbt;

public class CompoundTag {
}
