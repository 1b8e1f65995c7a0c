// Stand-in for Bukkit's Player: prints what the player receives, and has no permissions.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {

    private final String name;
    private final PlayerInventory inventory = new PlayerInventory(this);

    public Player(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Made from the name, as an offline-mode server does. */
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public Location getLocation() {
        return new Location();
    }

    /**
     * Always false, where Bukkit's Player answers from its permissions and operator status.
     */
    public boolean hasPermission(String permission) {
        return false;
    }

    public void sendMessage(String message) {
        Bukkit.getServer().sendMessage(name + " message: " + message);
    }

    public void sendRawMessage(String message) {
        sendMessage(message);
    }

    /**
     * Fade and stay times are ignored; only the text is printed.
     */
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        Bukkit.getServer().sendMessage(name + " title: " + title + " / " + subtitle);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        Bukkit.getServer().sendMessage(name + " sound: " + sound);
    }
}
