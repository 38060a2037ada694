// Stand-in for the Bukkit API: the colour and format codes of chat text.
package org.bukkit;

public enum ChatColor {
    BLACK('0'), DARK_GREEN('2'), DARK_PURPLE('5'), GOLD('6'), BLUE('9'), AQUA('b'), RED('c'), MAGIC('k');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
