// Stand-in for Brigadier's LiteralArgumentBuilder: a node matching a fixed word.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private LiteralArgumentBuilder(String name) { super(name); }
    public static <S> LiteralArgumentBuilder<S> literal(String name) { return new LiteralArgumentBuilder<>(name); }
    @Override protected LiteralArgumentBuilder<S> getThis() { return this; }

    @Override
    public Object parse(StringReader reader) throws CommandSyntaxException {
        // Any prefix matches here; Brigadier also needs a space or the end of input right after
        // the word.
        if (!reader.getRemaining().startsWith(getName())) throw new CommandSyntaxException("Expected " + getName());
        reader.cursor += getName().length();
        return null;
    }
}
