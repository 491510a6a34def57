// Stand-in for Cobblemon's party: six slots, and the PC that takes what nothing else can.
package com.cobblemon.mod.common.api.storage.party;

import com.cobblemon.mod.common.api.storage.pc.PCStore;
import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.class_5455;

public final class PlayerPartyStore {
    private final Pokemon[] slots = new Pokemon[6];
    private final PCStore overflow = new PCStore();

    /** Puts the Pokémon in the first free slot; false when the party is full. */
    public boolean add(Pokemon pokemon) {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == null) {
                slots[i] = pokemon;
                return true;
            }
        }
        return false;
    }

    public Pokemon get(int index) {
        return index >= 0 && index < slots.length ? slots[index] : null;
    }

    public boolean remove(Pokemon pokemon) {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == pokemon) {
                slots[i] = null;
                return true;
            }
        }
        return false;
    }

    public PCStore getOverflowPC(class_5455 registryAccess) {
        return overflow;
    }
}
