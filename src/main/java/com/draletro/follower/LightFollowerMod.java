/*
 * Serves as the mod's entry point. The constructor registers a deferred entity type, the client
 * config spec and a client-setup listener that registers key bindings. It also puts one
 * LightFollowerEvents instance on the game event bus.
 */
package com.draletro.follower;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(LightFollowerMod.MODID)
public class LightFollowerMod {
    public static final String MODID = "lightfollower";
    public static final Logger LOGGER = LogManager.getLogger();
    
    // 注册管理
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(BuiltInRegistries.ENTITY_TYPE, MODID);
    
    /**
     * Builds a zero-sized entity type that has tracking range 0 and the largest update interval,
     * cannot be summoned, and is not saved with the world.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<LightFollowerEntity>> LIGHT_FOLLOWER_ENTITY = ENTITIES.register(
            "light_follower",
            () -> EntityType.Builder.of(LightFollowerEntity::new, MobCategory.MISC)
                    .sized(0.0F, 0.0F)
                    .clientTrackingRange(0)
                    .updateInterval(Integer.MAX_VALUE)
                    .noSummon()
                    .noSave() // 防止存档
                    .build("light_follower"));
    
    private final ModContainer modContainer;
    
    public LightFollowerMod(IEventBus modEventBus, ModContainer modContainer) {
        this.modContainer = modContainer;
        
        // Hooks the deferred register to the mod bus so the entity type is created during registry
        // events.
        ENTITIES.register(modEventBus);
        // Registered as a CLIENT config, which matches the client tick handler that reads these
        // values.
        modContainer.registerConfig(ModConfig.Type.CLIENT, LightFollowerConfig.SPEC);
        
        modEventBus.addListener(this::onClientSetup);
        
        // 注册事件处理器
        NeoForge.EVENT_BUS.register(new LightFollowerEvents());
        
        LOGGER.info("Light Follower Mod initialized");
    }
    
    private void onClientSetup(FMLClientSetupEvent event) {
        // enqueueWork runs key-binding registration on the main thread rather than during the
        // parallel setup phase.
        event.enqueueWork(() -> {
            KeyBindings.register(modContainer);
        });
    }
}
