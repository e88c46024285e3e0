/*
 * Fabric entry point that owns the shared logger and writes one info line when the mod
 * initializes.
 */
package com.calrano;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CalranoMod implements ModInitializer {
    public static final Logger LOGGER = LoggerFactory.getLogger("calrano");

    @Override
    public void onInitialize() {
        LOGGER.info("TTP Mod loaded!");
    }
}
