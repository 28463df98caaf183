// Stand-in for FML's ModConfig: the kinds of config.
package net.neoforged.fml.config;

public class ModConfig {
    public enum Type {
        CLIENT
    }
}
