/*
 * Drives the auction commands end to end through a GameHost built over a new temporary game
 * directory for each test, feeding it text lines and ticking once after each line. Tests then
 * check chat lines, the screen text, money balances, party and PC contents and the
 * AuctionManager's listings. Helpers look things up by player name, so each test reads as a
 * script: give Pokémon and money, run commands, then inspect the results.
 */
package com.ixsavio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.api.storage.pc.PCPosition;
import com.cobblemon.mod.common.api.storage.pc.PCStore;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.ixsavio.auction.AuctionListing;
import com.ixsavio.auction.AuctionManager;

import fr.harmex.cobbledollars.common.utils.extensions.PlayerExtensionKt;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.GameHost;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job played through the stand-in game host as a person at the console would. */
class AuctionJobsTest {
    /**
     * JUnit injects a new empty directory for each test, so a save such as
     * world/ixsavio_listings.dat never carries over between tests; the restart test points a
     * second host at the same directory to reload its world.
     */
    @TempDir
    Path gameDir;
    /**
     * Replaced after stop in the restart test, and every helper reads this field, so lookups
     * follow the current host.
     */
    GameHost host;

    @BeforeEach
    void start() throws Exception {
        host = new GameHost(gameDir);
        // Bob joins first, so he plays at the client and sees its screens.
        play("join Bob", "join Alice");
    }

    /**
     * Each line is handled and then followed by exactly one tick, so anything the mod does on a
     * tick gets a chance to run between commands.
     */
    void play(String... lines) {
        for (String line : lines) {
            host.handle(line);
            host.tick();
        }
    }

    /**
     * Converts each received message to its plain string in arrival order, so tests can compare
     * exact chat lines or pick the newest one.
     */
    List<String> chat(String name) {
        return host.player(name).messages.stream().map(class_2561::getString).toList();
    }

    /**
     * Fetched on every call rather than kept, so a test sees the store of the current host after a
     * restart.
     */
    PlayerPartyStore party(String name) {
        return Cobblemon.INSTANCE.getStorage().getParty(host.player(name));
    }

    BigInteger money(String name) {
        return PlayerExtensionKt.getCobbleDollars(host.player(name));
    }

    /**
     * Resolved through Alice, who is joined whenever a test calls this, so it still works in the
     * restart test where Bob never joins.
     */
    AuctionManager manager() {
        return AuctionManager.get(host.player("Alice").method_5682());
    }

    /** Alice lists a Pokémon of each species, in turn, for price. */
    void aliceLists(String price, String... species) {
        // Each round gives a level-25 Pokémon and lists party slot 1; listing takes the Pokémon
        // out of the party, so slot 1 is free again for the next species.
        for (String s : species) play("pokemon Alice " + s + " 25", "Alice /auction 1 " + price);
    }

    @Test
    void startLoadsTheModAndRegistersItsCommandMenuAndPayloads() {
        // The expected strings pin exactly one client-to-server payload and one server-to-client
        // payload.
        assertEquals("[ixsavio:buy]", PayloadTypeRegistry.playC2S().toString());
        assertEquals("[ixsavio:open_confirm]", PayloadTypeRegistry.playS2C().toString());
        play("Bob /auction");
        assertTrue(host.screenText().startsWith("== Auction House =="), host.screenText());
    }

    @Test
    void listTakesThePokemonAnnouncesItAndSavesIt() throws Exception {
        aliceLists("6.2m", "pikachu");
        assertNull(party("Alice").get(0));
        assertTrue(chat("Alice").contains("Listed Pikachu on the auction house for 6,200,000 CobbleDollars."));
        class_3222 bob = host.player("Bob");
        // Index 0 holds because Bob has received nothing before this announcement; the price 6.2m
        // appears grouped as 6,200,000.
        assertEquals("Alice listed a Pikachu Lv.25 for 6,200,000 CobbleDollars!", bob.messages.get(0).getString());
        assertTrue(Files.exists(gameDir.resolve("world/ixsavio_listings.dat")));
        AuctionListing listing = manager().getSortedListings().get(0);
        // No test in this class writes ixsavio.properties, so the duration is the 48-hour default
        // of 172,800,000 ms.
        assertEquals(48 * 3_600_000L, listing.expiresAt() - listing.listedAt());
        // The three-second real pause comes before the extra tick, after which Bob's newest line
        // must be the prompt to open /auction.
        Thread.sleep(3_000);
        play("wait 0");
        assertEquals("Use /auction to view!", chat("Bob").get(chat("Bob").size() - 1));
    }

