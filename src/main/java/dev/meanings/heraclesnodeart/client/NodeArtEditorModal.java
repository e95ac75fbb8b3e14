/*
 * Builds a modal for editing a quest node's icon as an item, a texture region or an entity,
 * wrapped with a node width, height and padding. open unpacks an existing icon into the fields and
 * picks a mode, and setMode shows only the widgets that belong to that mode. Every field edit
 * calls refreshValidation, which runs validateFields and stores both the error text and the apply
 * button's flag. apply builds the inner icon for the current mode, wraps it in a NodeQuestIcon and
 * passes it to the callback given to open. browseForTexture imports a PNG from disk, embeds it as
 * Base64 and fills the texture fields from the image.
 */
package dev.meanings.heraclesnodeart.client;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.meanings.heraclesnodeart.HeraclesNodeArt;
import dev.meanings.heraclesnodeart.icon.EntityQuestIcon;
import dev.meanings.heraclesnodeart.icon.NodeQuestIcon;
import dev.meanings.heraclesnodeart.icon.TextureQuestIcon;

import earth.terrarium.heracles.api.quests.QuestIcon;
import earth.terrarium.heracles.api.quests.defaults.ItemQuestIcon;
import earth.terrarium.heracles.client.screens.quests.QuestsEditScreen;
import earth.terrarium.heracles.client.widgets.base.BaseModal;
import earth.terrarium.heracles.client.widgets.boxes.DoubleEditBox;
import earth.terrarium.heracles.client.widgets.boxes.IntEditBox;
import earth.terrarium.heracles.client.widgets.buttons.ThemedButton;
import earth.terrarium.heracles.common.utils.ItemValue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HexFormat;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.TagParser;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;

import org.lwjgl.PointerBuffer;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.util.tinyfd.TinyFileDialogs;

public final class NodeArtEditorModal extends BaseModal {
  private static final int WIDTH = 388;
  private static final int HEIGHT = 248;
  /**
   * Size limit for an imported PNG file, 262,144 bytes, checked before the image is decoded.
   */
  private static final int MAX_EMBEDDED_PNG_BYTES = 256 * 1024;
  private final Button itemTab;
  private final Button textureTab;
  private final Button entityTab;
  private final Button chooseItemButton;
  private final Button browseTextureButton;
  private final Button applyButton;
  private final IntEditBox nodeWidthBox;
  private final IntEditBox nodeHeightBox;
  private final IntEditBox paddingBox;
  private final EditBox textureBox;
  private final IntEditBox textureWidthBox;
  private final IntEditBox textureHeightBox;
  private final IntEditBox uBox;
  private final IntEditBox vBox;
  private final IntEditBox regionWidthBox;
  private final IntEditBox regionHeightBox;
  private final EditBox entityBox;
  private final EditBox nbtBox;
  private final DoubleEditBox scaleBox;
  /**
   * Lets setMode switch every texture-mode input at once; entityFields does the same for entity
   * mode.
   */
  private final List<EditBox> textureFields;
  private final List<EditBox> entityFields;
  private Mode mode = Mode.ITEM;
  /**
   * Icon used in item mode; open replaces it for icons that are neither textures nor entities, and
   * the item picker callback replaces it on selection.
   */
  private QuestIcon<?> selectedItemIcon = new ItemQuestIcon(Items.f_42676_);
  /**
   * Id and Base64 data of the last imported or loaded embedded image; apply attaches the data only
   * while the texture box still holds exactly this id.
   */
  private ResourceLocation embeddedTextureId;
  private String embeddedTextureData = "";
  /**
   * Does nothing until open supplies the real callback.
   */
  private Consumer<QuestIcon<?>> callback = icon -> {
  };
  /**
   * Empty when there is no error; renderForeground skips a blank message.
   */
  private Component validationMessage = CommonComponents.f_237098_;

