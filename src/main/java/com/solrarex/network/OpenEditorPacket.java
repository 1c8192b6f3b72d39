/*
 * A payload with no fields that only tells the client to open the editor screen. Receiving it
 * queues the open call onto the main thread.
 */
package com.solrarex.network;

import com.solrarex.client.ClientEditorHandler;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server → client signal telling the receiving client to open the editor screen.
 */
public record OpenEditorPacket() implements CustomPacketPayload {

    public static final Type<OpenEditorPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("solrarex", "open_editor"));

    /**
     * A unit codec writes no bytes and decodes to this one shared instance, which works because
     * the record carries no state.
     */
    public static final StreamCodec<ByteBuf, OpenEditorPacket> CODEC =
            StreamCodec.unit(new OpenEditorPacket());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(OpenEditorPacket packet, IPayloadContext context) {
        context.enqueueWork(ClientEditorHandler::openEditor);
    }
}
