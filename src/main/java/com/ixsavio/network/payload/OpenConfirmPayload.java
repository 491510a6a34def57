package com.ixsavio.network.payload;

import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_4844;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** S2C: open the confirm dialog with details of the listing the player clicked. */
public record OpenConfirmPayload(UUID auctionId, long price, String sellerName) implements class_8710 {

    /**
     * Channel id ixsavio:open_confirm, sent from server to client.
     */
    public static final class_8710.class_9154<OpenConfirmPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("ixsavio", "open_confirm"));

    /**
     * Fields are written and read in this order: id, price, seller name. Reordering them breaks
     * decoding on the other side.
     */
    public static final class_9139<class_9129, OpenConfirmPayload> CODEC =
            class_9139.method_56436(
                    class_4844.field_48453, OpenConfirmPayload::auctionId,
                    class_9135.field_48551, OpenConfirmPayload::price,
                    class_9135.field_48554, OpenConfirmPayload::sellerName,
                    OpenConfirmPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
