// Stand-in for Bukkit's ChatColor: the colours the plug-in uses, and '&' codes.
package org.bukkit;

public enum ChatColor {
    RED('c'), GREEN('a');

    private static final char SECTION = '\u00A7';
    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "" + SECTION + code;
    }

    public static String translateAlternateColorCodes(char alt, String text) {
        return text.replaceAll(alt + "([0-9a-fk-orA-FK-OR])", SECTION + "$1");
    }
}
