// Stand-in for Minecraft 1.20.1's Commands: records each command performed (its source and text).
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;

public class Commands {
    /** A command as performed: who ran it and its text. */
    public record Performed(CommandSourceStack source, String command) {
    }

    public final List<Performed> performed = new ArrayList<>();

    public int m_230957_(CommandSourceStack source, String command) {
        performed.add(new Performed(source, command));
        return 1;
    }
}
