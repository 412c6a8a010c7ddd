// Stand-in for Minecraft's MutableComponent.
package net.minecraft.network.chat;

import java.util.*;
import net.minecraft.locale.*;

public final class MutableComponent implements Component {
    private final String text;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, Object[] args) { this.text = text; this.args = args; }
    public MutableComponent append(String text) { return append(Component.literal(text)); }
    public MutableComponent append(Component sibling) { siblings.add(sibling); return this; }

    @Override public String getString() {
        StringBuilder out = new StringBuilder(args == null ? text : Language.translate(text,
                Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : String.valueOf(a)).toArray()));
        siblings.forEach(s -> out.append(s.getString()));
        return out.toString();
    }
    /**
     * Gives the display text; Minecraft's toString prints a debug form with contents, siblings and
     * style.
     */
    @Override public String toString() { return getString(); }
}
