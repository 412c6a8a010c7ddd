// Stand-in for Brigadier's StringReader: a cursor over the command text.
package com.mojang.brigadier;
import com.mojang.brigadier.exceptions.*;
public class StringReader {
    private final String string;
    private int cursor;
    public StringReader(String string) { this.string = string; }
    public String getString() { return string; }
    public int getCursor() { return cursor; }
    public void setCursor(int cursor) { this.cursor = cursor; }
    public boolean canRead(int length) { return cursor + length <= string.length(); }
    public boolean canRead() { return canRead(1); }
    public char peek() { return string.charAt(cursor); }
    public void skip() { cursor++; }
    public void skipWhitespace() { while (canRead() && Character.isWhitespace(peek())) skip(); }
    public int readInt() throws CommandSyntaxException {
        int start = cursor;
        // Only a leading minus and then digits are taken. Brigadier also consumes '.' and '-'
        // anywhere, so for 1.5 this reads 1 and stops, where Brigadier fails on the whole.
        if (canRead() && peek() == '-') skip();
        while (canRead() && peek() >= '0' && peek() <= '9') skip();
        String number = string.substring(start, cursor);
        if (number.isEmpty()) throw new CommandSyntaxException(new LiteralMessage("Expected integer"));
        try { return Integer.parseInt(number); } catch (NumberFormatException e) { cursor = start; }
        throw new CommandSyntaxException(new LiteralMessage("Invalid integer '" + number + "'"));
    }
    // Unlike Brigadier, also accepts : [ ] = , ~ ^ so Minecraft ids with block properties read as one word.
    private static boolean isUnquoted(char c) {
        return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z' || "_-.+:[]=,~^".indexOf(c) >= 0;
    }
    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && isUnquoted(peek())) skip();
        return string.substring(start, cursor);
    }
}
