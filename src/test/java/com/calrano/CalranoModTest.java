/*
 * Checks the mod's ttp commands and its handling of lethal hits against a small simulated server,
 * reading results from each player's recorded chat, health and position. Each test builds its own
 * server and player Alex and issues commands as Alex through the server's dispatcher. The toggle
 * sets in TTPCommand are static, so they are never cleared between tests. Every joined player gets
 * a random UUID, though, so entries left over from one test never match a player in another. Hits
 * go through hurt, which sets health, fills the off hand and deals 5 damage credited to Alex; pop
 * adds a fresh player to one mode set before such a hit.
 */
package com.calrano;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import net.minecraft.commands.*;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;

import org.junit.jupiter.api.*;

class CalranoModTest {
    /**
     * JUnit creates a new test instance for each test method by default, so every test starts with
     * its own server, player list and Alex.
     */
    private final MinecraftServer server = new MinecraftServer();
    private final ServerPlayer alex = join("Alex");

    private ServerPlayer join(String name) {
        ServerPlayer player = new ServerPlayer(server, name);
        server.getPlayerList().placeNewPlayer(player);
        return player;
    }

    /**
     * Alex's chat is cleared first, so the joined result holds only this command's replies. A
     * command the source cannot reach makes the dispatcher throw, and that exception reaches the
     * caller.
     */
    private String run(String command, int level) throws Exception {
        alex.chat.clear();
        server.getCommands().getDispatcher().execute(command, new CommandSourceStack(alex, level));
        return String.join("|", alex.chat);
    }

    /**
     * The target must start outside the set. The first run must report ON with the green §a prefix
     * and add its UUID; the second must report OFF with the red §c prefix and remove it. The % in
     * the message marks where ON or OFF goes.
     */
    private void toggles(String command, Set<UUID> set, ServerPlayer target, String message) throws Exception {
        assertEquals("§a" + message.replace("%", "ON"), run(command, 2));
        assertTrue(set.contains(target.getUUID()));
        assertEquals("§c" + message.replace("%", "OFF"), run(command, 2));
        assertFalse(set.contains(target.getUUID()));
    }

