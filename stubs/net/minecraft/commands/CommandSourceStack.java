// Stand-in for Minecraft's CommandSourceStack.
package net.minecraft.commands;

import net.minecraft.server.*;
import net.minecraft.server.level.*;

public record CommandSourceStack(ServerPlayer player, int permissionLevel) {
    /**
     * This returns null for a null player, where Minecraft throws.
     */
    public ServerPlayer getPlayerOrException() {
        return player;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    public MinecraftServer getServer() {
        return player.server;
    }
}
