// Stand-in for Heracles' TexturePlacements: where a node sits on each icon background sheet's frame.
package earth.terrarium.heracles.client.utils;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public final class TexturePlacements {
    public static final Info NO_OFFSET_24X = new Info(0, 0, 24, 24);
    public static final Map<ResourceLocation, Info> PLACEMENTS = new HashMap<>();

    private TexturePlacements() {
    }

    public static Info getOrDefault(ResourceLocation background, Info fallback) {
        return PLACEMENTS.getOrDefault(background, fallback);
    }

    public record Info(int xOffset, int yOffset, int width, int height) {
    }
}
