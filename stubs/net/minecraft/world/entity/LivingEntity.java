// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import java.util.*;

import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.*;

public abstract class LivingEntity extends Entity {
    private final Map<MobEffects, MobEffectInstance> effects = new EnumMap<>(MobEffects.class);
    private final ItemStack[] hands = {ItemStack.EMPTY, ItemStack.EMPTY};
    public final Map<Attributes, Double> attributes = new EnumMap<>(Attributes.class);
    private float health = 20;

    /**
     * Only resistance reduces damage here, with no armour or invulnerability time as in Minecraft.
     */
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        MobEffectInstance resistance = effects.get(MobEffects.RESISTANCE);
        if (resistance != null) {
            amount = amount * (25 - (resistance.amplifier() + 1) * 5) / 25;
        }
        health -= amount;
        if (health <= 0 && !checkTotemDeathProtection(source)) {
            die(source);
        }
        return true;
    }

    /**
     * This only sets health to 1 and empties the hand. Minecraft's version also applies the
     * totem's effects and skips damage that bypasses invulnerability.
     */
    private boolean checkTotemDeathProtection(DamageSource source) {
        for (InteractionHand hand : InteractionHand.values()) {
            if (getItemInHand(hand).getItem() == Items.TOTEM_OF_UNDYING) {
                setItemInHand(hand, ItemStack.EMPTY);
                health = 1;
                return true;
            }
        }
        return false;
    }

    public abstract void die(DamageSource source);

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = health;
    }

    public void addEffect(MobEffectInstance effect) {
        effects.put(effect.effect(), effect);
    }

    public boolean hasEffect(MobEffects effect) {
        return effects.containsKey(effect);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hands[hand.ordinal()];
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        hands[hand.ordinal()] = stack;
    }

    public double getAttributeValue(Attributes attribute) {
        return attributes.getOrDefault(attribute, 0.0);
    }
}
