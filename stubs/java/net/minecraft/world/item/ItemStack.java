/* Stand-in for Minecraft's ItemStack. */
package net.minecraft.world.item;

public class ItemStack {
    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }

    public Item getItem() {
        return item;
    }

    /** The empty stack holds air. */
    public boolean isEmpty() {
        return item.toString().equals("minecraft:air");
    }
}
