/*
 * Carries a spin outcome from server to client. The codec writes three reel symbols and an int,
 * and the handler passes them to the slot machine screen only if that screen is open.
 */
package com.bradevan.renrislot.network;

import com.bradevan.renrislot.blockentity.SlotMachineBlockEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * S2C 数据包：拉杆结果，包含三个滚轮的最终符号和赔付码。
 */
public record ClientboundSpinResultPacket(
		SlotMachineBlockEntity.Symbol reel1, SlotMachineBlockEntity.Symbol reel2,
		SlotMachineBlockEntity.Symbol reel3, int payout)
		implements CustomPacketPayload {

	public static final CustomPacketPayload.Type<ClientboundSpinResultPacket> TYPE =
		new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("renrislot", "spin_result"));

	public static final StreamCodec<FriendlyByteBuf, ClientboundSpinResultPacket> STREAM_CODEC =
		StreamCodec.of(
			(buf, pkt) -> {
				// writeEnum sends the ordinal, so client and server need the same order of Symbol
				// constants, and the reads below must follow this write order exactly.
				buf.writeEnum(pkt.reel1);
				buf.writeEnum(pkt.reel2);
				buf.writeEnum(pkt.reel3);
				buf.writeInt(pkt.payout);
			},
			buf -> new ClientboundSpinResultPacket(
				buf.readEnum(SlotMachineBlockEntity.Symbol.class),
				buf.readEnum(SlotMachineBlockEntity.Symbol.class),
				buf.readEnum(SlotMachineBlockEntity.Symbol.class),
				buf.readInt())
		);

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}

	public static void handle(ClientboundSpinResultPacket packet, IPayloadContext context) {
		// The work moves to the client main thread, where screens may be touched.
		context.enqueueWork(() -> {
			// If the player has already closed the screen or opened another one, the result is
			// simply dropped.
			if (Minecraft.getInstance().screen instanceof com.bradevan.renrislot.gui.SlotMachineScreen screen) {
				screen.onSpinResult(
					new SlotMachineBlockEntity.Symbol[]{packet.reel1(), packet.reel2(), packet.reel3()},
					packet.payout());
			}
		});
	}
}
