/*
 * Declares the mod's config spec. One section holds the enable default, base brightness, vertical
 * offset and light mode, with nested breathing and flashlight subsections. Every value is defined
 * in the static block through one shared builder, and SPEC is built only after all sections are
 * closed. The command class reads these values with get() and changes them with set().
 */
package com.draletro.follower;

import net.neoforged.neoforge.common.ModConfigSpec;

public class LightFollowerConfig {
    /**
     * Its initializer runs before the static block because it comes first in the text; the block
     * relies on that.
     */
    public static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.BooleanValue ENABLED_BY_DEFAULT;
    public static final ModConfigSpec.IntValue BASE_BRIGHTNESS;
    public static final ModConfigSpec.DoubleValue VERTICAL_OFFSET;
    public static final ModConfigSpec.EnumValue<LightMode> LIGHT_MODE;

    // Breathing mode settings
    public static final ModConfigSpec.IntValue BREATHING_MIN_BRIGHTNESS;
    public static final ModConfigSpec.IntValue BREATHING_MAX_BRIGHTNESS;
    public static final ModConfigSpec.DoubleValue BREATHING_DURATION;

    // Flashlight mode settings
    public static final ModConfigSpec.DoubleValue FLASHLIGHT_DISTANCE;
    public static final ModConfigSpec.IntValue FLASHLIGHT_WIDTH;

    static {
        // Each push opens a nested section named by its string. Pushes and pops must balance
        // before build(): here there are three of each.
        BUILDER.push("Light Follower Settings");
        
        ENABLED_BY_DEFAULT = BUILDER
                .comment("Whether the light is enabled by default when joining a world")
                .define("enabledByDefault", false);
        
        BASE_BRIGHTNESS = BUILDER
                .comment("Base brightness level (0-15)")
                .defineInRange("baseBrightness", 15, 0, 15);
        
        VERTICAL_OFFSET = BUILDER
                .comment("Vertical offset from player position")
                .defineInRange("verticalOffset", 1.0, -2.0, 3.0);

        LIGHT_MODE = BUILDER
                .comment("Light mode: NORMAL, BREATHING, or FLASHLIGHT")
                .defineEnum("lightMode", LightMode.NORMAL);

        // Breathing mode settings
        BUILDER.push("Breathing Mode");
        BREATHING_MIN_BRIGHTNESS = BUILDER
                .comment("Minimum brightness level during breathing cycle")
                .defineInRange("breathingMinBrightness", 8, 0, 15);
        
        BREATHING_MAX_BRIGHTNESS = BUILDER
                .comment("Maximum brightness level during breathing cycle")
                .defineInRange("breathingMaxBrightness", 15, 0, 15);
        
        // The breathing duration command argument uses the same 0.5 to 10.0 bounds.
        BREATHING_DURATION = BUILDER
                .comment("Duration of one complete breathing cycle in seconds")
                .defineInRange("breathingDuration", 3.0, 0.5, 10.0);
        BUILDER.pop();

        // Flashlight mode settings
        BUILDER.push("Flashlight Mode");
        FLASHLIGHT_DISTANCE = BUILDER
                .comment("Distance of flashlight beam in blocks")
                .defineInRange("flashlightDistance", 5.0, 1.0, 15.0);
        
        // The range allows 3, which the width command labels as a very wide cone.
        FLASHLIGHT_WIDTH = BUILDER
                .comment("Width of flashlight cone (0 = narrow beam, 2 = wide cone)")
                .defineInRange("flashlightWidth", 1, 0, 3);
        BUILDER.pop();

        BUILDER.pop();
        // Must follow the final pop; every value defined above is bound to this spec.
        SPEC = BUILDER.build();
    }

    /**
     * Stored through defineEnum with NORMAL as the default; the mode command picks one of these
     * three constants.
     */
    public enum LightMode {
        NORMAL,
        BREATHING,
        FLASHLIGHT
    }
}
