package com.ixsavio.gui;

import com.ixsavio.auction.AuctionListing;
import com.ixsavio.auction.AuctionManager;
import com.ixsavio.network.payload.OpenConfirmPayload;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

/**
 * 54-slot (6-row) grid of auction listings.
 *
 * Layout:
 *   Rows 0-4 (slots  0-44) — listing display slots (45 items per page).
 *   Inventory slot 45        — previous page (click target).
 *   Inventory slot 49        — "Page N / M  (X listings)" info item (centre of bottom row).
 *   Inventory slot 53        — next page (click target).
 *
 * Clicking a listing slot asks the client to open the purchase confirmation for that listing.
 */
public class AuctionHouseScreenHandler extends class_1703 {

    /**
     * The grid is always 6 rows of 9. The slot layout, the nav slot indices and the page
     * arithmetic all assume TOTAL_SLOTS is 54 and LISTING_SLOTS is the first 45 of them.
     */
    public static final int ROWS         = 6;
    public static final int COLS         = 9;
    public static final int LISTING_SLOTS = 45; // rows 0–4
    public static final int TOTAL_SLOTS  = ROWS * COLS; // 54

    public static final int PREV_SLOT      = 45;   // first slot on the nav row
    public static final int NEXT_SLOT      = 53;   // last slot on the nav row
    public static final int PAGE_INFO_SLOT = 49;   // centre of the nav row

    private final class_1263 inventory;
    private final List<AuctionListing> currentPageEntries = new ArrayList<>(LISTING_SLOTS);
    private final class_3222 owningPlayer;
    private int page = 0;

    // ── Client-side constructor ───────────────────────────────────────────────

    public AuctionHouseScreenHandler(int syncId, class_1661 playerInventory) {
        // The client copy gets a fresh empty 54-slot inventory. Its player is not a server player,
        // so it never fills the inventory itself.
        this(syncId, playerInventory, new class_1277(TOTAL_SLOTS));
    }

    // ── Constructor with a backing inventory ──────────────────────────────────

    public AuctionHouseScreenHandler(int syncId,
                                     class_1661 playerInventory,
                                     class_1263 inventory) {
        super(ModScreenHandlers.AUCTION_HOUSE, syncId);
        this.inventory = inventory;
        // This is paired with the close call in method_7595, so the backing inventory sees both
        // the open and the close for the same player.
        inventory.method_5435(playerInventory.field_7546);

        // Rows 0-4: listing slots  (slot index 0–44).
        // Row 5 (indices 45–53):
        //   slot 45 (col 0) = previous page
        //   slot 49 (col 4) = page info  – disabled slot
        //   slot 53 (col 8) = next page
        for (int row = 0; row < ROWS; row++) {
            for (int col = 0; col < COLS; col++) {
                // Slot positions follow the index. For example, row 5 col 4 gives index 49, the
                // page-info slot, drawn at x = 8 + 4*18 = 80, y = 18 + 5*18 = 108.
                int index = row * COLS + col;
                if (index == PAGE_INFO_SLOT) {
                    // Non-clickable page-info label.
                    this.method_7621(new HiddenSlot(inventory, index, 8 + col * 18, 18 + row * 18));
                } else {
                    // Browsable listing slots and the nav row.
                    this.method_7621(new DisplaySlot(inventory, index, 8 + col * 18, 18 + row * 18));
                }
            }
        }

        // Only the server instance loads listings. On the client owningPlayer stays null,
        // populatePage is never reached, and refreshCurrentPage does nothing.
        if (playerInventory.field_7546 instanceof class_3222 serverPlayer) {
            this.owningPlayer = serverPlayer;
            populatePage();
        } else {
            this.owningPlayer = null;
        }
    }

    // ------------------------------------------------------------------
    // Custom slot types
    // ------------------------------------------------------------------

    /** Display-only listing slot — players cannot take or place items here. */
    private static class DisplaySlot extends class_1735 {
        DisplaySlot(class_1263 inventory, int index, int x, int y) {
            super(inventory, index, x, y);
        }

        @Override
        public boolean method_7680(class_1799 stack) {
            return false;
        }

        @Override
        public boolean method_7674(class_1657 player) {
            return false;
        }
    }

    /** A display-only slot that is disabled. */
    private static class HiddenSlot extends DisplaySlot {
        HiddenSlot(class_1263 inventory, int index, int x, int y) {
            super(inventory, index, x, y);
        }

        @Override
        public boolean method_7682() {
            return false;
        }
    }

    // ------------------------------------------------------------------
    // ScreenHandler overrides
    // ------------------------------------------------------------------

