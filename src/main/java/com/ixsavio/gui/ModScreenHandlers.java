/*
 * Registers the auction house screen handler type under the "ixsavio" namespace; register must run
 * before any AuctionHouseScreenHandler is built, because its constructor passes AUCTION_HOUSE to
 * the superclass.
 */
package com.ixsavio.gui;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3917;
import net.minecraft.class_7923;
import net.minecraft.class_9135;

public final class ModScreenHandlers {

    /**
     * Stays null until register has run.
     */
    public static class_3917<AuctionHouseScreenHandler> AUCTION_HOUSE;

    private ModScreenHandlers() {}

    public static void register() {
        // The factory ignores the Integer extra data and uses the constructor that makes a fresh
        // backing inventory.
        AUCTION_HOUSE = class_2378.method_10230(
                class_7923.field_41187,
                class_2960.method_60655("ixsavio", "auction_house"),
                new ExtendedScreenHandlerType<AuctionHouseScreenHandler, Integer>(
                        (syncId, playerInventory, data) -> new AuctionHouseScreenHandler(syncId, playerInventory),
                        class_9135.field_48550
                )
        );
    }
}
