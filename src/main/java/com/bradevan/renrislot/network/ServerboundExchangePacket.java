/*
 * Carries an exchange request from client to server and runs it there against the exchange block
 * at the given position. entryId does double duty: when toCoin is set it holds a number of coins
 * for exchangeCoinToEmerald, and otherwise it names the entry passed to exchangeItem. Once either
 * call returns, the server sends the player's current coin count back in a
 * ClientboundCoinUpdatePacket.
 */
package com.bradevan.renrislot.network;

import com.bradevan.renrislot.casino.CasinoCoins;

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
 * C2S 请求：兑换操作。
 */
public record ServerboundExchangePacket(BlockPos pos, String entryId, boolean toCoin)
		implements CustomPacketPayload {

	public static final CustomPacketPayload.Type<ServerboundExchangePacket> TYPE =
		new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("renrislot", "exchange"));

	public static final StreamCodec<FriendlyByteBuf, ServerboundExchangePacket> STREAM_CODEC =
		StreamCodec.of(
			(buf, pkt) -> {
				buf.writeBlockPos(pkt.pos);
				// writeUtf and readUtf both use the default length limit, so the two sides pair
				// up.
				buf.writeUtf(pkt.entryId);
				buf.writeBoolean(pkt.toCoin);
			},
			buf -> new ServerboundExchangePacket(
				buf.readBlockPos(), buf.readUtf(), buf.readBoolean())
		);

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}

	public static void handle(ServerboundExchangePacket packet, IPayloadContext context) {
		// The handler body runs on the server thread, not on the network thread.
		context.enqueueWork(() -> {
			Player player = context.player();
			if (player instanceof ServerPlayer serverPlayer) {
				net.minecraft.server.level.ServerLevel level = serverPlayer.serverLevel();
				// The position comes from the client, so it must lie in a loaded chunk and within
				// reach plus 1.0 block before any block entity is read; otherwise the request ends
				// without effect.
				if (!level.isLoaded(packet.pos()) || !serverPlayer.canInteractWithBlock(packet.pos(), 1.0)) {
					return;
				}
				net.minecraft.world.level.block.entity.BlockEntity blockEntity = level.getBlockEntity(packet.pos());
				if (blockEntity instanceof com.bradevan.renrislot.blockentity.ExchangeBlockEntity be) {
					// Both branches fall through to the coin update, so the count is sent back
					// whatever the exchange did.
					if (packet.toCoin()) {
						int amount;
						try {
							// For example "12" becomes 12, while text that is not an integer ends
							// the request with no exchange and no reply.
							amount = Integer.parseInt(packet.entryId());
						} catch (NumberFormatException e) {
							return;
						}
						be.exchangeCoinToEmerald(serverPlayer, amount);
					} else {
						be.exchangeItem(serverPlayer, packet.entryId());
					}
				// Update client coin count
				PacketDistributor.sendToPlayer(serverPlayer,
					new ClientboundCoinUpdatePacket(countCoins(serverPlayer)));
				}
			}
		});
	}

	/**
	 * Returns whatever CasinoCoins.count reports for this player.
	 */
	private static int countCoins(ServerPlayer player) {
		return CasinoCoins.count(player);
	}
}
