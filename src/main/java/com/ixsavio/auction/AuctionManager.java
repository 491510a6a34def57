/*
 * Per-server auction house state kept in memory: listings keyed by listing id, plus a set of the
 * Pokémon UUIDs they contain. Creating, buying and retrieving a listing each rewrite the whole
 * save file. The expiry sweep in tick also rewrites it whenever it finds expired listings. The
 * constructor loads that file, so state survives restarts. Money moves through the CobbleDollars
 * player extension and Pokémon move through PokemonGiver. A listing is removed only after its
 * Pokémon was placed somewhere. tick also runs delayed chat broadcasts queued by announcements.
 */
package com.ixsavio.auction;

import com.ixsavio.IxsaVio;
import com.ixsavio.config.AuctionConfig;
import com.ixsavio.gui.AuctionItemFactory;
import com.cobblemon.mod.common.pokemon.Pokemon;

import fr.harmex.cobbledollars.common.utils.extensions.PlayerExtensionKt;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2505;
import net.minecraft.class_2507;
import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_3222;
import net.minecraft.class_5218;
import net.minecraft.class_5250;
import net.minecraft.server.MinecraftServer;

public final class AuctionManager {

    /**
     * Holds one manager per server object; get creates it and loads its file on first use.
     */
    private static final Map<MinecraftServer, AuctionManager> INSTANCES = new HashMap<>();

    private final MinecraftServer server;
    /**
     * Insertion order is also the order save writes and load reads back. Display order comes from
     * sorting by listedAt instead.
     */
    private final Map<UUID, AuctionListing> listings = new LinkedHashMap<>();
    /**
     * Mirrors the Pokémon UUIDs inside listings and is updated alongside every put and remove.
     * This lets isListed answer without decoding NBT.
     */
    private final Set<UUID> listedPokemonIds = new HashSet<>();
    private final List<DelayedTask> delayedTasks = new ArrayList<>();
    /**
     * Counts tick calls since the last expiry sweep; it is reset to 0 at 20.
     */
    private int expiryTickCounter = 0;

    /**
     * Because load runs here, get throws UncheckedIOException for a server whose save file cannot
     * be read.
     */
    private AuctionManager(MinecraftServer server) {
        this.server = server;
        load();
    }

    private record DelayedTask(long fireAtMillis, Runnable action) {}

    public static AuctionManager get(MinecraftServer server) {
        return INSTANCES.computeIfAbsent(server, AuctionManager::new);
    }

    public static void remove(MinecraftServer server) {
        INSTANCES.remove(server);
    }

    public List<AuctionListing> getSortedListings() {
        List<AuctionListing> list = new ArrayList<>(listings.values());
        // Newest first. The sort is stable, so listings with equal listedAt keep their insertion
        // order.
        list.sort(Comparator.comparingLong(AuctionListing::listedAt).reversed());
        return list;
    }

    /**
     * Linear scan over all listings, sorted newest first like getSortedListings.
     */
    public List<AuctionListing> getListingsBySeller(UUID sellerId) {
        List<AuctionListing> list = new ArrayList<>();
        for (AuctionListing l : listings.values()) {
            if (l.sellerId().equals(sellerId)) list.add(l);
        }
        list.sort(Comparator.comparingLong(AuctionListing::listedAt).reversed());
        return list;
    }

    public AuctionListing get(UUID id) {
        return listings.get(id);
    }

    /**
     * Takes a Pokémon UUID, not a listing id.
     */
    public boolean isListed(UUID pokemonUuid) {
        return listedPokemonIds.contains(pokemonUuid);
    }

    /**
     * Only records and announces the listing; the seller's storage and balance are not touched
     * here. Expiry is now plus the configured duration. For example, at now = T with a duration of
     * 86,400,000 ms, expiresAt is T + 86,400,000. The listing is saved before the broadcast goes
     * out.
     */
    public AuctionListing createListing(class_3222 seller, Pokemon pokemon, long price) {
        UUID id = UUID.randomUUID();
        class_2487 pokemonNbt = pokemon.saveToNBT(server.method_30611(), new class_2487());
        long now = System.currentTimeMillis();
        AuctionListing listing = new AuctionListing(
                id,
                seller.method_5667(),
                seller.method_7334().getName(),
                pokemonNbt,
                price,
                now,
                now + AuctionConfig.INSTANCE.listingDurationMillis()
        );
        listings.put(id, listing);
        listedPokemonIds.add(pokemon.getUuid());
        save();
        announceListing(seller, pokemon, price);
        return listing;
    }

