// Stand-in for Bukkit's PlayerInventory: prints each item added.
package org.bukkit.inventory;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PlayerInventory {

    private final Player player;

    public PlayerInventory(Player player) {
        this.player = player;
    }

    /**
     * Stores nothing and returns no leftover map, unlike Bukkit's.
     */
    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            Bukkit.getServer().sendMessage(player.getName() + " item: " + item);
        }
    }
}
