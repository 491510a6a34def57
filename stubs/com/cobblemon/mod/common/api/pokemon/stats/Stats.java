// Stand-in for Cobblemon's Stats: the six stats a Pokémon has IVs for.
package com.cobblemon.mod.common.api.pokemon.stats;

public enum Stats {
    HP, ATTACK, DEFENCE, SPECIAL_ATTACK, SPECIAL_DEFENCE, SPEED
}
