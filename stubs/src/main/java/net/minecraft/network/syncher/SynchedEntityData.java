// Stand-in for Minecraft's SynchedEntityData: the stand-in has no
// network, so there is no data to sync.
package net.minecraft.network.syncher;

public class SynchedEntityData {
    public static class Builder {
    }
}
