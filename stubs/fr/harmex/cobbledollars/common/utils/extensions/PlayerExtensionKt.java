// Stand-in for CobbleDollars' player extensions: each player's balance, kept per running server.
package fr.harmex.cobbledollars.common.utils.extensions;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class PlayerExtensionKt {
    private static final Map<List<Object>, BigInteger> BALANCES = new HashMap<>();

    public static BigInteger getCobbleDollars(class_3222 player) {
        return BALANCES.getOrDefault(List.of(player.method_5682(), player.method_5667()), BigInteger.ZERO);
    }

    public static void setCobbleDollars(class_3222 player, BigInteger amount) {
        BALANCES.put(List.of(player.method_5682(), player.method_5667()), amount);
    }

    /** Credits a player who is not online; the balance is theirs when they are next. */
    public static void addOfflineCobbleDollars(UUID uuid, MinecraftServer server, BigInteger amount) {
        BALANCES.merge(List.of(server, uuid), amount, BigInteger::add);
    }
}
