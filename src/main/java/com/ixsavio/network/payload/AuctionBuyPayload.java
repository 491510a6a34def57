package com.ixsavio.network.payload;

import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_4844;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** C2S: the buyer confirmed purchase of an auction identified by its UUID. */
public record AuctionBuyPayload(UUID auctionId) implements class_8710 {

    /**
     * Channel id ixsavio:buy, which client and server must agree on.
     */
    public static final class_8710.class_9154<AuctionBuyPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("ixsavio", "buy"));

    /**
     * Encodes only the auction UUID; the buyer is taken from the connection.
     */
    public static final class_9139<class_9129, AuctionBuyPayload> CODEC =
            class_9139.method_56434(class_4844.field_48453, AuctionBuyPayload::auctionId, AuctionBuyPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
