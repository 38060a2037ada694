/*
 * Runs the level plug-in end to end against a Server built over a fresh temporary folder. Each
 * test begins with Alice and Bob joined, then feeds console-style lines: joins, ops, kills,
 * pick-ups, item uses and slash commands. It then checks the chat each player received, the
 * playerData.yml on disk, the drops, particles and sounds recorded by the world, and player
 * attributes and potion effects. All helpers work on the one server field that start sets before
 * every test.
 */
package ch.zennorex.levelsystem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.List;
import java.util.UUID;

import ch.zennorex.levelsystem.commands.levels.LevelSetter;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Loads the plug-in in the stand-in server, as the start does, and acts as players. */
class LevelsystemTest {

    /**
     * Every chat line from the plug-in starts with this prefix. Two kinds of line don't:
     * broadcasts, which use "[Cardinal Broadcast] ", and the usage line that PluginCommand sends
     * when an executor returns false.
     */
    private static final String PREFIX = "[Cardinal] ";

    /**
     * JUnit gives each test a new empty folder, so every test starts with no config.yml and no
     * playerData.yml under plugins/levelsystem.
     */
    @TempDir
    File folder;
    private Server server;

    @BeforeEach
    void start() throws ReflectiveOperationException {
        server = new Server(folder);
        // Every test relies on Alice and Bob being present before its own lines run.
        lines("join Alice", "join Bob");
    }

    private void lines(String... lines) {
        for (String line : lines) {
            server.line(line);
        }
    }

    private List<String> messages(String name) {
        return server.getPlayer(name).getMessages();
    }

    private World world() {
        return server.getPlayer("Alice").getWorld();
    }

    /**
     * Each call reads the file from disk again, so the test sees what the plug-in last saved
     * rather than a copy held in memory.
     */
    private FileConfiguration data() {
        return YamlConfiguration.loadConfiguration(new File(folder, "plugins/levelsystem/playerData.yml"));
    }

    /**
     * Player entries sit under entities.<uuid>.<key>, keyed by the player's unique id rather than
     * the name.
     */
    private String entry(String name, String key) {
        return data().getString("entities." + server.getPlayer(name).getUniqueId() + "." + key);
    }

    private void setRank(String name, int rank) {
        // An operator named Admin sets the rank, so the chat of the player being changed stays
        // empty, as the message checks in other tests need.
        lines("join Admin", "op Admin", "Admin /rank set " + name + " " + rank);
    }

    /**
     * Starts from a damage of 10 and passes it through every registered listener, returning
     * whatever the handlers left in the event.
     */
    private double damage(Entity attacker, Entity victim) {
        EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(attacker, victim, 10);
        server.getPluginManager().callEvent(event);
        return event.getDamage();
    }

    @Test
    void enablingWritesConfigAndPlayerData() {
        assertTrue(new File(folder, "plugins/levelsystem/config.yml").isFile());
        assertTrue(data().isConfigurationSection("entities"));
    }

    @Test
    void rankShowsRankModifiersAndQiPool() {
        lines("Alice /rank");
        assertEquals(List.of(PREFIX + "rank [0].", PREFIX + "Modifiers:", PREFIX + "- Damage given: +0", PREFIX + "- Damage taken: -0",
                PREFIX + "- Max health: 10.0\u2764", PREFIX + "QI pool: XX 0 XX"), messages("Alice"));
    }

    @Test
    void rankListListsPlayersWithTheirRanks() {
        setRank("Alice", 1);
        lines("Bob /rank list");
        assertEquals(List.of(PREFIX + "Player ranks", PREFIX + "- Alice [1]"), messages("Bob"));
    }

    @Test
    void rankUpSpendsQiOnTheNextRank() {
        // Killing the zombie drops two QI items, which are picked up and used in turn. The stored
        // QI of 15 is what is left after rank 1's price of 10 (shown as 0/10 in
        // rankUpNeedsEnoughQiAndANextRank) is taken off.
        lines("kill Alice zombie", "pickup Alice", "use Alice", "pickup Alice", "use Alice", "Alice /rank up");
        assertEquals("1", entry("Alice", "rank"));
        assertEquals("15", entry("Alice", "qi"));
        assertTrue(messages("Bob").contains("[Cardinal Broadcast] Player Alice advanced to rank [1]"));
        // The world records played particles and sounds in order, so this checks the rank-up
        // effects without caring about their order or anything else played.
        assertTrue(world().getPlayed().containsAll(List.of(Particle.FIREWORKS_SPARK, Sound.ENTITY_FIREWORK_ROCKET_BLAST)));
    }

    @Test
    void rankSetByAnOperatorSetsRankAndMaxHealth() {
        lines("op Bob", "Bob /rank set Alice 2");
        Player alice = server.getPlayer("Alice");
        assertEquals("2", entry("Alice", "rank"));
        // Max health follows the rank: rank 0 reports 10.0 in the /rank output, and rank 2 gives
        // 30. Current health is raised to the new maximum as well.
        assertEquals(30, alice.getAttribute(Attribute.GENERIC_MAX_HEALTH).getBaseValue());
        assertEquals(30, alice.getHealth());
        assertEquals(List.of(PREFIX + "Rank for Alice set to 2."), messages("Bob"));
        // the unregistered /level form keeps what is stored beside the level
        new LevelSetter(new File(folder, "plugins/levelsystem/playerData.yml"),
                YamlConfiguration.loadConfiguration(new File(folder, "plugins/levelsystem/config.yml"))).setter(data(), alice, "1", alice);
        assertEquals("2", entry("Alice", "rank"));
    }

