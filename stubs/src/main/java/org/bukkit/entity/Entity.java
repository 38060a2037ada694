// Stand-in for the Bukkit API: anything that lives in the world.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {

    private final String name;
    private final UUID uniqueId;
    private final World world;

    public Entity(String name, UUID uniqueId, World world) {
        this.name = name;
        this.uniqueId = uniqueId;
        this.world = world;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public World getWorld() {
        return world;
    }

    /**
     * Each call builds a new Location that holds only the world and no coordinates, unlike
     * Bukkit's.
     */
    public Location getLocation() {
        return new Location(world);
    }
}
