package com.ixsavio.auction;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.api.storage.pc.PCPosition;
import com.cobblemon.mod.common.api.storage.pc.PCStore;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.UUID;

import net.minecraft.class_5455;
import net.minecraft.server.MinecraftServer;

/**
 * Puts a Pokémon into a player's storage by UUID, using Cobblemon's party and PC stores, and says
 * whether it found room.
 */
public final class PokemonGiver {
    private PokemonGiver() {}

    // Tries the party first, then the PC, then the party's overflow PC; false when all three are full
    public static boolean give(MinecraftServer server, UUID targetUuid, Pokemon pokemon) {
        class_5455 registryManager = server.method_30611();
        PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(targetUuid, registryManager);
        // A true result means the Pokémon is already placed in the party; false falls through to
        // the PC.
        if (party.add(pokemon)) return true;
        PCStore pc = Cobblemon.INSTANCE.getStorage().getPC(targetUuid, registryManager);
        // A null position means the PC has no free slot.
        PCPosition pcPos = pc.getFirstAvailablePosition();
        if (pcPos != null) {
            pc.set(pcPos, pokemon);
            return true;
        }
        PCStore overflow = party.getOverflowPC(registryManager);
        PCPosition overflowPos = overflow.getFirstAvailablePosition();
        if (overflowPos != null) overflow.set(overflowPos, pokemon);
        return overflowPos != null;
    }
}
