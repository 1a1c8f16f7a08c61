// Stands in for FML's FMLEnvironment: the physical side, set by the host.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    public static Dist dist;
}
