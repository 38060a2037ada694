// Stand-in for the Bukkit API: the particles that the plug-in spawns.
package org.bukkit;

public enum Particle {
    FIREWORKS_SPARK, FLAME, ENCHANTMENT_TABLE
}
