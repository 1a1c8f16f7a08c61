/*
 * Names the five damage categories a mob can keep immunity to, read from config text
 * case-insensitively, with null for any unknown name.
 */
package com.mivatra.ImmunityRemover;

import java.util.Locale;

public enum DamageTypeImmunity {
    PROJECTILE,
    FIRE,
    EXPLOSION,
    MAGIC,
    PHYSICAL;

    public static DamageTypeImmunity fromString(String name) {
        try {
            return DamageTypeImmunity.valueOf(name.trim().toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
