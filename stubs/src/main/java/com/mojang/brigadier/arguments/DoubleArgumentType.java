// Stand-in for Brigadier's DoubleArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public class DoubleArgumentType extends BoundedArgumentType<Double> {
    private DoubleArgumentType(double minimum, double maximum) {
        super(minimum, maximum);
    }

    public static DoubleArgumentType doubleArg(double minimum, double maximum) {
        return new DoubleArgumentType(minimum, maximum);
    }

    public static double getDouble(CommandContext<?> context, String name) {
        return context.getArgument(name, Double.class);
    }

    @Override
    Double read(String word) {
        // Unlike Brigadier's number reader, this also accepts forms such as 1e3 or 2.5d.
        return Double.parseDouble(word);
    }
}
