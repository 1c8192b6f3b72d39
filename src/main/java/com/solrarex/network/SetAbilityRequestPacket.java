/*
 * Carries a client's request to switch one named ability on or off for one entity type, and
 * applies it on the server. The codec reads the entity id, ability name and flag in that order.
 * handle then checks the sender, resolves the pair, stores the flag in MobAbilityConfig and
 * answers with a full ability snapshot.
 */
package com.solrarex.network;

import com.solrarex.data.AbilitySetValidation;
import com.solrarex.data.MobAbilityConfig;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record SetAbilityRequestPacket(
    ResourceLocation entityType,
    String ability,
    boolean value) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<SetAbilityRequestPacket> TYPE =
        new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("solrarex", "set_ability_request"));

    public static final StreamCodec<ByteBuf, SetAbilityRequestPacket> CODEC =
        StreamCodec.composite(
            ResourceLocation.STREAM_CODEC, SetAbilityRequestPacket::entityType,
            ByteBufCodecs.STRING_UTF8, SetAbilityRequestPacket::ability,
            ByteBufCodecs.BOOL, SetAbilityRequestPacket::value,
            SetAbilityRequestPacket::new);

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * The body runs through enqueueWork so the checks and the config write happen on the main
     * thread, not the network thread. A failed check returns without replying.
     */
    public static void handle(SetAbilityRequestPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer player)) return;
            if (!player.hasPermissions(4)) return;
            // Null means the id and ability name did not pass AbilitySetValidation, so nothing is
            // written.
            EntityType<?> type = AbilitySetValidation.resolveKnownAbility(packet.entityType(), packet.ability());
            if (type == null) return;
            MobAbilityConfig.setEnabled(type, packet.ability(), packet.value());
            // The snapshot goes only to the requester, and only if its client registered the sync
            // channel.
            if (ServerNetworkUtil.hasClientChannel(player, AbilitySyncPacket.TYPE)) {
                PacketDistributor.sendToPlayer(player, AbilitySyncPacket.fullSnapshot());
            }
        });
    }
}
