/*
 * Drives the Node Art modal on the quest edit screen with raw clicks, key presses and typed
 * characters at fixed screen positions, then checks what a rendered frame drew and which icon the
 * client and server copies of quest "q" hold. open builds a fresh client with one quest, selects
 * it and opens the modal, and every test starts with it. at, set, frame and state are the helpers
 * the tests combine; the offsets given to at and set match the modal's layout, so moving a widget
 * shifts them. frame and state each render a tick, so they show the result of all the input sent
 * before.
 */
package dev.meanings.heraclesnodeart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.meanings.heraclesnodeart.icon.EntityQuestIcon;
import dev.meanings.heraclesnodeart.icon.NodeQuestIcon;
import dev.meanings.heraclesnodeart.icon.TextureQuestIcon;
import earth.terrarium.heracles.api.quests.QuestIcon;
import earth.terrarium.heracles.api.quests.defaults.ItemQuestIcon;
import earth.terrarium.heracles.client.handlers.ClientQuests;
import earth.terrarium.heracles.client.screens.quests.QuestsEditScreen;
import earth.terrarium.heracles.common.handlers.quests.QuestHandler;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import standin.Launcher;

/** The Node Art modal on the edit screen, opened by the quest panel's "A" button and driven by clicks and typing. */
class NodeArtEditorTest {
    /**
     * The editor opened by the most recent open call; every helper acts on it.
     */
    private QuestsEditScreen screen;

    /** The edit screen with quest "q" at (0, 0) selected by a click on its node, and the "A" button clicked. */
    private void open(QuestIcon<?> icon) throws Exception {
        // Resets the shared client and server quest state, so quests and pan from an earlier test
        // do not carry over.
        Fixture.client();
        // With the quest at (0, 0), its node sits where the fixed click below lands.
        Fixture.quest("q", 0, 0, icon);
        screen = Fixture.openEditor();
        screen.m_6375_(330, 195, 0);
        // The button acts on the selected quest, so the selecting click must come first; the first
        // test shows that the button opens nothing once the selection is cleared.
        screen.m_6375_(537, 153, 0);
    }

    /** A click at this offset in the modal (placed at 126, 56). */
    private void at(int x, int y) {
        // Adds the modal's origin plus one, so at(10, 102) clicks (137, 159).
        screen.m_6375_(127 + x, 57 + y, 0);
    }

    /** Clicks the field at this offset, backspaces it empty and types the text. */
    private void set(int x, int y, String text) {
        at(x, y);
        // Keeps pressing until the screen stops handling the key, and the helper takes that as an
        // empty field; the loop body is empty because all the work is in the condition.
        while (screen.m_7933_(259, 0, 0)) {
        }
        // Each UTF-16 unit of the text is sent as its own typed character.
        text.chars().forEach(c -> screen.m_5534_((char) c, 0));
    }

    private static String frame(String kind) throws Exception {
        // Joins the text of every draw of that kind in draw order; for EditBox draws this gives
        // the field values, for example "24 24 4" for the two size fields and padding.
        return Launcher.tick().drawn.stream().filter(d -> d.kind().equals(kind)).map(d -> d.what()).collect(Collectors.joining(" "));
    }

    /** Apply's state and the message drawn in red. */
    private static String state() throws Exception {
        // Keeps the Apply draw, whose detail holds its state word, and any draw in the red error
        // colour, whose text is kept; a failed rule reads "inactive <message>".
        return Launcher.tick().drawn.stream().filter(d -> d.what().equals("Apply") || d.detail().equals("ffff6b6b"))
            .map(d -> d.kind().equals("string") ? d.what() : d.detail()).collect(Collectors.joining(" "));
    }

    /** The quest's icon on the client and as saved. */
    private static void assertIcon(QuestIcon<?> icon) {
        // Both copies are checked, because Apply has to update the client entry and the server
        // quest alike.
        assertEquals(icon, ClientQuests.ENTRIES.get("q").value().display().icon());
        assertEquals(icon, QuestHandler.QUESTS.get("q").display().icon());
    }

    @Test
    void aButtonOpensTheModalAndApplySendsThePickedItem() throws Exception {
        // A plain item icon opens with the default size 24 by 24 and padding 4.
        open(new ItemQuestIcon(Items.f_42676_));
        assertEquals("24 24 4", frame("EditBox"));
        assertTrue(frame("string").contains("Current icon: Item frame"));
        at(10, 102); // Choose item, then the picker's Diamond, then Apply
        screen.m_6375_(241, 147, 0);
        at(303, 221);
        // Apply also closes the modal.
        assertFalse(screen.isTemporaryWidgetVisible());
        // The picked item is wrapped in a NodeQuestIcon that keeps the default size and padding.
        assertIcon(new NodeQuestIcon(new ItemQuestIcon(Items.DIAMOND), 24, 24, 4));
        screen.m_6375_(100, 300, 0); // empty tree: nothing selected
        screen.m_6375_(537, 153, 0);
        // With no quest selected, the button opens nothing.
        assertFalse(screen.isTemporaryWidgetVisible());
    }

