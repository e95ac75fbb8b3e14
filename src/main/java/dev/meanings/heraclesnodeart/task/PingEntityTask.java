/*
 * Defines a Heracles quest task whose progress is a numeric NBT count of matching entity pings,
 * capped at the target amount. Type's codec reads an id, an optional title and icon, the required
 * entity target, an optional NBT filter and an amount of at least 1, then builds the record; TYPE
 * hands that codec and the task id to Heracles. test combines the two filters, EntityTarget for
 * the type and NbtFilter for the saved data, and adds one only while the count is below target.
 * Both filters are encoded as plain strings, so a saved task stays readable text.
 */
package dev.meanings.heraclesnodeart.task;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import earth.terrarium.heracles.api.quests.QuestIcon;
import earth.terrarium.heracles.api.quests.QuestIcons;
import earth.terrarium.heracles.api.quests.defaults.ItemQuestIcon;
import earth.terrarium.heracles.api.tasks.QuestTask;
import earth.terrarium.heracles.api.tasks.QuestTaskType;

import java.util.function.Function;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;

/**
 * Quest task: ping an entity with Ping Wheel a number of times. The entity is one entity type or any
 * member of an entity tag, and may also have to match an NBT compound. Progress counts matching
 * pings and stops at the target.
 */
public record PingEntityTask(String id, String title, QuestIcon<?> icon, EntityTarget entity, NbtFilter nbt, int target)
    implements QuestTask<Entity, NumericTag, PingEntityTask> {
    /**
     * The single instance of the private Type class; type() returns it, so every task of this kind
     * reports the same codec and id.
     */
    public static final QuestTaskType<PingEntityTask> TYPE = new Type();

    @Override
    public NumericTag initialProgress() {
        return IntTag.m_128679_(0);
    }

    /**
     * One ping of the input entity counts when it matches; a finished task stays where it is.
     */
    @Override
    public NumericTag test(QuestTaskType<?> type, NumericTag progress, Entity input) {
        // The cap is checked first, so a finished task does not look at the entity at all. The NBT
        // check runs only after the type matches. Example: with target 2 and progress 2, a
        // matching ping still returns 2.
        if (progress.m_7047_() >= target || !entity.matches(input.m_6095_()) || !nbt.matches(input)) {
            return progress;
        }
        // The cap check has passed, so the result is at most target.
        return IntTag.m_128679_(progress.m_7047_() + 1);
    }

    @Override
    public float getProgress(NumericTag progress) {
        // Clamped to 1 in case stored progress is above target; the codec keeps target at 1 or
        // more, so decoded tasks do not divide by zero. Example: 3 pings of 4 gives 0.75.
        return Math.min(1.0F, progress.m_7047_() / (float) target);
    }

    @Override
    public QuestTaskType<PingEntityTask> type() {
        return TYPE;
    }

    /**
     * One entity type or an entity tag, saved as "minecraft:zombie" or "#minecraft:skeletons".
     */
    public static final class EntityTarget {
        /**
         * parse and toString must stay inverse so that a task round-trips: toString writes a
         * type's registry id, or "#" and the tag id.
         */
        private static final Codec<EntityTarget> CODEC = Codec.STRING.comapFlatMap(EntityTarget::parse, EntityTarget::toString);
        /**
         * Left is one concrete type, right is a tag of entity types.
         */
        private final Either<EntityType<?>, TagKey<EntityType<?>>> value;

        public EntityTarget(Either<EntityType<?>, TagKey<EntityType<?>>> value) {
            this.value = value;
        }

        public Either<EntityType<?>, TagKey<EntityType<?>>> getValue() {
            return value;
        }

        /**
         * A type is named by the given function; a tag by its id.
         */
        public Component getDisplayName(Function<EntityType<?>, Component> typeName) {
            return value.map(typeName, tag -> Component.m_237113_("#" + tag.location()));
        }

        boolean matches(EntityType<?> type) {
            // A type matches only the identical type object; for a tag, the pinged type is tested
            // against that tag.
            return value.map(expected -> expected == type, type::m_204039_);
        }

        private static DataResult<EntityTarget> parse(String text) {
            // The "#" is removed before the id is parsed, so types and tags pass the same id
            // check.
            ResourceLocation id = ResourceLocation.m_135820_(text.startsWith("#") ? text.substring(1) : text);
            // An unparsable id becomes an error result, not an exception.
            if (id == null) {
                return DataResult.error(() -> "Not a valid entity or tag id: " + text);
            }
            if (text.startsWith("#")) {
                // A tag id is accepted without checking that the tag exists; a type must be
                // present in the registry.
                return DataResult.success(new EntityTarget(Either.right(TagKey.m_203882_(Registries.f_256939_, id))));
            }
            // An id with no registered entity type, such as "dragon" in the tests, fails decoding
            // here.
            return BuiltInRegistries.f_256780_.m_6612_(id)
                .map(type -> DataResult.success(new EntityTarget(Either.left(type))))
                .orElseGet(() -> DataResult.error(() -> "Unknown entity type: " + text));
        }

        @Override
        public boolean equals(Object object) {
            // Equality goes through the wrapped Either, which the codec round-trip test relies on
            // when it compares a decoded task with the original.
            return object instanceof EntityTarget that && value.equals(that.value);
        }

        @Override
        public int hashCode() {
            return value.hashCode();
        }

        @Override
        public String toString() {
            return value.map(type -> BuiltInRegistries.f_256780_.m_7981_(type).toString(), tag -> "#" + tag.location());
        }
    }

    /**
     * The NBT a pinged entity's saved data must contain, or a null tag for any entity; saved as SNBT.
     */
    public record NbtFilter(CompoundTag tag) {
        /**
         * A null tag means no NBT condition; it is encoded as an empty string.
         */
        public static final NbtFilter ANY = new NbtFilter(null);
        private static final Codec<NbtFilter> CODEC = Codec.STRING.comapFlatMap(text -> {
            // Blank text decodes to ANY, which is also what ANY encodes to, so the filter
            // round-trips.
            if (text.isBlank()) {
                return DataResult.success(ANY);
            }
            try {
                return DataResult.success(new NbtFilter(TagParser.m_129359_(text)));
            } catch (CommandSyntaxException exception) {
                // An SNBT syntax error becomes a decode error that carries the parser's message.
                return DataResult.error(exception::getMessage);
            }
        }, filter -> filter.tag == null ? "" : filter.tag.toString());

        boolean matches(Entity entity) {
            // The tests show partial matching: entity data of {a:1,b:2,l:[y,x]} passes a filter of
            // {a:1,l:[x]}, while {a:2,l:[x]} or {a:1} does not.
            return tag == null || NbtUtils.m_129235_(tag, entity.m_20240_(new CompoundTag()), true);
        }
    }

    private static final class Type implements QuestTaskType<PingEntityTask> {
        /**
         * The default icon is air, which draws nothing, so the task row shows the entity instead.
         */
        private static final Codec<PingEntityTask> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.STRING.fieldOf("id").forGetter(PingEntityTask::id),
            Codec.STRING.optionalFieldOf("title", "").forGetter(PingEntityTask::title),
            QuestIcons.CODEC.optionalFieldOf("icon", new ItemQuestIcon(Items.f_41852_)).forGetter(PingEntityTask::icon),
            EntityTarget.CODEC.fieldOf("entity").forGetter(PingEntityTask::entity),
            NbtFilter.CODEC.optionalFieldOf("nbt", NbtFilter.ANY).forGetter(PingEntityTask::nbt),
            Codec.intRange(1, Integer.MAX_VALUE).optionalFieldOf("amount", 1).forGetter(PingEntityTask::target)
        ).apply(instance, PingEntityTask::new));

        @Override
        public ResourceLocation id() {
            // A new ResourceLocation is built on each call; the value is the same every time.
            return new ResourceLocation("heracles_node_art", "ping_entity");
        }

        @Override
        public Codec<PingEntityTask> codec() {
            return CODEC;
        }
    }
}
