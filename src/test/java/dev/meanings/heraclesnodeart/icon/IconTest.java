/*
 * Tests the node, texture and entity quest icons from both ends: parsing and encoding through
 * QuestIcons.CODEC, and drawing into a GuiGraphics whose drawn list is read back. The helpers
 * build a base64 PNG of a given size, parse a JSON string with the icon codec, and capture what a
 * piece of code writes to System.err. Each test first calls Fixture.client(). The draw tests then
 * check the recorded draws, the texture manager's registration count or the level's entities.
 */
package dev.meanings.heraclesnodeart.icon;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;
import com.teamresourceful.resourcefullib.client.scissor.ScissorBoxStack;
import dev.meanings.heraclesnodeart.Fixture;
import earth.terrarium.heracles.api.quests.QuestIcon;
import earth.terrarium.heracles.api.quests.QuestIcons;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Base64;
import java.util.List;
import javax.imageio.ImageIO;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.GuiGraphics.Drawn;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

/** The node, texture and entity icons through the codec the mod's start registers, and drawn. */
class IconTest {
    static final ResourceLocation ID = ResourceLocation.m_135820_("t:embedded/a.png"), PIG = ResourceLocation.m_135820_("pig");
    /**
     * M opens a type member in this mod's namespace; appending a type name and the rest gives, for
     * example, TEX, a texture icon with only its texture set.
     */
    static final String M = "{type:'heracles_node_art:", TEX = M + "texture',texture:'t:embedded/a.png'}";