    /**
     * Health is set before the 5-point hit, so 0.5 health ends at -4.5 unless something
     * intervenes. A null totemName puts air rather than a totem in the off hand.
     */
    private ServerPlayer hurt(ServerPlayer player, float health, String totemName) {
        player.setHealth(health);
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(totemName == null ? Items.AIR : Items.TOTEM_OF_UNDYING, totemName));
        player.hurtServer(null, new DamageSource(alex), 5);
        return player;
    }

    @Test
    void commandsToggleAndReport() throws Exception {
        // Permission level 1 must be refused with an exception, while every other command here
        // runs at level 2.
        assertThrows(Exception.class, () -> run("ttp immortal", 1));
        toggles("ttp fakedeath", TTPCommand.FAKE_DEATH_ENABLED, alex, "Fake death: %");
        toggles("ttp fakeleave", TTPCommand.FAKE_LEAVE_ENABLED, alex, "Fake leave: %");
        toggles("ttp immortal", TTPCommand.IMMORTAL_ENABLED, alex, "Immortality % for Alex");
        toggles("ttp silent", TTPCommand.SILENT_ENABLED, alex, "Silent mode: %");
        // The lowercase steve still finds Steve because the player lookup ignores case, and the
        // reply is expected to use the stored name.
        toggles("ttp silent steve", TTPCommand.IMMORTAL_ENABLED, join("Steve"), "Immortality % for Steve");
        assertEquals("§cPlayer not found: Bob", run("ttp silent Bob", 2));
        // The value is put straight into the attribute map so that the debug command's report can
        // be matched exactly.
        alex.attributes.put(Attributes.KNOCKBACK_RESISTANCE, 0.25);
        assertEquals("§eKnockback resistance: 0.25", run("debugTTP knockback_check_toggle", 2));
    }

    @Test
    void immortalPlayerSurvivesUnlessHoldingTotem() {
        ServerPlayer holder = join("Bea");
        // Alex at 0.5 takes 5 damage yet keeps 0.5, so immortality cancels the hit. Bea, also
        // immortal but holding a totem, ends at 1, the health the totem sets. Cy has neither and
        // drops to 0.5 - 5 = -4.5.
        TTPCommand.IMMORTAL_ENABLED.addAll(List.of(alex.getUUID(), holder.getUUID()));
        assertEquals(0.5f, hurt(alex, 0.5f, null).getHealth());
        assertEquals(1f, hurt(holder, 0.5f, "totem").getHealth());
        assertEquals(-4.5f, hurt(join("Cy"), 0.5f, null).getHealth());
    }

    /**
     * Each call joins a new player named Pat with yaw 30 and hits it from 1 health to -4, so the
     * hit is lethal and the named totem is used.
     */
    private ServerPlayer pop(String totemName, Set<UUID> mode) {
        ServerPlayer player = join("Pat");
        player.yRot = 30;
        mode.add(player.getUUID());
        return hurt(player, 1, totemName);
    }

    /**
     * Checks the dimension, the x of 7 and z of -3 that every pop uses, the expected y, and that
     * yaw 30 survives the teleport.
     */
    private void assertAt(ServerPlayer player, ResourceKey<Level> level, double y) {
        assertEquals(List.of(server.getLevel(level), 7.0, y, -3.0, 30f), List.of(player.level(), player.x, player.y, player.z, player.yRot));
    }

    @Test
    void namedTotemTeleports() {
        // A requested y of 999 must come back as 320 in the nether, and -99 as -64 in the end, so
        // y is expected to be clamped to each dimension's bounds.
        ServerPlayer player = pop("ttp 7 999 -3 nether", TTPCommand.FAKE_DEATH_ENABLED);
        assertAt(player, Level.NETHER, 320);
        assertEquals("§aTTP: Teleported to §e7, 320, -3 §ain §bnether", player.chat.get(1));
        assertAt(pop("ttp 7 -99 -3 end", TTPCommand.FAKE_LEAVE_ENABLED), Level.END, -64);
        // Upper-case TTP is still accepted, and the unknown dimension mars falls back to the
        // overworld. Silent mode must leave Pat's chat empty.
        player = pop("TTP 7 8 -3 mars", TTPCommand.SILENT_ENABLED);
        assertAt(player, Level.OVERWORLD, 8);
        assertEquals(List.of(), player.chat);
        // Alex hears only the fake death and fake leave announcements from the first two pops; the
        // silent pop adds nothing. The later pops are not part of this check.
        assertEquals(List.of("Pat was slain by Alex", "§ePat left the game"), alex.chat);
        Set<UUID> none = new HashSet<>();
        // With an empty mode set, only Pat sees the errors. Three values give the format error and
        // a non-number gives the number error. A name not starting with ttp is ignored, so x stays
        // 0 and no message is sent.
        assertEquals("[§cTTP: Invalid format! Use: ttp <x> <y> <z> <dimension>]", pop("ttp 7 8 nether", none).chat + "");
        assertEquals("[§cTTP: Coordinates must be numbers!]", pop("ttp x 8 -3 nether", none).chat + "");
        player = pop("tip 7 8 -3 nether", none);
        assertEquals(List.of(0.0, List.of()), List.of(player.x, player.chat));
    }

    @Test
    void invisibleKillerIsHidden() {
        // Sam dies while Alex is visible and gets the plain death message. Once Alex is invisible,
        // Tom's message is expected to hide the killer as ??? behind a §f prefix.
        hurt(join("Sam"), 1, null);
        alex.addEffect(new MobEffectInstance(MobEffects.INVISIBILITY, 600, 0, false, false));
        hurt(join("Tom"), 1, null);
        assertEquals(List.of("Sam was slain by Alex", "§fTom was slain by ???"), alex.chat);
    }
}
