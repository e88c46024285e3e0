// Stand-in for the dedicated server's main class.
package net.minecraft.server;

import net.minecraft.commands.*;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.item.*;

/**
 * Unlike the real entry point, this plays one script: Steve turns on fakeleave, survives a hit
 * with a named totem, then dies to an invisible Alex.
 */
public class Main {
    public static void main(String[] args) throws Exception {
        MinecraftServer server = new MinecraftServer();
        ServerPlayer alex = new ServerPlayer(server, "Alex");
        ServerPlayer steve = new ServerPlayer(server, "Steve");
        server.getPlayerList().placeNewPlayer(alex);
        server.getPlayerList().placeNewPlayer(steve);
        server.getCommands().getDispatcher().execute("ttp fakeleave", new CommandSourceStack(steve, 4));
        steve.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.TOTEM_OF_UNDYING, "ttp 100 64 200 nether"));
        steve.hurtServer(null, new DamageSource(alex), 25);
        alex.addEffect(new MobEffectInstance(MobEffects.INVISIBILITY, 600, 0, false, false));
        steve.hurtServer(null, new DamageSource(alex), 25);
    }
}
