// Stand-in for Minecraft's BuiltInRegistries (1.20.1): a few vanilla entity types, an entity tag, and items.
package net.minecraft.core.registries;

import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

public final class BuiltInRegistries {
    /** ENTITY_TYPE */
    public static final Registry<EntityType<?>> f_256780_ = new Registry<>();
    public static final Registry<Item> ITEM = new Registry<>();

    static {
        // Only these few ids are registered, far fewer than the game's full item and entity type
        // lists.
        for (String id : List.of("air", "item_frame", "diamond")) {
            ITEM.register(id, new Item(id));
        }
        for (String id : List.of("player", "zombie", "creeper", "pig", "cow")) {
            f_256780_.register(id, new EntityType<>(id));
        }
        f_256780_.tag("skeletons", List.of(f_256780_.register("skeleton", new EntityType<>("skeleton")), f_256780_.register("stray", new EntityType<>("stray"))));
    }

    private BuiltInRegistries() {
    }

    @SuppressWarnings("unchecked")
    public static <T> Registry<T> byKey(ResourceKey<? extends Registry<T>> key) {
        return (Registry<T>) (key.equals(Registries.f_256939_) ? f_256780_ : ITEM);
    }
}
