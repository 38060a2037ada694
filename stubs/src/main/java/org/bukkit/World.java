// Stand-in for the Bukkit API: a world that records and prints the particles, sounds and items dropped in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;

public class World {

    private final List<Object> played = new ArrayList<>();
    private final List<ItemStack> items = new ArrayList<>();

    public void spawnParticle(Particle particle, Location location, int count) {
        played.add(particle);
        System.out.println("particle " + particle + " x" + count);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        played.add(sound);
        System.out.println("sound " + sound + " volume " + volume + " pitch " + pitch);
    }

    public void dropItem(Location location, ItemStack item) {
        items.add(item);
        System.out.println("drop " + item);
    }

    /** The particles and sounds played, in order. */
    public List<Object> getPlayed() {
        return played;
    }

    /** The items lying on the ground, in the order they were dropped. */
    public List<ItemStack> getItems() {
        return items;
    }
}
