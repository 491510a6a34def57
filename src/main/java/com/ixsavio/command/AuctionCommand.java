/*
 * Registers the /auction command tree and runs its three forms for the calling player: no
 * arguments opens the auction screen handler, a party slot and price lists that Pokémon, and
 * retrieve with free text takes back one of the caller's own listings. Each handler first requires
 * a player source, sends an error message and returns 0 on failure, and returns 1 on success.
 * Listing parses the price, checks the slot and the existing listings, removes the Pokémon from
 * the party, and only then creates the listing through AuctionManager. Retrieval matches names
 * against Pokémon rebuilt from stored NBT, asks the manager to retrieve, and refreshes an open
 * auction handler.
 */
package com.ixsavio.command;

import com.ixsavio.auction.AuctionListing;
import com.ixsavio.auction.AuctionManager;
import com.ixsavio.auction.PriceFormat;
import com.ixsavio.gui.AuctionHouseScreenHandler;
import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.List;
import java.util.Locale;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Server commands:
 * <ul>
 *   <li>{@code /auction} - open the Auction House GUI.</li>
 *   <li>{@code /auction retrieve <name>} - take back your own active listing by the
 *       Pokémon's species or nickname (e.g. {@code /auction retrieve Pikachu}).</li>
 *   <li>{@code /auction <slot> <price>} - list the Pokémon in that party slot (1-6).</li>
 * </ul>
 */
public final class AuctionCommand {

	/**
	 * Holds only static members, so it is never instantiated.
	 */
	private AuctionCommand() {
	}

