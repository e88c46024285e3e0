// Stand-in for Minecraft's DamageSource.
package net.minecraft.world.damagesource;

import net.minecraft.network.chat.*;
import net.minecraft.world.entity.*;

public record DamageSource(Entity attacker) {
    public Entity getEntity() {
        return attacker;
    }

    /**
     * This always names the attacker, unlike Minecraft's messages that vary by damage type.
     */
    public Component getLocalizedDeathMessage(LivingEntity victim) {
        return Component.literal(victim.getName().getString() + " was slain by " + attacker.getName().getString());
    }
}
