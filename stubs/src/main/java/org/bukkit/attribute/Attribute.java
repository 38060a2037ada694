// Stand-in for the Bukkit API: the attribute of a living entity that the plug-in sets.
package org.bukkit.attribute;

public enum Attribute {
    GENERIC_MAX_HEALTH
}
