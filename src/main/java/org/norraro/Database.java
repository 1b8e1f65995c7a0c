/*
 * Keeps per-player data in database.yml inside the plugin's data folder. The constructor creates
 * the folder and the file when missing and loads the file into a static configuration, which
 * ymlCek hands out and ymlKaydet writes back. Both static methods need the constructor to have run
 * first.
 */
package org.norraro;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Database {

    /**
     * Read when Database is built, so it must be constructed only after Main has set its instance.
     */
    Main plugin = Main.getInstance();
    protected static FileConfiguration maincfg;
    public static File mainfile;

    public Database() {
        if (!plugin.getDataFolder().exists()) {
            plugin.getDataFolder().mkdir();
        }
        mainfile = new File(plugin.getDataFolder(), "database.yml");
        if (!mainfile.exists()) {
            try {
                mainfile.createNewFile();
            } catch (IOException e) {
                Bukkit.getServer().getConsoleSender().sendMessage("[DailyJoinRewards] An error occurred while creating the database.");
            }
        }
        maincfg = YamlConfiguration.loadConfiguration(mainfile);
    }

    public static FileConfiguration ymlCek() {
        return maincfg;
    }

    public static void ymlKaydet() {
        try {
            maincfg.save(mainfile.getPath());
        } catch (IOException e) {
            Bukkit.getServer().getConsoleSender().sendMessage("[DailyJoinRewards] An error occurred while saving the database.");
        }
    }

}
