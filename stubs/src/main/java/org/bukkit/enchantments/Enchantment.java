// Stand-in for the Bukkit API: the enchantment that makes a QI item glow.
package org.bukkit.enchantments;

public enum Enchantment {
    DURABILITY
}
