// Stand-in for Cobblemon's Pokemon: the fields the auction house reads, saved to and loaded from NBT.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.pokeball.PokeBall;

import java.util.EnumMap;
import java.util.UUID;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5250;
import net.minecraft.class_5455;

public class Pokemon {
    public UUID uuid = UUID.randomUUID();
    public Name species = new Name("");
    public class_5250 nickname;
    public int level = 1;
    public boolean shiny;
    public Name ability;
    public Name nature;
    public Name form = new Name("normal");
    public PokeBall caughtBall;
    public class_1799 heldItem = class_1799.field_8037;
    public final IVs ivs = new IVs();

    public UUID getUuid() {
        return uuid;
    }

    public Name getSpecies() {
        return species;
    }

    public class_5250 getNickname() {
        return nickname;
    }

    public int getLevel() {
        return level;
    }

    public boolean getShiny() {
        return shiny;
    }

    public Name getAbility() {
        return ability;
    }

    public Name getNature() {
        return nature;
    }

    public Name getForm() {
        return form;
    }

    public PokeBall getCaughtBall() {
        return caughtBall;
    }

    public class_1799 heldItem() {
        return heldItem;
    }

    public IVs getIvs() {
        return ivs;
    }

    /**
     * registryAccess is ignored and the held item keeps only its item id, whereas Cobblemon saves
     * the full item stack encoded with those registries.
     */
    public class_2487 saveToNBT(class_5455 registryAccess, class_2487 nbt) {
        nbt.method_25927("UUID", uuid);
        nbt.method_10582("Species", species.getName());
        if (nickname != null) nbt.method_10582("Nickname", nickname.getString());
        nbt.method_10544("Level", level);
        nbt.method_10544("Shiny", shiny ? 1 : 0);
        if (ability != null) nbt.method_10582("Ability", ability.getName());
        if (nature != null) nbt.method_10582("Nature", nature.getName());
        nbt.method_10582("Form", form.getName());
        if (caughtBall != null) nbt.method_10582("CaughtBall", caughtBall.getName().toString());
        if (!heldItem.method_7960()) nbt.method_10582("HeldItem", heldItem.method_7909().id().toString());
        for (Stats stat : Stats.values()) nbt.method_10544("IV" + stat, ivs.getOrDefault(stat));
        return nbt;
    }

    public Pokemon loadFromNBT(class_5455 registryAccess, class_2487 nbt) {
        uuid = nbt.method_25926("UUID");
        species = new Name(nbt.method_10558("Species"));
        nickname = nbt.method_10558("Nickname").isEmpty() ? null : class_2561.method_43470(nbt.method_10558("Nickname"));
        level = (int) nbt.method_10537("Level");
        shiny = nbt.method_10537("Shiny") == 1;
        ability = nbt.method_10558("Ability").isEmpty() ? null : new Name(nbt.method_10558("Ability"));
        nature = nbt.method_10558("Nature").isEmpty() ? null : new Name(nbt.method_10558("Nature"));
        form = new Name(nbt.method_10558("Form"));
        caughtBall = nbt.method_10558("CaughtBall").isEmpty() ? null : new PokeBall(id(nbt.method_10558("CaughtBall")));
        heldItem = nbt.method_10558("HeldItem").isEmpty() ? class_1799.field_8037
                : new class_1799(new class_1792(id(nbt.method_10558("HeldItem"))));
        for (Stats stat : Stats.values()) ivs.put(stat, (int) nbt.method_10537("IV" + stat));
        return this;
    }

    private static class_2960 id(String text) {
        String[] parts = text.split(":", 2);
        return class_2960.method_60655(parts[0], parts[1]);
    }

    /** Species, ability, nature and form all come down to a name here. */
    public record Name(String getName) {
        public String getDisplayName() {
            return getName;
        }
    }

    public static final class IVs extends EnumMap<Stats, Integer> {
        public IVs() {
            super(Stats.class);
        }

        public int getOrDefault(Stats stat) {
            return getOrDefault(stat, 0);
        }
    }
}
