// Stand-in for the Bukkit API: whoever types a command.
package org.bukkit.command;

import net.md_5.bungee.api.chat.BaseComponent;

public interface CommandSender {

    String getName();

    boolean hasPermission(String name);

    void sendMessage(String message);

    Spigot spigot();

    interface Spigot {
        void sendMessage(BaseComponent component);
    }
}
