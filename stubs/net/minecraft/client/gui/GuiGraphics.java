// Stand-in for Minecraft's GuiGraphics: records the text drawn, at its screen position; fills and items draw nothing.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {
    /** One string drawn, at its on-screen position. */
    public record Text(String text, int x, int y) {
    }

    private final PoseStack pose = new PoseStack();
    private final List<Text> drawn = new ArrayList<>();

    public PoseStack pose() {
        return pose;
    }

    public List<Text> drawn() {
        return drawn;
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        Vector3f at = pose.transform(x, y);
        drawn.add(new Text(text, Math.round(at.x), Math.round(at.y)));
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    /**
     * These draw or clip nothing in this stub, where Minecraft's GuiGraphics paints fills and
     * items and clips to the scissor area.
     */
    public void fill(int minX, int minY, int maxX, int maxY, int color) {
    }

    public void renderItem(ItemStack stack, int x, int y) {
    }

    public void enableScissor(int minX, int minY, int maxX, int maxY) {
    }

    public void disableScissor() {
    }

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
            int textureWidth, int textureHeight) {
        requireTexture(texture);
    }

    public void blit(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
            int uWidth, int vHeight, int textureWidth, int textureHeight) {
        requireTexture(texture);
    }

    /** Textures are not drawn, but a missing one fails as it would in the game. */
    private static void requireTexture(ResourceLocation texture) {
        String path = "assets/" + texture.getNamespace() + "/" + texture.getPath();
        if (GuiGraphics.class.getClassLoader().getResource(path) == null) {
            throw new IllegalStateException("Missing texture " + texture);
        }
    }
}
