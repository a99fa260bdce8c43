// Stand-in for a Bukkit server, which can't be had here: it loads the plugin named by the plugin.yml on
// the class path, takes typed lines for players and the console, and runs scheduled tasks on ticks.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer implements Server {
    private final File folder;
    private final PrintStream out;
    private final Sender console = new Sender("CONSOLE", null);
    private final Map<String, Sender> senders = new HashMap<>();
    private final Map<String, OnlinePlayer> online = new LinkedHashMap<>();
    private final Properties names = new Properties(); // UUID of each player who has joined -> name
    private final Map<Runnable, long[]> tasks = new LinkedHashMap<>(); // task -> {next tick, period}
    private JavaPlugin plugin;
    private long ticks;

    public StandInServer(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        senders.put(console.name, console);
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File(args.length > 0 ? args[0] : "."), new PrintStream(System.out, true, "UTF-8"));
        server.start();
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line);
                    if (line.trim().equals("stop")) return;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        long last = System.nanoTime();
        while (true) {
            String line = lines.poll(50, TimeUnit.MILLISECONDS);
            try {
                if (line != null && !server.handle(line)) break;
            } catch (RuntimeException e) {
                server.out.println("Could not run '" + line + "': " + e);
            }
            long due = (System.nanoTime() - last) / 50_000_000L; // 20 ticks a second
            last += due * 50_000_000L;
            server.tick(due);
        }
        server.stop();
    }

    public void start() throws Exception {
        File cache = new File(folder, "usercache.properties");
        if (cache.exists()) {
            try (InputStream in = new FileInputStream(cache)) {
                names.load(in);
            }
        }
        PluginDescriptionFile description;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new PluginDescriptionFile(in);
        }
        plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        Bukkit.setServer(this);
        plugin.init(this, new File(folder, "plugins/" + description.getName()), description);
        plugin.onEnable();
    }

    public void stop() throws IOException {
        plugin.onDisable();
        try (OutputStream o = new FileOutputStream(new File(folder, "usercache.properties"))) {
            names.store(o, null);
        }
    }

    /** Takes one typed line; false for stop. */
    public boolean handle(String line) {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "":
                return true;
            case "stop":
                return false;
            case "join":
                OnlinePlayer player = new OnlinePlayer(words[1], words[2], new Location(Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5])), new HashSet<>(Arrays.asList(words).subList(6, words.length)));
                online.put(player.name, player);
                senders.put(player.name, player);
                names.setProperty(player.getUniqueId().toString(), player.name);
                return true;
            case "quit":
                online.remove(words[1]);
                return true;
            case "as":
                if (online.containsKey(words[1])) dispatch(online.get(words[1]), Arrays.copyOfRange(words, 2, words.length));
                else out.println(words[1] + " is not online");
                return true;
            default:
                dispatch(console, words);
                return true;
        }
    }

    private void dispatch(CommandSender sender, String[] words) {
        String label = words[0].startsWith("/") ? words[0].substring(1) : words[0];
        PluginCommand command = plugin.getCommand(label);
        if (command == null) sender.sendMessage("Unknown command: " + label);
        else command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
    }

    public void schedule(Runnable task, long delay, long period) {
        // Scheduling the same runnable twice replaces its earlier entry here, where Bukkit's
        // BukkitRunnable throws IllegalStateException. With a delay of zero, the due tick equals
        // the current tick, and tick increments before it compares, so the task never runs; Bukkit
        // runs it on the next tick.
        tasks.put(task, new long[] {ticks + delay, period});
    }

    public void tick(long count) {
        for (long i = 0; i < count; i++) {
            ticks++;
            for (Map.Entry<Runnable, long[]> task : tasks.entrySet()) {
                if (task.getValue()[0] != ticks) continue;
                task.getValue()[0] += task.getValue()[1];
                task.getKey().run();
            }
        }
    }

    /** Every message that the sender of that name, or CONSOLE, has received since it joined. */
    public List<String> received(String name) {
        return senders.get(name).received;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return online.values();
    }

    @Override
    public OfflinePlayer getOfflinePlayer(UUID id) {
        return () -> names.getProperty(id.toString());
    }

    @Override
    public Player getPlayer(UUID id) {
        for (OnlinePlayer player : online.values()) if (player.getUniqueId().equals(id)) return player;
        return null;
    }

    @Override
    public Player getPlayer(String name) {
        // This stub finds only an exact name, ignoring case, whereas CraftBukkit's
        // getPlayer(String) also falls back to the online player whose name begins with the given
        // text.
        for (OnlinePlayer player : online.values()) if (player.name.equalsIgnoreCase(name)) return player;
        return null;
    }

    private class Sender implements CommandSender {
        final String name;
        final Set<String> permissions; // null: every permission
        final List<String> received = new ArrayList<>();

        Sender(String name, Set<String> permissions) {
            this.name = name;
            this.permissions = permissions;
        }

        @Override
        public void sendMessage(String message) {
            received.add(message);
            out.println("[" + name + "] " + message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return permissions == null || permissions.contains(permission);
        }

        @Override
        public String getName() {
            return name;
        }
    }

    private class OnlinePlayer extends Sender implements Player {
        final World world;
        final Location location;

        OnlinePlayer(String name, String world, Location location, Set<String> permissions) {
            super(name, permissions);
            this.world = () -> world;
            this.location = location;
        }

        @Override
        public UUID getUniqueId() { // as an offline-mode server makes it
            // An online-mode server instead gives each player the UUID of their account, so these
            // ids match only those of an offline-mode server.
            return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public World getWorld() {
            return world;
        }

        @Override
        public Location getLocation() {
            return location;
        }
    }
}
