package ch.zennorex.levelsystem.commands.ranks;

import ch.zennorex.levelsystem.Chat;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Handles the rank-up command: spends experience levels to move a player one rank up and announces
 * it.
 */
public class RankUp {

    private File playerData;
    private FileConfiguration config;
    private RankSetter rankSetter;

    public RankUp(File playerData, FileConfiguration config) {
        this.playerData = playerData;
        this.config = config;
        this.rankSetter = new RankSetter(playerData, config);
    }

    /**
     * Always returns true, also when the rank-up is refused.
     */
    public boolean rankUp(CommandSender sender, String[] args) {
        // Check permissions
        if(!sender.hasPermission("levelsystem.rank.up")) {
            sender.sendMessage(Chat.MissingPermissions);
            return true;
        }
        if(!(sender instanceof Player)) {
            sender.sendMessage(Chat.PlayersOnly);
            return true;
        }
        Player player = Bukkit.getPlayer(sender.getName()); // main player
        FileConfiguration data = YamlConfiguration.loadConfiguration(this.playerData); // main player data
        String currentLevel = "0";
        if(data.getString("entities."+player.getUniqueId()+".rank") != null) {
            currentLevel = data.getString("entities."+player.getUniqueId()+".rank");
        }
        // A player with no stored rank counts as rank 0, so the first rank-up is to rank 1. A
        // stored rank that is not an integer makes parseInt throw.
        Integer nextLevelInt = Integer.parseInt(currentLevel)+1;
        String nextLevel = nextLevelInt.toString();
        // Check if max level is already reached
        if(this.config.getString("ranks."+nextLevel) == null) {
            sender.sendMessage(Chat.Prefix+"You have already reached max rank "+ChatColor.AQUA+"["+currentLevel+"]"+Chat.DefaultColor+".");
            return true;
        }
        // getInt gives 0 when the rank has no level entry, which makes that rank free. The
        // required levels are spent, e.g. 30 levels and a cost of 25 leave 5.
        Integer requiredLevel = this.config.getInt("ranks."+nextLevel+".level");
        Integer actualLevel = player.getLevel();
        // Check if enough level
        if(actualLevel < requiredLevel) {
            sender.sendMessage(Chat.Prefix+"Not enough levels. "+ChatColor.AQUA+actualLevel+Chat.DefaultColor+"/"+ChatColor.AQUA+requiredLevel);
            return true;
        }

        // Set new level
        this.rankSetter.setter(data, player, nextLevel, sender);

        // Change player exp levels
        player.setLevel(actualLevel - requiredLevel);
        // Spawn particles at player
        player.getWorld().spawnParticle(Particle.FIREWORKS_SPARK, player.getLocation(), 1000 * nextLevelInt);
        // Play sound for player
        player.getWorld().playSound(player.getLocation(), Sound.ENTITY_FIREWORK_ROCKET_BLAST, nextLevelInt*5, 1.0f);

        // Spawn more particles and play more sound from level 5 on
        if(nextLevelInt >= 5) {
            // Effects grow with the rank: rank 5 gives 5000 particles and volume 25.
            player.getWorld().spawnParticle(Particle.FLAME, player.getLocation(), 1000*nextLevelInt);
            player.getWorld().playSound(player.getLocation(), Sound.ENTITY_WITHER_DEATH, nextLevelInt*5, 1.0f);
        }

        // Celebrate player when reaching max level.
        Integer levelAfter = nextLevelInt+1;
        // The check looks one rank ahead: if the rank after the new one is not configured, the new
        // rank is the last one.
        String levelAfterString = levelAfter.toString();
        if(this.config.getString("ranks."+levelAfterString) == null) {
            // Spawn particles at player
            player.getWorld().spawnParticle(Particle.ENCHANTMENT_TABLE, player.getLocation(), 1000 * nextLevelInt);
            // Play sound for player
            player.getWorld().playSound(player.getLocation(), Sound.ENTITY_ENDER_DRAGON_GROWL, 10000000.0f, 1.0f);
        }

        // Let the other online players hear the rank up if configured.
        if(this.config.isBoolean("globalLevelUpSound") && this.config.getBoolean("globalLevelUpSound")) {
            // Loop through every player
            for(Player onlinePlayer : Bukkit.getServer().getOnlinePlayers()) {
                // Skip the player who ranked up
                if(!(onlinePlayer.getUniqueId().toString().equalsIgnoreCase(player.getUniqueId().toString()))) {

                    // Play sound for player
                    onlinePlayer.getWorld().playSound(onlinePlayer.getLocation(), Sound.ENTITY_FIREWORK_ROCKET_BLAST, nextLevelInt * 5, 1.0f);

                    // Wither sound from level 5 on
                    if (nextLevelInt >= 5) {
                        // The ranked-up player is skipped here because the same sounds already
                        // played at their location.
                        onlinePlayer.getWorld().playSound(onlinePlayer.getLocation(), Sound.ENTITY_WITHER_DEATH, nextLevelInt * 5, 1.0f);
                    }

                    // Celebrate sound after reaching max level.
                    if (this.config.getString("ranks."+levelAfterString) == null) {
                        // Play sound for player
                        onlinePlayer.getWorld().playSound(onlinePlayer.getLocation(), Sound.ENTITY_ENDER_DRAGON_GROWL, 10000000.0f, 1.0f);
                    }

                }
            }
        }
        // The broadcast is sent whether or not globalLevelUpSound is set.
        Bukkit.broadcastMessage(Chat.BroadcastPrefix+"Player "+player.getName()+" advanced to rank "+ ChatColor.AQUA+"["+nextLevel+"]");

        return true;
    }

}
