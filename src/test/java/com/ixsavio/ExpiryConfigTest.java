/*
 * Checks expiry end to end with the duration configured as zero hours, so every listing is expired
 * as soon as it is made. The config file must exist before the first GameHost starts, because
 * AuctionConfig reads it only once. The test counts ticks to find when the listing returns, then
 * fills the party, the PC and the overflow PC to show that an expired listing waits until a slot
 * frees up.
 */
package com.ixsavio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.api.storage.pc.PCPosition;
import com.cobblemon.mod.common.api.storage.pc.PCStore;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.ixsavio.auction.AuctionListing;
import com.ixsavio.auction.AuctionManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.GameHost;
import net.minecraft.class_2487;
import net.minecraft.class_2505;
import net.minecraft.class_2507;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs in a JVM of its own (surefire's reuseForks=false), as the config is read once a process. */
class ExpiryConfigTest {

    @Test
    void aZeroHourListingGoesBackToItsSellerAtTheTwentiethTickWhenThereIsRoom(@TempDir Path gameDir) throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/ixsavio.properties"), "listingDurationHours=0\n");
        GameHost host = new GameHost(gameDir);
        host.handle("join Alice");
        host.handle("pokemon Alice pikachu 25");
        host.handle("Alice /auction 1 500");
        class_3222 alice = host.player("Alice");
        AuctionListing listing = AuctionManager.get(alice.method_5682()).getSortedListings().get(0);
        // With zero hours both timestamps are equal, and isExpired counts the expiry moment itself
        // as expired.
        assertEquals(listing.listedAt(), listing.expiresAt());
        assertTrue(listing.isExpired(listing.expiresAt()));
        // Nineteen ticks leave the listing in place and the twentieth returns it, so the check
        // falls on the twentieth tick of this host.
        for (int i = 0; i < 19; i++) host.tick();
        assertEquals(1, AuctionManager.get(alice.method_5682()).getSortedListings().size());
        host.tick();
        assertTrue(AuctionManager.get(alice.method_5682()).getSortedListings().isEmpty());
        assertEquals("Your auction listing for Pikachu expired and was returned to you.",
                alice.messages.get(alice.messages.size() - 1).getString());
        assertEquals("Pikachu", Cobblemon.INSTANCE.getStorage().getParty(alice).get(0).getSpecies().getName());
        // Reads the save back to show that the returned listing was also removed from the file on
        // disk.
        class_2487 saved = class_2507.method_30613(gameDir.resolve("world/ixsavio_listings.dat"), class_2505.method_53898());
        assertTrue(saved.method_10554("Listings", 10).isEmpty());
        assertFalse(alice.messages.stream().map(class_2561::getString).anyMatch(m -> m.contains("Use /auction")));
        // With the party, the PC and the overflow PC full, the listing waits for room.
        host.handle("pokemon Alice eevee 5");
        host.handle("Alice /auction 2 500");
        PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(alice);
        // After listing, Pikachu holds index 0 and Eevee's slot is free, so five more Pokémon fill
        // the party.
        for (int i = 0; i < 5; i++) party.add(new Pokemon());
        for (PCStore pc : List.of(Cobblemon.INSTANCE.getStorage().getPC(alice.method_5667(), alice.method_5682().method_30611()),
                party.getOverflowPC(alice.method_5682().method_30611()))) {
            for (PCPosition p; (p = pc.getFirstAvailablePosition()) != null; ) pc.set(p, new Pokemon());
        }
        for (int i = 0; i < 20; i++) host.tick();
        assertEquals(1, AuctionManager.get(alice.method_5682()).getSortedListings().size());
        // Freeing index 5 gives the Eevee a place, and the next 20 ticks bring it back there.
        party.remove(party.get(5));
        for (int i = 0; i < 20; i++) host.tick();
        assertEquals("Eevee", party.get(5).getSpecies().getName());
    }
}
