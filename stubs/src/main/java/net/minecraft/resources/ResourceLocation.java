// Stands in for Minecraft's ResourceLocation: a "namespace:path" id.
package net.minecraft.resources;

/**
 * Construction checks nothing, unlike Minecraft's, which throws on disallowed characters.
 */
public record ResourceLocation(String namespace, String path) {
    // tryParse: no namespace means "minecraft"; a character that is not allowed gives null.
    public static ResourceLocation m_135820_(String id) {
        int colon = id.indexOf(':');
        String namespace = colon < 1 ? "minecraft" : id.substring(0, colon);
        String path = id.substring(colon + 1);
        return namespace.matches("[a-z0-9_.-]*") && path.matches("[a-z0-9_./-]*") ? new ResourceLocation(namespace, path) : null;
    }

    public String m_135827_() {
        return namespace;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
