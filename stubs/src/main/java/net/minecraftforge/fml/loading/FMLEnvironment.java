// Stand-in for Forge's FMLEnvironment: the dist the stand-in loader started with.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLEnvironment {
    public static Dist dist = Dist.CLIENT;
}
