// Stand-in for Brigadier's StringArgumentType: a quotable phrase or the rest of the line.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Only quotable-phrase and greedy strings here; Brigadier's StringArgumentType also offers word().
 */
public record StringArgumentType(boolean greedy) implements ArgumentType<String> {
    public static StringArgumentType string() { return new StringArgumentType(false); }
    public static StringArgumentType greedyString() { return new StringArgumentType(true); }
    public static String getString(CommandContext<?> context, String name) { return context.getArgument(name, String.class); }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        if (!greedy) return reader.readString();
        String rest = reader.getRemaining();
        reader.cursor += rest.length();
        return rest;
    }
}
