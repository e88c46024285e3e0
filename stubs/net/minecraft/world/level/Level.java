// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import net.minecraft.resources.*;

public class Level {
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>();
    public static final ResourceKey<Level> NETHER = new ResourceKey<>();
    public static final ResourceKey<Level> END = new ResourceKey<>();

    /**
     * Always false here; in Minecraft it depends on the level.
     */
    public boolean isClientSide() {
        return false;
    }
}
