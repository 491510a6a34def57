/*
 * A record holding one Pokémon put up for sale, with its times stored as epoch milliseconds. toNbt
 * and fromNbt write and read the same seven keys, so a listing round-trips through the manager's
 * save file.
 */
package com.ixsavio.auction;

import java.util.UUID;

import net.minecraft.class_2487;

public record AuctionListing(
        UUID id,
        UUID sellerId,
        String sellerName,
        class_2487 pokemonNbt,
        long price,
        long listedAt,
        long expiresAt
) {
    /**
     * Inclusive boundary: with expiresAt 1000, a call with 999 is false and a call with 1000 is
     * already true.
     */
    public boolean isExpired(long nowMillis) {
        return nowMillis >= expiresAt;
    }

    public class_2487 toNbt() {
        class_2487 tag = new class_2487();
        tag.method_25927("Id", id);
        tag.method_25927("Seller", sellerId);
        tag.method_10582("SellerName", sellerName);
        tag.method_10566("Pokemon", pokemonNbt.method_10553());
        tag.method_10544("Price", price);
        tag.method_10544("ListedAt", listedAt);
        tag.method_10544("ExpiresAt", expiresAt);
        return tag;
    }

    /**
     * Reads back exactly the keys written by toNbt.
     */
    public static AuctionListing fromNbt(class_2487 tag) {
        return new AuctionListing(
                tag.method_25926("Id"),
                tag.method_25926("Seller"),
                tag.method_10558("SellerName"),
                tag.method_10562("Pokemon"),
                tag.method_10537("Price"),
                tag.method_10537("ListedAt"),
                tag.method_10537("ExpiresAt")
        );
    }
}