  public NodeArtEditorModal(int screenWidth, int screenHeight) {
    super(screenWidth, screenHeight, WIDTH, HEIGHT);
    // All widgets are placed at offsets from the modal's x and y as they stand at construction.
    this.itemTab = addChild(tab(10, "gui.heracles_node_art.mode.item", Mode.ITEM));
    this.textureTab = addChild(tab(102, "gui.heracles_node_art.mode.texture", Mode.TEXTURE));
    this.entityTab = addChild(tab(194, "gui.heracles_node_art.mode.entity", Mode.ENTITY));

    this.nodeWidthBox = addChild(intBox(54, 58, 58));
    this.nodeHeightBox = addChild(intBox(151, 58, 58));
    this.paddingBox = addChild(intBox(255, 58, 48));

    // Restores 24 by 24 with padding 4, the same defaults open uses when the icon has no node
    // wrapper.
    addChild(ThemedButton.builder(Component.m_237115_("gui.heracles_node_art.reset_size"), button -> {
          nodeWidthBox.m_94144_("24");
          nodeHeightBox.m_94144_("24");
          paddingBox.m_94144_("4");
          refreshValidation();
        })
        .m_252987_(x + 309, y + 57, 69, 18).m_253136_());

    this.chooseItemButton = addChild(ThemedButton.builder(Component.m_237115_("gui.heracles_node_art.choose_item"), button -> openItemPicker())
        .m_252987_(x + 10, y + 102, 120, 20).m_253136_());

    // The texture and entity widgets share offsets such as y + 92, so setMode must keep only one
    // set visible.
    this.textureBox = addChild(textBox(83, 92, 226, 16, 256));
    this.browseTextureButton = addChild(ThemedButton.builder(Component.m_237115_("gui.heracles_node_art.browse"), button -> browseForTexture())
        .m_252987_(x + 315, y + 91, 63, 18).m_253136_());
    this.textureWidthBox = addChild(intBox(83, 117, 70));
    this.textureHeightBox = addChild(intBox(191, 117, 70));
    this.uBox = addChild(intBox(83, 142, 70));
    this.vBox = addChild(intBox(191, 142, 70));
    this.regionWidthBox = addChild(intBox(83, 167, 70));
    this.regionHeightBox = addChild(intBox(191, 167, 70));
    this.textureFields = List.of(textureBox, textureWidthBox, textureHeightBox, uBox, vBox, regionWidthBox, regionHeightBox);

    this.entityBox = addChild(textBox(83, 92, 295, 16, 256));
    this.scaleBox = addChild(doubleBox(83, 117, 70));
    this.nbtBox = addChild(textBox(83, 142, 295, 16, 2048));
    this.entityFields = List.of(entityBox, scaleBox, nbtBox);

    // Created after every input box; refreshValidation checks for null so it copes with being
    // called before this field is set.
    this.applyButton = addChild(ThemedButton.builder(Component.m_237115_("gui.heracles_node_art.apply"), button -> apply())
        .m_252987_(x + WIDTH - 85, y + HEIGHT - 27, 75, 18).m_253136_());
    addChild(ThemedButton.builder(CommonComponents.f_130656_, button -> hide())
        .m_252987_(x + WIDTH - 166, y + HEIGHT - 27, 75, 18).m_253136_());
    // Starting in item mode makes the first state consistent and runs validation once.
    setMode(Mode.ITEM);
  }