    @Override
    public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) {
        // ── Nav slots ─────────────────────────────────────────────────────────
        if (slotIndex == PREV_SLOT || slotIndex == NEXT_SLOT) {
            // Paging happens only on the server instance. The client instance ignores nav clicks
            // and waits for the updated slot contents.
            if (player instanceof class_3222 serverPlayer) {
                changePage(serverPlayer, slotIndex == NEXT_SLOT ? 1 : -1);
            }
            return;
        }

        // Only handle clicks on listing slots.
        if (slotIndex < 0 || slotIndex >= LISTING_SLOTS) {
            // This also drops negative indices and the nav-row slots 46–52. No branch calls super,
            // so clicks in this handler never move stacks.
            return;
        }

        // ── Open purchase confirmation ────────────────────────────────────────
        if (player instanceof class_3222 serverPlayer) {
            // After populatePage the list always holds 45 entries, padded with nulls. The size
            // check only matters before the first populatePage.
            AuctionListing listing = slotIndex < currentPageEntries.size()
                    ? currentPageEntries.get(slotIndex)
                    : null;
            if (listing == null) {
                return; // Empty slot — nothing to buy.
            }
            // Entries are a snapshot from the last populatePage. The id sent here can therefore
            // name a listing that has since sold or expired.
            ServerPlayNetworking.send(serverPlayer,
                    new OpenConfirmPayload(listing.id(), listing.price(), listing.sellerName()));
        }
    }

    // ------------------------------------------------------------------
    // Pagination
    // ------------------------------------------------------------------

    private void changePage(class_3222 player, int direction) {
        // Only the lower bound is enforced here. populatePage caps the upper end, so pressing next
        // on the last page re-renders that same page.
        page = Math.max(0, page + direction);
        populatePage();
    }

    /** Force a refresh of the current page without changing the page number. */
    public void refreshCurrentPage() {
        if (owningPlayer != null) {
            populatePage();
        }
    }

    private void populatePage() {
        MinecraftServer server = owningPlayer.method_5682();
        AuctionManager manager = AuctionManager.get(server);
        List<AuctionListing> all = manager.getSortedListings();

        // Integer division truncates toward zero. So 0 listings gives (-1)/45 = 0, 45 listings
        // gives 0 (one page), and 46 gives 1 (two pages).
        int maxPage = Math.max(0, (all.size() - 1) / LISTING_SLOTS);
        // Listings can disappear between renders, so the stored page is pulled back to the last
        // page that still exists.
        if (page > maxPage) {
            page = maxPage;
        }

        // Entry i always corresponds to slot i, and a null entry marks an empty slot.
        currentPageEntries.clear();
        int start = page * LISTING_SLOTS;

        for (int i = 0; i < LISTING_SLOTS; i++) {
            int idx = start + i;
            if (idx < all.size()) {
                AuctionListing listing = all.get(idx);
                currentPageEntries.add(listing);
                // Each filled slot rebuilds a Pokemon from the listing's stored NBT on every
                // render.
                Pokemon pokemon = new Pokemon().loadFromNBT(
                        server.method_30611(), listing.pokemonNbt());
                // This only decides whether the seller line gets the "(you)" suffix.
                boolean own = listing.sellerId().equals(owningPlayer.method_5667());
                inventory.method_5447(i, AuctionItemFactory.build(pokemon, listing, own));
            } else {
                currentPageEntries.add(null);
                inventory.method_5447(i, class_1799.field_8037);
            }
        }

        // Row 5 (indices 45–53): cleared except for the page-info slot.
        for (int i = LISTING_SLOTS; i < TOTAL_SLOTS; i++) {
            if (i != PAGE_INFO_SLOT) {
                inventory.method_5447(i, class_1799.field_8037);
            }
        }

        // Page info label at slot 49 (centre column of the nav row).
        inventory.method_5447(PAGE_INFO_SLOT,
                named(new class_1799(class_1802.field_8407),
                        "Page " + (page + 1) + " / " + (maxPage + 1)
                        + "  (" + all.size() + " listings)"));

        inventory.method_5431();
    }

    private static class_1799 named(class_1799 stack, String name) {
        stack.method_57379(class_9334.field_49631, class_2561.method_43470(name).method_27692(class_124.field_1054));
        return stack;
    }

    // ------------------------------------------------------------------
    // Boilerplate
    // ------------------------------------------------------------------

    @Override
    public class_1799 method_7601(class_1657 player, int slot) {
        // Shift-clicking listing items is disabled.
        return class_1799.field_8037;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return true;
    }

    @Override
    public void method_7595(class_1657 player) {
        super.method_7595(player);
        // This mirrors the open call made in the constructor.
        inventory.method_5432(player);
    }
}
