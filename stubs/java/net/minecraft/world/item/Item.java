/* Stand-in for Minecraft's Item (Minecraft is served by no registry here). */
package net.minecraft.world.item;

public class Item {
    private final String id;

    public Item(String id) {
        this.id = id;
    }

    /** The item's id, {@code namespace:path}. */
    @Override
    public String toString() {
        return id;
    }
}
