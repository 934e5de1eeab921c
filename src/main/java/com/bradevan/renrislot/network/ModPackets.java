/*
 * Binds the mod's four payloads to their codecs and handlers: two requests that flow to the server
 * and two replies that flow to the client. It is called from the payload registration event.
 */
package com.bradevan.renrislot.network;

import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class ModPackets {

	public static void register(RegisterPayloadHandlersEvent event) {
		final PayloadRegistrar registrar = event.registrar("renrislot");
		// The direction chosen here decides which side accepts the payload, and each TYPE id has
		// to differ from the others.
		registrar.playToServer(
			ServerboundSpinPacket.TYPE, ServerboundSpinPacket.STREAM_CODEC, ServerboundSpinPacket::handle);
		registrar.playToClient(
			ClientboundSpinResultPacket.TYPE, ClientboundSpinResultPacket.STREAM_CODEC,
			ClientboundSpinResultPacket::handle);
		registrar.playToServer(
			ServerboundExchangePacket.TYPE, ServerboundExchangePacket.STREAM_CODEC, ServerboundExchangePacket::handle);
		registrar.playToClient(
			ClientboundCoinUpdatePacket.TYPE, ClientboundCoinUpdatePacket.STREAM_CODEC,
			ClientboundCoinUpdatePacket::handle);
	}
}