    @Test
    void listRefusesBadPricesEmptySlotsAndTheConsole() {
        PrintStream out = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        // Slot 2 is empty because Alice has only one Pokémon, and 7 exceeds the command's bound of
        // 6, so the argument parser rejects it with its own message.
        play("pokemon Alice pikachu 25", "Alice /auction 1 abc", "Alice /auction 1 0", "Alice /auction 2 5", "Alice /auction 7 5");
        // Standard output is swapped only around the console command, because that refusal is
        // printed to the console rather than to a player's chat; the finally block restores it
        // even if the command throws.
        System.setOut(new PrintStream(console));
        try {
            play("/auction 1 5");
        } finally {
            System.setOut(out);
        }
        // The order matches the commands: bad text, zero price, empty slot, out-of-range slot. The
        // exact list also shows that the line giving Alice her Pokémon sends her no message.
        assertEquals(List.of("'abc' is not a valid price. Try formats like 500, 6.2m or 1.5b",
                "Price must be between 1 and 900 quadrillion",
                "You don't have a Pokémon in party slot 2.",
                "Integer must not be more than 6, found 7"), chat("Alice"));
        assertTrue(console.toString().contains("This command can only be used by a player."));
        assertNotNull(party("Alice").get(0));
        assertTrue(manager().getSortedListings().isEmpty());
    }

    @Test
    void browseShowsListingsNewestFirstWithTheirLore() throws Exception {
        aliceLists("500", "pikachu");
        // Listings of the same millisecond keep the order they were made in.
        Thread.sleep(2);
        play("pokemon Bob eevee 5 shiny", "Bob /auction 1 1k", "Bob /auction", "hover 0");
        String screen = host.screenText();
        // Eevee, listed after the 2 ms pause, is the newer listing, so it fills slot 0; its shiny
        // mark and "(you)" appear because Bob is the viewer.
        assertTrue(screen.contains("slot 0: ✦ Eevee Lv.5\nslot 1: Pikachu Lv.25\n"), screen);
        assertTrue(screen.contains("Page 1 / 1  (2 listings)"), screen);
        // Both 1d 23h and 2d 0h are accepted because the time left is a few milliseconds short of
        // 48 hours when the screen is drawn.
        assertTrue(screen.matches("(?s).*\n  \\| Time Remaining: (1d 23h|2d 0h)\n.*"), screen);
        assertTrue(screen.contains("  | Shiny: Yes\n"), screen);
        assertTrue(screen.contains("  | Price: 1,000 CobbleDollars\n  | Seller: Bob (you)\n"), screen);
        play("hover 1");
        assertTrue(host.screenText().contains("  | Seller: Alice\n"), host.screenText());
    }

    @Test
    void pagingStopsAtBothEnds() {
        // 46 listings make a full first page and one more on page two, which fixes the page size
        // at 45.
        for (int i = 0; i < 46; i++) aliceLists("1", "rattata");
        // Clicking slot 45 on page 1 must not move back past the start; slot 53 clicked twice
        // below must stop at page 2.
        play("Bob /auction", "click 45");
        assertTrue(host.screenText().contains("Page 1 / 2  (46 listings)"));
        play("click 53", "click 53");
        assertTrue(host.screenText().contains("Page 2 / 2  (46 listings)"));
        // Splitting on "slot " yields one more piece than there are matches, hence the minus one:
        // page 2 shows only the 46th listing.
        assertEquals(1, host.screenText().split("slot ").length - 1);
        play("click 45");
        assertTrue(host.screenText().contains("Page 1 / 2"));
        assertEquals(45, host.screenText().split("slot ").length - 1);
    }

