// Stand-in for brigadier's CommandContext.
package com.mojang.brigadier.context;

import java.util.*;

/**
 * Arguments stay raw strings, unlike brigadier's parsed values.
 */
public record CommandContext<S>(S source, Map<String, String> arguments) {
    public S getSource() {
        return source;
    }
}