    /**
     * Builds one chat line: seller name, the Pokémon name with a hover showing its stat lines, and
     * the price with thousands separators. It broadcasts that line to every player, then queues
     * the hint to fire 3000 ms later through tick.
     */
    private void announceListing(class_3222 seller, Pokemon pokemon, long price) {
        List<class_2561> statLines = AuctionItemFactory.buildStatsLines(pokemon);
        class_5250 hoverText = class_2561.method_43470("");
        // The newline is added only before lines after the first, so the hover text has no
        // trailing blank line.
        for (int i = 0; i < statLines.size(); i++) {
            if (i > 0) {
                hoverText.method_10852(class_2561.method_43470("\n"));
            }
            hoverText.method_10852(statLines.get(i));
        }

        // Shiny Pokémon get a "✦ " prefix and the same formatting code used for the price.
        String displayName = (pokemon.getShiny() ? "✦ " : "") + AuctionItemFactory.speciesDisplayName(pokemon);
        class_2561 pokemonName = class_2561.method_43470(displayName)
                .method_27692(pokemon.getShiny() ? class_124.field_1065 : class_124.field_1075)
                .method_10852(class_2561.method_43470(" Lv." + pokemon.getLevel()).method_27692(class_124.field_1080))
                .method_27694(s -> s.method_10949(new class_2568(class_2568.class_5247.field_24342, hoverText)));

        class_2561 message = class_2561.method_43470(seller.method_7334().getName())
                .method_27692(class_124.field_1054)
                .method_10852(class_2561.method_43470(" listed a ").method_27692(class_124.field_1080))
                .method_10852(pokemonName)
                .method_10852(class_2561.method_43470(" for ").method_27692(class_124.field_1080))
                .method_10852(class_2561.method_43470(PriceFormat.formatFull(price) + " CobbleDollars").method_27692(class_124.field_1065))
                .method_10852(class_2561.method_43470("!").method_27692(class_124.field_1080));

        server.method_3760().method_43514(message, false);

        // Follow-up hint broadcast three seconds after the announcement
        delayedTasks.add(new DelayedTask(System.currentTimeMillis() + 3000L, () ->
                server.method_3760().method_43514(
                        class_2561.method_43470("Use /auction to view!").method_27692(class_124.field_1060), false)));
    }

    public enum BuyResult { SUCCESS, NOT_FOUND, INSUFFICIENT_FUNDS, NO_ROOM }

    /**
     * A balance exactly equal to the price is enough. Order: deliver the Pokémon, charge the buyer,
     * pay the seller, then drop the listing and save. With no room for the Pokémon nothing moves.
     */
    public BuyResult buy(class_3222 buyer, UUID id) {
        AuctionListing listing = listings.get(id);
        if (listing == null) return BuyResult.NOT_FOUND;

        BigInteger price = BigInteger.valueOf(listing.price());
        BigInteger balance = PlayerExtensionKt.getCobbleDollars(buyer);
        if (balance.compareTo(price) < 0) return BuyResult.INSUFFICIENT_FUNDS;

        // A fresh Pokémon is decoded from the stored NBT on every attempt, so a failed delivery
        // leaves the stored data as it was.
        Pokemon pokemon = new Pokemon().loadFromNBT(server.method_30611(), listing.pokemonNbt());
        if (!PokemonGiver.give(server, buyer.method_5667(), pokemon)) return BuyResult.NO_ROOM;

        // Writes back the balance read above minus the price: 1500 with price 1000 becomes 500.
        // When buyers buy their own listing, creditSeller then reads 500 and adds 1000, so they
        // end at 1500.
        PlayerExtensionKt.setCobbleDollars(buyer, balance.subtract(price));
        creditSeller(listing.sellerId(), price);

        listings.remove(id);
        // Removes by the decoded Pokémon's UUID, the same value createListing and load add.
        listedPokemonIds.remove(pokemon.getUuid());
        save();

        class_3222 onlineSeller = server.method_3760().method_14602(listing.sellerId());
        // Only an online seller who is not the buyer gets a message; offline sellers are still
        // paid through creditSeller.
        if (onlineSeller != null && !onlineSeller.method_5667().equals(buyer.method_5667())) {
            onlineSeller.method_7353(
                    class_2561.method_43470(buyer.method_7334().getName() + " bought your "
                            + pokemon.getSpecies().getName() + " for "
                            + PriceFormat.formatFull(listing.price()) + " CobbleDollars!"),
                    false);
        }

        return BuyResult.SUCCESS;
    }

    public enum RetrieveResult { SUCCESS, NOT_FOUND, NOT_OWNER, NO_ROOM }

    /**
     * Ownership is checked before anything is decoded. No money moves, and on NO_ROOM the listing
     * stays.
     */
    public RetrieveResult retrieve(class_3222 player, UUID id) {
        AuctionListing listing = listings.get(id);
        if (listing == null) return RetrieveResult.NOT_FOUND;
        if (!listing.sellerId().equals(player.method_5667())) return RetrieveResult.NOT_OWNER;

        Pokemon pokemon = new Pokemon().loadFromNBT(server.method_30611(), listing.pokemonNbt());
        if (!PokemonGiver.give(server, player.method_5667(), pokemon)) return RetrieveResult.NO_ROOM;

        listings.remove(id);
        listedPokemonIds.remove(pokemon.getUuid());
        save();
        return RetrieveResult.SUCCESS;
    }