    @Test
    void applySendsTextureAndEntityIconsAndReopensThem() throws Exception {
        // The entity fields follow the size fields in order: id, scale, SNBT.
        open(new NodeQuestIcon(new EntityQuestIcon(ResourceLocation.m_135820_("pig"), "{}", 1.5F), 40, 32, 6));
        assertEquals("40 32 6 minecraft:pig 1.5 {}", frame("EditBox"));
        at(102, 27); // Texture tab
        set(83, 92, "minecraft:a.png");
        set(83, 117, "64");
        set(191, 117, "32");
        set(83, 142, "1");
        set(191, 142, "2");
        set(83, 167, "3");
        set(191, 167, "4");
        at(303, 221);
        // The id typed as "minecraft:a.png" equals one parsed from "a.png" because of the default
        // namespace; the empty last argument marks a texture with no embedded data.
        TextureQuestIcon texture = new TextureQuestIcon(ResourceLocation.m_135820_("a.png"), 64, 32, 1, 2, 3, 4, "");
        assertIcon(new NodeQuestIcon(texture, 40, 32, 6));

        // Reopening fills the fields from the saved texture icon, so the texture values are shown
        // instead of the entity ones.
        screen.m_6375_(537, 153, 0);
        assertEquals("40 32 6 minecraft:a.png 64 32 1 2 3 4", frame("EditBox"));
        at(194, 27); // Entity tab
        set(54, 58, "48");
        set(83, 92, "zombie");
        set(83, 117, "2");
        set(83, 142, "{a:1}");
        at(303, 221);
        assertFalse(screen.isTemporaryWidgetVisible());
        // Only one size field was changed to 48; the other size and the padding keep 32 and 6.
        assertIcon(new NodeQuestIcon(new EntityQuestIcon(ResourceLocation.m_135820_("zombie"), "{a:1}", 2F), 48, 32, 6));
    }

    /** Each bad value shows its message and disables Apply; the corrected value enables it again. */
    private void rule(int x, int y, String bad, String error, String good) throws Exception {
        set(x, y, bad);
        // Expects exactly Apply's state and then the message for the translation key of this
        // error; the third argument labels a failure with the bad input.
        assertEquals("inactive " + Component.m_237115_("gui.heracles_node_art.error." + error).getString(), state(), bad);
        set(x, y, good);
        // Once the value is corrected, no red message is left and Apply is enabled again.
        assertEquals("active", state(), good);
    }

    @Test
    void validationRulesDisableApplyUntilCorrectedAndCancelHides() throws Exception {
        // A texture icon, so the texture fields are there for the first rules.
        NodeQuestIcon icon = new NodeQuestIcon(new TextureQuestIcon(ResourceLocation.m_135820_("a"), 64, 32, 0, 0, 0, 0, ""), 24, 24, 4);
        open(icon);
        // The boundaries shown here: size fails at 15 and 257 and passes at 16 and 256.
        rule(54, 58, "15", "size", "16");
        rule(151, 58, "257", "size", "256");
        // Padding fails at 8 and passes at 7.
        rule(255, 58, "8", "padding", "7");
        rule(83, 92, "Bad id", "texture", "minecraft:a");
        // A texture size of 0 fails and 1 passes; a region value of -1 fails and 0 passes.
        rule(191, 117, "0", "texture_size", "1");
        rule(191, 167, "-1", "region", "0");
        // Switches to the Entity tab and gives the scale field a valid 1 first, so that only the
        // field under test is wrong.
        at(194, 27);
        set(83, 117, "1");
        rule(83, 92, "minecraft:nope", "entity", "cow");
        // Scale fails at 4.1 and 0.09 and passes at 4 and 0.1.
        rule(83, 117, "4.1", "scale", "4");
        rule(83, 117, "0.09", "scale", "0.1");
        rule(83, 142, "{a:", "snbt", "{}");
        at(309, 57); // Reset size, then Cancel
        // Reset size restores 24, 24, 4; the entity fields keep what was typed.
        assertEquals("24 24 4 cow 0.1 {}", frame("EditBox"));
        at(222, 221);
        assertFalse(screen.isTemporaryWidgetVisible());
        // Cancel leaves the original icon on the client and the server.
        assertIcon(icon);
    }

    @Test
    void browseEmbedsThePickedPngOrShowsWhyNot() throws Exception {
        // The space and upper case in the file name are turned into the lower-case "my_icon" and
        // ".png" in the embedded id.
        Path png = Path.of("target/My Icon.PNG");
        // A real 3 by 2 PNG; its size appears in the texture size fields.
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB), "png", png.toFile());
        open(new ItemQuestIcon(Items.f_42676_));
        at(102, 27); // Texture tab, Browse
        at(315, 91);
        // The fourth field is the texture id.
        String id = frame("EditBox").split(" ")[3];
        // The id sits under "embedded/" and is the cleaned file name followed by 16 hex digits.
        assertTrue(id.matches("heracles_node_art:embedded/my_icon_[0-9a-f]{16}\\.png"), id);
        // Texture size comes from the image, 3 by 2, and the region fields start at 0.
        assertEquals("24 24 4 " + id + " 3 2 0 0 0 0", frame("EditBox"));
        at(303, 221);
        // The saved icon holds the whole file encoded in Base64.
        String data = Base64.getEncoder().encodeToString(Files.readAllBytes(png));
        NodeQuestIcon embedded = new NodeQuestIcon(new TextureQuestIcon(ResourceLocation.m_135820_(id), 3, 2, 0, 0, 0, 0, data), 24, 24, 4);
        assertIcon(embedded);
        // Reopening and applying again keeps the embedded icon, data included.
        screen.m_6375_(537, 153, 0);
        at(303, 221);
        assertIcon(embedded);

        screen.m_6375_(537, 153, 0);
        // One byte over 256 KiB is refused with the size message and Apply disabled.
        Files.write(png, new byte[256 * 1024 + 1]);
        at(315, 91);
        assertEquals("inactive PNG is larger than 256 KiB", state());
        // Exactly 256 KiB passes the size check, but zero bytes are not a PNG.
        Files.write(png, new byte[256 * 1024]);
        at(315, 91);
        assertEquals("inactive Could not read that file as a PNG image", state());
    }
}
