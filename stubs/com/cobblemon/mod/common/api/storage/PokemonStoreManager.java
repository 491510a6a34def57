// Stand-in for Cobblemon's storage manager: each player's party and PC, kept in memory per running server.
package com.cobblemon.mod.common.api.storage;

import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.api.storage.pc.PCStore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_3222;
import net.minecraft.class_5455;

public final class PokemonStoreManager {
    // A server's registry access stands for its world, so each world has its own stores.
    private final Map<List<Object>, PlayerPartyStore> parties = new HashMap<>();
    private final Map<List<Object>, PCStore> pcs = new HashMap<>();

    public PlayerPartyStore getParty(class_3222 player) {
        return getParty(player.method_5667(), player.method_5682().method_30611());
    }

    public PlayerPartyStore getParty(UUID uuid, class_5455 registryAccess) {
        return parties.computeIfAbsent(List.of(uuid, registryAccess), key -> new PlayerPartyStore());
    }

    public PCStore getPC(UUID uuid, class_5455 registryAccess) {
        return pcs.computeIfAbsent(List.of(uuid, registryAccess), key -> new PCStore());
    }
}
