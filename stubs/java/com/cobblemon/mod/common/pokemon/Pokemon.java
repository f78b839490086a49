/* Stand-in for Cobblemon's Pokemon. */
package com.cobblemon.mod.common.pokemon;

import net.minecraft.world.item.ItemStack;

public class Pokemon {
    private final ItemStack heldItem;

    public Pokemon(ItemStack heldItem) {
        this.heldItem = heldItem;
    }

    public ItemStack heldItem() {
        return heldItem;
    }
}
