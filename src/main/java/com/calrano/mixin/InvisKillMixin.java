/*
 * Hides the killer's name in a player's death broadcast when the killer is a player under
 * invisibility. The HEAD hook on die stores the damage source in a field added to each
 * ServerPlayer. The argument hook then rewrites the message that die passes to
 * broadcastSystemMessage, which relies on the two running in that order within one die call.
 */
package com.calrano.mixin;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerPlayer.class)
public class InvisKillMixin {

    private DamageSource lastDeathSource = null;

    @Inject(method = "die", at = @At("HEAD"))
    private void captureDamageSource(DamageSource source, CallbackInfo ci) {
        this.lastDeathSource = source;
    }

    @ModifyArg(
        method = "die",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/server/players/PlayerList;broadcastSystemMessage(Lnet/minecraft/network/chat/Component;Z)V"
        ),
        index = 0
    )
    private Component modifyDeathMessage(Component original) {
        // Without a stored source, or when the killer is not an invisible player, the vanilla
        // message passes through unchanged.
        if (lastDeathSource == null) return original;

        Entity attacker = lastDeathSource.getEntity();
        if (!(attacker instanceof Player killer)) return original;

        if (!killer.hasEffect(MobEffects.INVISIBILITY)) return original;

        String killerName = killer.getName().getString();

        // The message is flattened to plain text and every match of the name is replaced. For
        // example, "A was slain by B" becomes "A was slain by ???", shown in white.
        String hidden = original.getString().replace(killerName, "???");
        return Component.literal("§f" + hidden);
    }
}
