/*
 * Registers the operator-only /ttp command tree and a /debugTTP probe. It also keeps four
 * in-memory UUID sets that the mixins read: TotemPopMixin reads the fake-death, fake-leave and
 * silent sets, and ImmortalMixin reads the immortal set. Each /ttp subcommand flips one player's
 * membership in one set and reports the new state in chat. Nothing is saved, so every set starts
 * empty after a restart.
 */
package com.calrano;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class TTPCommand {

    /**
     * Players whose totem teleport also broadcasts their death message; keyed by UUID, so a name
     * change does not drop the flag.
     */
    public static final Set<UUID> FAKE_DEATH_ENABLED  = new HashSet<>();
    /**
     * Players whose totem teleport broadcasts a yellow "left the game" line while they stay
     * connected.
     */
    public static final Set<UUID> FAKE_LEAVE_ENABLED  = new HashSet<>();
    /**
     * Players that ImmortalMixin holds at half a health point on a lethal hit, unless they hold a
     * totem.
     */
    public static final Set<UUID> IMMORTAL_ENABLED    = new HashSet<>();
    /**
     * Players who get no chat confirmation after a totem teleport; the teleport itself still
     * happens.
     */
    public static final Set<UUID> SILENT_ENABLED      = new HashSet<>();

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
            Commands.literal("ttp")
                .requires(source -> source.hasPermission(2))

                .then(Commands.literal("fakedeath")
                    .executes(ctx -> {
                        // getPlayerOrException makes the subcommand fail with a command error when
                        // no player runs it, such as from the console, since a player UUID is
                        // needed.
                        ServerPlayer player = ctx.getSource().getPlayerOrException();
                        UUID id = player.getUUID();
                        // Toggle: the first run adds the UUID and reports ON in green, and the
                        // next run removes it and reports OFF in red.
                        if (FAKE_DEATH_ENABLED.contains(id)) {
                            FAKE_DEATH_ENABLED.remove(id);
                            player.sendSystemMessage(Component.literal("§cFake death: OFF"));
                        } else {
                            FAKE_DEATH_ENABLED.add(id);
                            player.sendSystemMessage(Component.literal("§aFake death: ON"));
                        }
                        // Brigadier counts the returned 1 as one successful execution.
                        return 1;
                    })
                )

                .then(Commands.literal("fakeleave")
                    .executes(ctx -> {
                        ServerPlayer player = ctx.getSource().getPlayerOrException();
                        UUID id = player.getUUID();
                        if (FAKE_LEAVE_ENABLED.contains(id)) {
                            FAKE_LEAVE_ENABLED.remove(id);
                            player.sendSystemMessage(Component.literal("§cFake leave: OFF"));
                        } else {
                            FAKE_LEAVE_ENABLED.add(id);
                            player.sendSystemMessage(Component.literal("§aFake leave: ON"));
                        }
                        return 1;
                    })
                )

                .then(Commands.literal("immortal")
                    .executes(ctx -> {
                        // The caller is both the player told and the player toggled.
                        ServerPlayer player = ctx.getSource().getPlayerOrException();
                        toggleImmortal(player, player);
                        return 1;
                    })
                )

                .then(Commands.literal("silent")
                    .executes(ctx -> {
                        ServerPlayer player = ctx.getSource().getPlayerOrException();
                        UUID id = player.getUUID();
                        if (SILENT_ENABLED.contains(id)) {
                            SILENT_ENABLED.remove(id);
                            player.sendSystemMessage(Component.literal("§cSilent mode: OFF"));
                        } else {
                            SILENT_ENABLED.add(id);
                            player.sendSystemMessage(Component.literal("§aSilent mode: ON"));
                        }
                        return 1;
                    })
                    .then(Commands.argument("player", StringArgumentType.word())
                        .executes(ctx -> {
                            String targetName = StringArgumentType.getString(ctx, "player");
                            ServerPlayer source = ctx.getSource().getPlayerOrException();
                            // Looks the name up among players online right now; an offline or
                            // misspelled name gets a chat reply and still returns 1.
                            ServerPlayer target = ctx.getSource().getServer()
                                .getPlayerList().getPlayerByName(targetName);
                            if (target == null) {
                                source.sendSystemMessage(Component.literal("§cPlayer not found: " + targetName));
                                return 1;
                            }
                            toggleImmortal(source, target);
                            return 1;
                        })
                    )
                )
        );

        dispatcher.register(
            Commands.literal("debugTTP")
                .then(Commands.literal("knockback_check_toggle")
                    .executes(ctx -> {
                        ServerPlayer player = ctx.getSource().getPlayerOrException();
                        // Reads the caller's current knockback resistance attribute value,
                        // modifiers included, and echoes it in yellow without changing any state.
                        double knockbackResistance = player.getAttributeValue(
                            Attributes.KNOCKBACK_RESISTANCE
                        );
                        player.sendSystemMessage(Component.literal("§eKnockback resistance: " + knockbackResistance));
                        return 1;
                    })
                )
        );
    }

    /**
     * Flips the target's immortal flag but reports to the source, so the message can name someone
     * other than the caller.
     */
    private static void toggleImmortal(ServerPlayer source, ServerPlayer target) {
        UUID id = target.getUUID();
        if (IMMORTAL_ENABLED.contains(id)) {
            IMMORTAL_ENABLED.remove(id);
            source.sendSystemMessage(Component.literal("§cImmortality OFF for " + target.getName().getString()));
        } else {
            IMMORTAL_ENABLED.add(id);
            source.sendSystemMessage(Component.literal("§aImmortality ON for " + target.getName().getString()));
        }
    }
}
