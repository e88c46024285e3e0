/*
 * Keeps players in the immortal set alive by clamping health and adding a resistance effect at the
 * start of vanilla damage handling. It steps aside whenever a totem is in hand, so that the totem
 * and its teleport can trigger.
 */
package com.calrano.mixin;

import com.calrano.TTPCommand;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ServerPlayer.class)
public class ImmortalMixin {

    @Inject(method = "hurtServer", at = @At("HEAD"))
    private void onHurtServer(ServerLevel level, DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) {
        ServerPlayer player = (ServerPlayer) (Object) this;

        if (!TTPCommand.IMMORTAL_ENABLED.contains(player.getUUID())) return;

        // A totem in either hand lets the hit proceed normally, so a lethal blow uses the totem
        // instead.
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = player.getItemInHand(hand);
            if (stack.getItem() == Items.TOTEM_OF_UNDYING) return;
        }

        float currentHealth = player.getHealth();
        // Only a hit that would leave 0.5 or less counts. For example, 4 health taking 6 gives -2,
        // so health is set to 0.5 first, while 0.3 health is left as is.
        if (currentHealth - amount <= 0.5f) {
            if (currentHealth > 0.5f) {
                player.setHealth(0.5f);
            }
            // A short, strong resistance effect absorbs the lethal hit
            player.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, 3, 4, false, false));
        }
    }
}
