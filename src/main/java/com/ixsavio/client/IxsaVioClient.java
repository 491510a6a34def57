package com.ixsavio.client;

import com.ixsavio.client.gui.AuctionConfirmScreen;
import com.ixsavio.client.gui.AuctionHouseScreen;
import com.ixsavio.gui.ModScreenHandlers;
import com.ixsavio.network.payload.OpenConfirmPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_3929;

/**
 * Entry point for the physical client. Registers the Auction House screen
 * factory and the receiver for the purchase confirm packet.
 */
@Environment(EnvType.CLIENT)
public class IxsaVioClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // Binds the AUCTION_HOUSE handler type to AuctionHouseScreen, so a menu opened by the
        // server gets this screen on the client.
        class_3929.method_17542(ModScreenHandlers.AUCTION_HOUSE, AuctionHouseScreen::new);

        ClientPlayNetworking.registerGlobalReceiver(OpenConfirmPayload.ID, (payload, context) ->
                context.client().execute(() -> {
                    // The payload's sellerName fills the dialog's seller line, and its auctionId
                    // is what Confirm sends back.
                    class_310 client = class_310.method_1551();
                    // Parent back to the current screen so cancelling returns to it.
                    client.method_1507(new AuctionConfirmScreen(
                            client.field_1755, payload.auctionId(), payload.price(), payload.sellerName()));
                }));
    }
}
