/*
 * Adjusts the damage of each entity-on-entity hit by flat, rank-based modifiers. On every event it
 * reloads the player data file and looks up the ranks of the hit entity and the attacker under
 * "entities.<uuid>.rank". It then reads their modifiers from the config under
 * "ranks.<rank>.modifiers" and writes the adjusted damage back to the event.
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
        // Reloaded from disk on every hit, so the current file contents are always used.
        FileConfiguration data = YamlConfiguration.loadConfiguration(this.playerData); // player data

        // Damaged
        UUID uuid = event.getEntity().getUniqueId(); // damaged entity uuid
        double damage = event.getDamage(); // actual damage
        if(data.get("entities."+uuid.toString()) != null) {
            String rank = data.getString("entities."+uuid.toString()+".rank"); // rank damaged entity
            double damageTakenModifier = config.getDouble("ranks."+rank+".modifiers.damage-taken");
            // A missing modifier reads as 0; for example, 10 damage with damage-taken 2 becomes 8.
            damage = damage - damageTakenModifier; // calculate damage
        }
        // Damager
        UUID damagerUuid = event.getDamager().getUniqueId(); // damager uuid
        if(data.get("entities."+damagerUuid.toString()) != null) {
            String rank = data.getString("entities."+damagerUuid.toString()+".rank"); // rank damager
            double damageGivenModifier = config.getDouble("ranks."+rank+".modifiers.damage-given");
            // Added after the taken modifier, so with damage-given 3 the 8 becomes 11.
            damage = damage + damageGivenModifier; // calculate damage
        }

        // Set new damage
        event.setDamage(damage);
    }

}
