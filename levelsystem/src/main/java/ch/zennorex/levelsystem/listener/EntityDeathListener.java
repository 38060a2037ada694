package ch.zennorex.levelsystem.listener;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Takes care of droping items if a player kills an entity
 */
public class EntityDeathListener implements Listener {

    private FileConfiguration config;

    public EntityDeathListener(FileConfiguration config) {
        this.config = config;
    }

    /**
     * Each grade under mobs.<entity>.drop-grades rolls on its own, so a single kill can drop
     * several grades.
     */
    @EventHandler
    public void onEntityDeath(EntityDeathEvent event) {

        // Reads the entity name to use it for the config key
        LivingEntity entity = event.getEntity();
        // Config keys under mobs use the lower-cased entity name.
        String entityName = entity.getName().toLowerCase();

        // Returns if no player has killt the entity
        if(!(entity.getKiller() instanceof Player)) return;

        // Returns if the config lists no drops for the entity
        if(config.getConfigurationSection("mobs."+entityName+".drop-grades") == null) return;

        // Each grade key also indexes the top-level drop-grades section for material, lore and
        // title.
        for(String grade : config.getConfigurationSection("mobs."+entityName+".drop-grades").getKeys(false)) {

            // Get the drop chance for each loot
            double dropChance = config.getDouble("mobs."+entityName+".drop-grades."+grade+".drop-chance");

            // Drop the item if a random number (double) is lower the assigned chance
            if(!(Math.random() < dropChance))
                continue;

            // min and max default to 0 when missing. With min 1 and max 4 the amount is 1, 2 or 3,
            // since max is excluded.
            int min = config.getInt("mobs."+entityName+".drop-grades."+grade+".min-drop");
            int max = config.getInt("mobs."+entityName+".drop-grades."+grade+".max-drop");

            // Calculates the amount of items that should be dropped
            int dropAmount = getRandomInteger(max, min);

            // Generates the type of loot that the players should obtain for defeating the monster
            String dropMaterialString = config.getString("drop-grades."+grade+".material").toUpperCase();
            // The material name is upper-cased before matching.
            Material dropMaterial = Material.matchMaterial(dropMaterialString);
            ItemStack drop = new ItemStack(dropMaterial, dropAmount);

            // Set the items' atributes according to the grade
            List<String> lore = new ArrayList<>();
            // Lore lists the description values in key order, then the QI value line, then the id
            // line.
            for(String descriptionIndex : config.getConfigurationSection("drop-grades."+grade+".description").getKeys(false)) {

                lore.add(config.getString("drop-grades."+grade+".description."+descriptionIndex));
            }
            lore.add("QI value: " + config.getString("drop-grades."+grade+".value"));
            lore.add(config.getString("drop-grades."+grade+".id"));
            ItemMeta meta = drop.getItemMeta();
            meta.setDisplayName(config.getString("drop-grades."+grade+".title"));
            meta.setLore(lore);
            if(config.getBoolean("drop-grades."+grade+".effect")) {
                meta.addEnchant(Enchantment.DURABILITY, 1, false);
                meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
            }
            drop.setItemMeta(meta);

            // Drop the generated item at the death location of the entity
            event.getEntity().getLocation().getWorld().dropItem(entity.getLocation(), drop);
        }
    }

    /**
     * Generates a pseudo random int between the minimum and the maximum
     *
     * @param maximum (upper bound, exclusive unless equal to the minimum)
     * @param minimum (minimum output)
     * @return int between the minimum and the maximum value
     */
    private int getRandomInteger(int maximum, int minimum){
        // The cast truncates. For example, with min 1 and max 4, a random value of 0.99 gives
        // 2.97, which becomes 2, then 1 is added for 3.
        return (int) (Math.random()*(maximum- minimum))+ minimum;
    }
}
