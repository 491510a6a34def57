/*
 * Mod entry point. On initialize it registers the screen handlers, networking and the auction
 * command, then hooks server events. Each server tick ends by ticking that server's
 * AuctionManager, which is created on first use. When a server stops, its manager is dropped.
 */
package com.ixsavio;

import com.ixsavio.auction.AuctionManager;
import com.ixsavio.command.AuctionCommand;
import com.ixsavio.gui.ModScreenHandlers;
import com.ixsavio.network.AuctionNetworking;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IxsaVio implements ModInitializer {
    public static final String MOD_ID = "ixsavio";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        ModScreenHandlers.register();
        AuctionNetworking.init();
        AuctionCommand.register();

        // This runs before the tick hook can recreate the manager, so a later server in the same
        // process starts from a fresh load of its own file.
        ServerLifecycleEvents.SERVER_STOPPING.register(AuctionManager::remove);
        ServerTickEvents.END_SERVER_TICK.register(server -> AuctionManager.get(server).tick());
    }
}