    @Test
    void buyConfirmsChargesPaysAndDelivers() {
        aliceLists("500", "pikachu");
        // Alice starts at 7, so her final 507 shows the 500 was added to her balance; Bob has
        // exactly the price and ends at 0.
        play("money Bob 500", "money Alice 7", "Bob /auction", "click 0");
        String confirm = host.screenText();
        assertTrue(confirm.startsWith("== Confirm Purchase ==\n") && confirm.contains("Buy this Pokémon for 500 CobbleDollars?\nSeller: Alice\n"), confirm);
        // Cancel goes back to the browse screen without charging, before the purchase that goes
        // through.
        play("press Cancel");
        assertTrue(host.screenText().startsWith("== Auction House =="));
        play("click 0", "press Confirm");
        assertTrue(chat("Bob").contains("Purchase complete!"));
        assertTrue(chat("Alice").contains("Bob bought your Pikachu for 500 CobbleDollars!"));
        assertEquals(BigInteger.ZERO, money("Bob"));
        assertEquals(BigInteger.valueOf(507), money("Alice"));
        assertEquals("Pikachu", party("Bob").get(0).getSpecies().getName());
        // The screen Bob still has open must now show no listings.
        assertTrue(host.screenText().contains("(0 listings)"), host.screenText());
    }

    @Test
    void buyRefusesTooLittleMoneyAndAVanishedListing() {
        aliceLists("500", "pikachu");
        // 499 is one short of the 500 price; the refusal leaves Bob's balance and the listing
        // unchanged.
        play("money Bob 499", "Bob /auction", "click 0", "press Confirm");
        assertTrue(chat("Bob").contains("You don't have enough CobbleDollars."));
        assertEquals(BigInteger.valueOf(499), money("Bob"));
        assertEquals(1, manager().getSortedListings().size());
        // Bob reaches the confirm screen, then Alice retrieves the listing before he presses
        // Confirm, so the purchase finds it gone, takes no money and delivers nothing.
        play("money Bob 500", "click 0", "Alice /auction retrieve pikachu", "press Confirm");
        assertTrue(chat("Bob").contains("That listing no longer exists."));
        assertEquals(BigInteger.valueOf(500), money("Bob"));
        assertNull(party("Bob").get(0));
    }

    @Test
    void anOfflineSellerIsPaidLaterAndASellerBuyingTheirOwnIsNotTold() {
        aliceLists("500", "pikachu");
        // Alice is offline during the sale, yet she holds 500 after rejoining, and her chat after
        // rejoining is empty, so no sale notice is waiting for her.
        play("money Bob 1000", "leave Alice", "Bob /auction", "click 0", "press Confirm", "join Alice");
        assertEquals(BigInteger.valueOf(500), money("Alice"));
        assertTrue(chat("Alice").isEmpty());
        // Bob buys his own Eevee with the 500 left from his 1000: the listing goes, but no "bought
        // your" notice is sent to him.
        play("pokemon Bob eevee 5", "Bob /auction 1 100", "Bob /auction", "click 0", "press Confirm");
        assertTrue(manager().getSortedListings().isEmpty());
        assertFalse(chat("Bob").stream().anyMatch(m -> m.startsWith("Bob bought")), chat("Bob").toString());
    }