    /**
     * An online seller's balance is read, added to and written back. Offline sellers are credited
     * through addOfflineCobbleDollars with the server passed along.
     */
    private void creditSeller(UUID sellerId, BigInteger amount) {
        class_3222 onlineSeller = server.method_3760().method_14602(sellerId);
        if (onlineSeller != null) {
            BigInteger current = PlayerExtensionKt.getCobbleDollars(onlineSeller);
            PlayerExtensionKt.setCobbleDollars(onlineSeller, current.add(amount));
        } else {
            PlayerExtensionKt.addOfflineCobbleDollars(sellerId, server, amount);
        }
    }

    /**
     * Delayed tasks are checked on every call, but the expiry sweep runs only on every 20th call.
     * The counter reaches 20 on the 20th call, which sweeps and resets it.
     */
    public void tick() {
        tickDelayedTasks();

        // Expiry is only checked once every 20 ticks
        expiryTickCounter++;
        if (expiryTickCounter < 20) return;
        expiryTickCounter = 0;

        // Expiry uses wall-clock milliseconds, not ticks.
        long now = System.currentTimeMillis();
        // Expired listings are collected first because removing from listings while iterating its
        // values would throw ConcurrentModificationException.
        List<AuctionListing> expired = new ArrayList<>();
        for (AuctionListing listing : listings.values()) {
            if (listing.isExpired(now)) expired.add(listing);
        }
        // Skips the file write when nothing has expired.
        if (expired.isEmpty()) return;

        for (AuctionListing listing : expired) {
            Pokemon pokemon = new Pokemon().loadFromNBT(server.method_30611(), listing.pokemonNbt());
            // With no room anywhere the listing stays, and the next sweep tries again.
            if (!PokemonGiver.give(server, listing.sellerId(), pokemon)) continue;
            listings.remove(listing.id());
            listedPokemonIds.remove(pokemon.getUuid());

            // A seller who is offline gets the Pokémon back without any message.
            class_3222 onlineSeller = server.method_3760().method_14602(listing.sellerId());
            if (onlineSeller != null) {
                onlineSeller.method_7353(
                        class_2561.method_43470("Your auction listing for " + pokemon.getSpecies().getName()
                                + " expired and was returned to you."),
                        false);
            }
        }
        // Runs whenever the sweep found expired listings, even if every return failed and nothing
        // changed.
        save();
    }

    /**
     * Due tasks run in the order they were queued and are removed through the iterator. Tasks not
     * yet due stay for a later tick.
     */
    private void tickDelayedTasks() {
        if (delayedTasks.isEmpty()) return;
        long now = System.currentTimeMillis();
        Iterator<DelayedTask> it = delayedTasks.iterator();
        while (it.hasNext()) {
            DelayedTask task = it.next();
            if (now >= task.fireAtMillis()) {
                task.action().run();
                it.remove();
            }
        }
    }

    private Path savePath() {
        // A fixed file name resolved against the server's method_27050 directory for
        // class_5218.field_24188.
        return server.method_27050(class_5218.field_24188).resolve("ixsavio_listings.dat");
    }

    /**
     * Rewrites the whole file from the current map. An IOException is only logged, so memory keeps
     * the change and the next save writes it again.
     */
    private void save() {
        class_2487 root = new class_2487();
        class_2499 list = new class_2499();
        for (AuctionListing listing : listings.values()) list.add(listing.toNbt());
        root.method_10566("Listings", list);
        try {
            Path path = savePath();
            Files.createDirectories(path.getParent());
            class_2507.method_30614(root, path);
        } catch (IOException e) {
            IxsaVio.LOGGER.error("Failed to save auction listings", e);
        }
    }

    /**
     * With no file, the auction house starts empty. listedPokemonIds is rebuilt by decoding each
     * stored Pokémon, because only the NBT is saved. A read error is thrown, so an unreadable file
     * is never saved over.
     */
    private void load() {
        Path path = savePath();
        if (!Files.exists(path)) return;
        try {
            class_2487 root = class_2507.method_30613(path, class_2505.method_53898());
            // 10 is the NBT compound tag type
            class_2499 list = root.method_10554("Listings", 10);
            for (int i = 0; i < list.size(); i++) {
                // A listing id repeated in the file overwrites the earlier entry in the map.
                AuctionListing listing = AuctionListing.fromNbt(list.method_10602(i));
                listings.put(listing.id(), listing);
                Pokemon pokemon = new Pokemon().loadFromNBT(server.method_30611(), listing.pokemonNbt());
                listedPokemonIds.add(pokemon.getUuid());
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to load auction listings", e);
        }
    }
}
