// Stand-in for the Bukkit API: a command that players type.
package org.bukkit.command;

public class Command {
}
