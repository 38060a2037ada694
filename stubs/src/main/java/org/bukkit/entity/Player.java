// Stand-in for the Bukkit API: an online player. It keeps its XP level, health, max health, food level,
// potion effects and the item in its hand, and prints each message it receives as "[NAME] text".
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player extends LivingEntity implements CommandSender {

    private final List<String> messages = new ArrayList<>();
    private final Map<PotionEffectType, PotionEffect> effects = new EnumMap<>(PotionEffectType.class);
    private final AttributeInstance maxHealth = new AttributeInstance(20);
    private double health = 20;
    private int foodLevel = 20;
    private int level;
    private boolean op;
    private ItemStack itemInHand;

    public Player(String name, UUID uniqueId, World world) {
        super(name, uniqueId, world);
    }

    @Override
    public boolean hasPermission(String name) {
        // Here an operator has every permission, even one whose default is false, and a default of
        // op or not op reads as false; in Bukkit a false default denies operators too.
        return op || Bukkit.getServer().isDefaultPermission(name);
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    @Override
    public void sendMessage(String message) {
        String text = message.replaceAll("\u00a7.", "");
        messages.add(text);
        System.out.println("[" + getName() + "] " + text);
    }

    @Override
    public Spigot spigot() {
        return component -> sendMessage(plainText(component));
    }

    /** The component's text, with the command of each clickable part in brackets after that part. */
    private static String plainText(BaseComponent component) {
        StringBuilder text = new StringBuilder(((TextComponent) component).getText());
        if (component.getClickEvent() != null) {
            text.append('(').append(component.getClickEvent().getValue()).append(')');
        }
        if (component.getExtra() != null) {
            component.getExtra().forEach(extra -> text.append(plainText(extra)));
        }
        return text.toString();
    }

    /** Every message received, colour codes removed. */
    public List<String> getMessages() {
        return messages;
    }

    /** The only attribute the plug-in sets is the max health. */
    public AttributeInstance getAttribute(Attribute attribute) {
        return maxHealth;
    }

    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        // There is no range check here, while Bukkit throws IllegalArgumentException for health
        // below zero or above the max health.
        this.health = health;
        System.out.println(getName() + " has health " + health + " of " + maxHealth.getBaseValue());
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }

    public boolean hasPotionEffect(PotionEffectType type) {
        return effects.containsKey(type);
    }

    public PotionEffect getPotionEffect(PotionEffectType type) {
        return effects.get(type);
    }

    public ItemStack getItemInHand() {
        return itemInHand;
    }

    public void setItemInHand(ItemStack item) {
        this.itemInHand = item;
    }
}
