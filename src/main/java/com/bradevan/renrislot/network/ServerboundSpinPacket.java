/*
 * Carries a spin request from client to server. The server checks the position and lets the slot
 * machine block entity run spin. On a non-negative result it sends the reels and the payout back
 * to that player only.
 */
package com.bradevan.renrislot.network;

import com.bradevan.renrislot.blockentity.SlotMachineBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * C2S 请求：玩家拉杆（尝试旋转）。
 */
public record ServerboundSpinPacket(BlockPos pos) implements CustomPacketPayload {

	public static final CustomPacketPayload.Type<ServerboundSpinPacket> TYPE =
		new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("renrislot", "spin"));

	public static final StreamCodec<FriendlyByteBuf, ServerboundSpinPacket> STREAM_CODEC =
		StreamCodec.of(
			(buf, pkt) -> buf.writeBlockPos(pkt.pos),
			buf -> new ServerboundSpinPacket(buf.readBlockPos())
		);

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}

	public static void handle(ServerboundSpinPacket packet, IPayloadContext context) {
		context.enqueueWork(() -> {
			Player player = context.player();
			if (player instanceof ServerPlayer serverPlayer) {
				net.minecraft.server.level.ServerLevel level = serverPlayer.serverLevel();
				// These are the same checks as for the exchange request: the chunk must be loaded
				// and the block within reach before the block entity is read.
				if (!level.isLoaded(packet.pos()) || !serverPlayer.canInteractWithBlock(packet.pos(), 1.0)) {
					return;
				}
				net.minecraft.world.level.block.entity.BlockEntity blockEntity = level.getBlockEntity(packet.pos());
				// Only the lower half of a slot machine has a block entity, so a request aimed at
				// the top half finds none and is ignored.
				if (blockEntity instanceof SlotMachineBlockEntity be) {
					int payout = be.spin(serverPlayer);
					// A payout of 0 is still reported, but a negative value sends nothing, so the
					// screen gets no result.
					if (payout >= 0) {
						// Read after spin, so it holds the three reels of this spin.
						SlotMachineBlockEntity.Symbol[] symbols = be.getReelResult();
						PacketDistributor.sendToPlayer(serverPlayer,
							new ClientboundSpinResultPacket(
								symbols[0], symbols[1], symbols[2], payout));
					}
				}
			}
		});
	}
}
