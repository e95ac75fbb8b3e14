/*
 * Runs PingEntityTask end to end: a task is decoded from JSON by the type's codec into quest "q",
 * pings go through Ping Wheel's server handler as location packets, and the count is read back
 * from the player's task progress. task sets both the quest and the progress field, so each test
 * calls it before ping. server, level and player are new for each test instance, and the client is
 * reset before each test. The last test renders the task row widget and checks its draws.
 */
package dev.meanings.heraclesnodeart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import com.teamresourceful.resourcefullib.client.scissor.ScissorBoxStack;
import dev.meanings.heraclesnodeart.task.PingEntityTask;
import earth.terrarium.heracles.api.client.DisplayWidget;
import earth.terrarium.heracles.api.quests.Quest;
import earth.terrarium.heracles.api.tasks.client.QuestTaskWidgets;
import earth.terrarium.heracles.common.handlers.progress.QuestProgressHandler;
import earth.terrarium.heracles.common.handlers.progress.TaskProgress;
import earth.terrarium.heracles.common.handlers.quests.QuestHandler;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import nx.pingwheel.common.CommonServer;
import nx.pingwheel.common.network.PingLocationC2SPacket;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Pings through Ping Wheel's server (with the mod's mixin) progress the ping-entity task; its task row. */
class PingEntityTaskTest {
    /**
     * The same codec decodes the test tasks and does the round-trip check.
     */
    static final Codec<PingEntityTask> CODEC = PingEntityTask.TYPE.codec();
    final MinecraftServer server = new MinecraftServer();
    final ServerLevel level = new ServerLevel();
    final ServerPlayer player = new ServerPlayer(level);
    TaskProgress<NumericTag> progress;

    @BeforeEach
    void start() throws Exception {
        Fixture.client();
    }

    static JsonElement json(String fields) {
        // Gson's parser is lenient, so keys and simple values need no quotes; every task gets the
        // id t.
        return JsonParser.parseString("{id:t," + fields + "}");
    }

    /** The only task of quest "q", read by the task's codec. */
    PingEntityTask task(String fields) {
        // A decode failure throws here, so a bad fields string fails the test at setup.
        PingEntityTask task = CODEC.parse(JsonOps.INSTANCE, json(fields)).result().orElseThrow();
        QuestHandler.QUESTS.put("q", new Quest(null, Map.of("t", task)));
        // Progress is looked up by the player's UUID and kept in the field that ping reads.
        progress = QuestProgressHandler.getProgress(server, player.m_20148_()).getTask("q", task);
        return task;
    }

    Entity spawn(String id, double x, double z) {
        // Players are built directly, since the last test notes a player can't be created from its
        // type; every other id goes through the entity registry.
        return (id.equals("player") ? new ServerPlayer(level) : BuiltInRegistries.f_256780_.m_6612_(ResourceLocation.m_135820_(id)).orElseThrow().m_20615_(level)).at(x, 0, z);
    }

    int ping(UUID entity, Vec3 point, boolean corrupt) {
        // A new handler is used for each ping, and progress is read after it returns, so the
        // result includes this ping.
        new CommonServer().onPingLocationPacket(server, player, new PingLocationC2SPacket(point, entity, corrupt));
        return progress.progress().m_7047_();
    }

    int ping(Entity entity, double x, double y, double z) {
        // Pings the given point with the corrupt flag off.
        return ping(entity.m_20148_(), new Vec3(x, y, z), false);
    }

    @Test
    void pingsOfALiveEntityProgressTheTaskUntilDone() {
        // Amount 2, so the third ping checks the cap.
        task("entity:zombie,amount:2");
        Entity zombie = spawn("zombie", 1024, 0);
        for (int i = 1; i <= 3; i++) {
            // 1024 blocks away, at a corner of the box inflated by 0.5
            assertEquals(Math.min(i, 2), ping(zombie, 1024.75, -0.45, 0));
            assertEquals(i >= 2, progress.isComplete());
        }
    }

