// Stand-in for Minecraft's Items.
package net.minecraft.world.item;

public enum Items {
    AIR, TOTEM_OF_UNDYING
}
