/*
 * Turns an auction listing's Pokémon snapshot into a display item stack for the auction grid.
 * build picks the caught ball's item (or a fallback item), sets a coloured species-and-level name,
 * writes lore assembled by buildLore, which nests the lines from buildStatsLines between the timer
 * and the price and seller lines, and stores the listing's UUID in custom data. readAuctionId
 * reads that UUID back under the same AUCTION_ID_KEY, so writer and reader must keep using one
 * key. Every member is static and no state is shared between calls.
 */
package com.ixsavio.gui;

import com.ixsavio.auction.AuctionListing;
import com.ixsavio.auction.PriceFormat;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.pokeball.PokeBall;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_9279;
import net.minecraft.class_9290;
import net.minecraft.class_9334;

/**
 * Converts an auction listing's captured Pokémon snapshot into a display ItemStack.
 *
 * The item is the Poké Ball the Pokémon was caught in (or a fallback item when there is
 * none). The Pokémon's details are written as lore lines.
 *
 * The listing's UUID is stored in the top-level CUSTOM_DATA under "AuctionId".
 */
public final class AuctionItemFactory {

    /** Key written into the ItemStack's CUSTOM_DATA to identify the listing. */
    public static final String AUCTION_ID_KEY = "AuctionId";

    /**
     * The private constructor keeps this helper class from being instantiated.
     */
    private AuctionItemFactory() {}

