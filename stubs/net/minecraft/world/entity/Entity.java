// Stand-in for Minecraft's Entity: a position in a level and a bounding box.
package net.minecraft.world.entity;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import java.util.UUID;

public class Entity {
    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    private final double width;
    private final double height;
    private double x;
    private double y;
    private double z;

    public Entity(Level level, double width, double height) {
        this.level = level;
        this.width = width;
        this.height = height;
    }

    public Level level() {
        return level;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    /**
     * Always 0.9 of the height here; Minecraft defaults to 0.85, with 1.62 for a standing player,
     * as this gives.
     */
    public double getEyeY() {
        return y + height * 0.9;
    }

    public AABB getBoundingBox() {
        return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    /** Sounds are not played by the stand-in. */
    public void playSound(SoundEvent sound, float volume, float pitch) {
    }
}