    @Test
    void refusedPingsLeaveProgressUnchanged() {
        // Amount 9, so no ping here completes the task and only the counts matter.
        task("entity:player,amount:9");
        // Three players at (0, 5): one valid target, one to mark dead and one to mark hidden.
        Entity other = spawn("player", 0, 5), dead = spawn("player", 0, 5), hidden = spawn("player", 0, 5);
        // A player created in a different level, then added to this level's entity list, is
        // refused.
        Entity away = new ServerPlayer(new ServerLevel()).at(0, 0, 5);
        level.entities.add(away);
        dead.alive = false;
        hidden.visible = false;
        UUID id = other.m_20148_();
        // Malformed packets: the corrupt flag, no entity id and no point each leave the count at
        // 0.
        assertEquals(0, ping(id, new Vec3(0, 1, 5), true), "corrupt");
        assertEquals(0, ping(null, new Vec3(0, 1, 5), false), "no entity");
        assertEquals(0, ping(id, null, false), "no point");
        // Pinging oneself, a dead, hidden or other-level player, or a zombie, which is the wrong
        // type for a player task, all leave 0.
        for (Entity entity : List.of(player, dead, hidden, away, spawn("zombie", 0, 5))) {
            assertEquals(0, ping(entity, entity.x, 1, entity.z), entity::toString);
        }
        // This player is slightly further away than the zombie that counted at 1024 blocks in the
        // first test, and is refused.
        assertEquals(0, ping(spawn("player", 1024, 1), 1024, 1, 1), "too far");
        // The point must fall inside the entity's box inflated by 0.5: x 0.75 counts and 0.85 does
        // not.
        assertEquals(0, ping(other, 0.85, 1, 5), "outside the box");
        assertEquals(1, ping(other, 0.75, 1, 5));
    }

    @Test
    void tagTaskCountsMembersWithItsNbtAndRoundTrips() throws Exception {
        // Quoted so that "#" and the SNBT braces stay inside JSON strings.
        PingEntityTask task = task("entity:'#minecraft:skeletons',nbt:'{a:1,l:[x]}',amount:5");
        // Encoding and then decoding gives an equal task, which depends on EntityTarget and
        // NbtFilter equality.
        assertEquals(task, CODEC.parse(JsonOps.INSTANCE, CODEC.encodeStart(JsonOps.INSTANCE, task).result().orElseThrow()).result().orElseThrow());
        assertTrue(CODEC.parse(JsonOps.INSTANCE, json("entity:dragon")).error().isPresent());
        // Each entry is an entity, its NBT and the running count expected: extra keys and list
        // entries still match; a different value, a missing list or a type outside the tag do not.
        for (String pinged : List.of("skeleton {a:1,b:2,l:[y,x]} 1", "stray {a:1,l:[x]} 2", "stray {a:2,l:[x]} 2", "stray {a:1} 2", "zombie {a:1,l:[x]} 2")) {
            String[] words = pinged.split(" ");
            Entity entity = spawn(words[0], 0, 5);
            // The parsed compound is applied to the entity before it is pinged.
            entity.m_20258_(TagParser.m_129359_(words[1]));
            assertEquals(Integer.parseInt(words[2]), ping(entity, 0, 1, 5), pinged);
        }
    }

    @Test
    void taskRowDrawsTitleAndEntityPreviewOnlyWhenTheIconDrawsNothing() {
        // A player can't be created from its type, so its row has no preview
        for (String row : List.of("zombie|entity minecraft:zombie [15, 25, 32, 32]|Ping Zombie", "zombie,icon:{type:'heracles:item',item:diamond}|item diamond null|Ping Zombie", "player|string Ping Player null|Ping Player")) {
            String[] expected = row.split("\\|");
            // Progress 1 of 2.
            DisplayWidget widget = QuestTaskWidgets.create(task("amount:2,entity:" + expected[0]), new TaskProgress<NumericTag>(IntTag.m_128679_(1)));
            GuiGraphics graphics = new GuiGraphics();
            widget.render(graphics, new ScissorBoxStack(), 10, 20, 300, 0, 0, false, 0);
            // The row is 42 high whether or not a preview is drawn.
            assertEquals(42, widget.getHeight(300));
            // The second draw is the preview slot: an entity preview, the icon's item, or the
            // title when there is no preview.
            GuiGraphics.Drawn preview = graphics.drawn.get(1);
            assertEquals(expected[1], preview.kind() + " " + preview.what() + " " + preview.scissor());
            // Without a preview, the title moves up to draw index 1.
            assertEquals(expected[2], graphics.drawn.get(expected[0].equals("player") ? 1 : 2).what());
        }
    }
}
