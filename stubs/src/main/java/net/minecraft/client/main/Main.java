// Stand-in for Minecraft's client entry point: does the loader's and the game's part for one mod
// (finds it from its mods.toml, starts it, joins a world of blocks in memory), then takes one
// action a line from standard input.
package net.minecraft.client.main;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class Main {
    private static final String USAGE = "Usage: /<command> | key L | tick [n] | tp x y z | look yaw pitch | setblock x y z stone|air | dimension | quit";

    private final PrintStream out;
    private final List<KeyMapping> keyMappings = new ArrayList<>();
    public final Level level = new Level();
    public ModContainer container;
    public CommandDispatcher<CommandSourceStack> dispatcher;
    public LocalPlayer player;
    public ServerPlayer serverPlayer;

    private Main(PrintStream out) {
        this.out = out;
    }

    /**
     * Minecraft's main parses launch options and runs the game window. This one reads one action a
     * line from standard input and treats the end of input as quit.
     */
    public static void main(String[] args) throws Exception {
        Main client = start(System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        do {
            line = in.readLine();
        } while (client.handle(line == null ? "quit" : line));
    }

    /** Loads the mod on the class path and joins a world; once per JVM, as the game does. */
    public static Main start(PrintStream out) throws Exception {
        System.setProperty("org.apache.logging.log4j.level", "INFO");
        Main client = new Main(out);
        IEventBus modBus = BusBuilder.builder().build();
        client.container = new ModContainer(modBus);
        loadMod(modBus, client.container);

        FMLClientSetupEvent setup = modBus.post(new FMLClientSetupEvent());
        setup.runQueuedWork();
        modBus.post(new RegisterKeyMappingsEvent(client.keyMappings));
        client.dispatcher = NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(new CommandDispatcher<>())).getDispatcher();

        Minecraft minecraft = Minecraft.getInstance();
        minecraft.level = client.level;
        minecraft.player = client.player = new LocalPlayer(client.level, client::showMessage);
        client.player.setPos(0.5, 64, 0.5);
        // In the game, the client player and the server player live in separate levels. Here both
        // share one level and one UUID, so a block set through either is seen by both.
        client.serverPlayer = new ServerPlayer(client.level);
        client.serverPlayer.setUUID(client.player.getUUID());
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(client.serverPlayer));

        BuiltInRegistries.ENTITY_TYPE.keySet().forEach(id -> out.println("Entity type: " + id));
        client.container.getConfigs().forEach((type, spec) -> out.println("Config: " + type + ", " + spec.getValues().size() + " values"));
        return client;
    }

    /** Constructs the class marked @Mod with the id in mods.toml and registers its @EventBusSubscriber classes. */
    private static void loadMod(IEventBus modBus, ModContainer container) throws Exception {
        URL toml = Main.class.getClassLoader().getResource("META-INF/neoforge.mods.toml");
        // The [[mods]] table comes first, so the first modId is the mod's own.
        Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(toml.openStream().readAllBytes()));
        if (!modId.find()) throw new IllegalStateException("No modId in " + toml);
        Path root = Path.of(toml.toURI()).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                classes.add(Class.forName(name.substring(0, name.length() - 6), false, Main.class.getClassLoader()));
            }
        }
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId.group(1))) {
                type.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
            }
        }
        for (Class<?> type : classes) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            // NeoForge also reads the subscriber's bus and side attributes. This loader ignores
            // both and registers every class with the matching modid on the game bus.
            if (subscriber != null && subscriber.modid().equals(modId.group(1))) NeoForge.EVENT_BUS.register(type);
        }
    }

    /** Takes one line of input; returns false once the player has quit. */
    public boolean handle(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "key" -> press(words[1]);
                case "tick" -> tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
                case "tp" -> player.setPos(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
                case "look" -> {
                    player.setYRot(Float.parseFloat(words[1]));
                    player.setXRot(Float.parseFloat(words[2]));
                }
                case "setblock" -> level.setBlock(new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]),
                        Integer.parseInt(words[3])), block(words[4]).defaultBlockState(), 3);
                // The real event also carries the dimensions left and entered, and the player's
                // level changes. Here the player stays in the same level.
                case "dimension" -> NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(serverPlayer));
                case "quit" -> {
                    NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(serverPlayer));
                    printLights();
                    return false;
                }
                default -> {
                    if (!line.startsWith("/")) throw new IllegalArgumentException(line);
                    runCommand(line.substring(1));
                }
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            out.println(USAGE);
        }
        return true;
    }

    private void press(String key) {
        if (key.length() != 1) throw new IllegalArgumentException(key);
        // Keyboard codes of letter keys are their capital letters.
        int code = Character.toUpperCase(key.charAt(0));
        for (KeyMapping mapping : keyMappings) {
            if (mapping.getKeyCode() == code) mapping.click();
        }
    }

    private void tick(int count) {
        // The game fires ClientTickEvent.Pre before each Post, about twenty times a second. This
        // stub fires only Post, and only when asked.
        for (int i = 0; i < count; i++) NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        printLights();
    }

    private void runCommand(String command) {
        try {
            dispatcher.execute(command, new CommandSourceStack(serverPlayer, message -> showMessage(message, false)));
        } catch (CommandSyntaxException e) {
            out.println("[error] " + e.getMessage());
        }
    }

    private static Block block(String name) {
        return switch (name) {
            case "stone" -> Blocks.STONE;
            case "air" -> Blocks.AIR;
            default -> throw new IllegalArgumentException(name);
        };
    }

    private void showMessage(Component message, boolean overlay) {
        out.println((overlay ? "[action bar] " : "[chat] ") + message.getString());
    }

    private void printLights() {
        level.getBlocks().forEach((pos, state) -> {
            if (state.is(Blocks.LIGHT)) out.println("Light at " + pos.x() + " " + pos.y() + " " + pos.z() + ", level " + state.getValue(LightBlock.LEVEL));
        });
        if (level.getBlocks().values().stream().noneMatch(state -> state.is(Blocks.LIGHT))) out.println("No light blocks");
    }
}
