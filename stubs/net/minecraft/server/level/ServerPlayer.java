// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

import java.util.*;

import net.minecraft.network.chat.*;
import net.minecraft.server.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public final List<String> chat = new ArrayList<>();

    public ServerPlayer(MinecraftServer server, String name) {
        this.server = server;
        this.name = name;
        level = server.getLevel(Level.OVERWORLD);
    }

    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return super.hurtServer(level, source, amount);
    }

    /**
     * This only broadcasts the death message; Minecraft's also checks the death-message game rule
     * and drops items, among other steps.
     */
    public void die(DamageSource source) {
        server.getPlayerList().broadcastSystemMessage(source.getLocalizedDeathMessage(this), false);
    }

    public void sendSystemMessage(Component message) {
        chat.add(message.getString());
        System.out.println(name + ": " + message.getString());
    }
}