	/**
	 * Hooks the registration event, so the tree below is built on the dispatcher each time that
	 * event fires.
	 */
	public static void register() {
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
				dispatcher.register(class_2170.method_9247("auction")
						// /auction -> open GUI
						.executes(ctx -> openGui(ctx.getSource()))
						// /auction retrieve <name>
						.then(class_2170.method_9247("retrieve")
								.then(class_2170.method_9244("name", StringArgumentType.greedyString())
										.executes(ctx -> retrieve(ctx.getSource(),
												StringArgumentType.getString(ctx, "name")))))
						// /auction <slot> <price>
						.then(class_2170.method_9244("slot", IntegerArgumentType.integer(1, 6))
								.then(class_2170.method_9244("price", StringArgumentType.string())
										.executes(ctx -> list(ctx.getSource(),
												IntegerArgumentType.getInteger(ctx, "slot"),
												StringArgumentType.getString(ctx, "price")))))));
	}

	/**
	 * Sends the error itself and returns null for a non-player source; every caller must check for
	 * null and stop.
	 */
	private static class_3222 requirePlayer(class_2168 source) {
		class_3222 player = source.method_44023();
		if (player == null) {
			source.method_9213(class_2561.method_43470("This command can only be used by a player."));
		}
		return player;
	}

	private static int openGui(class_2168 source) {
		class_3222 player = requirePlayer(source);
		if (player == null) {
			return 0;
		}
		player.method_17355(new ExtendedScreenHandlerFactory<Integer>() {
			@Override
			public Integer getScreenOpeningData(class_3222 serverPlayer) {
				return 0;
			}

			@Override
			public class_2561 method_5476() {
				return class_2561.method_43470("Auction House");
			}

			@Override
			public class_1703 createMenu(int syncId, class_1661 inventory, class_1657 menuPlayer) {
				// A fresh handler is created on each open, starting from the data returned above.
				return new AuctionHouseScreenHandler(syncId, inventory);
			}
		});
		return 1;
	}

	private static int list(class_2168 source, int slot, String priceInput) {
		class_3222 player = requirePlayer(source);
		if (player == null) {
			return 0;
		}

		long price;
		try {
			// The parser's exception message is shown to the player unchanged, so it must be
			// readable text.
			price = PriceFormat.parse(priceInput);
		} catch (NumberFormatException e) {
			source.method_9213(class_2561.method_43470(e.getMessage()));
			return 0;
		}

		PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);
		// Brigadier has already limited slot to 1-6, so the index is 0-5; slot 3 reads index 2.
		int index = slot - 1;
		Pokemon pokemon = party.get(index);
		if (pokemon == null) {
			source.method_9213(class_2561.method_43470("You don't have a Pokémon in party slot " + slot + "."));
			return 0;
		}

		AuctionManager manager = AuctionManager.get(source.method_9211());
		// Checked by the Pokémon's UUID, so the same Pokémon cannot be listed twice.
		if (manager.isListed(pokemon.getUuid())) {
			source.method_9213(class_2561.method_43470("That Pokémon is already listed on the auction house."));
			return 0;
		}

		// Take the Pokémon out of the party before listing it.
		if (!party.remove(pokemon)) {
			// Nothing is listed when removal fails, so the Pokémon is never both in the party and
			// on sale.
			source.method_9213(class_2561.method_43470("Could not remove that Pokémon from your party."));
			return 0;
		}

		manager.createListing(player, pokemon, price);
		source.method_9226(() -> class_2561.method_43470("Listed " + pokemon.getSpecies().getName()
				+ " on the auction house for " + PriceFormat.formatFull(price) + " CobbleDollars."), false);
		return 1;
	}

	private static int retrieve(class_2168 source, String query) {
		class_3222 player = requirePlayer(source);
		if (player == null) {
			return 0;
		}

		AuctionManager manager = AuctionManager.get(source.method_9211());
		List<AuctionListing> own = manager.getListingsBySeller(player.method_5667());
		if (own.isEmpty()) {
			source.method_9213(class_2561.method_43470("You don't have any active auction listings."));
			return 0;
		}

		// Match by species name or nickname, case-insensitively; an exact match wins outright.
		String needle = query.trim().toLowerCase(Locale.ROOT);
		// An exact species or nickname match stops the loop with a count of 1, overriding partial
		// matches found earlier; otherwise every partial match raises the count and the last one
		// is kept. With listings Pikachu and Pichu, "pi" counts 2 and is rejected as ambiguous,
		// while "pichu" selects Pichu.
		AuctionListing match = null;
		int matchCount = 0;
		for (AuctionListing listing : own) {
			// Listings keep only NBT, so each one is rebuilt into a Pokemon to read its species
			// and nickname.
			Pokemon pokemon = new Pokemon().loadFromNBT(source.method_9211().method_30611(), listing.pokemonNbt());
			String species = pokemon.getSpecies().getName().toLowerCase(Locale.ROOT);
			// A missing nickname becomes the empty string, and the partial check below skips it.
			String nickname = pokemon.getNickname() != null ? pokemon.getNickname().getString().toLowerCase(Locale.ROOT) : "";
			if (species.equals(needle) || nickname.equals(needle)) {
				match = listing;
				matchCount = 1;
				break;
			}
			if (species.contains(needle) || (!nickname.isEmpty() && nickname.contains(needle))) {
				match = listing;
				matchCount++;
			}
		}

		if (matchCount == 0) {
			source.method_9213(class_2561.method_43470("No active listing of yours matches '" + query + "'."));
			return 0;
		}
		if (matchCount > 1) {
			source.method_9213(class_2561.method_43470("Multiple listings match '" + query + "'. Try being more specific."));
			return 0;
		}

		// Retrieval goes by the matched listing's id, not by the name the player typed.
		AuctionManager.RetrieveResult result = manager.retrieve(player, match.id());
		if (result == AuctionManager.RetrieveResult.SUCCESS) {
			source.method_9226(() -> class_2561.method_43470("Retrieved your listing from the auction house."), false);
			// Refresh an open Auction GUI in place.
			if (player.field_7512 instanceof AuctionHouseScreenHandler handler) {
				handler.refreshCurrentPage();
			}
			return 1;
		}
		// Every result other than SUCCESS gets this same message.
		source.method_9213(class_2561.method_43470("Could not retrieve that listing."));
		return 0;
	}
}
