/*
 * Client-only entry point for the same mod id, built only on the physical client; it just logs
 * that the client side loaded.
 */
package com.solrarex;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

@Mod(value = SolraRex.MOD_ID, dist = Dist.CLIENT)
public class SolraRexClient {

    public SolraRexClient(IEventBus modEventBus) {
        SolraRex.LOGGER.info("SolraRex client loaded.");
    }
}
