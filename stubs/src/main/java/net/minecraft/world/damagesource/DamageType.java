// Stands in for Minecraft's DamageType: only the type that damage tags are of.
package net.minecraft.world.damagesource;

public class DamageType {
}