    /**
     * A blank, fully transparent size by size ARGB image, written as PNG and base64 encoded, to
     * serve as embedded texture data.
     */
    static String png(int size) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB), "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    static DataResult<QuestIcon<?>> parse(String json) {
        return QuestIcons.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString(json));
    }

    /**
     * Swaps System.err for an autoflushing buffer while run runs, restoring it in finally so a
     * failed assertion inside still leaves the stream in place; returns the captured text.
     */
    static String err(Runnable run) {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            run.run();
        } finally {
            System.setErr(err);
        }
        return log.toString();
    }

    @Test
    void codecsRoundTripFillDefaultsAndRefuseOutOfRange() throws Exception {
        Fixture.client();
        for (QuestIcon<?> icon : List.of(new NodeQuestIcon(new TextureQuestIcon(ID, 32, 48, 1, 2, 8, 9, png(2)), 40, 30, 6),
                new NodeQuestIcon(new EntityQuestIcon(PIG, "{NoAI:1b}", 2.5F), 16, 256, 0))) {
            // Encoding and then parsing must give back an equal icon, for a texture with every
            // field set and for an entity with SNBT and a scale, each inside a node.
            assertEquals(icon, QuestIcons.CODEC.parse(JsonOps.INSTANCE, QuestIcons.CODEC.encodeStart(JsonOps.INSTANCE, icon).result().orElseThrow()).result().orElseThrow());
        }
        // Left-out fields take defaults: a texture with only its id reads as 16 by 16 with zero
        // offsets and no data, and the node as 24, 24 with padding 4.
        assertEquals(new NodeQuestIcon(new TextureQuestIcon(ID, 16, 16, 0, 0, 0, 0, ""), 24, 24, 4), parse(M + "node',icon:" + TEX + "}").result().orElseThrow());
        assertEquals(new EntityQuestIcon(PIG, "{}", 1), parse(M + "entity',entity:'pig'}").result().orElseThrow());
        // Each value is out of range and must fail the whole parse, including a scale of 5 on the
        // entity nested as the node's icon, so a nested error reaches the top.
        for (String bad : List.of("width:8", "height:257", "padding:65", "icon:" + M + "entity',entity:'pig',scale:5}")) {
            assertTrue(parse(M + "node',icon:" + TEX + "," + bad + "}").error().isPresent(), bad);
        }
    }

    @Test
    void nodeClampsPaddingAndTextureRegistersEmbeddedDataOncePerContent() throws Exception {
        TextureManager textures = Fixture.client().m_91097_();
        GuiGraphics g = new GuiGraphics();
        // Read first so the counts below are relative to whatever was registered before this test.
        int before = textures.registrations;
        TextureQuestIcon icon = new TextureQuestIcon(ID, 64, 32, 0, 0, 0, 0, png(2));
        assertTrue(new NodeQuestIcon(icon, 24, 24, 4).render(g, new ScissorBoxStack(), 0, 0, 24, 24));
        assertTrue(new NodeQuestIcon(icon, 24, 24, 8).render(g, new ScissorBoxStack(), 10, 10, 10, 10));
        String detail = "0,0 64x32 of 64x32";
        // For a 24 box at 0 with padding 4 the recorded span is 4 to 20. For a 10 box at 10 with
        // padding 8 it is 14 to 16, so the padding was held to 4 and a 2-pixel span remains.
        assertEquals(List.of(new Drawn("blit", "t:embedded/a.png", 4, 4, 20, 20, detail, null),
            new Drawn("blit", "t:embedded/a.png", 14, 14, 16, 16, detail, null)), g.drawn);
        // Two renders of the same icon, one registration: embedded data with unchanged content is
        // registered once.
        assertEquals(before + 1, textures.registrations);
        // Same id but new content (a 3 by 3 image), so it registers again and the texture under ID
        // is now 3 wide.
        assertTrue(new TextureQuestIcon(ID, 64, 32, 0, 0, 0, 0, png(3)).render(g, null, 0, 0, 9, 9));
        assertEquals(before + 2, textures.registrations);
        assertEquals(3, ((DynamicTexture) textures.textures.get(ID)).image.m_84982_());
        // Both strings fail: one is not base64, the other decodes to bytes that are not an image;
        // each render returns false and logs the icon's id.
        for (String bad : List.of("%%", Base64.getEncoder().encodeToString("text".getBytes()))) {
            assertTrue(err(() -> assertFalse(new TextureQuestIcon(PIG, 16, 16, 0, 0, 0, 0, bad).render(g, null, 0, 0, 9, 9)))
                .contains("Could not decode embedded quest texture 'minecraft:pig'"));
        }
        // The failed renders drew nothing, so only the three earlier draws are recorded.
        assertEquals(3, g.drawn.size());
    }

    @Test
    void entityIconWarnsOnceAppliesSnbtAndIsCachedPerLevel() throws Exception {
        Minecraft minecraft = Fixture.client();
        GuiGraphics g = new GuiGraphics();
        // A fresh Level in f_91073_ so that the entity count below starts at zero.
        Level level = minecraft.f_91073_ = new Level();
        EntityQuestIcon unknown = new EntityQuestIcon(ResourceLocation.m_135820_("dragon"), "{}", 1);
        String log = err(() -> {
            for (int i = 0; i < 3; i++) assertFalse(unknown.render(g, new ScissorBoxStack(), 0, 0, 24, 24));
        });
        // split with limit -1 keeps trailing empty pieces, so 2 pieces means the warning appeared
        // exactly once across three renders.
        assertEquals(2, log.split("Unknown entity type 'minecraft:dragon'", -1).length, log);

        String snbt = "{NoAI:1b,CustomName:\"Bob\"}";
        EntityQuestIcon pig = new EntityQuestIcon(PIG, snbt, 1.5F);
        assertTrue(pig.render(g, new ScissorBoxStack(), 10, 20, 32, 24));
        assertTrue(pig.render(g, new ScissorBoxStack(), 10, 20, 32, 24));
        // Scale 1.5 on a 32 by 24 box: the smaller side 24 times 1.5 is 36, centred on 26, 32,
        // giving 8 to 44 and 14 to 50; the recorded scissor is the box itself.
        assertEquals(new Drawn("entity", "minecraft:pig", 8, 14, 44, 50, "", "[10, 20, 32, 24]"), g.drawn.get(0));
        // Two renders made one entity, so the entity is cached rather than created on each render.
        assertEquals(1, level.entities.size());
        // What m_20240_ writes into an empty tag equals the parsed SNBT, so the SNBT was applied
        // to the entity.
        assertEquals(TagParser.m_129359_(snbt), level.entities.get(0).m_20240_(new CompoundTag()));
        // A new level makes the icon build its entity again in that level, so the cache is kept
        // per level.
        Level next = minecraft.f_91073_ = new Level();
        assertTrue(pig.render(g, new ScissorBoxStack(), 10, 20, 32, 24));
        assertEquals(1, next.entities.size());
        assertEquals(3, g.drawn.size());
    }
}
