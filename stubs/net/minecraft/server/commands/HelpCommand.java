// Stand-in for Minecraft's HelpCommand.
package net.minecraft.server.commands;

import com.mojang.brigadier.*;

import net.minecraft.commands.*;

public class HelpCommand {
    /**
     * Registers nothing, unlike Minecraft's help command.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
    }
}
