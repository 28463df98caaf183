// Part of the stand-in for Brigadier: a number argument with inclusive bounds,
// shared by IntegerArgumentType and DoubleArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

abstract class BoundedArgumentType<T extends Comparable<T>> implements ArgumentType<T> {
    private final T minimum;
    private final T maximum;

    BoundedArgumentType(T minimum, T maximum) {
        this.minimum = minimum;
        this.maximum = maximum;
    }

    abstract T read(String word);

    @Override
    public T parse(String word) throws CommandSyntaxException {
        T value;
        try {
            value = read(word);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("'" + word + "' is not a valid number");
        }
        // Brigadier reports values below the minimum and above the maximum with separate messages;
        // this stub gives one range message.
        if (value.compareTo(minimum) < 0 || value.compareTo(maximum) > 0) {
            throw new CommandSyntaxException(value + " is out of range: it must be from " + minimum + " to " + maximum);
        }
        return value;
    }
}
