// Stands in for Minecraft's client: only the type of the config screen factory's first argument.
package net.minecraft.client;

public class Minecraft {
}
