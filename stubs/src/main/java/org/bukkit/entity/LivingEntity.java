// Stand-in for the Bukkit API: a mob or a player, which a player may kill.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.World;

public class LivingEntity extends Entity {

    private Player killer;

    public LivingEntity(String name, UUID uniqueId, World world) {
        super(name, uniqueId, world);
    }

    public Player getKiller() {
        return killer;
    }

    public void setKiller(Player killer) {
        this.killer = killer;
    }
}
