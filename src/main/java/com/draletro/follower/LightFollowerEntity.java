/*
 * A bare Minecraft entity whose constructor only passes its type and level to Entity. It defines
 * no synched data, and its save and load hooks write and read nothing beyond what Entity itself
 * keeps.
 */
package com.draletro.follower;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * The entity type registered as light_follower. It is never saved and carries no data.
 */
public class LightFollowerEntity extends Entity {
    public LightFollowerEntity(EntityType<? extends LightFollowerEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
    }
}
