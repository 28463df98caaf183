/*
 * Makes a light follow the local player by writing light blocks into the client's level and
 * reverting them when they are no longer needed. The tick handler checks the player's enabled
 * flag. When the flag is off it clears recorded lights and forgets tracking; when it is on,
 * updateLights recomputes only after enough movement, rotation or a brightness change. It then
 * places either one light near the player or a beam of lights along the look direction. All state
 * sits in static maps keyed by player UUID, which the login, logout and dimension-change handlers
 * seed or clear.
 */
package com.draletro.follower;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class LightFollowerEvents {
    // 状态存储
    private static final Map<UUID, Boolean> ENABLED = new HashMap<>();
    /**
     * Static maps keyed by UUID are shared by every instance of this handler; PLACED_LIGHTS holds
     * the positions written by the last update, which later passes and clearLights revert.
     */
    private static final Map<UUID, Set<BlockPos>> PLACED_LIGHTS = new HashMap<>();
    /**
     * An absent entry is read as -1, so the first pass after a reset always counts as a brightness
     * change.
     */
    private static final Map<UUID, Integer> LAST_BRIGHTNESS = new HashMap<>();
    /**
     * Position (with vertical offset) and rotation at the last recompute, compared with the
     * current values to skip redundant updates.
     */
    private static final Map<UUID, Vec3> LAST_RENDERED_POS = new HashMap<>();
    private static final Map<UUID, Float> LAST_YAW = new HashMap<>();
    private static final Map<UUID, Float> LAST_PITCH = new HashMap<>();
    
    /**
     * Incremented on every tick that has a player and level, enabled or not; breathing brightness
     * is derived from it, so the wave keeps running while lights are off.
     */
    private static long tickCounter = 0;

    @SubscribeEvent
    public void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null || mc.level == null) return;

        UUID id = player.getUUID();
        tickCounter++;

        // Repeated disabled ticks do no block work, because clearLights removes the entry on its
        // first call.
        if (!isLightEnabled(id)) {
            clearLights(mc.level, id);
            resetTracking(id);
            return;
        }

        updateLights(mc.level, player);
    }

    private void updateLights(Level level, LocalPlayer player) {
        UUID id = player.getUUID();
        LightFollowerConfig.LightMode mode = LightFollowerConfig.LIGHT_MODE.get();
        int brightness = computeBrightnessSafe();
        Vec3 currentPos = player.position().add(0, LightFollowerConfig.VERTICAL_OFFSET.get(), 0);
        float currentYaw = player.getYRot();
        float currentPitch = player.getXRot();

        // 检查是否需要更新（位置or视角变化 > 阈值）
        boolean brightnessChanged = LAST_BRIGHTNESS.getOrDefault(id, -1) != brightness;
        // Flashlight recomputes after more than half a degree of yaw or pitch, or a move over 0.1
        // block (squared 0.01); follow mode recomputes only after a move over 0.8 block (squared
        // 0.64). A brightness change forces an update in both modes, so breathing recomputes each
        // time the integer level steps.
        boolean shouldUpdate = false;

        if (mode == LightFollowerConfig.LightMode.FLASHLIGHT) {
            // 手电筒需要检测旋转，防止迁视不更新
            boolean rotationChanged = Math.abs(currentYaw - LAST_YAW.getOrDefault(id, 0f)) > 0.5f || 
                                      Math.abs(currentPitch - LAST_PITCH.getOrDefault(id, 0f)) > 0.5f;
            boolean moved = LAST_RENDERED_POS.get(id) == null || currentPos.distanceToSqr(LAST_RENDERED_POS.get(id)) > 0.01;
            shouldUpdate = rotationChanged || moved || brightnessChanged;
        } else {
            // 跟随模式只检测移动和亮度变化
            shouldUpdate = LAST_RENDERED_POS.get(id) == null || currentPos.distanceToSqr(LAST_RENDERED_POS.get(id)) > 0.64 || brightnessChanged;
        }

        // Returning early also leaves the LAST_* values untouched, so small moves add up until
        // they pass the threshold.
        if (!shouldUpdate) return;

        Set<BlockPos> newPositions = new HashSet<>();

        if (mode == LightFollowerConfig.LightMode.FLASHLIGHT) {
            calculateFlashlightPositions(level, player, newPositions);
        } else {
            // 跟随模式
            BlockPos p = findAirSpace(level, BlockPos.containing(currentPos));
            // Null means the base block and both its vertical neighbours are solid; the set stays
            // empty and the cleanup below removes the previous light.
            if (p != null) newPositions.add(p);
        }

        // 更新光源
        Set<BlockPos> oldPositions = PLACED_LIGHTS.getOrDefault(id, new HashSet<>());
        BlockState lightState = Blocks.LIGHT.defaultBlockState().setValue(LightBlock.LEVEL, brightness);

        // 添加/更新
        for (BlockPos pos : newPositions) {
            BlockState current = level.getBlockState(pos);
            // Writing only when the block is not already a light at this level avoids rewriting
            // positions kept from the last pass.
            if (!current.is(Blocks.LIGHT) || current.getValue(LightBlock.LEVEL) != brightness) {
                level.setBlock(pos, lightState, 18);
            }
        }

        // 清理
        for (BlockPos old : oldPositions) {
            // Positions still present in the new set are kept; the rest go back to air only if
            // they are still light blocks.
            if (!newPositions.contains(old)) {
                if (level.getBlockState(old).is(Blocks.LIGHT)) {
                    level.setBlock(old, Blocks.AIR.defaultBlockState(), 18);
                }
            }
        }

        PLACED_LIGHTS.put(id, newPositions);
        LAST_BRIGHTNESS.put(id, brightness);
        LAST_RENDERED_POS.put(id, currentPos);
        LAST_YAW.put(id, currentYaw);
        LAST_PITCH.put(id, currentPitch);
    }

    private void calculateFlashlightPositions(Level level, LocalPlayer player, Set<BlockPos> positions) {
        Vec3 look = player.getLookAngle();
        // The beam starts a fixed 1.5 blocks above the feet, not at the configured vertical offset
        // used by follow mode.
        Vec3 eyePos = player.position().add(0, 1.5, 0);
        int distance = LightFollowerConfig.FLASHLIGHT_DISTANCE.get().intValue();
        int width = LightFollowerConfig.FLASHLIGHT_WIDTH.get();

        // Steps one block at a time along the unit look vector; with distance 5 it samples points
        // 1 to 5 blocks ahead, each rounded to its containing block, and the set merges repeats.
        for (int i = 1; i <= distance; i++) {
            BlockPos center = BlockPos.containing(eyePos.add(look.scale(i)));
            addIfAirAndUnique(level, center, positions);

            // Spread starts at the second step, so the block next to the eye stays a single light.
            if (width > 0 && i > 1) {
                // 简单的正交扩散
                Vec3 right = new Vec3(-look.z, 0, look.x).normalize();
                // right is the horizontal perpendicular of look and up is perpendicular to both,
                // giving a cross of sideways and vertical offsets around each beam point.
                Vec3 up = look.cross(right).normalize();
                for(int w=1; w<=width; w++){
                     // Offsets grow in half-block steps; width 2 reaches 0.5 and 1.0 block off the
                     // axis, and nearby points that round to the same block are merged by the set.
                     double offset = w * 0.5;
                     addIfAirAndUnique(level, BlockPos.containing(eyePos.add(look.scale(i)).add(right.scale(offset))), positions);
                     addIfAirAndUnique(level, BlockPos.containing(eyePos.add(look.scale(i)).add(right.scale(-offset))), positions);
                     addIfAirAndUnique(level, BlockPos.containing(eyePos.add(look.scale(i)).add(up.scale(offset))), positions);
                     addIfAirAndUnique(level, BlockPos.containing(eyePos.add(look.scale(i)).add(up.scale(-offset))), positions);
                }
            }
        }
    }
    
    private void addIfAirAndUnique(Level level, BlockPos pos, Set<BlockPos> set) {
        // Solid blocks are skipped so terrain is never replaced; existing lights pass, so a beam
        // held still keeps its blocks.
        if (isAirOrLight(level, pos)) set.add(pos);
    }

    /**
     * Checks the base block, then the one above, then the one below, and takes the first that is
     * air or already a light, so a light that stays in place is kept.
     */
    private BlockPos findAirSpace(Level level, BlockPos base) {
        // 简单搜索策略
        if (isAirOrLight(level, base)) return base;
        if(isAirOrLight(level, base.above())) return base.above();
        if(isAirOrLight(level, base.below())) return base.below();
        return null; // 找不到就不放
    }

    private boolean isAirOrLight(Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        return state.isAir() || state.is(Blocks.LIGHT);
    }

    private int computeBrightnessSafe() {
        LightFollowerConfig.LightMode mode = LightFollowerConfig.LIGHT_MODE.get();
        // Non-breathing modes use the base brightness clamped to 0..15, the range LightBlock.LEVEL
        // accepts.
        if (mode != LightFollowerConfig.LightMode.BREATHING) {
            return Math.max(0, Math.min(15, LightFollowerConfig.BASE_BRIGHTNESS.get()));
        }
        int min = Math.max(0, Math.min(15, LightFollowerConfig.BREATHING_MIN_BRIGHTNESS.get()));
        int max = Math.max(0, Math.min(15, LightFollowerConfig.BREATHING_MAX_BRIGHTNESS.get()));
        // Swapping keeps the range valid when the configured min is above max.
        if (min > max) { int temp = min; min = max; max = temp; }
        
        double duration = LightFollowerConfig.BREATHING_DURATION.get();
        // Duration is in seconds at 20 ticks each; the remainder of tickCounter over the period
        // gives a fraction in 0..1.
        double cycleProgress = (tickCounter % (duration * 20)) / (duration * 20);
        double wave = Math.sin(cycleProgress * Math.PI * 2);
        
        // Maps the sine's -1..1 onto min..max and truncates: with min 2, max 12 and duration 2 the
        // period is 40 ticks, so tick 10 gives 12, tick 20 gives 7 and tick 30 gives 2.
        return (int)(min + (max - min) * (wave + 1) / 2);
    }

    private void clearLights(Level level, UUID id) {
        Set<BlockPos> lights = PLACED_LIGHTS.remove(id);
        if (lights != null) {
            for (BlockPos p : lights) {
                // 仅清理我们自己放的光源
                if (level.getBlockState(p).is(Blocks.LIGHT)) {
                    level.setBlock(p, Blocks.AIR.defaultBlockState(), 18);
                }
            }
        }
    }
    
    /**
     * With these removed, the next enabled pass finds no last position or brightness and
     * recomputes at once.
     */
    private void resetTracking(UUID id) {
        LAST_RENDERED_POS.remove(id);
        LAST_YAW.remove(id);
        LAST_PITCH.remove(id);
        LAST_BRIGHTNESS.remove(id);
    }
    
    @SubscribeEvent
    public void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Each login resets the flag to the configured default and discards any earlier toggle.
        setLightEnabled(event.getEntity().getUUID(), LightFollowerConfig.ENABLED_BY_DEFAULT.get());
    }
    
    // 清理事件
    @SubscribeEvent
    public void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        UUID id = event.getEntity().getUUID();
        clearLights(event.getEntity().level(), id);
        resetTracking(id);
        // Unlike a dimension change, logout also drops the enabled flag, so the next login starts
        // from the default again.
        ENABLED.remove(id);
    }
    
    @SubscribeEvent
    public void onChangeDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        UUID id = event.getEntity().getUUID();
        clearLights(event.getEntity().level(), id);
        // Dropped tracking makes the next enabled tick place lights afresh in the new dimension.
        resetTracking(id);
    }
    
    public static void toggleLight(UUID id) { ENABLED.put(id, !isLightEnabled(id)); }
    /**
     * Players with no entry count as disabled.
     */
    public static boolean isLightEnabled(UUID id) { return ENABLED.getOrDefault(id, false); }
    public static void setLightEnabled(UUID id, boolean v) { ENABLED.put(id, v); }
}
