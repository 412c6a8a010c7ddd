// Stand-in for Brigadier's CommandContext: the source and the parsed arguments by name.
package com.mojang.brigadier.context;
import java.util.*;
public class CommandContext<S> {
    private final S source;
    private final Map<String, Object> arguments = new HashMap<>();
    public CommandContext(S source) { this.source = source; }
    public S getSource() { return source; }
    public void putArgument(String name, Object value) { arguments.put(name, value); }
    @SuppressWarnings("unchecked") public <V> V getArgument(String name, Class<V> clazz) {
        Object value = arguments.get(name);
        if (value == null) throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        // A value of the wrong class throws ClassCastException here; Brigadier throws
        // IllegalArgumentException.
        return clazz.isPrimitive() ? (V) value : clazz.cast(value);
    }
}
