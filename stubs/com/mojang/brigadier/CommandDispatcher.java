// Stand-in for brigadier's CommandDispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.*;
import com.mojang.brigadier.context.*;

import java.util.*;

public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", true);

    public void register(ArgumentBuilder<S> command) {
        root.then(command);
    }

    /**
     * Input is split on single spaces and the first matching child is taken, with
     * IllegalArgumentException thrown where brigadier throws CommandSyntaxException.
     */
    public int execute(String input, S source) throws Exception {
        ArgumentBuilder<S> node = root;
        Map<String, String> arguments = new HashMap<>();
        for (String word : input.split(" ")) {
            node = node.children.stream().filter(child -> child.requirement.test(source) && (!child.literal || child.name.equals(word))).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Unknown command: " + input));
            arguments.put(node.name, word);
        }
        if (node.command == null) {
            throw new IllegalArgumentException("Incomplete command: " + input);
        }
        return node.command.run(new CommandContext<>(source, arguments));
    }
}
