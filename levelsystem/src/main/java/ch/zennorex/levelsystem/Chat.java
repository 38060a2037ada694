/*
 * Holds shared chat formatting: gold as the default text color and message prefixes built once
 * from color codes. Prefix and the messages built on it end in the default color, so text appended
 * after them is gold. The Md5 variants use the BungeeCord color type for text components.
 */
package ch.zennorex.levelsystem;

import org.bukkit.ChatColor;

public class Chat {

	public static final ChatColor DefaultColor = ChatColor.GOLD;
	public static final net.md_5.bungee.api.ChatColor DefaultMd5Color = net.md_5.bungee.api.ChatColor.GOLD;
	
	public static final String Prefix = ChatColor.BLACK + "[" + ChatColor.DARK_PURPLE + "Cardinal"
			+ ChatColor.BLACK + "] " + DefaultColor;
	public static final String BroadcastPrefix = ChatColor.BLACK + "[" + ChatColor.DARK_PURPLE + "Cardinal Broadcast"
			+ ChatColor.BLACK + "] " + DefaultColor;
	public static final String Md5Prefix = net.md_5.bungee.api.ChatColor.BLACK + "["
			+ net.md_5.bungee.api.ChatColor.DARK_PURPLE + "Cardinal" + net.md_5.bungee.api.ChatColor.BLACK + "] "
			+ DefaultMd5Color;
	public static final String MissingPermissions = Prefix + "Missing permissions.";
	public static final String PlayersOnly = Prefix + "Only players can use this command.";
}
