// Stand-in for Cobblemon's PC: 30 boxes of 30 slots.
package com.cobblemon.mod.common.api.storage.pc;

import com.cobblemon.mod.common.pokemon.Pokemon;

public final class PCStore {
    public static final int BOXES = 30, SLOTS = 30;
    private final Pokemon[][] boxes = new Pokemon[BOXES][SLOTS];

    /** The first empty slot, box by box; null when the PC is full. */
    public PCPosition getFirstAvailablePosition() {
        for (int box = 0; box < BOXES; box++) {
            for (int slot = 0; slot < SLOTS; slot++) {
                if (boxes[box][slot] == null) return new PCPosition(box, slot);
            }
        }
        return null;
    }

    public void set(PCPosition position, Pokemon pokemon) {
        boxes[position.box()][position.slot()] = pokemon;
    }

    public Pokemon get(PCPosition position) {
        return boxes[position.box()][position.slot()];
    }
}
