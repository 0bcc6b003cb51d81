// Stand-in for Minecraft 1.20.1's MutableComponent: a translatable one reads its key from the loaded language.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final boolean translatable;

    MutableComponent(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    @Override
    public String getString() {
        return translatable ? Language.getOrDefault(text) : text;
    }

    @Override
    public String toString() {
        return getString();
    }
}
