// Stand-in for the Bukkit API: the sounds that the plug-in plays.
package org.bukkit;

public enum Sound {
    ENTITY_FIREWORK_ROCKET_BLAST, ENTITY_WITHER_DEATH, ENTITY_ENDER_DRAGON_GROWL
}