    @Test
    void deliveryFallsFromAFullPartyToThePcAndFromAFullPcToTheOverflowAndElseNothingMoves() {
        aliceLists("500", "pikachu", "eevee", "mew");
        // Six Pokémon added after the three listings fill Alice's party, so the first retrieve
        // lands in PC box 0, slot 0.
        for (int i = 0; i < 6; i++) party("Alice").add(new Pokemon());
        play("Alice /auction retrieve pikachu");
        PCStore pc = Cobblemon.INSTANCE.getStorage().getPC(host.player("Alice").method_5667(), host.player("Alice").method_5682().method_30611());
        assertEquals("Pikachu", pc.get(new PCPosition(0, 0)).getSpecies().getName());
        // Fills every remaining PC slot so that the next retrieve has to use the overflow PC.
        for (PCPosition p; (p = pc.getFirstAvailablePosition()) != null; ) pc.set(p, new Pokemon());
        play("Alice /auction retrieve eevee");
        PCStore overflow = party("Alice").getOverflowPC(host.player("Alice").method_5682().method_30611());
        assertEquals("Eevee", overflow.get(new PCPosition(0, 0)).getSpecies().getName());
        // With the overflow PC filled as well, the Mew retrieve that follows has nowhere to go and
        // its listing stays.
        for (PCPosition p; (p = overflow.getFirstAvailablePosition()) != null; ) overflow.set(p, new Pokemon());
        play("Alice /auction retrieve mew", "pokemon Bob eevee 5", "Bob /auction 1 100", "money Alice 100");
        assertTrue(chat("Alice").contains("Could not retrieve that listing."));
        AuctionListing bobs = manager().getListingsBySeller(host.player("Bob").method_5667()).get(0);
        // Calling buy directly shows NO_ROOM; the balances after it show that nothing was charged
        // or paid, and both the Mew listing and Bob's Eevee remain.
        assertEquals(AuctionManager.BuyResult.NO_ROOM, manager().buy(host.player("Alice"), bobs.id()));
        assertEquals(BigInteger.valueOf(100), money("Alice"));
        assertEquals(BigInteger.ZERO, money("Bob"));
        assertEquals(2, manager().getSortedListings().size());
    }

    @Test
    void retrieveMatchesExactFirstThenOnePartialOrNickname() {
        // Bob has no listings, so the no-listings message comes before any name is matched.
        play("Bob /auction retrieve mew");
        assertEquals("You don't have any active auction listings.", chat("Bob").get(0));
        aliceLists("500", "mewtwo", "mew");
        // 'ME' is a case-insensitive partial match for both Mewtwo and Mew, so it is refused as
        // ambiguous.
        play("Alice /auction retrieve ME");
        assertTrue(chat("Alice").contains("Multiple listings match 'ME'. Try being more specific."));
        // 'MEW' matches Mew exactly even though Mewtwo also contains it, so the exact match wins;
        // 'pika' matches nothing because no Pikachu is listed yet.
        play("Alice /auction retrieve MEW", "Alice /auction retrieve pika");
        assertEquals("Mew", party("Alice").get(0).getSpecies().getName());
        assertTrue(chat("Alice").contains("No active listing of yours matches 'pika'."));
        play("pokemon Alice pikachu 25");
        party("Alice").get(1).nickname = class_2561.method_43470("Sparky Boy");
        // 'sparky' finds the Pikachu by part of its nickname, and 'two' finds Mewtwo, the only
        // listing left, by part of its species; each goes back to the first free party slot.
        play("Alice /auction 2 5", "Alice /auction retrieve sparky", "Alice /auction retrieve two");
        assertEquals("Pikachu", party("Alice").get(1).getSpecies().getName());
        assertEquals("Mewtwo", party("Alice").get(2).getSpecies().getName());
        // isListed is false for the returned Mewtwo's UUID, so retrieving also clears its listing
        // record.
        assertFalse(manager().isListed(party("Alice").get(2).getUuid()));
    }

    @Test
    void listingsSurviveARestartOnTheSameWorld() throws Exception {
        aliceLists("500", "pikachu");
        host.stop();
        // The new host reuses the same directory, so only the save file from the first run can
        // bring the Pikachu listing back.
        host = new GameHost(gameDir);
        play("join Alice", "Alice /auction");
        assertTrue(host.screenText().contains("slot 0: Pikachu Lv.25"), host.screenText());
        play("Alice /auction retrieve pikachu");
        assertEquals("Pikachu", party("Alice").get(0).getSpecies().getName());
        assertTrue(host.screenText().contains("(0 listings)"), host.screenText());
        host.stop();
        Path save = gameDir.resolve("world/ixsavio_listings.dat");
        // After a clean stop the save is overwritten with text that cannot be read; the next host
        // throws UncheckedIOException on its first tick and leaves the damaged file as it was.
        Files.writeString(save, "damaged");
        GameHost damaged = new GameHost(gameDir);
        assertThrows(UncheckedIOException.class, damaged::tick);
        assertEquals("damaged", Files.readString(save));
    }
}
