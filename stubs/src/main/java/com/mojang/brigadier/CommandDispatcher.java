// Stand-in for Brigadier's CommandDispatcher: holds the registered
// command trees and runs a command line by walking them word by word.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        List<ArgumentBuilder<S, ?>> options = roots;
        ArgumentBuilder<S, ?> node = null;
        Map<String, Object> arguments = new HashMap<>();
        for (String word : input.trim().split(" +")) {
            node = match(options, word, arguments);
            options = node.getArguments();
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Incomplete command: '" + input + "' needs another word");
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    private ArgumentBuilder<S, ?> match(List<ArgumentBuilder<S, ?>> options, String word, Map<String, Object> arguments)
            throws CommandSyntaxException {
        // Options are tried in registration order, and the first that accepts wins. Brigadier
        // instead prefers a child literal that matches the word over any argument siblings.
        for (ArgumentBuilder<S, ?> option : options) {
            if (option.accepts(word, arguments)) return option;
        }
        throw new CommandSyntaxException("Unknown command word '" + word + "'");
    }
}
