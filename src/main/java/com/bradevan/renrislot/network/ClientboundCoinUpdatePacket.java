/*
 * Sends one coin count from the server to the client. The codec turns it into a single int and
 * back, and the handler passes the value to the client's ExchangeScreen if that screen is open.
 */
package com.bradevan.renrislot.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * 金币更新数据包
 */
public record ClientboundCoinUpdatePacket(int coins) implements CustomPacketPayload {
    /**
     * Both sides look up this payload by the id "renrislot:coin_update".
     */
    public static final Type<ClientboundCoinUpdatePacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("renrislot", "coin_update"));

    /**
     * The int is written in four bytes, and the reader must read exactly what the writer wrote, in
     * the same order.
     */
    public static final StreamCodec<FriendlyByteBuf, ClientboundCoinUpdatePacket> STREAM_CODEC =
            StreamCodec.of(
                    (buf, packet) -> buf.writeInt(packet.coins),
                    buf -> new ClientboundCoinUpdatePacket(buf.readInt())
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(ClientboundCoinUpdatePacket packet, IPayloadContext context) {
        // The work is queued onto the client's main thread, since screens must not be touched from
        // the network thread.
        context.enqueueWork(() -> {
            // If no screen, or any other screen, is open, the count is dropped and not kept for
            // later.
            if (net.minecraft.client.Minecraft.getInstance().screen instanceof com.bradevan.renrislot.gui.ExchangeScreen exchangeScreen) {
                exchangeScreen.updateCoinCount(packet.coins());
            }
        });
    }
}
