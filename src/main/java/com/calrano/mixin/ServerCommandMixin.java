/*
 * Hooks the end of the vanilla help command's static register method so the /ttp and /debugTTP
 * trees are added to the same dispatcher each time the help command is registered.
 */
package com.calrano.mixin;

import com.calrano.TTPCommand;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.commands.HelpCommand;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(HelpCommand.class)
public class ServerCommandMixin {

    @Inject(method = "register", at = @At("RETURN"))
    private static void onRegister(CommandDispatcher<CommandSourceStack> dispatcher, CallbackInfo ci) {
        TTPCommand.register(dispatcher);
    }
}
