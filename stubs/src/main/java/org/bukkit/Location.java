// Stand-in for Bukkit's Location; nothing here reads a place.
package org.bukkit;

public class Location {
}
