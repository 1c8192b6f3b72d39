// Stand-in for the game's MutableComponent: text plus its formatting.
package net.minecraft.network.chat;

import java.util.EnumSet;
import java.util.IllegalFormatException;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

/** Literal text, or a translation key with its arguments, with a set of formats. */
public class MutableComponent implements Component {

    private final String text;
    private final String key;
    private final Object[] args;
    private final Set<ChatFormatting> formats = EnumSet.noneOf(ChatFormatting.class);

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public MutableComponent withStyle(ChatFormatting format) {
        formats.add(format);
        return this;
    }

    public boolean hasFormat(ChatFormatting format) {
        return formats.contains(format);
    }

    @Override
    public MutableComponent copy() {
        MutableComponent copy = new MutableComponent(text, key, args);
        copy.formats.addAll(formats);
        return copy;
    }

    @Override
    public String getString() {
        if (key == null) {
            return text;
        }
        // Arguments are flattened to strings and passed to String.format, so any Java conversion
        // works here; the game's own template parser accepts only %s, its positional form and %%.
        String pattern = Language.getInstance().getOrDefault(key);
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            shown[i] = args[i] instanceof Component component ? component.getString() : String.valueOf(args[i]);
        }
        try {
            return String.format(pattern, shown);
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }

    @Override
    public String toString() {
        return getString();
    }
}
