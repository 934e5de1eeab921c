// Stand-in for Minecraft's RegistryFriendlyByteBuf: the buffer menus' extra data and payloads travel in.
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
}
