/*
 * Shows a two-button dialog asking the player to confirm buying one listing, with the price and
 * seller name drawn as centred text above the buttons. It is built with the screen to return to
 * and the listing's id, price and seller name. Confirm sends an AuctionBuyPayload carrying only
 * the id and then closes; Cancel only closes. Closing is overridden to switch the client back to
 * the stored parent screen.
 */
package com.ixsavio.client.gui;

import com.ixsavio.auction.PriceFormat;
import com.ixsavio.network.payload.AuctionBuyPayload;

import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Confirmation dialog shown before buying a listing: the player must
 * explicitly confirm to send the purchase request.
 */
@Environment(EnvType.CLIENT)
public class AuctionConfirmScreen extends class_437 {

    /**
     * Screen restored by method_25419; it is whatever screen was open when the confirm packet
     * arrived.
     */
    private final class_437 parent;
    private final UUID auctionId;
    /**
     * Only displayed: the request sent on Confirm carries the id alone, so this value never
     * reaches the server from here.
     */
    private final long price;
    private final String sellerName;

    public AuctionConfirmScreen(class_437 parent, UUID auctionId, long price, String sellerName) {
        super(class_2561.method_43470("Confirm Purchase"));
        this.parent = parent;
        this.auctionId = auctionId;
        this.price = price;
        this.sellerName = sellerName;
    }

    @Override
    protected void method_25426() {
        int cx = this.field_22789 / 2;
        int cy = this.field_22790 / 2;

        // Two 100-wide buttons sit at cx - 105 and cx + 5, leaving a 10px gap centred on cx; with
        // a width of 320, cx is 160, so Confirm spans 55–155 and Cancel 165–265.
        this.method_37063(class_4185.method_46430(
                class_2561.method_43470("Confirm").method_27692(class_124.field_1060),
                button -> {
                    // The request is sent before the dialog closes, so it goes out even though the
                    // screen changes right after.
                    ClientPlayNetworking.send(new AuctionBuyPayload(this.auctionId));
                    method_25419();
                }
        ).method_46434(cx - 105, cy + 20, 100, 20).method_46431());

        this.method_37063(class_4185.method_46430(
                class_2561.method_43470("Cancel").method_27692(class_124.field_1061),
                button -> method_25419()
        ).method_46434(cx + 5, cy + 20, 100, 20).method_46431());
    }

    @Override
    public void method_25419() {
        this.field_22787.method_1507(this.parent);
    }

    @Override
    public boolean method_25421() {
        // Returning false keeps the game running while the dialog is open.
        return false;
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        // The base render draws the background and the buttons, so the text goes on top of them.
        super.method_25394(graphics, mouseX, mouseY, delta);
        int cx = this.field_22789 / 2;
        int cy = this.field_22790 / 2;

        graphics.method_27534(this.field_22793,
                class_2561.method_43470("Buy this Pokémon for " + PriceFormat.formatFull(price) + " CobbleDollars?"),
                cx, cy - 30, 0xFFFFFF);

        graphics.method_27534(this.field_22793,
                class_2561.method_43470("Seller: " + sellerName).method_27692(class_124.field_1080),
                cx, cy - 15, 0xAAAAAA);
    }
}