    @Test
    void effectsListsTheUnlockedEffectsWithTheirToggle() {
        setRank("Alice", 1);
        lines("Alice /effects");
        assertEquals(List.of(PREFIX + "Effect: Speed is [OFF][TOGGLE](/effects speed on)"), messages("Alice"));
    }

    @Test
    void effectsTurnsAnEffectOnAtTheRanksAmplifierAndOff() {
        setRank("Alice", 2);
        Player alice = server.getPlayer("Alice");
        lines("Alice /effects speed on");
        // At rank 2 the speed effect is applied with amplifier 1.
        assertEquals(1, alice.getPotionEffect(PotionEffectType.SPEED).getAmplifier());
        lines("Alice /effects speed off");
        assertFalse(alice.hasPotionEffect(PotionEffectType.SPEED));
    }

    @Test
    void rankedVictimTakesLessAndRankedAttackerDealsMore() {
        setRank("Alice", 2);
        setRank("Bob", 1);
        Player alice = server.getPlayer("Alice");
        // Alice (rank 2) hits Bob (rank 1) for 10. Bob's rank takes off 1 and Alice's rank adds
        // 2.5, giving 11.5.
        assertEquals(10 - 1 + 2.5, damage(alice, server.getPlayer("Bob")));
        // A new zombie with a random id has no stored rank, so only Alice's rank-2 reduction of 2
        // applies: 10 becomes 8.
        assertEquals(10 - 2, damage(new LivingEntity("zombie", UUID.randomUUID(), world()), alice));
    }

    @Test
    void mobKilledByAPlayerDropsItsGrades() {
        lines("kill Alice zombie");
        List<ItemStack> items = world().getItems();
        assertEquals(2, items.size());
        ItemStack common = items.get(0);
        assertEquals("Common QI shard", common.getItemMeta().getDisplayName());
        assertEquals(List.of("A shard of condensed QI.", "Right-click to consume it.", "QI value: 5", "QI grade: common"),
                common.getItemMeta().getLore());
        // The shard count is only bounded, to 1 or 2, not fixed.
        assertTrue(common.getAmount() >= 1 && common.getAmount() < 3);
        assertEquals("Rare QI crystal", items.get(1).getItemMeta().getDisplayName());
    }

    @Test
    void usingAQiItemAddsItsQiToANewPlayer() {
        lines("kill Alice zombie", "pickup Alice");
        ItemStack item = server.getPlayer("Alice").getItemInHand();
        int amount = item.getAmount();
        lines("use Alice");
        assertEquals("0", entry("Alice", "rank"));
        assertEquals("5", entry("Alice", "qi"));
        // Using an item takes one from the held stack and leaves the rest.
        assertEquals(amount - 1, item.getAmount());
        ItemStack note = new ItemStack(Material.EMERALD, 1);
        ItemMeta meta = note.getItemMeta();
        meta.setLore(List.of("A note"));
        note.setItemMeta(meta);
        server.getPlayer("Alice").setItemInHand(note);
        lines("use Alice");
        // The emerald has lore but is not a QI item, so using it adds no message; only the three
        // lines from the shard remain.
        assertEquals(List.of(PREFIX + "Common QI shard Consumed", PREFIX + "5 QI gained", PREFIX + "5 QI total"), messages("Alice"));
    }

    @Test
    void rankUpNeedsEnoughQiAndANextRank() {
        lines("Alice /rank up");
        setRank("Alice", 2);
        lines("Alice /rank up");
        // With 0 QI the first rank-up fails and shows the 10 needed. After the operator sets rank
        // 2, the same command reports the maximum instead.
        assertEquals(List.of(PREFIX + "Not enough QI. 0/10", PREFIX + "You have already reached max rank [2]."), messages("Alice"));
    }

    @Test
    void rankSetNeedsPermissionAnExistingPlayerAndAValidRank() {
        // Alice is not an operator. After Bob is made one, his commands in turn lack the rank,
        // name an unknown player and give a rank out of range.
        lines("Alice /rank set Bob 1", "op Bob", "Bob /rank set Alice", "Bob /rank set Nobody 1", "Bob /rank set Alice 9");
        assertEquals(List.of(PREFIX + "Missing permissions."), messages("Alice"));
        assertEquals(List.of(PREFIX + "Missing parameters. Command syntax: /rank set [Player] [rank]",
                PREFIX + "Player Nobody coudl not be found.", PREFIX + "Invalid rank: 9"), messages("Bob"));
    }

    @Test
    void effectsRefuseUnknownAndLockedEffectsAndShowTheUsage() {
        // Speed is not unlocked at rank 0. "/effects speed" without on or off makes the executor
        // return false, so the usage from plugin.yml is sent without the prefix.
        lines("Alice /effects fly on", "Alice /effects fly off", "Alice /effects speed on", "Alice /effects speed");
        assertEquals(List.of(PREFIX + "Could not find effect fly", PREFIX + "Could not find effect fly",
                PREFIX + "You have not yet unlocket that effect.", "/effects [<effect> on|off]"), messages("Alice"));
    }

    @Test
    void mobKilledByNoPlayerOrNotInTheConfigDropsNothing() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The world prints every drop, particle and sound, and the plugin manager prints any
        // handler exception, all to standard output. Capturing it lets an empty result prove none
        // of these happened.
        System.setOut(new PrintStream(printed, true));
        try {
            lines("kill skeleton zombie", "kill Alice creeper");
        } finally {
            // Standard output is restored even if a line throws, so later tests still print to the
            // console.
            System.setOut(out);
        }
        assertEquals("", printed.toString());
        assertTrue(world().getItems().isEmpty());
    }
}
