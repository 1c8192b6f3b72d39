// Stand-in for NeoForge's IPayloadContext: who sent a payload, and the receiving side's main thread.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

import net.minecraft.world.entity.player.Player;

/** The context of a received payload. */
public interface IPayloadContext {

    /** The sending player on the server, the local player on the client. */
    Player player();

    /** Runs the task on the main thread; server and client share this one, so it runs now. */
    CompletableFuture<Void> enqueueWork(Runnable task);
}
