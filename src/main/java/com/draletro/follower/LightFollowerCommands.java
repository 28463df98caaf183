/*
 * Registers the /lightfollower command tree when the server gathers commands. The toggle branch
 * flips per-player state through LightFollowerEvents, while every other branch reads or writes the
 * shared LightFollowerConfig values. Each leaf parses its argument, calls set() on the matching
 * config value and replies to the sender with a colored feedback line. Argument bounds repeat the
 * ranges declared in LightFollowerConfig, so Brigadier rejects out-of-range input before any set()
 * runs.
 */
package com.draletro.follower;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber(modid = "lightfollower")
public class LightFollowerCommands {
    
    /**
     * Each string is a section-sign formatting code. Concatenating one before text styles what
     * follows until the next code.
     */
    private static final String PREFIX = "§e[Light Follower] ";
    private static final String YELLOW = "§e";
    private static final String GREEN = "§a";
    private static final String RED = "§c";
    private static final String AQUA = "§b";
    private static final String PURPLE = "§d";
    private static final String GOLD = "§6";
    private static final String WHITE = "§f";
    private static final String GRAY = "§7";
    private static final String BOLD = "§l";
    
    /**
     * The class annotation subscribes this static method, so no manual bus registration is needed.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        
        // "breathing" appears twice. Under mode it switches the mode; at the top level it leads to
        // min, max and duration. Brigadier keeps these apart because they sit under different
        // parents.
        dispatcher.register(
            Commands.literal("lightfollower")
                .then(Commands.literal("toggle")
                    .executes(ctx -> {
                        // Throws a command exception for sources that are not players, such as the
                        // server console, so toggle only works when a player runs it.
                        ServerPlayer player = ctx.getSource().getPlayerOrException();
                        LightFollowerEvents.toggleLight(player.getUUID());
                        // The state is read back after toggling, so the message reports the stored
                        // state rather than an assumed flip.
                        boolean enabled = LightFollowerEvents.isLightEnabled(player.getUUID());
                        // The feedback is a supplier, built only if it is sent. Passing false
                        // keeps it from being broadcast to other operators.
                        ctx.getSource().sendSuccess(() -> Component.literal(PREFIX + 
                            (enabled ? GREEN + "Enabled" : RED + "Disabled")), false);
                        // Returning 1 reports one success to Brigadier; every leaf in this tree
                        // returns the same.
                        return 1;
                    })
                )
                .then(Commands.literal("mode")
                    .then(Commands.literal("normal")
                        .executes(ctx -> {
                            // Writes the shared config value, unlike toggle, which keys its state
                            // by the player's UUID.
                            LightFollowerConfig.LIGHT_MODE.set(LightFollowerConfig.LightMode.NORMAL);
                            ctx.getSource().sendSuccess(() -> Component.literal(PREFIX + "Mode set to " + AQUA + "NORMAL"), false);
                            return 1;
                        })
                    )
                    .then(Commands.literal("breathing")
                        .executes(ctx -> {
                            LightFollowerConfig.LIGHT_MODE.set(LightFollowerConfig.LightMode.BREATHING);
                            ctx.getSource().sendSuccess(() -> Component.literal(PREFIX + "Mode set to " + PURPLE + "BREATHING"), false);
                            return 1;
                        })
                    )
                    .then(Commands.literal("flashlight")
                        .executes(ctx -> {
                            LightFollowerConfig.LIGHT_MODE.set(LightFollowerConfig.LightMode.FLASHLIGHT);
                            ctx.getSource().sendSuccess(() -> Component.literal(PREFIX + "Mode set to " + GOLD + "FLASHLIGHT"), false);
                            return 1;
                        })
                    )
                )
                .then(Commands.literal("brightness")
                    .then(Commands.argument("level", IntegerArgumentType.integer(0, 15))
                        .executes(ctx -> {
                            int level = IntegerArgumentType.getInteger(ctx, "level");
                            LightFollowerConfig.BASE_BRIGHTNESS.set(level);
                            ctx.getSource().sendSuccess(() -> Component.literal(PREFIX + "Brightness set to " + WHITE + level), false);
                            return 1;
                        })
                    )
                )
                .then(Commands.literal("breathing")
                    .then(Commands.literal("min")
                        .then(Commands.argument("level", IntegerArgumentType.integer(0, 15))
                            .executes(ctx -> {
                                int level = IntegerArgumentType.getInteger(ctx, "level");
                                LightFollowerConfig.BREATHING_MIN_BRIGHTNESS.set(level);
                                ctx.getSource().sendSuccess(() -> Component.literal(PREFIX + "Breathing min brightness set to " + WHITE + level), false);
                                return 1;
                            })
                        )
                    )
                    .then(Commands.literal("max")
                        .then(Commands.argument("level", IntegerArgumentType.integer(0, 15))
                            .executes(ctx -> {
                                int level = IntegerArgumentType.getInteger(ctx, "level");
                                LightFollowerConfig.BREATHING_MAX_BRIGHTNESS.set(level);
                                ctx.getSource().sendSuccess(() -> Component.literal(PREFIX + "Breathing max brightness set to " + WHITE + level), false);
                                return 1;
                            })
                        )
                    )
                    .then(Commands.literal("duration")
                        .then(Commands.argument("seconds", DoubleArgumentType.doubleArg(0.5, 10.0))
                            .executes(ctx -> {
                                double seconds = DoubleArgumentType.getDouble(ctx, "seconds");
                                LightFollowerConfig.BREATHING_DURATION.set(seconds);
                                // seconds is concatenated as a double, so entering 3 prints
                                // "3.0s".
                                ctx.getSource().sendSuccess(() -> Component.literal(PREFIX + "Breathing duration set to " + WHITE + seconds + "s"), false);
                                return 1;
                            })
                        )
                    )
                )
                .then(Commands.literal("flashlight")
                    .then(Commands.literal("distance")
                        .then(Commands.argument("blocks", DoubleArgumentType.doubleArg(1.0, 15.0))
                            .executes(ctx -> {
                                double dist = DoubleArgumentType.getDouble(ctx, "blocks");
                                LightFollowerConfig.FLASHLIGHT_DISTANCE.set(dist);
                                ctx.getSource().sendSuccess(() -> Component.literal(PREFIX + "Flashlight distance set to " + WHITE + dist + " blocks"), false);
                                return 1;
                            })
                        )
                    )
                    .then(Commands.literal("width")
                        .then(Commands.argument("width", IntegerArgumentType.integer(0, 3))
                            .executes(ctx -> {
                                int width = IntegerArgumentType.getInteger(ctx, "width");
                                LightFollowerConfig.FLASHLIGHT_WIDTH.set(width);
                                // The chained ternary maps width to a label: 0 narrow, 1 medium, 2
                                // wide, and anything else very wide, which given the 0 to 3
                                // argument can only be 3.
                                String desc = width == 0 ? "narrow beam" : width == 1 ? "medium cone" : width == 2 ? "wide cone" : "very wide cone";
                                // Example for width 2: "Flashlight width set to 2 (wide cone)",
                                // with the value in WHITE and the label in GRAY.
                                ctx.getSource().sendSuccess(() -> Component.literal(PREFIX + "Flashlight width set to " + WHITE + width + GRAY + " (" + desc + ")"), false);
                                return 1;
                            })
                        )
                    )
                )
                .then(Commands.literal("offset")
                    .then(Commands.argument("blocks", DoubleArgumentType.doubleArg(-2.0, 3.0))
                        .executes(ctx -> {
                            double offset = DoubleArgumentType.getDouble(ctx, "blocks");
                            LightFollowerConfig.VERTICAL_OFFSET.set(offset);
                            ctx.getSource().sendSuccess(() -> Component.literal(PREFIX + "Vertical offset set to " + WHITE + offset), false);
                            return 1;
                        })
                    )
                )
                .then(Commands.literal("info")
                    .executes(ctx -> {
                        // The report is one literal component with \n separators, so it arrives as
                        // a single multi-line message. Each value is read when the supplier runs.
                        ctx.getSource().sendSuccess(() -> Component.literal(
                            YELLOW + BOLD + "[Light Follower Configuration]\n" +
                            GRAY + "Mode: " + WHITE + LightFollowerConfig.LIGHT_MODE.get() + "\n" +
                            GRAY + "Base Brightness: " + WHITE + LightFollowerConfig.BASE_BRIGHTNESS.get() + "\n" +
                            GRAY + "Vertical Offset: " + WHITE + LightFollowerConfig.VERTICAL_OFFSET.get() + "\n" +
                            GRAY + "Breathing Min/Max: " + WHITE + LightFollowerConfig.BREATHING_MIN_BRIGHTNESS.get() + "/" + LightFollowerConfig.BREATHING_MAX_BRIGHTNESS.get() + "\n" +
                            GRAY + "Breathing Duration: " + WHITE + LightFollowerConfig.BREATHING_DURATION.get() + "s\n" +
                            GRAY + "Flashlight Distance: " + WHITE + LightFollowerConfig.FLASHLIGHT_DISTANCE.get() + "\n" +
                            GRAY + "Flashlight Width: " + WHITE + LightFollowerConfig.FLASHLIGHT_WIDTH.get()),
                            false
                        );
                        return 1;
                    })
                )
                .then(Commands.literal("reset")
                    .executes(ctx -> {
                        // Writes the same values the config declares as its defaults.
                        // enabledByDefault is left untouched.
                        LightFollowerConfig.BASE_BRIGHTNESS.set(15);
                        LightFollowerConfig.VERTICAL_OFFSET.set(1.0);
                        LightFollowerConfig.LIGHT_MODE.set(LightFollowerConfig.LightMode.NORMAL);
                        LightFollowerConfig.BREATHING_MIN_BRIGHTNESS.set(8);
                        LightFollowerConfig.BREATHING_MAX_BRIGHTNESS.set(15);
                        LightFollowerConfig.BREATHING_DURATION.set(3.0);
                        LightFollowerConfig.FLASHLIGHT_DISTANCE.set(5.0);
                        LightFollowerConfig.FLASHLIGHT_WIDTH.set(1);
                        ctx.getSource().sendSuccess(() -> Component.literal(PREFIX + GREEN + "Configuration reset to defaults"), false);
                        return 1;
                    })
                )
        );
    }
}
