/*
 * Gives each joining player a configurable reward once per weekday. onEnable sets the shared
 * instance, builds Database, registers default settings through yazilar, and hooks up the join
 * listener and the djr command. A join schedules a delayed task that compares the weekday stored
 * under the player's UUID in database.yml with today's and stores today. On a mismatch it hands
 * out the day's item or runs its console command, then shows a message, a title and a sound. The
 * reload command swaps in a fresh copy of config.yml and re-reads database.yml, and later join
 * tasks read those.
 */
package org.norraro;

import java.io.File;
import java.util.Calendar;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

    /**
     * Every reward lookup reads this field through this at run time, so replacing it in the reload
     * command changes what later join tasks see, including tasks already scheduled.
     */
    FileConfiguration config = getConfig();
    File cfile;

    /**
     * Registers fallback values that Bukkit returns for keys missing from the loaded file, without
     * writing them into it. Defaults belong to whatever object config holds now, so this must run
     * again after config is replaced, and it needs instance already set because it goes through
     * getInstance().
     */
    public void yazilar() {
        getInstance().config.addDefault("AwardReceivedMessage", "&6Your daily login reward has been given, have fun!"); //default rewards received message
        getInstance().config.addDefault("Title", "&dDaily Join Reward"); //default message for daily login title
        getInstance().config.addDefault("Subtitle", "&eYou got the daily join reward!"); //default message for daily login subtitle
        getInstance().config.addDefault("Delay", 5); //default delay in seconds before the reward

        // per-weekday reward defaults: type is "item" or "command"
        getInstance().config.addDefault("SundayRewardType", "item");
        getInstance().config.addDefault("SundayReward", "IRON_INGOT");
        getInstance().config.addDefault("SundayRewardAmount", 10);
        getInstance().config.addDefault("MondayRewardType", "item");
        getInstance().config.addDefault("MondayReward", "GOLD_INGOT");
        getInstance().config.addDefault("MondayRewardAmount", 8);
        getInstance().config.addDefault("TuesdayRewardType", "item");
        getInstance().config.addDefault("TuesdayReward", "EMERALD");
        getInstance().config.addDefault("TuesdayRewardAmount", 2);
        getInstance().config.addDefault("WednesdayRewardType", "item");
        getInstance().config.addDefault("WednesdayReward", "DIAMOND");
        getInstance().config.addDefault("WednesdayRewardAmount", 3);
        getInstance().config.addDefault("ThursdayRewardType", "item");
        getInstance().config.addDefault("ThursdayReward", "IRON_BLOCK");
        getInstance().config.addDefault("ThursdayRewardAmount", 7);
        getInstance().config.addDefault("FridayRewardType", "item");
        getInstance().config.addDefault("FridayReward", "GOLD_BLOCK");
        getInstance().config.addDefault("FridayRewardAmount", 2);
        getInstance().config.addDefault("SaturdayRewardType", "item");
        getInstance().config.addDefault("SaturdayReward", "DIAMOND_BLOCK");
        getInstance().config.addDefault("SaturdayRewardAmount", 1);


    }

    /**
     * Its methods and fields are static; this reference is only a way to reach them.
     */
    public Database database;
    public static Main getInstance() {
        return instance;
    }

    private static Main instance;

    @Override
    public void onEnable() {
        // Set first, because Database reads getInstance() while it is constructed, and yazilar
        // goes through it too.
        instance = this;
        database = new Database(); // we call the class that creates and loads our database.yml
        cfile = new File(getDataFolder(), "config.yml");
        yazilar();


        Bukkit.getPluginManager().registerEvents(this, this);
        // getCommand returns null unless djr is declared in plugin.yml.
        getCommand("djr").setExecutor(this);
        // Writes the bundled config.yml only when the file does not exist yet.
        saveDefaultConfig();
    }

    @Override
    public void onDisable() {
    }

    Main plugin = getInstance();
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {

        // The task runs on the server thread after 20 ticks per second of Delay, so Delay 5 gives
        // 100 ticks. Delay is read now, at join time, while the reward keys are read when the task
        // runs.
        Bukkit.getScheduler().runTaskLater(Main.getInstance(), () -> {
            // Gives 1 for Sunday up to 7 for Saturday, in the JVM's default time zone.
            int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
            // getInt gives 0 for a UUID with no entry, and 0 never equals a weekday, so a first
            // join is rewarded.
            int taken = database.ymlCek().getInt(e.getPlayer().getUniqueId().toString());

            // A stored value above 7 is reset to 0; otherwise today's weekday is stored and saved
            // at once, before any reward, while taken keeps the old value for the check below.
            if (taken > 7) {
                database.ymlCek().set(e.getPlayer().getUniqueId().toString(), 0);
            } else {
                database.ymlCek().set(e.getPlayer().getUniqueId().toString(), day);
            }
            database.ymlKaydet();

            // reward only if the stored weekday differs from today
            if (taken != day) {
                // Each branch reads only its own day's three keys. A type other than item or
                // command grants nothing but still gets the message, title and sound below.
                if (day == Calendar.SUNDAY) {
                    if (config.getString("SundayRewardType").equalsIgnoreCase("item")) {
                        // The reward name is looked up in the Material enum, so DIAMOND with an
                        // amount of 3 adds three diamonds.
                        e.getPlayer().getInventory().addItem(new ItemStack(Material.getMaterial(config.getString("SundayReward")), config.getInt("SundayRewardAmount"))); // if the reward type is "item", we check the item and give it to player
                    } else if (config.getString("SundayRewardType").equalsIgnoreCase("command")){ // if the reward type is "command", the console executes it
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), config.getString("SundayReward"));

                    }

                } else if (day == Calendar.MONDAY) {
                    if (config.getString("MondayRewardType").equalsIgnoreCase("item")) {
                        e.getPlayer().getInventory().addItem(new ItemStack(Material.getMaterial(config.getString("MondayReward")), config.getInt("MondayRewardAmount")));
                    } else if (config.getString("MondayRewardType").equalsIgnoreCase("command")){ // if the reward type is "command", the console executes it
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), config.getString("MondayReward"));

                    }

                } else if (day == Calendar.TUESDAY) {
                    if (config.getString("TuesdayRewardType").equalsIgnoreCase("item")) {
                        e.getPlayer().getInventory().addItem(new ItemStack(Material.getMaterial(config.getString("TuesdayReward")), config.getInt("TuesdayRewardAmount")));
                    } else if (config.getString("TuesdayRewardType").equalsIgnoreCase("command")){ // if the reward type is "command", the console executes it
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), config.getString("TuesdayReward"));

                    }

                } else if (day == Calendar.WEDNESDAY) {
                    if (config.getString("WednesdayRewardType").equalsIgnoreCase("item")) {
                        e.getPlayer().getInventory().addItem(new ItemStack(Material.getMaterial(config.getString("WednesdayReward")), config.getInt("WednesdayRewardAmount")));
                    } else if (config.getString("WednesdayRewardType").equalsIgnoreCase("command")){ // if the reward type is "command", the console executes it
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), config.getString("WednesdayReward"));

                    }

                } else if (day == Calendar.THURSDAY) {
                    if (config.getString("ThursdayRewardType").equalsIgnoreCase("item")) {
                        e.getPlayer().getInventory().addItem(new ItemStack(Material.getMaterial(config.getString("ThursdayReward")), config.getInt("ThursdayRewardAmount")));
                    } else if (config.getString("ThursdayRewardType").equalsIgnoreCase("command")){ // if the reward type is "command", the console executes it
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), config.getString("ThursdayReward"));

                    }
                } else if (day == Calendar.FRIDAY) {
                    if (config.getString("FridayRewardType").equalsIgnoreCase("item")) {
                        e.getPlayer().getInventory().addItem(new ItemStack(Material.getMaterial(config.getString("FridayReward")), config.getInt("FridayRewardAmount")));
                    } else if (config.getString("FridayRewardType").equalsIgnoreCase("command")){ // if the reward type is "command", the console executes it
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), config.getString("FridayReward"));

                    }
                } else if (day == Calendar.SATURDAY) {
                    if (config.getString("SaturdayRewardType").equalsIgnoreCase("item")) {
                        e.getPlayer().getInventory().addItem(new ItemStack(Material.getMaterial(config.getString("SaturdayReward")), config.getInt("SaturdayRewardAmount")));
                    } else if (config.getString("SaturdayRewardType").equalsIgnoreCase("command")){ // if the reward type is "command", the console executes it
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), config.getString("SaturdayReward"));

                    }
                }

                // & codes become colour codes, so &6 turns the text gold.
                e.getPlayer().sendRawMessage(ChatColor.translateAlternateColorCodes('&',config.getString("AwardReceivedMessage")));
                // Timings are in ticks: 1 to fade in, 80 (four seconds) on screen and 1 to fade
                // out.
                e.getPlayer().sendTitle(ChatColor.translateAlternateColorCodes('&',config.getString("Title")), ChatColor.translateAlternateColorCodes('&',config.getString("Subtitle")), 1, 80, 1); // title and subtitle for reward
                e.getPlayer().playSound(e.getPlayer().getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1f, 1f); // this sound will be played for player after reward
                // Usually repeats the earlier write. It matters when taken was above 7: with 9
                // stored, the first write left 0, 9 differs from every weekday so the reward runs,
                // and this line stores today's number.
                database.ymlCek().set(e.getPlayer().getUniqueId().toString(), day); // we save the player's UUID and reward-day as weekday int on database
                database.ymlKaydet();
            }
        }, 20L * config.getInt("Delay"));
    }


    /**
     * Returns true on every path, so Bukkit never prints a usage message, and a sender lacking the
     * permission or giving other arguments gets no reply.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if (cmd.getName().equalsIgnoreCase("djr")) {
            if (args.length == 0 && sender.hasPermission("dailyjoinrewards.main")) {
                  sender.sendMessage(ChatColor.RED + "Invalid syntax! You can use '/djr reload' command.");
                  return true;
            } else if (args.length == 1 && args[0].equalsIgnoreCase("reload") && sender.hasPermission("dailyjoinrewards.reload")) {
                  // Writes config.yml again before it is read below.
                  if (!cfile.exists()) {
                      saveDefaultConfig();
                  }
                  // A fresh configuration carries none of the defaults, so yazilar adds them again.
                  config = YamlConfiguration.loadConfiguration(cfile);
                  yazilar();
                  // Replaces the static database copy with the file's contents, so entries set but
                  // not yet saved would be dropped. The join task saves after each of its writes.
                  database.maincfg = YamlConfiguration.loadConfiguration(database.mainfile);
                  sender.sendMessage(ChatColor.GREEN + "Plugin reloaded successfully! (database.yml and config.yml)");
                  return true;
            }
        }
        return true;

    }
}
