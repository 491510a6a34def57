/*
 * Registers the auction payload types and a server-side handler for buy requests. A buy request
 * names a listing by UUID. The handler queues the purchase as a server task, asks AuctionManager
 * to buy that listing for the sender, and reports the outcome to the player. On success it also
 * refreshes the player's open auction house screen. Payload types are registered before the
 * receiver, so the buy type is known when it is bound.
 */
package com.ixsavio.network;

import com.ixsavio.auction.AuctionManager;
import com.ixsavio.gui.AuctionHouseScreenHandler;
import com.ixsavio.network.payload.AuctionBuyPayload;
import com.ixsavio.network.payload.OpenConfirmPayload;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * All C2S/S2C payload registration and handlers.
 *
 * <p>{@link #init()} registers the C2S buy and S2C open-confirm payload types and
 * registers the buy receiver.
 */
public final class AuctionNetworking {

    private AuctionNetworking() {}

    public static void init() {
        PayloadTypeRegistry.playC2S().register(AuctionBuyPayload.ID, AuctionBuyPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(OpenConfirmPayload.ID, OpenConfirmPayload.CODEC);

        // C2S — buy
        ServerPlayNetworking.registerGlobalReceiver(AuctionBuyPayload.ID, (payload, context) -> {
            class_3222 player = context.player();
            // Runs the purchase as a server task, so it executes on the server thread alongside
            // other game state changes.
            context.server().execute(() -> {
                AuctionManager manager = AuctionManager.get(context.server());
                AuctionManager.BuyResult result = manager.buy(player, payload.auctionId());
                switch (result) {
                    case SUCCESS ->
                            player.method_7353(class_2561.method_43470("Purchase complete!"), false);
                    case NOT_FOUND ->
                            player.method_7353(class_2561.method_43470("That listing no longer exists."), false);
                    case INSUFFICIENT_FUNDS ->
                            player.method_7353(class_2561.method_43470("You don't have enough CobbleDollars."), false);
                    case NO_ROOM ->
                            player.method_7353(class_2561.method_43470("You have no room for that Pokémon."), false);
                    // Any other result sends no message.
                    default -> {
                    }
                }
                // Only a successful purchase triggers a refresh, and only if the player's open
                // screen is the auction house; otherwise nothing more happens.
                if (result == AuctionManager.BuyResult.SUCCESS
                        && player.field_7512 instanceof AuctionHouseScreenHandler handler) {
                    handler.refreshCurrentPage();
                }
            });
        });
    }
}
