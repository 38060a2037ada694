// Stand-in for the Bukkit API: the item materials that the configuration names.
package org.bukkit;

public enum Material {
    DIAMOND, EMERALD;

    public static Material matchMaterial(String name) {
        try {
            return valueOf(name.toUpperCase().replace(' ', '_'));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
