// Stand-in for Brigadier's IntegerArgumentType: an int argument within bounds.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public record IntegerArgumentType(int min, int max) implements ArgumentType<Integer> {
    public static IntegerArgumentType integer(int min, int max) { return new IntegerArgumentType(min, max); }
    public static int getInteger(CommandContext<?> context, String name) { return context.getArgument(name, Integer.class); }

    @Override
    public Integer parse(StringReader reader) throws CommandSyntaxException {
        // Brigadier rewinds the cursor on a bound error; this stub leaves it past the number.
        int n = reader.readInt();
        if (n < min) throw new CommandSyntaxException("Integer must not be less than " + min + ", found " + n);
        if (n > max) throw new CommandSyntaxException("Integer must not be more than " + max + ", found " + n);
        return n;
    }
}
