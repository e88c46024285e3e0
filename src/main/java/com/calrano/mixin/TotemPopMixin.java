/*
 * Turns a renamed totem into a teleport: when a server player's totem named "ttp <x> <y> <z>
 * <dimension>" is checked, the name is parsed and the player is moved there. The hook cancels
 * nothing, so the vanilla totem logic still runs afterwards. Bad input only yields a red chat
 * message.
 */
package com.calrano.mixin;

import com.calrano.CalranoMod;
import com.calrano.TTPCommand;

import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public class TotemPopMixin {

    @Inject(method = "checkTotemDeathProtection", at = @At("HEAD"))
    private void onTotemPop(DamageSource source, CallbackInfoReturnable<Boolean> cir) {
        LivingEntity entity = (LivingEntity) (Object) this;

        if (entity.level().isClientSide()) return;
        if (!(entity instanceof ServerPlayer player)) return;

        ItemStack totem = null;
        // Hands are checked in enum order, main hand first, so a totem there wins over one in the
        // off hand.
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = player.getItemInHand(hand);
            if (stack.getItem() == Items.TOTEM_OF_UNDYING) {
                totem = stack;
                break;
            }
        }
        if (totem == null) return;

        String name = totem.getHoverName().getString();
        // Only the prefix is checked, case-insensitively, so the first token can be any word
        // starting with ttp.
        if (!name.toLowerCase().startsWith("ttp")) return;

        String[] parts = name.trim().split("\\s+");
        // Exactly five whitespace-separated tokens are required; repeated spaces between them are
        // absorbed by the split.
        if (parts.length != 5) {
            player.sendSystemMessage(Component.literal("§cTTP: Invalid format! Use: ttp <x> <y> <z> <dimension>"));
            return;
        }

        double x, y, z;
        try {
            x = Double.parseDouble(parts[1]);
            y = Double.parseDouble(parts[2]);
            z = Double.parseDouble(parts[3]);
            // Double.parseDouble accepts NaN and Infinity, so those are rejected here through the
            // same catch.
            if (!Double.isFinite(x) || !Double.isFinite(y) || !Double.isFinite(z)) throw new NumberFormatException();
        } catch (NumberFormatException e) {
            player.sendSystemMessage(Component.literal("§cTTP: Coordinates must be numbers!"));
            return;
        }

        // Height is clamped to -64..320, so 400 becomes 320 and -100 becomes -64; x and z are not
        // limited.
        y = Math.max(-64, Math.min(320, y));

        String dimName = parts[4].toLowerCase();
        ResourceKey<Level> worldKey;
        // Any unrecognised dimension name, typos included, falls back to the overworld.
        switch (dimName) {
            case "nether", "the_nether", "minecraft:the_nether" -> worldKey = Level.NETHER;
            case "end",    "the_end",    "minecraft:the_end"    -> worldKey = Level.END;
            default                                             -> worldKey = Level.OVERWORLD;
        }

        MinecraftServer server = ((ServerLevel) entity.level()).getServer();
        ServerLevel targetWorld = server.getLevel(worldKey);
        if (targetWorld == null) {
            player.sendSystemMessage(Component.literal("§cTTP: Dimension not found: " + dimName));
            return;
        }

        // The clamp reassigned y, so the lambda needs final copies; rotation is read now so the
        // teleport keeps the player's facing.
        final double fx = x, fy = y, fz = z;
        final float yaw   = player.getYRot();
        final float pitch = player.getXRot();
        final String playerName = player.getName().getString();
        final UUID id = player.getUUID();

        if (TTPCommand.FAKE_DEATH_ENABLED.contains(id)) {
            Component realDeathMessage = source.getLocalizedDeathMessage(player);
            server.getPlayerList().broadcastSystemMessage(realDeathMessage, false);
        }

        if (TTPCommand.FAKE_LEAVE_ENABLED.contains(id)) {
            server.getPlayerList().broadcastSystemMessage(
                Component.literal("§e" + playerName + " left the game"), false);
        }

        // The teleport, confirmation and log line go through server.execute, while the broadcasts
        // above are sent directly.
        server.execute(() -> {
            player.teleportTo(targetWorld, fx, fy, fz, Set.of(), yaw, pitch, true);

            if (!TTPCommand.SILENT_ENABLED.contains(id)) {
                // Casting to int truncates toward zero, so -200.7 shows as -200 while the teleport
                // uses the exact value.
                player.sendSystemMessage(Component.literal(
                    "§aTTP: Teleported to §e" + (int)fx + ", " + (int)fy + ", " + (int)fz +
                    " §ain §b" + dimName));
            }

            CalranoMod.LOGGER.info("TTP teleported {} to {}, {}, {} in {}",
                playerName, fx, fy, fz, dimName);
        });
    }
}
