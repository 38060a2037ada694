/*
 * On each entity-on-entity hit, reloads the player data file and shifts the damage by rank
 * modifiers. It first subtracts the victim's rank "damage-taken" value, then adds the attacker's
 * rank "damage-given" value. Ranks come from "entities.<uuid>.rank" in the data file, and
 * modifiers from "ranks.<rank>.modifiers" in the config.
 */
package ch.zennorex.levelsystem.listener;

import java.io.File;
import java.util.UUID;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class PlayerDamageListener implements Listener {

    private File playerData;
    private FileConfiguration config;

    public PlayerDamageListener(File playerData, FileConfiguration config) {
        this.playerData = playerData;
        this.config = config;
    }

    @EventHandler
    public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {

        // Rereading the file on every hit means ranks saved since the last hit are used.
        FileConfiguration data = YamlConfiguration.loadConfiguration(playerData);

        double damage = reduceIncomingDamage(event, data);
        // Example: a 10 damage hit with damage-taken 2 and damage-given 3 becomes 10 - 2 + 3 = 11.
        damage = increaseOutgoingDamage(event, data, damage);
        event.setDamage(damage);
    }

    private double reduceIncomingDamage(EntityDamageByEntityEvent event, FileConfiguration data) {
        UUID uuid = event.getEntity().getUniqueId();
        double damage = event.getDamage();

        // An entity without an entry keeps the damage unchanged, and a missing modifier reads as
        // 0.
        if(data.get("entities." + uuid.toString()) != null) {

            String rank = data.getString("entities." + uuid.toString() + ".rank");
            double damageTakenModifier = config.getDouble("ranks." + rank + ".modifiers.damage-taken");

            damage = damage - damageTakenModifier;
        }
        return damage;
    }

    private double increaseOutgoingDamage(EntityDamageByEntityEvent event, FileConfiguration data, double damage) {
        // This is the direct damager, so for an arrow the arrow's own UUID is looked up, not the
        // shooter's.
        UUID damagerUuid = event.getDamager().getUniqueId();

        if (data.get("entities." + damagerUuid.toString()) != null) {

            String rank = data.getString("entities." + damagerUuid.toString() + ".rank");
            double damageGivenModifier = config.getDouble("ranks." + rank + ".modifiers.damage-given");

            damage = damage + damageGivenModifier;
        }
        return damage;
    }
}
