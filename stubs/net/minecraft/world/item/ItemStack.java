// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

import net.minecraft.network.chat.*;

public record ItemStack(Items item, String customName) {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, null);

    public Items getItem() {
        return item;
    }

    /**
     * Unnamed stacks give the enum name, not Minecraft's item name.
     */
    public Component getHoverName() {
        return Component.literal(customName != null ? customName : item.name());
    }
}
