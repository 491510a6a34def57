// Stand-in for Cobblemon's PokeBall: a ball known by its identifier, and its item.
package com.cobblemon.mod.common.pokeball;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;

public record PokeBall(class_2960 getName) {
    /** The item has no count here: one ball stands for a stack. */
    public class_1799 stack(int count) {
        return new class_1799(new class_1792(getName));
    }
}
