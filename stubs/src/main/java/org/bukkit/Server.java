// Stand-in for a Minecraft server and its console: loads one plug-in, runs 20 ticks a second and
// takes console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server implements CommandSender {

    private static final String END = new String();

    public final URLClassLoader loader;
    public final File dataFolder;
    final PluginManager pluginManager = new PluginManager();
    final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final PrintStream out;
    private final JavaPlugin plugin;

    /** Loads the plug-in that plugin.yml in this jar or folder names, and enables it. */
    public Server(File file, PrintStream out) throws Exception {
        this.out = out;
        Bukkit.server = this;
        loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, Server.class.getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        dataFolder = new File(file.getAbsoluteFile().getParentFile(), (String) description.get("name"));
        for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
            commands.put((String) name, new PluginCommand((String) name));
        }
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        // No onLoad call comes first, unlike Bukkit's loading order.
        plugin.onEnable();
    }

    /** Runs ticks and console lines until "stop", or until input ends and no task waits. */
    public void run(BufferedReader in) throws Exception {
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            in.lines().forEach(lines::add);
            lines.add(END);
        });
        reader.setDaemon(true);
        reader.start();
        boolean open = true;
        ticks:
        while (open || scheduler.waiting()) {
            for (String line; (line = lines.poll()) != null; ) {
                if (line == END) {
                    open = false;
                } else if (line.equals("stop")) {
                    break ticks;
                } else if (line.startsWith("join ")) {
                    pluginManager.callEvent(new PlayerJoinEvent(new Player(line.substring(5))));
                } else {
                    dispatchCommand(this, line);
                }
            }
            scheduler.tick();
            Thread.sleep(50);
        }
        plugin.onDisable();
    }

    public static void main(String[] args) throws Exception {
        new Server(new File(args[0]), System.out).run(new BufferedReader(new InputStreamReader(System.in)));
    }

    /** Prints what the console is sent; players' lines come here too. */
    public void sendMessage(String message) {
        out.println(message);
    }

    public boolean hasPermission(String permission) {
        return true;
    }

    public String getName() {
        return "CONSOLE";
    }

    public CommandSender getConsoleSender() {
        return this;
    }

    /** Runs a plug-in's command through its executor; any other line is unknown. */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.split(" ");
        // Only exact plug-in command names are found; Bukkit's command map also resolves aliases.
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command != null) {
            // No permission check or plugin.yml usage message is applied here, though Bukkit's
            // PluginCommand applies both.
            return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
        sendMessage(sender.getName() + " ran: " + line);
        sender.sendMessage("Unknown command");
        return false;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }
}
