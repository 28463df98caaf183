/*
 * Drives the mod end to end through the stub client, which boots once for the whole class and is
 * then played with the text lines a user would type. Each test checks the printed output, the
 * config values or the light blocks left in the level. The client, its level and player, and the
 * config are static and shared, so reset returns all of them to a fixed start before every test.
 * Every input goes through run, which clears the shared buffer first, so each return holds only
 * that line's output. Toggles, moves and turns show their effect in the level only after a tick,
 * so tests tick after them.
 */
package com.draletro.follower;

import static com.draletro.follower.LightFollowerConfig.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.IntSummaryStatistics;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.client.main.Main;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Boots the mod once through the stand-in client's start-up and plays it as a user does. */
class LightFollowerTest {
    private static final ByteArrayOutputStream OUTPUT = new ByteArrayOutputStream();
    private static Main client;

    @BeforeAll
    static void boot() throws Exception {
        client = Main.start(new PrintStream(OUTPUT, true));
    }

    /** Defaults, the light off, an empty level, the player at 0.5 64 0.5 looking toward +Z. */
    @BeforeEach
    void reset() {
        // The command restores the config defaults, and quit posts the logout event. The level is
        // then wiped directly, so no block from the previous test remains.
        run("/lightfollower reset");
        run("quit");
        // The keys are copied first because setting a block to air changes the map being walked.
        List.copyOf(client.level.getBlocks().keySet()).forEach(pos -> client.level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3));
        run("tp 0.5 64 0.5");
        run("look 0 0");
    }

    /** Runs one line of input and returns what the client printed. */
    private static String run(String line) {
        OUTPUT.reset();
        client.handle(line);
        return OUTPUT.toString();
    }

    private static Map<BlockPos, Integer> lights() {
        return client.level.getBlocks().entrySet().stream().filter(entry -> entry.getValue().is(Blocks.LIGHT))
                .collect(Collectors.toMap(Map.Entry::getKey, entry -> entry.getValue().getValue(LightBlock.LEVEL)));
    }

    private static boolean enabled() {
        // The client player's UUID is the one start gave the server player, so this reads the
        // state that commands and logins change.
        return LightFollowerEvents.isLightEnabled(client.player.getUUID());
    }

    /** Toggles the light through the command and lets one tick act on it. */
    private static void toggle() {
        // The command alone only changes the state; the following tick is where the tests see
        // lights placed or removed.
        run("/lightfollower toggle");
        run("tick");
    }

    @Test
    void loadingRegistersTheEntityTypeAndTheClientConfig() {
        assertInstanceOf(LightFollowerEntity.class, LightFollowerMod.LIGHT_FOLLOWER_ENTITY.get().create(client.level));
        assertSame(LightFollowerMod.LIGHT_FOLLOWER_ENTITY.get(), BuiltInRegistries.ENTITY_TYPE.get("lightfollower:light_follower"));
        assertSame(SPEC, client.container.getConfigs().get(ModConfig.Type.CLIENT));
    }

    @Test
    void keyLToggles() {
        // The key press only counts a click, so the message is looked for in the output of the
        // tick that follows.
        run("key L");
        assertTrue(run("tick").contains("[action bar] Light follower enabled"));
        run("key L");
        assertTrue(run("tick").contains("[action bar] Light follower disabled"));
        assertFalse(enabled());
    }

    @Test
    void toggleCommandWorksForAPlayerNotTheConsole() {
        assertTrue(run("/lightfollower toggle").contains("Enabled"));
        assertTrue(enabled());
        CommandSourceStack console = new CommandSourceStack(null, message -> { });
        // A console source has no player, so getPlayerOrException fails. dispatcher.execute is
        // called directly because handle would catch the exception and only print it.
        assertThrows(CommandSyntaxException.class, () -> client.dispatcher.execute("lightfollower toggle", console));
    }

    private static void assertSets(String command, ModConfigSpec.ConfigValue<?> value, Object expected, String answer) {
        assertTrue(run("/lightfollower " + command).contains(answer), command);
        assertEquals(expected, value.get(), command);
    }

    @Test
    void settingCommandsSetTheirValueAndAnswer() {
        assertSets("mode breathing", LIGHT_MODE, LightMode.BREATHING, "Mode set to §dBREATHING");
        assertSets("brightness 7", BASE_BRIGHTNESS, 7, "Brightness set to §f7");
        assertSets("breathing min 3", BREATHING_MIN_BRIGHTNESS, 3, "min brightness set to §f3");
        assertSets("breathing max 12", BREATHING_MAX_BRIGHTNESS, 12, "max brightness set to §f12");
        assertSets("breathing duration 2.5", BREATHING_DURATION, 2.5, "duration set to §f2.5s");
        // The word 9 is parsed as a double, so the stored value is 9.0; an Integer 9 would not
        // equal it.
        assertSets("flashlight distance 9", FLASHLIGHT_DISTANCE, 9.0, "distance set to §f9.0 blocks");
        assertSets("flashlight width 3", FLASHLIGHT_WIDTH, 3, "width set to §f3§7 (very wide cone)");
        assertSets("offset -1.5", VERTICAL_OFFSET, -1.5, "offset set to §f-1.5");
    }

    @Test
    void infoListsTheValues() {
        run("/lightfollower breathing min 2");
        String info = run("/lightfollower info");
        assertTrue(info.contains("Mode: §fNORMAL") && info.contains("Breathing Min/Max: §f2/15"), info);
    }

    @Test
    void resetBringsBackTheDefaults() {
        List.of("brightness 3", "offset 2", "mode breathing", "breathing min 1", "breathing max 9", "breathing duration 7",
                "flashlight distance 12", "flashlight width 3").forEach(command -> run("/lightfollower " + command));
        run("/lightfollower reset");
        // The expected list follows the order of SPEC.getValues, so adding or moving a config
        // entry changes it. Every command above set a non-default value, so each entry proves a
        // reset.
        assertEquals(List.of(false, 15, 1.0, LightMode.NORMAL, 8, 15, 3.0, 5.0, 1),
                SPEC.getValues().stream().map(ModConfigSpec.ConfigValue::get).toList());
    }

    @Test
    void normalLightStandsAtTheFeetPlusOffsetAndFollows() {
        toggle();
        // Feet at y 64 plus the default offset of 1.0 give y 65, and x and z of 0.5 floor to block
        // 0.
        assertEquals(Map.of(new BlockPos(0, 65, 0), 15), lights());
        run("tp 5.5 64 0.5");
        run("tick");
        assertEquals(Map.of(new BlockPos(5, 65, 0), 15), lights());
    }

    @Test
    void breathingReachesMinAndMaxInPlace() {
        run("/lightfollower mode breathing");
        toggle();
        IntSummaryStatistics levels = new IntSummaryStatistics();
        // 60 ticks are three seconds at Minecraft's 20 ticks a second, which is the default
        // duration of 3.0. Over them the level must reach the default minimum of 8 and the maximum
        // of 15.
        for (int tick = 0; tick < 60; tick++) {
            run("tick");
            assertEquals(Set.of(new BlockPos(0, 65, 0)), lights().keySet());
            levels.accept(lights().get(new BlockPos(0, 65, 0)));
        }
        assertEquals(List.of(8, 15), List.of(levels.getMin(), levels.getMax()));
    }

    @Test
    void flashlightLightsTheLookDirectionWiderWithWidth() {
        run("/lightfollower mode flashlight");
        run("/lightfollower flashlight width 0");
        toggle();
        Set<BlockPos> beam = lights().keySet();
        // Yaw 0 faces +Z, so at width 0 the beam is one line from z 1 to z 5, the default distance
        // of 5.0, at y 65.
        assertEquals(Set.of(new BlockPos(0, 65, 1), new BlockPos(0, 65, 2), new BlockPos(0, 65, 3),
                new BlockPos(0, 65, 4), new BlockPos(0, 65, 5)), beam);
        run("/lightfollower flashlight width 2");
        // Tilting down 1 degree is past the turn threshold found in
        // onlyMovesAndTurnsPastTheThresholdsUpdate, so this tick redraws the beam at width 2.
        run("look 0 1");
        run("tick");
        assertTrue(lights().keySet().containsAll(beam) && lights().size() > beam.size(), lights().toString());
    }

    @Test
    void turningOffRemovesTheLights() {
        toggle();
        run("/lightfollower toggle");
        assertTrue(run("tick").contains("No light blocks"));
    }

    @Test
    void logoutAndDimensionChangeRemoveTheLights() {
        toggle();
        run("dimension");
        // The dimension change clears the lights at once, with no tick between. After a tick,
        // quit's logout and print check again.
        assertTrue(lights().isEmpty());
        run("tick");
        assertTrue(run("quit").contains("No light blocks"));
    }

    @Test
    void joiningAWorldFollowsEnabledByDefault() {
        ENABLED_BY_DEFAULT.set(true);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(client.serverPlayer));
        ENABLED_BY_DEFAULT.set(false);
        assertTrue(enabled());
        // A second login with the default false turns off a light that was on, so login sets the
        // state instead of keeping it.
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(client.serverPlayer));
        assertFalse(enabled());
    }

    @Test
    void airSearchTakesBaseThenAboveThenBelowElseNone() {
        // Each round fills the spot just used with stone: first 65, the base above the feet, then
        // 66 above it, then 64 below it. Once 64 is filled too, no place is left and no light
        // appears.
        for (int y : new int[] {65, 66, 64}) {
            toggle();
            assertEquals(Set.of(new BlockPos(0, y, 0)), lights().keySet());
            toggle();
            run("setblock 0 " + y + " 0 stone");
        }
        toggle();
        assertTrue(lights().isEmpty());
    }

    @Test
    void onlyMovesAndTurnsPastTheThresholdsUpdate() {
        // A light taken away by hand comes back only when the mod updates.
        toggle();
        // With the light removed by hand, its return shows that an update ran.
        run("setblock 0 65 0 air");
        run("tp 1.2 64 0.5");
        run("tick");
        // Measured from the last update at x 0.5, a move of 0.7 causes no update, even though the
        // feet are now in block 1.
        assertTrue(lights().isEmpty());
        run("tp 1.4 64 0.5");
        run("tick");
        // A move of 0.9 does cause one, so in normal mode the move threshold lies between 0.7 and
        // 0.9.
        assertEquals(Set.of(new BlockPos(1, 65, 0)), lights().keySet());

        run("/lightfollower mode flashlight");
        run("tp 0.5 64 0.5");
        run("tick");
        // In flashlight mode, each pair is one change too small and then one large enough, both
        // measured from the last update. The pairs are a move along z of 0.05 then 0.15, a yaw
        // turn of 0.4 then 0.6 degrees, and a pitch turn of 0.4 then 0.6 degrees.
        for (String[] step : new String[][] {{"tp 0.5 64 0.55", "tp 0.5 64 0.65"}, {"look 0.4 0", "look 0.6 0"}, {"look 0.6 0.4", "look 0.6 0.6"}}) {
            run("setblock 0 65 3 air");
            run(step[0]);
            run("tick");
            assertFalse(lights().containsKey(new BlockPos(0, 65, 3)), step[0]);
            run(step[1]);
            run("tick");
            assertTrue(lights().containsKey(new BlockPos(0, 65, 3)), step[1]);
        }
    }

    @Test
    void clearingLeavesABlockPlacedSince() {
        toggle();
        // Stone overwrites the first light. After the 3-block move, the second light at x 3 is
        // overwritten too, and turning off must leave both stones standing.
        run("setblock 0 65 0 stone");
        run("tp 3.5 64 0.5");
        run("tick");
        run("setblock 3 65 0 stone");
        toggle();
        assertEquals(Set.of(new BlockPos(0, 65, 0), new BlockPos(3, 65, 0)), client.level.getBlocks().keySet());
        assertTrue(lights().isEmpty());
    }

    @Test
    void outOfBoundsValuesAreRefusedAndChangeNothing() {
        // 16 is above the brightness range, 0.4 is below the duration range, and "wide" is not a
        // number. Each argument refuses its word before the command runs, and runCommand prints
        // the [error] line.
        assertTrue(run("/lightfollower brightness 16").startsWith("[error]"));
        assertTrue(run("/lightfollower breathing duration 0.4").startsWith("[error]"));
        assertTrue(run("/lightfollower flashlight width wide").startsWith("[error]"));
        assertEquals(List.of(15, 3.0, 1), List.of(BASE_BRIGHTNESS.get(),
                BREATHING_DURATION.get(), FLASHLIGHT_WIDTH.get()));
    }
}
