// Stand-in for Brigadier's StringReader: reads words, quoted strings and ints from a line.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    public int cursor;

    public StringReader(String string) { this.string = string; }
    public boolean canRead() { return cursor < string.length(); }
    public char peek() { return string.charAt(cursor); }
    public void skip() { cursor++; }
    public String getRemaining() { return string.substring(cursor); }

    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && (peek() < 128 && Character.isLetterOrDigit(peek()) || "_-.+".indexOf(peek()) >= 0)) skip();
        return string.substring(start, cursor);
    }

    public String readString() throws CommandSyntaxException {
        // Only double quotes without escapes here; Brigadier's readString also takes single quotes
        // and backslash escapes.
        if (!canRead() || peek() != '"') return readUnquotedString();
        int end = string.indexOf('"', cursor + 1);
        if (end < 0) throw new CommandSyntaxException("Unclosed quoted string");
        String result = string.substring(cursor + 1, end);
        cursor = end + 1;
        return result;
    }

    public int readInt() throws CommandSyntaxException {
        String word = readUnquotedString();
        if (word.isEmpty()) throw new CommandSyntaxException("Expected integer");
        try {
            return Integer.parseInt(word);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Invalid integer '" + word + "'");
        }
    }
}