  /**
   * Loads an icon into the modal and remembers where the result goes; the callback runs only if
   * apply succeeds.
   */
  public void open(QuestIcon<?> current, Consumer<QuestIcon<?>> callback) {
    this.callback = callback;
    int nodeWidth = 24;
    int nodeHeight = 24;
    int padding = 4;
    QuestIcon<?> inner = current;
    // A NodeQuestIcon is unwrapped so its size and padding fill the node fields and its inner icon
    // decides the mode; any other icon keeps the 24, 24 and 4 defaults.
    if (current instanceof NodeQuestIcon node) {
      nodeWidth = node.nodeWidth();
      nodeHeight = node.nodeHeight();
      padding = node.padding();
      inner = node.icon();
    }

    nodeWidthBox.m_94144_(Integer.toString(nodeWidth));
    nodeHeightBox.m_94144_(Integer.toString(nodeHeight));
    paddingBox.m_94144_(Integer.toString(padding));

    if (inner instanceof TextureQuestIcon texture) {
      textureBox.m_94144_(texture.texture().toString());
      textureWidthBox.m_94144_(Integer.toString(texture.textureWidth()));
      textureHeightBox.m_94144_(Integer.toString(texture.textureHeight()));
      uBox.m_94144_(Integer.toString(texture.u()));
      vBox.m_94144_(Integer.toString(texture.v()));
      regionWidthBox.m_94144_(Integer.toString(texture.regionWidth()));
      regionHeightBox.m_94144_(Integer.toString(texture.regionHeight()));
      // The id is kept only when the icon carries embedded data, so applying with an unchanged id
      // attaches the same data again.
      embeddedTextureId = texture.embeddedData().isBlank() ? null : texture.texture();
      embeddedTextureData = texture.embeddedData();
      setMode(Mode.TEXTURE);
    } else if (inner instanceof EntityQuestIcon entity) {
      entityBox.m_94144_(entity.entityId().toString());
      scaleBox.m_94144_(Float.toString(entity.scale()));
      nbtBox.m_94144_(entity.nbt());
      setMode(Mode.ENTITY);
    } else {
      // Any other icon, including ones that are not ItemQuestIcon, is kept as it is in item mode.
      selectedItemIcon = inner;
      setMode(Mode.ITEM);
    }
    refreshValidation();
    setVisible(true);
  }

