// Stand-in for Minecraft's MinecraftServer.
package net.minecraft.server;

import java.util.*;

import net.minecraft.commands.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.server.players.*;
import net.minecraft.world.level.*;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = Map.of(
        Level.OVERWORLD, new ServerLevel(this), Level.NETHER, new ServerLevel(this), Level.END, new ServerLevel(this));
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();

    public ServerLevel getLevel(ResourceKey<Level> key) {
        return levels.get(key);
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public Commands getCommands() {
        return commands;
    }

    /**
     * The task runs at once on the calling thread, while Minecraft queues it for the server
     * thread.
     */
    public void execute(Runnable task) {
        task.run();
    }
}
