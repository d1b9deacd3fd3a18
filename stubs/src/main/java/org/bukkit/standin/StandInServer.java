// Stand-in for the host server's start (Paper): loads the built-in stand-in plug-ins and the given plug-in jars or
// classes folders, enables them, ticks 20 times a second, runs console lines (see StandInConsole) and, at the end,
// disables them and saves the worlds. Also the Bukkit Server the API stand-in answers through.
package org.bukkit.standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.jar.JarFile;
import java.util.logging.Logger;
import java.util.regex.Pattern;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;
import net.kyori.adventure.text.TranslatableComponent;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public final class StandInServer implements Server {
    private static final Pattern COLOURS = Pattern.compile("(?i)[§&][0-9a-fk-orx]");
    private static final String[] BUILT_IN = {"SCore", "PlaceholderAPI", "WorldEdit", "WorldGuard"};
    private static final List<String> COMMANDS = List.of("op", "deop", "setblock", "say", "give", "execute", "function", "summon", "stop");
    private static final String WORLD_FILE = "standin-world.yml";
    private static final double TRACKING_RANGE = 128;
    private static StandInServer current;
    private static PluginSource pending;
    private final StringBuilder log = new StringBuilder();
    private final Path folder;
    private final boolean inWorkingDir;
    final Map<String, StandInWorld> worlds = new LinkedHashMap<>();
    final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private final Map<UUID, String> knownNames = new HashMap<>();
    final Set<UUID> ops = new HashSet<>();
    private final StandInPluginManager pluginManager = new StandInPluginManager();
    final StandInScheduler scheduler = new StandInScheduler();
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private final Logger logger = new StandInLogger("");
    private final StandInConsole console = new StandInConsole(this);
    private final ConsoleCommandSender consoleSender = new StandInConsoleSender(this);
    private Thread mainThread;
    boolean stopping;
    private Location origin;
    private boolean stopped;

    /** Where a plug-in comes from: a jar or classes folder (own loader), or the server's resources (built-in). */
    public static final class PluginSource {
        public final PluginDescriptionFile description;
        public final String path;
        private final URLClassLoader loader;

        PluginSource(PluginDescriptionFile description, String path, URLClassLoader loader) {
            this.description = description;
            this.path = path;
            this.loader = loader;
        }

        /** A resource of this plug-in only (built-in ones keep theirs under standin-plugins/NAME/). */
        public URL findResource(String name) {
            return loader != null ? loader.findResource(name)
                    : StandInServer.class.getClassLoader().getResource("standin-plugins/" + description.getName() + "/" + name);
        }
    }

    private StandInServer(Path folder) {
        this.folder = folder.toAbsolutePath().normalize();
        this.inWorkingDir = this.folder.equals(Paths.get("").toAbsolutePath().normalize());
    }

    public static StandInServer get() { return current; }

    public static void main(String[] args) throws Exception {
        List<Path> plugins = new ArrayList<>();
        for (String a : args) plugins.add(Paths.get(a));
        StandInServer s = start(Paths.get(""), plugins);
        LinkedBlockingQueue<Object> lines = new LinkedBlockingQueue<>();
        Object end = new Object();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (IOException ignored) {
            }
            lines.add(end);
        }, "console reader");
        reader.setDaemon(true);
        reader.start();
        long next = System.nanoTime();
        while (!s.stopping) {
            s.tick();
            for (Object line; !s.stopping && (line = lines.poll()) != null; next = System.nanoTime()) {
                if (line == end) s.stopping = true;
                else {
                    print("> " + line);
                    s.console.run((String) line);
                }
            }
            next += 50_000_000L;
            long sleep = next - System.nanoTime();
            if (sleep > 0) Thread.sleep(sleep / 1_000_000L, (int) (sleep % 1_000_000L));
            else next = System.nanoTime();
        }
        s.stop();
        System.exit(0);
    }

    /** Starts a server in this folder: worlds, then the built-in stand-in plug-ins, then these plug-ins (jars or classes folders). */
    public static StandInServer start(Path serverFolder, List<Path> pluginPaths) {
        if (current != null && !current.stopped) throw new IllegalStateException("A stand-in server is already running");
        StandInServer s = new StandInServer(serverFolder);
        current = s;
        s.mainThread = Thread.currentThread();
        StandInClient.reset();
        Bukkit.setServer(s);
        // Worlds are set up here before any plug-in is even constructed; on Paper, plug-ins are
        // constructed and their onLoad runs before the worlds load, and plug-ins marked load:
        // STARTUP are also enabled before them.
        s.loadWorlds();
        List<JavaPlugin> loaded = new ArrayList<>();
        for (String name : BUILT_IN) {
            InputStream yml = StandInServer.class.getClassLoader().getResourceAsStream("standin-plugins/" + name + ".yml");
            if (yml != null) s.load(new PluginSource(new PluginDescriptionFile(yml), "built-in " + name, null), StandInServer.class.getClassLoader(), loaded);
        }
        for (Path p : pluginPaths) {
            try {
                URLClassLoader loader = new URLClassLoader(new URL[]{p.toUri().toURL()}, StandInServer.class.getClassLoader());
                PluginDescriptionFile d;
                if (Files.isDirectory(p)) {
                    try (InputStream in = Files.newInputStream(p.resolve("plugin.yml"))) {
                        d = new PluginDescriptionFile(in);
                    }
                } else try (JarFile jar = new JarFile(p.toFile()); InputStream in = jar.getInputStream(jar.getEntry("plugin.yml"))) {
                    d = new PluginDescriptionFile(in);
                }
                s.load(new PluginSource(d, p.toString(), loader), loader, loaded);
            } catch (Exception e) {
                print("Could not load '" + p + "' in folder 'plugins'");
                printStackTrace(e);
            }
        }
        for (JavaPlugin p : loaded) {
            print("[" + p.getName() + "] Enabling " + p.getDescription().getFullName());
            try {
                p.setEnabled(true);
            } catch (Throwable t) {
                print("Error occurred while enabling " + p.getDescription().getFullName() + " (Is it up to date?)");
                printStackTrace(t);
            }
        }
        print("Done! The stand-in server is ready.");
        return s;
    }

    private void load(PluginSource source, ClassLoader loader, List<JavaPlugin> loaded) {
        PluginDescriptionFile d = source.description;
        try {
            Class<?> main = Class.forName(d.getMain(), true, loader);
            pending = source;
            JavaPlugin plugin = (JavaPlugin) main.getDeclaredConstructor().newInstance();
            pluginManager.plugins.add(plugin);
            d.getCommands().forEach((name, spec) -> {
                PluginCommand c = new PluginCommand(name, plugin);
                if (spec.get("usage") != null) c.setUsage(String.valueOf(spec.get("usage")));
                if (spec.get("permission") != null) c.setPermission(String.valueOf(spec.get("permission")));
                Object aliases = spec.get("aliases");
                List<String> names = new ArrayList<>();
                if (aliases instanceof List) ((List<?>) aliases).forEach(a -> names.add(String.valueOf(a)));
                else if (aliases != null) names.add(String.valueOf(aliases));
                commands.put(name.toLowerCase(Locale.ROOT), c);
                commands.putIfAbsent(d.getName().toLowerCase(Locale.ROOT) + ":" + name.toLowerCase(Locale.ROOT), c);
                for (String a : names) commands.putIfAbsent(a.toLowerCase(Locale.ROOT), c);
            });
            print("[" + d.getName() + "] Loading " + d.getFullName());
            plugin.onLoad();
            loaded.add(plugin);
        } catch (Throwable t) {
            print("Could not load '" + source.path + "'");
            printStackTrace(t);
        } finally {
            pending = null;
        }
    }

    /** Handed to JavaPlugin's constructor while the loader creates it. */
    public static PluginSource takePendingSource() {
        PluginSource p = pending;
        pending = null;
        return p;
    }

    void disable(JavaPlugin p) {
        if (!p.isEnabled()) return;
        print("[" + p.getName() + "] Disabling " + p.getDescription().getFullName());
        try {
            p.setEnabled(false);
        } catch (Throwable t) {
            print("Error occurred while disabling " + p.getDescription().getFullName());
            printStackTrace(t);
        }
        scheduler.cancelTasks(p);
        HandlerList.unregisterAll(p);
    }

    /** Disables the plug-ins (reverse order), saves the worlds and lets go of Bukkit's server. */
    public void stop() {
        if (stopped) return;
        stopped = true;
        print("Stopping the server");
        for (StandInPlayer p : new ArrayList<>(players.values())) console.quit(p);
        List<JavaPlugin> ps = new ArrayList<>(pluginManager.plugins);
        for (int i = ps.size() - 1; i >= 0; i--) disable(ps.get(i));
        saveWorlds();
        for (JavaPlugin p : ps) try {
            if (p.getClass().getClassLoader() instanceof URLClassLoader) ((URLClassLoader) p.getClass().getClassLoader()).close();
        } catch (IOException ignored) {
        }
        Bukkit.setServer(null);
    }

    /** Runs one console line (see StandInConsole) and returns everything printed meanwhile. */
    public String console(String line) {
        int from = log.length();
        console.run(line);
        if (stopping) stop();
        return log.substring(from);
    }

    /** Everything printed since the start. */
    public String log() { return log.toString(); }

    /** One tick: due tasks, then each player's tracking of entities (PlayerUntrackEntityEvent when one leaves it). */
    void tick() {
        scheduler.tick();
        for (StandInPlayer p : new ArrayList<>(players.values())) {
            Set<UUID> now = new HashSet<>();
            for (StandInEntity e : p.world().entities) {
                double dx = e.location.getX() - p.location.getX(), dz = e.location.getZ() - p.location.getZ();
                // This stub uses one fixed horizontal range for every entity type; on a real
                // server the tracking range depends on the entity type, the tracking-range
                // settings and the view distance.
                if (e != p && p.canSee(e) && dx * dx + dz * dz <= TRACKING_RANGE * TRACKING_RANGE) now.add(e.uuid);
            }
            // Only an entity leaving tracking is reported here; Paper also fires
            // PlayerTrackEntityEvent when a player starts tracking an entity, and this stub never
            // fires it.
            for (UUID u : new ArrayList<>(p.tracked)) {
                Entity e = getEntity(u);
                if (!now.contains(u) && e != null && p.online && pluginManager.listens(io.papermc.paper.event.player.PlayerUntrackEntityEvent.class))
                    pluginManager.callEvent(new io.papermc.paper.event.player.PlayerUntrackEntityEvent(p, e));
            }
            p.tracked.clear();
            p.tracked.addAll(now);
        }
    }

    /** Prints a line (colour codes removed) to standard output and the capture. */
    public static void print(String text) {
        String s = COLOURS.matcher(String.valueOf(text)).replaceAll("");
        System.out.println(s);
        StandInServer c = current;
        if (c != null) synchronized (c.log) {
            c.log.append(s).append('\n');
        }
    }

    public static void printStackTrace(Throwable t) {
        StringWriter w = new StringWriter();
        t.printStackTrace(new PrintWriter(w));
        print(w.toString().stripTrailing());
    }

    /** A setting of standin.properties in the server folder, or null. */
    public static String setting(String key) {
        if (current == null) return null;
        Path f = current.folder.resolve("standin.properties");
        if (!Files.exists(f)) return null;
        Properties p = new Properties();
        try (InputStream in = Files.newInputStream(f)) {
            p.load(in);
        } catch (IOException e) {
            return null;
        }
        return p.getProperty(key);
    }

    /** A file under the server folder (relative when the server runs in the working directory). */
    public static File file(String relative) {
        return current == null || current.inWorkingDir ? new File(relative) : current.folder.resolve(relative).toFile();
    }

    static String plain(Component c) {
        StringBuilder sb = new StringBuilder(c instanceof TextComponent ? ((TextComponent) c).content()
                : c instanceof TranslatableComponent ? ((TranslatableComponent) c).key() : "");
        for (Component child : c.children()) sb.append(plain(child));
        return sb.toString();
    }

    /**
     * This is the same UUID a real server in offline mode gives; a server in online mode uses the
     * account's UUID instead.
     */
    static UUID offlineUuid(String name) { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)); }

    StandInPlayer join(String name) {
        StandInPlayer p = new StandInPlayer(name, new Location(worlds.get("world"), 0.5, 64, 0.5, 0, 0));
        players.put(name.toLowerCase(Locale.ROOT), p);
        knownNames.put(p.uuid, name);
        p.world().entities.add(p);
        return p;
    }

    // ---- worlds and their files ----

    private void loadWorlds() {
        worlds.put("world", new StandInWorld("world"));
        File[] dirs = file(".").listFiles(f -> new File(f, WORLD_FILE).isFile());
        if (dirs != null) Arrays.sort(dirs);
        for (File dir : dirs == null ? new File[0] : dirs) {
            StandInWorld w = worlds.computeIfAbsent(dir.getName(), StandInWorld::new);
            try (InputStream in = Files.newInputStream(new File(dir, WORLD_FILE).toPath())) {
                Map<?, ?> data = new Yaml().load(in);
                for (Object b : (List<?>) data.get("blocks")) {
                    String[] p = String.valueOf(b).split(" ");
                    w.setType(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]), Material.valueOf(p[3]));
                }
                restore(w, (List<?>) data.get("entities"));
                Map<?, ?> chunks = (Map<?, ?>) data.get("unloadedChunks");
                if (chunks != null) chunks.forEach((k, v) -> {
                    String[] c = String.valueOf(k).split(" ");
                    @SuppressWarnings("unchecked") List<Map<String, Object>> list = (List<Map<String, Object>>) v;
                    w.unloaded.put(List.of(Integer.parseInt(c[0]), Integer.parseInt(c[1])), list);
                });
            } catch (Exception e) {
                print("Could not load the world " + dir.getName());
                printStackTrace(e);
            }
        }
    }

    /** New entity objects from their saved forms, passengers linked again. */
    static List<Entity> restore(StandInWorld w, List<?> saved) {
        Map<String, StandInEntity> byUuid = new LinkedHashMap<>();
        for (Object o : saved) {
            StandInEntity e = StandInEntity.load(w, (Map<?, ?>) o);
            byUuid.put(e.uuid.toString(), e);
        }
        for (Object o : saved) {
            Object riders = ((Map<?, ?>) o).get("passengers");
            if (riders != null) for (Object r : (List<?>) riders) {
                StandInEntity rider = byUuid.get(String.valueOf(r)), vehicle = byUuid.get(String.valueOf(((Map<?, ?>) o).get("uuid")));
                if (rider != null) {
                    vehicle.passengers.add(rider);
                    rider.vehicle = vehicle;
                }
            }
        }
        return new ArrayList<>(byUuid.values());
    }

    private void saveWorlds() {
        DumperOptions o = new DumperOptions();
        o.setDefaultFlowStyle(DumperOptions.FlowStyle.FLOW);
        o.setWidth(Integer.MAX_VALUE);
        for (StandInWorld w : worlds.values()) {
            Map<String, Object> data = new LinkedHashMap<>();
            List<String> blocks = new ArrayList<>();
            w.blocks.forEach((p, m) -> blocks.add(p.get(0) + " " + p.get(1) + " " + p.get(2) + " " + m.name()));
            data.put("blocks", blocks);
            List<Map<String, Object>> entities = new ArrayList<>();
            for (StandInEntity e : w.entities) if (!(e instanceof Player)) entities.add(e.save());
            data.put("entities", entities);
            Map<String, Object> chunks = new LinkedHashMap<>();
            w.unloaded.forEach((k, v) -> chunks.put(k.get(0) + " " + k.get(1), v));
            data.put("unloadedChunks", chunks);
            File f = file(w.getName() + "/" + WORLD_FILE);
            f.getParentFile().mkdirs();
            try {
                Files.writeString(f.toPath(), new Yaml(o).dump(data).replace("}, {", "},\n  {"), StandardCharsets.UTF_8);
            } catch (IOException e) {
                print("Could not save the world " + w.getName());
                printStackTrace(e);
            }
        }
    }

    // ---- commands ----

    @Override
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] parts = line.split(" ");
        if (parts.length == 0 || parts[0].isEmpty()) return false;
        String label = parts[0].toLowerCase(Locale.ROOT);
        String[] args = Arrays.copyOfRange(parts, 1, parts.length);
        try {
            // Built-in commands match here only by their bare name; a real server also accepts
            // them as minecraft:NAME.
            Command c = commands.get(label);
            if (c != null) {
                c.execute(sender, label, args);
                return true;
            }
            if (COMMANDS.contains(label)) {
                // Here operator status alone decides; on a real server each command has its own
                // permission node and required operator level.
                if (!sender.isOp()) sender.sendMessage("I'm sorry, but you do not have permission to perform this command.");
                else builtIn(sender, label, args);
                return true;
            }
        } catch (Throwable t) {
            printStackTrace(t);
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            return false;
        }
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
        return false;
    }

    private void builtIn(CommandSender sender, String label, String[] args) {
        if (label.equals("say")) {
            if (args.length == 0) sender.sendMessage("Usage: /say <message>");
            else print("[" + (sender instanceof Player ? sender.getName() : "Server") + "] " + String.join(" ", args));
        } else if (label.equals("op") || label.equals("deop")) {
            if (args.length != 1) sender.sendMessage("Usage: /" + label + " <player>");
            else {
                getOfflinePlayer(args[0]).setOp(label.equals("op"));
                sender.sendMessage(label.equals("op") ? "Made " + args[0] + " a server operator" : "Made " + args[0] + " no longer a server operator");
            }
        } else if (label.equals("setblock")) {
            Material m = args.length == 4 ? Material.matchMaterial(args[3]) : null;
            if (m == null || !m.isBlock()) sender.sendMessage("Usage: /setblock <x> <y> <z> <block>");
            else try {
                // This always acts in the world named world; vanilla /setblock acts in the
                // dimension the command runs from and accepts ~ coordinates, which here fail to
                // parse and give the usage message.
                worlds.get("world").setType(Integer.parseInt(args[0]), Integer.parseInt(args[1]), Integer.parseInt(args[2]), m);
                sender.sendMessage("Changed the block at " + args[0] + ", " + args[1] + ", " + args[2]);
            } catch (NumberFormatException e) {
                sender.sendMessage("Usage: /setblock <x> <y> <z> <block>");
            }
        } else if (label.equals("give")) {
            Player p = args.length >= 2 ? getPlayerExact(args[0]) : null;
            Material m = args.length >= 2 ? Material.matchMaterial(args[1]) : null;
            if (p == null || m == null) sender.sendMessage("Usage: /give <player> <item> [count]");
            else {
                p.getInventory().addItem(new ItemStack(m, args.length > 2 ? Integer.parseInt(args[2]) : 1));
                sender.sendMessage("Gave " + (args.length > 2 ? args[2] : "1") + " [" + m.name().toLowerCase(Locale.ROOT) + "] to " + p.getName());
            }
        } else if (label.equals("execute")) {
            // execute [at|as ENTITY_UUID] [positioned X Y Z] [rotated YAW PITCH]... run COMMAND: COMMAND from that position
            Location at = origin();
            int i = 0;
            for (; i < args.length - 1 && !args[i].equals("run"); i++) {
                // Here as only checks that the entity exists; vanilla execute as also makes that
                // entity the one running the command, while here the original sender keeps running
                // it.
                if (args[i].equals("at") || args[i].equals("as")) {
                    Entity e = getEntity(UUID.fromString(args[++i]));
                    if (e == null) { sender.sendMessage("No entity was found"); return; }
                    if (args[i - 1].equals("at")) at = e.getLocation().clone();
                } else if (args[i].equals("positioned") && i + 3 < args.length) {
                    at = new Location(at.getWorld(), coord(args[++i], at.getX()), coord(args[++i], at.getY()), coord(args[++i], at.getZ()), at.getYaw(), at.getPitch());
                } else if (args[i].equals("rotated") && i + 2 < args.length) {
                    at.setYaw(Float.parseFloat(args[++i]));
                    at.setPitch(Float.parseFloat(args[++i]));
                } else break;
            }
            if (i >= args.length - 1 || !args[i].equals("run")) { sender.sendMessage("Unknown or incomplete command"); return; }
            Location before = origin;
            origin = at;
            try { dispatchCommand(sender, String.join(" ", Arrays.copyOfRange(args, i + 1, args.length))); } finally { origin = before; }
        } else if (label.equals("function")) {
            // function NAMESPACE:PATH runs world/datapacks/PACK/data/NAMESPACE/function/PATH.mcfunction line by line
            String[] id = args.length == 1 ? args[0].split(":", 2) : new String[0];
            File[] packs = file("world/datapacks").listFiles();
            File f = null;
            if (id.length == 2 && packs != null) for (File pack : packs) {
                File c = new File(pack, "data/" + id[0] + "/function/" + id[1] + ".mcfunction");
                if (c.isFile()) f = c;
            }
            if (f == null) { sender.sendMessage("Unknown function " + String.join(" ", args)); return; }
            sender.sendMessage("Running function " + args[0]);
            try {
                for (String l : Files.readAllLines(f.toPath())) if (!l.isBlank() && !l.strip().startsWith("#")) dispatchCommand(sender, l.strip());
            } catch (IOException e) {
                printStackTrace(e);
            }
        } else if (label.equals("summon")) {
            // summon TYPE [X Y Z] (~ is relative to the position the command runs from)
            Location at = origin();
            EntityType type = null;
            try { type = args.length == 1 || args.length == 4 ? EntityType.valueOf(args[0].replace("minecraft:", "").toUpperCase(Locale.ROOT)) : null; } catch (IllegalArgumentException ignored) { }
            if (type == null || !type.isSpawnable() || type == EntityType.ITEM) { sender.sendMessage("Usage: /summon <entity> [x y z]"); return; }
            if (args.length == 4) at = new Location(at.getWorld(), coord(args[1], at.getX()), coord(args[2], at.getY()), coord(args[3], at.getZ()));
            at.getWorld().spawnEntity(new Location(at.getWorld(), at.getX(), at.getY(), at.getZ()), type);
            sender.sendMessage("Summoned new " + type.name().toLowerCase(Locale.ROOT));
        } else stopping = true;
    }

    /** Where a command runs from: set by execute, else the world's spawn (0.5 64 0.5). */
    private Location origin() {
        return origin != null ? origin.clone() : new Location(worlds.get("world"), 0.5, 64, 0.5);
    }

    /**
     * This takes only absolute numbers and ~ offsets; vanilla also accepts ^ local coordinates.
     */
    private static double coord(String s, double base) {
        return s.startsWith("~") ? base + (s.length() > 1 ? Double.parseDouble(s.substring(1)) : 0) : Double.parseDouble(s);
    }

    /** Completions of a command line, through the command's tab completer. */
    List<String> complete(CommandSender sender, String line) {
        int space = line.indexOf(' ');
        List<String> r = new ArrayList<>();
        if (space < 0) {
            for (String c : commands.keySet()) if (c.startsWith(line.toLowerCase(Locale.ROOT)) && !c.contains(":")) r.add(c);
            for (String c : COMMANDS) if (c.startsWith(line.toLowerCase(Locale.ROOT))) r.add(c);
            return r;
        }
        Command c = commands.get(line.substring(0, space).toLowerCase(Locale.ROOT));
        return c == null ? r : c.tabComplete(sender, line.substring(0, space), line.substring(space + 1).split(" ", -1));
    }

    // ---- Server ----

    @Override
    public String getBukkitVersion() { return "1.21.4-R0.1-SNAPSHOT"; }

    @Override
    public Collection<? extends Player> getOnlinePlayers() { return new ArrayList<>(players.values()); }

    @Override
    public Player getPlayerExact(String name) { return players.get(name.toLowerCase(Locale.ROOT)); }

    @Override
    public Player getPlayer(UUID id) {
        for (StandInPlayer p : players.values()) if (p.uuid.equals(id)) return p;
        return null;
    }

    @Override
    public OfflinePlayer getOfflinePlayer(UUID id) {
        Player p = getPlayer(id);
        return p != null ? p : new Offline(id, knownNames.get(id));
    }

    OfflinePlayer getOfflinePlayer(String name) {
        Player p = getPlayerExact(name);
        return p != null ? p : new Offline(offlineUuid(name), name);
    }

    /** A player who is not online. */
    private final class Offline implements OfflinePlayer {
        private final UUID id;
        private final String name;

        Offline(UUID id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getName() { return name; }

        public UUID getUniqueId() { return id; }

        public boolean isOnline() { return false; }

        public boolean isOp() { return ops.contains(id); }

        public void setOp(boolean op) {
            if (op) ops.add(id);
            else ops.remove(id);
        }

        public Player getPlayer() { return null; }
    }

    @Override
    public World getWorld(String name) { return worlds.get(name); }

    @Override
    public List<World> getWorlds() { return new ArrayList<>(worlds.values()); }

    @Override
    public Entity getEntity(UUID id) {
        for (StandInWorld w : worlds.values()) for (StandInEntity e : w.entities) if (e.uuid.equals(id)) return e;
        return null;
    }

    @Override
    public StandInPluginManager getPluginManager() { return pluginManager; }

    @Override
    public StandInScheduler getScheduler() { return scheduler; }

    @Override
    public ConsoleCommandSender getConsoleSender() { return consoleSender; }

    @Override
    public PluginCommand getPluginCommand(String name) { return commands.get(name.toLowerCase(Locale.ROOT)); }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        if (size <= 0 || size > 54 || size % 9 != 0) throw new IllegalArgumentException("Chests must have a size that is a multiple of 9, between 9 and 54 slots (got " + size + ")");
        return new StandInInventory(size, size, () -> title);
    }

    @Override
    public Logger getLogger() { return logger; }

    @Override
    public boolean isPrimaryThread() { return Thread.currentThread() == mainThread; }
}
