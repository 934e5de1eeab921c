// Stand-in for Minecraft's ContainerData: indexed int values that a menu syncs to its client.
package net.minecraft.world.inventory;

public interface ContainerData {
    int get(int index);

    void set(int index, int value);

    int getCount();
}