    /**
     * ownListing only changes the seller lore line, where it appends " (you)".
     */
    public static class_1799 build(Pokemon pokemon, AuctionListing listing, boolean ownListing) {
        PokeBall ball = pokemon.getCaughtBall();
        // When the Pokémon has no caught ball, a single fallback item is used, so build always
        // returns a non-empty stack.
        class_1799 stack = ball != null ? ball.stack(1) : new class_1799(class_1802.field_8407);

        // Display name: "[✦ ] Species Lv.XX"  — separate colour for shinies
        class_2561 displayName = class_2561.method_43470((pokemon.getShiny() ? "✦ " : "") + speciesDisplayName(pokemon))
                .method_27692(pokemon.getShiny() ? class_124.field_1065 : class_124.field_1075)
                .method_10852(class_2561.method_43470(" Lv." + pokemon.getLevel()).method_27692(class_124.field_1080));
        // For a shiny level-50 "pikachu" the name reads "✦ Pikachu Lv.50", with the species part
        // in the shiny colour and the level part in its own colour.
        stack.method_57379(class_9334.field_49631, displayName);

        // Lore lines
        stack.method_57379(class_9334.field_49632, new class_9290(buildLore(pokemon, listing, ownListing)));

        // Top-level CUSTOM_DATA holding the listing id.
        class_2487 tag = new class_2487();
        // The UUID goes under AUCTION_ID_KEY, the same key readAuctionId checks, so the listing
        // can be recovered from the stack alone.
        tag.method_25927(AUCTION_ID_KEY, listing.id());
        // The tag becomes the stack's custom data component, the place readAuctionId looks.
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));

        // The returned stack is newly built on each call, so each grid slot gets its own copy.
        return stack;
    }

    // ------------------------------------------------------------------
    // Helpers
    // ------------------------------------------------------------------

    /** Species name with its first character upper-cased. */
    public static String speciesDisplayName(Pokemon pokemon) {
        // The name needs at least one character, since substring(0, 1) reads the first; for
        // example "bulbasaur" becomes "Bulbasaur".
        String name = pokemon.getSpecies().getName();
        // capitalise first char
        return name.substring(0, 1).toUpperCase(Locale.ROOT) + name.substring(1);
    }

    /**
     * Builds the coloured stat lines for a Pokémon (ability, IVs, etc.).
     * Does NOT include auction-specific lines (price, seller, timer, buy prompt).
     */
    public static List<class_2561> buildStatsLines(Pokemon pokemon) {
        // Lines are added in a fixed order: six identity lines, a blank line, six IV lines, then
        // the average.
        List<class_2561> lore = new ArrayList<>();

        // ── IDENTITY ──
        String abilityName = pokemon.getAbility() != null
                ? class_2561.method_43471(pokemon.getAbility().getDisplayName()).getString()
                : "Unknown";
        // The ability's display name is turned into plain text first, so the label and value can
        // carry separate colours.
        lore.add(class_2561.method_43470("Ability: ").method_27692(class_124.field_1054)
                .method_10852(class_2561.method_43470(abilityName).method_27692(class_124.field_1068)));

        String natureName = pokemon.getNature() != null
                ? class_2561.method_43471(pokemon.getNature().getDisplayName()).getString()
                : "Unknown";
        lore.add(class_2561.method_43470("Nature: ").method_27692(class_124.field_1054)
                .method_10852(class_2561.method_43470(natureName).method_27692(class_124.field_1068)));

        // A missing form shows as "Normal"; otherwise the form name goes through prettifyName.
        String formName = pokemon.getForm() != null
                ? prettifyName(pokemon.getForm().getName())
                : "Normal";
        lore.add(class_2561.method_43470("Form: ").method_27692(class_124.field_1054)
                .method_10852(class_2561.method_43470(formName).method_27692(class_124.field_1068)));

        // The ball's name is prettified, so "great_ball" would show as "Great Ball"; no ball shows
        // "Unknown Ball".
        String ballName = pokemon.getCaughtBall() != null
                ? prettifyName(pokemon.getCaughtBall().getName().method_12832())
                : "Unknown Ball";
        lore.add(class_2561.method_43470("Pokéball: ").method_27692(class_124.field_1054)
                .method_10852(class_2561.method_43470(ballName).method_27692(class_124.field_1068)));

        lore.add(class_2561.method_43470("Shiny: ").method_27692(class_124.field_1054)
                .method_10852(pokemon.getShiny()
                        ? class_2561.method_43470("Yes").method_27692(class_124.field_1065)
                        : class_2561.method_43470("No").method_27692(class_124.field_1068)));

        class_1799 heldItem = pokemon.heldItem();
        // A null or empty held-item stack both show as "None".
        String heldName = (heldItem != null && !heldItem.method_7960())
                ? heldItem.method_7964().getString()
                : "None";
        lore.add(class_2561.method_43470("Held Item: ").method_27692(class_124.field_1054)
                .method_10852(class_2561.method_43470(heldName).method_27692(class_124.field_1068)));

        // ── IVs ──
        lore.add(class_2561.method_43470(""));
        // getOrDefault supplies a value for any stat without a stored IV, so the sum below always
        // has six terms.
        int hp  = pokemon.getIvs().getOrDefault(Stats.HP);
        int atk = pokemon.getIvs().getOrDefault(Stats.ATTACK);
        int def = pokemon.getIvs().getOrDefault(Stats.DEFENCE);
        int spa = pokemon.getIvs().getOrDefault(Stats.SPECIAL_ATTACK);
        int spd = pokemon.getIvs().getOrDefault(Stats.SPECIAL_DEFENCE);
        int spe = pokemon.getIvs().getOrDefault(Stats.SPEED);

        lore.add(statLine("HP",        hp,  class_124.field_1060));
        lore.add(statLine("Attack",    atk, class_124.field_1061));
        lore.add(statLine("Defense",   def, class_124.field_1065));
        lore.add(statLine("Sp. Attack",spa, class_124.field_1075));
        lore.add(statLine("Sp. Defense",spd,class_124.field_1077));
        lore.add(statLine("Speed",     spe, class_124.field_1076));

        // The average is rounded from a float division; IVs of 31, 31, 31, 31, 31 and 0 total 155,
        // and 155 / 6 = 25.83 rounds to 26.
        int total = hp + atk + def + spa + spd + spe;
        int avg   = Math.round(total / 6f);
        lore.add(class_2561.method_43470("Average IV: ").method_27692(class_124.field_1080)
                .method_10852(class_2561.method_43470(String.valueOf(avg)).method_27692(class_124.field_1068)));

        return lore;
    }

    /**
     * The label and value share one colour, unlike the two-colour identity lines.
     */
    private static class_2561 statLine(String label, int value, class_124 color) {
        return class_2561.method_43470(label + ": " + value).method_27692(color);
    }

    /**
     * Order is timer, stats block, blank line, price, seller, blank line, purchase prompt.
     */
    private static List<class_2561> buildLore(Pokemon pokemon, AuctionListing listing, boolean ownListing) {
        List<class_2561> lore = new ArrayList<>();

        // ── TIMER ──
        lore.add(class_2561.method_43470("Time Remaining: ").method_27692(class_124.field_1080)
                .method_10852(class_2561.method_43470(timeRemaining(listing.expiresAt()))
                        .method_27692(class_124.field_1068)));

        // ── POKÉMON DETAILS (ability, IVs, etc.) ──
        lore.addAll(buildStatsLines(pokemon));

        // ── AUCTION SECTION ──
        lore.add(class_2561.method_43470(""));
        // The price text comes from PriceFormat.formatFull, followed by the currency name.
        lore.add(class_2561.method_43470("Price: ").method_27692(class_124.field_1080)
                .method_10852(class_2561.method_43470(PriceFormat.formatFull(listing.price()) + " CobbleDollars")
                        .method_27692(class_124.field_1065)));
        lore.add(class_2561.method_43470("Seller: ").method_27692(class_124.field_1080)
                .method_10852(class_2561.method_43470(listing.sellerName()).method_27692(class_124.field_1068))
                .method_10852(ownListing
                        ? class_2561.method_43470(" (you)").method_27692(class_124.field_1063)
                        : class_2561.method_43470("")));

        // ── ACTION ──
        lore.add(class_2561.method_43470(""));
        // The prompt only describes the action; clicking a listing slot in
        // AuctionHouseScreenHandler sends the purchase confirmation request.
        lore.add(class_2561.method_43470("Click to purchase").method_27692(class_124.field_1060));

        return lore;
    }

    /** "festive_hat" → "Festive Hat" */
    private static String prettifyName(String rawName) {
        // Empty parts, from doubled, leading or trailing underscores, are skipped, so
        // "festive__hat" still gives "Festive Hat"; only each part's first character is
        // upper-cased.
        String[] parts = rawName.split("_");
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part.isEmpty()) continue;
            if (sb.length() > 0) sb.append(' ');
            sb.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return sb.toString();
    }

    /** Human-readable remaining time from now until the listing's expiresAt. */
    private static String timeRemaining(long expiresAt) {
        // The time is measured when the item is built, so the lore stays fixed until the page is
        // rebuilt.
        long remainingMillis = expiresAt - System.currentTimeMillis();
        if (remainingMillis <= 0) return "Expiring soon";

        // Hours are truncated: 90,061,000 ms is 25 hours, which the branch below shows as "1d 1h".
        long hours = remainingMillis / (1000 * 60 * 60);
        if (hours >= 24) {
            long days = hours / 24;
            long remainingHours = hours % 24;
            return days + "d " + remainingHours + "h";
        } else if (hours >= 1) {
            // Between one and 24 hours, minutes come from the remainder past whole hours;
            // 5,400,000 ms gives "1h 30m".
            long minutes = (remainingMillis % (1000 * 60 * 60)) / (1000 * 60);
            return hours + "h " + minutes + "m";
        } else {
            // Under an hour, 125,000 ms gives "2m 5s".
            long minutes = remainingMillis / (1000 * 60);
            long seconds = (remainingMillis % (1000 * 60)) / 1000;
            return Math.max(0, minutes) + "m " + seconds + "s";
        }
    }

    // ------------------------------------------------------------------
    // Shared utility
    // ------------------------------------------------------------------

    /**
     * Reads the "AuctionId" UUID stored in the top-level CUSTOM_DATA of an ItemStack.
     *
     * @return the UUID, or {@code null} if the key is absent.
     */
    public static UUID readAuctionId(class_1799 stack) {
        // A stack without custom data yields null rather than throwing.
        class_9279 component = stack.method_57824(class_9334.field_49628);
        if (component == null) return null;
        class_2487 nbt = component.method_57461();
        // The key is checked before reading, so stacks carrying other custom data also yield null.
        if (!nbt.method_25928(AUCTION_ID_KEY)) return null;
        return nbt.method_25926(AUCTION_ID_KEY);
    }
}