  @Override
  protected void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    // Fills and outlines the panel, shades the title bar down to y + 20 and draws a one-pixel
    // divider at y + 82 below the node size row.
    graphics.m_280509_(x, y, x + width, y + height, 0xFF171A21);
    graphics.m_280637_(x, y, width, height, 0xFF7A8799);
    graphics.m_280509_(x + 1, y + 1, x + width - 1, y + 20, 0xFF252B35);
    graphics.m_280509_(x + 8, y + 82, x + width - 8, y + 83, 0xFF596170);
    renderChildren(graphics, mouseX, mouseY, partialTick);
  }

  @Override
  protected void renderForeground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    graphics.m_280614_(this.font, Component.m_237115_("gui.heracles_node_art.title"), x + 10, y + 7, 0xFFFFFFFF, false);
    graphics.m_280614_(this.font, Component.m_237115_("gui.heracles_node_art.node_width"), x + 10, y + 63, 0xFFB8C0CC, false);
    graphics.m_280614_(this.font, Component.m_237115_("gui.heracles_node_art.node_height"), x + 111, y + 63, 0xFFB8C0CC, false);
    graphics.m_280614_(this.font, Component.m_237115_("gui.heracles_node_art.padding"), x + 215, y + 63, 0xFFB8C0CC, false);
    switch (mode) {
      case ITEM -> renderItemLabels(graphics);
      case TEXTURE -> renderTextureLabels(graphics);
      case ENTITY -> renderEntityLabels(graphics);
    }
    // Blank means validation passed, so nothing is drawn.
    if (!validationMessage.getString().isBlank()) {
      graphics.m_280614_(this.font, validationMessage, x + 10, y + HEIGHT - 48, 0xFFFF6B6B, false);
    }
  }

  private void renderItemLabels(GuiGraphics graphics) {
    // Icons that are not items are labelled with their class's simple name.
    Component value = selectedItemIcon instanceof ItemQuestIcon item
        ? item.item().getDisplayName()
        : Component.m_237113_(selectedItemIcon.getClass().getSimpleName());
    graphics.m_280614_(this.font, Component.m_237110_("gui.heracles_node_art.current_icon", value), x + 10, y + 130, 0xFFB8C0CC, false);
  }

  private void renderTextureLabels(GuiGraphics graphics) {
    graphics.m_280614_(this.font, Component.m_237115_("gui.heracles_node_art.texture"), x + 10, y + 96, 0xFFB8C0CC, false);
    graphics.m_280614_(this.font, Component.m_237115_("gui.heracles_node_art.texture_size"), x + 10, y + 121, 0xFFB8C0CC, false);
    graphics.m_280614_(this.font, Component.m_237113_("×"), x + 170, y + 121, 0xFFB8C0CC, false);
    graphics.m_280614_(this.font, Component.m_237115_("gui.heracles_node_art.uv"), x + 10, y + 146, 0xFFB8C0CC, false);
    graphics.m_280614_(this.font, Component.m_237113_("/"), x + 174, y + 146, 0xFFB8C0CC, false);
    graphics.m_280614_(this.font, Component.m_237115_("gui.heracles_node_art.region"), x + 10, y + 171, 0xFFB8C0CC, false);
    graphics.m_280614_(this.font, Component.m_237113_("×"), x + 170, y + 171, 0xFFB8C0CC, false);
  }

  private void renderEntityLabels(GuiGraphics graphics) {
    graphics.m_280614_(this.font, Component.m_237115_("gui.heracles_node_art.entity"), x + 10, y + 96, 0xFFB8C0CC, false);
    graphics.m_280614_(this.font, Component.m_237115_("gui.heracles_node_art.scale"), x + 10, y + 121, 0xFFB8C0CC, false);
    graphics.m_280614_(this.font, Component.m_237115_("gui.heracles_node_art.snbt"), x + 10, y + 146, 0xFFB8C0CC, false);
  }

  /**
   * Each tab switches the modal to its mode; setMode turns off the flag of the tab that is already
   * active.
   */
  private Button tab(int xOffset, String translationKey, Mode tabMode) {
    return ThemedButton.builder(Component.m_237115_(translationKey), button -> setMode(tabMode))
        .m_252987_(x + xOffset, y + 27, 88, 20).m_253136_();
  }

  private IntEditBox intBox(int xOffset, int yOffset, int width) {
    IntEditBox box = new IntEditBox(this.font, x + xOffset, y + yOffset, width, 16, CommonComponents.f_237098_);
    // Five characters is enough for every accepted size, the largest being 256.
    box.m_94199_(5);
    box.m_94151_(value -> refreshValidation());
    return box;
  }

  private DoubleEditBox doubleBox(int xOffset, int yOffset, int width) {
    DoubleEditBox box = new DoubleEditBox(this.font, x + xOffset, y + yOffset, width, 16, CommonComponents.f_237098_);
    // Eight characters fits decimal scales such as 0.125 within the accepted 0.1 to 4.0 range.
    box.m_94199_(8);
    box.m_94151_(value -> refreshValidation());
    return box;
  }

  private EditBox textBox(int xOffset, int yOffset, int width, int height, int maxLength) {
    EditBox box = new EditBox(this.font, x + xOffset, y + yOffset, width, height, CommonComponents.f_237098_);
    box.m_94199_(maxLength);
    box.m_94151_(value -> refreshValidation());
    return box;
  }

  /**
   * Switches the visible controls to one mode and revalidates, because the checks in
   * validateFields depend on the mode.
   */
  private void setMode(Mode mode) {
    this.mode = mode;
    this.itemTab.f_93623_ = mode != Mode.ITEM;
    this.textureTab.f_93623_ = mode != Mode.TEXTURE;
    this.entityTab.f_93623_ = mode != Mode.ENTITY;
    this.chooseItemButton.f_93624_ = mode == Mode.ITEM;
    this.browseTextureButton.f_93624_ = mode == Mode.TEXTURE;
    this.textureFields.forEach(field -> field.m_94194_(mode == Mode.TEXTURE));
    this.entityFields.forEach(field -> field.m_94194_(mode == Mode.ENTITY));
    m_7522_(null);
    refreshValidation();
  }

  /**
   * Reuses the item modal of the current QuestsEditScreen and does nothing on any other screen.
   */
  private void openItemPicker() {
    if (!(Minecraft.m_91087_().f_91080_ instanceof QuestsEditScreen screen)) {
      return;
    }
    // Preselects the current item only when the icon is an ItemQuestIcon.
    if (selectedItemIcon instanceof ItemQuestIcon item) {
      screen.itemModal().setCurrent(item.item().item());
    } else {
      screen.itemModal().setCurrent(null);
    }
    screen.itemModal().setTagsAllowed(true);
    // The choice is wrapped in an ItemValue, the picker is hidden and its current item is cleared
    // so it does not stay preselected later.
    screen.itemModal().setCallback(selected -> {
      selectedItemIcon = new ItemQuestIcon(new ItemValue(selected));
      screen.itemModal().setVisible(false);
      screen.itemModal().setCurrent(null);
      refreshValidation();
    });
    screen.itemModal().setVisible(true);
  }

  /**
   * Lets the user pick a PNG, checks its size, reads its dimensions and turns it into an embedded
   * texture id plus Base64 data.
   */
  private void browseForTexture() {
    String selected;
    try (MemoryStack stack = MemoryStack.stackPush()) {
      // The filter string lives on the LWJGL memory stack, which is popped when the try block
      // ends, after the dialog has returned.
      PointerBuffer filters = stack.mallocPointer(1);
      filters.put(0, stack.UTF8("*.png"));
      selected = TinyFileDialogs.tinyfd_openFileDialog(
          Component.m_237115_("gui.heracles_node_art.choose_png").getString(),
          "",
          filters,
          "PNG images",
          false
      );
    }
    // A cancelled dialog gives null, so the fields stay unchanged.
    if (selected == null || selected.isBlank()) {
      return;
    }
    try {
      byte[] bytes = Files.readAllBytes(Path.of(selected));
      if (bytes.length > MAX_EMBEDDED_PNG_BYTES) {
        setImportError("gui.heracles_node_art.error.file_size");
        return;
      }
      int imageWidth;
      int imageHeight;
      // Decoding the image supplies the texture size, and a file that cannot be decoded ends in
      // the IOException handler.
      try (NativeImage image = NativeImage.m_85058_(new ByteArrayInputStream(bytes))) {
        imageWidth = image.m_84982_();
        imageHeight = image.m_85084_();
      }
      String fileName = Path.of(selected).getFileName().toString();
      // Only the last extension is removed, and a name that starts with a dot keeps it; for
      // example, "My Icon.PNG" becomes "my_icon" after the next step.
      int extension = fileName.lastIndexOf('.');
      if (extension > 0) {
        fileName = fileName.substring(0, extension);
      }
      fileName = fileName.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9._-]", "_");
      if (fileName.isBlank()) {
        fileName = "quest_icon";
      }
      // A short content hash keeps different images with the same file name apart
      String digest = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(bytes), 0, 8);
      // Produces ids such as heracles_node_art:embedded/my_icon_ followed by 16 hex characters and
      // .png, because 8 digest bytes give 16 hex digits.
      embeddedTextureId = new ResourceLocation(
          "heracles_node_art",
          "embedded/" + fileName + "_" + digest + ".png"
      );
      embeddedTextureData = Base64.getEncoder().encodeToString(bytes);
      textureBox.m_94144_(embeddedTextureId.toString());
      textureWidthBox.m_94144_(Integer.toString(imageWidth));
      textureHeightBox.m_94144_(Integer.toString(imageHeight));
      // The region resets to the origin with zero width and height, which validation accepts.
      uBox.m_94144_("0");
      vBox.m_94144_("0");
      regionWidthBox.m_94144_("0");
      regionHeightBox.m_94144_("0");
      refreshValidation();
    } catch (IOException | NoSuchAlgorithmException exception) {
      HeraclesNodeArt.LOGGER.warn("Could not import quest icon PNG", exception);
      setImportError("gui.heracles_node_art.error.import");
    }
  }

  /**
   * Shows an import error and disables apply without running validation, so the message stays
   * until the next field edit revalidates.
   */
  private void setImportError(String translationKey) {
    validationMessage = Component.m_237115_(translationKey);
    applyButton.f_93623_ = false;
  }

  private void refreshValidation() {
    String error = validateFields();
    validationMessage = error == null ? CommonComponents.f_237098_ : Component.m_237113_(error);
    if (applyButton != null) {
      applyButton.f_93623_ = error == null;
    }
  }

  /**
   * Returns the first failing check's translated text, or null when every check for the current
   * mode passes.
   */
  private String validateFields() {
    int nodeWidth = value(nodeWidthBox, 0);
    int nodeHeight = value(nodeHeightBox, 0);
    // The fallbacks lie outside the allowed ranges, so an empty or unparseable box always fails
    // its check.
    int padding = value(paddingBox, -1);
    if (nodeWidth < 16 || nodeWidth > 256 || nodeHeight < 16 || nodeHeight > 256) {
      return Component.m_237115_("gui.heracles_node_art.error.size").getString();
    }
    // Padding must leave room on both sides: for a 24 by 24 node it must be below 12, so 4 passes
    // and 12 fails.
    if (padding < 0 || padding > 64 || padding * 2 >= Math.min(nodeWidth, nodeHeight)) {
      return Component.m_237115_("gui.heracles_node_art.error.padding").getString();
    }
    if (mode == Mode.TEXTURE) {
      // Only the id's syntax is checked, not whether such a texture exists.
      if (ResourceLocation.m_135820_(textureBox.m_94155_().trim()) == null) {
        return Component.m_237115_("gui.heracles_node_art.error.texture").getString();
      }
      if (value(textureWidthBox, 0) < 1 || value(textureHeightBox, 0) < 1) {
        return Component.m_237115_("gui.heracles_node_art.error.texture_size").getString();
      }
      if (value(uBox, -1) < 0 || value(vBox, -1) < 0 || value(regionWidthBox, -1) < 0 || value(regionHeightBox, -1) < 0) {
        return Component.m_237115_("gui.heracles_node_art.error.region").getString();
      }
    } else if (mode == Mode.ENTITY) {
      ResourceLocation entity = ResourceLocation.m_135820_(entityBox.m_94155_().trim());
      // The id must be present in the entity registry, not just well formed.
      if (entity == null || !BuiltInRegistries.f_256780_.m_7804_(entity)) {
        return Component.m_237115_("gui.heracles_node_art.error.entity").getString();
      }
      double scale = doubleValue(scaleBox, 0.0D);
      if (scale < 0.1D || scale > 4.0D) {
        return Component.m_237115_("gui.heracles_node_art.error.scale").getString();
      }
      try {
        // A blank SNBT box counts as an empty compound, the same value apply stores.
        TagParser.m_129359_(nbtBox.m_94155_().isBlank() ? "{}" : nbtBox.m_94155_());
      } catch (CommandSyntaxException exception) {
        return Component.m_237115_("gui.heracles_node_art.error.snbt").getString();
      }
    }
    return null;
  }

  /**
   * Validates again before building, because the apply button's flag may not match the current
   * fields, for example after an import error.
   */
  private void apply() {
    if (validateFields() != null) {
      refreshValidation();
      return;
    }
    QuestIcon<?> inner = switch (mode) {
      case ITEM -> selectedItemIcon;
      // Embedded data is kept only if the texture box still matches the imported id, so typing a
      // different id drops it.
      case TEXTURE -> new TextureQuestIcon(
          ResourceLocation.m_135820_(textureBox.m_94155_().trim()),
          value(textureWidthBox, 16),
          value(textureHeightBox, 16),
          value(uBox, 0),
          value(vBox, 0),
          value(regionWidthBox, 0),
          value(regionHeightBox, 0),
          embeddedTextureId != null && embeddedTextureId.toString().equals(textureBox.m_94155_().trim())
              ? embeddedTextureData
              : ""
      );
      // The scale is narrowed to float for the icon, and the fallback of 1.0 applies only if the
      // box cannot be parsed.
      case ENTITY -> new EntityQuestIcon(
          ResourceLocation.m_135820_(entityBox.m_94155_().trim()),
          nbtBox.m_94155_().isBlank() ? "{}" : nbtBox.m_94155_(),
          (float) doubleValue(scaleBox, 1.0D)
      );
    };
    // The fallbacks here match open's defaults, but validation has already required every node
    // field to parse.
    callback.accept(new NodeQuestIcon(inner, value(nodeWidthBox, 24), value(nodeHeightBox, 24), value(paddingBox, 4)));
    hide();
  }

  /**
   * Returns the parsed integer, or the fallback when the box is empty or cannot be parsed.
   */
  private static int value(IntEditBox box, int fallback) {
    return box.getIntValue().orElse(fallback);
  }

  /**
   * Returns the parsed double, or the fallback when the box holds no usable number.
   */
  private static double doubleValue(DoubleEditBox box, double fallback) {
    return box.getDoubleValue().orElse(fallback);
  }

  /**
   * Picks which controls are shown, which checks run and which icon apply builds.
   */
  private enum Mode {
    ITEM,
    TEXTURE,
    ENTITY
  }
}
