/*
 * Advances the calling player one rank and deducts that rank's QI cost. The current rank is read
 * from the data file, defaulting to "0", and the next rank is that number plus one, which must
 * exist under "ranks" in the config. Its "level" value is the QI cost. RankSetter.setter writes
 * and saves the new rank and applies its attributes, and then the QI is deducted on the same data
 * object and saved again. After that come particles and sounds that scale with the new rank, extra
 * effects from rank 5 and at the final rank, optional sounds for everyone else, and a broadcast.
 */
package ch.zennorex.levelsystem.commands.ranks;

import ch.zennorex.levelsystem.Chat;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class RankUp {

    private File playerData;
    private FileConfiguration config;
    private RankSetter rankSetter;

    public RankUp(File playerData, FileConfiguration config) {
        this.playerData = playerData;
        this.config = config;
        this.rankSetter = new RankSetter(this.playerData, this.config);
    }

    public boolean rankUp(CommandSender sender, String[]args) {
        if(!sender.hasPermission("levelsystem.rank.up")) {
            sender.sendMessage(Chat.MissingPermissions);
            return true;
        }

        if(!(sender instanceof Player)) {
            sender.sendMessage(Chat.PlayersOnly);
            return true;
        }
        Player player = Bukkit.getPlayer(sender.getName());
        FileConfiguration data = YamlConfiguration.loadConfiguration(this.playerData);

        String currentLevel = "0";
        if(data.getString("entities." + player.getUniqueId() + ".rank") != null) {
            currentLevel = data.getString("entities." + player.getUniqueId() + ".rank");
        }

        // The stored rank must be a decimal integer string for parseInt; for example, "3" becomes
        // 4 and then "4".
        Integer nextLevelInt = Integer.parseInt(currentLevel) + 1;
        String nextLevel = nextLevelInt.toString();
        // getString is null only when there is no "ranks.<next>" entry at all, which is treated as
        // already being at the top rank.
        if(config.getString("ranks." + nextLevel) == null) {
            sender.sendMessage(Chat.Prefix + "You have already reached max rank " + ChatColor.AQUA + "[" + currentLevel + "]" + Chat.DefaultColor + ".");
            return true;
        }

        // fetch required QI for next rank
        Integer requiredQi = config.getInt("ranks." + nextLevel + ".level");

        // Check for sufficient QI
        Integer actualQi = data.getInt("entities." + player.getUniqueId().toString() + ".qi");
        // getInt yields 0 for a missing qi or level, so a player without QI facing a cost of 100
        // sees "0/100".
        if(actualQi < requiredQi) {
            sender.sendMessage(Chat.Prefix + "Not enough QI. " + ChatColor.AQUA + actualQi + Chat.DefaultColor + "/" + ChatColor.AQUA + requiredQi);
            return true;
        }
        
        // Adjust rank and data
        this.rankSetter.setter(data, player, nextLevel);
        // setter has already saved the new rank; the QI is deducted on the same object and saved a
        // second time so both changes reach the file. For example, 150 QI with a cost of 100
        // leaves 50.
        data.set("entities." + player.getUniqueId().toString() + ".qi", actualQi - requiredQi);
        save(data);

        // Animation & sound FX
        player.getWorld().spawnParticle(Particle.FIREWORKS_SPARK, player.getLocation(), 1000 * nextLevelInt);
        // Particle count and volume grow with the new rank; reaching rank 2 gives 2000 particles
        // and a volume of 10.
        player.getWorld().playSound(player.getLocation(), Sound.ENTITY_FIREWORK_ROCKET_BLAST, 5*nextLevelInt, 1);
        
        // Animation & sound FX for rank five upwards
        if(nextLevelInt >= 5) {
            player.getWorld().spawnParticle(Particle.FLAME, player.getLocation(), 1000 * nextLevelInt);
            player.getWorld().playSound(player.getLocation(), Sound.ENTITY_WITHER_DEATH, 5*nextLevelInt, 1);
        }

        // Check if next level after the new level exists and perform animation & sound fx if not
        Integer levelAfter = nextLevelInt + 1;
        String levelAfterString = levelAfter.toString();
        // No entry for the rank after the new one means the player has just reached the highest
        // configured rank; for example, with ranks 1 to 7, reaching 7 triggers this.
        if(config.getString("ranks." + levelAfterString) == null) {
            player.getWorld().spawnParticle(Particle.ENCHANTMENT_TABLE, player.getLocation(), 1000 * nextLevelInt);
            player.getWorld().playSound(player.getLocation(), Sound.ENTITY_ENDER_DRAGON_GROWL, 10000000, 1);
        }

        // Play sound effects and animations for others if config setting allows it
        if(config.isBoolean("globalLevelUpSound") && config.getBoolean("globalLevelUpSound")) {
            // The isBoolean guard leaves global sounds off when the setting is missing or not a
            // boolean. Each other online player hears the sounds at their own location, in their
            // own world.
            for (Player onlinePlayer : Bukkit.getServer().getOnlinePlayers()) {
                // Emmit everything only for not the player advancing in level
                if(!onlinePlayer.getUniqueId().toString().equalsIgnoreCase(player.getUniqueId().toString())) {
                    onlinePlayer.getWorld().playSound(onlinePlayer.getLocation(), Sound.ENTITY_FIREWORK_ROCKET_BLAST, 5*nextLevelInt, 1);

                    // Emmit extra sound for rank five upwards
                    if(nextLevelInt >= 5) {
                        onlinePlayer.getWorld().playSound(onlinePlayer.getLocation(), Sound.ENTITY_WITHER_DEATH, 5*nextLevelInt, 1);
                    }

                    // Emmit extra sound if player will reach max rank
                    if(config.getString("ranks." + levelAfterString) == null) {
                        onlinePlayer.getWorld().playSound(onlinePlayer.getLocation(), Sound.ENTITY_ENDER_DRAGON_GROWL, 10000000, 1);
                    }
                }            
            }
        }
        // The broadcast goes out whether or not the global sound setting is on.
        Bukkit.broadcastMessage(Chat.BroadcastPrefix + "Player " + player.getName() + " advanced to rank " + ChatColor.AQUA + "[" + nextLevel + "]");
        
        return true;
    }

    /**
     * Errors are only printed, so the rank-up is still announced even if the QI deduction was not
     * written.
     */
    private void save(FileConfiguration data) {
        try {
            data.save(this.playerData);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
