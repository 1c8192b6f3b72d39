package com.solrarex.client.gui;

import com.solrarex.client.ClientDimensionListCache;
import com.solrarex.client.ClientMobAbilityCache;
import com.solrarex.client.ClientMobLootCache;
import com.solrarex.client.ClientMobTypeListCache;
import com.solrarex.client.ClientNetworkUtil;
import com.solrarex.client.ClientSpawnRestrictionCache;
import com.solrarex.data.MobAbilityCatalog;
import com.solrarex.network.LootEntryRow;
import com.solrarex.network.SetAbilityRequestPacket;
import com.solrarex.network.SetLootRequestPacket;
import com.solrarex.network.SetSpawnRestrictionRequestPacket;
import com.solrarex.network.SpawnRestrictionState;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.biome.Biome;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Combined editor: a filterable mob list on the left, an ability checklist and spawn restriction
 * section for the selected mob in the middle, and a loot editor on the right.
 *
 * <p>Ability toggles and spawn restriction edits are sent to the server as soon as they are
 * made; loot rows are only sent by the Save button.
 */
public class SolraRexEditorScreen extends FixedScaleScreen {

  private static final class LootRowWidgets {
    final EditBox item;
    final EditBox min;
    final EditBox max;
    final EditBox chance;

    LootRowWidgets(EditBox item, EditBox min, EditBox max, EditBox chance) {
      this.item = item;
      this.min = min;
      this.max = max;
      this.chance = chance;
    }
  }

  // --- All GUI dimensions/colors in one place for easy tweaking --------------
  //
  // Titles/headers: color + weight per component.
  private static final int MARGIN = 12;

  private static final int TITLE_Y = 10;
  private static final int TITLE_COLOR = 0xFFFFFF;
  private static final boolean TITLE_BOLD = true;

  private static final int HEADER_Y = 26;
  private static final int HEADER_COLOR = 0xFFA0A0A0;
  private static final boolean HEADER_BOLD = false;

  // Layout positions.
  private static final int LIST_TOP = 40;
  private static final int ROW_SPACING = 2;
  private static final int COLUMN_GAP = 16;
  private static final int CLOSE_BUTTON_WIDTH = 100;
  private static final int CLOSE_BUTTON_HEIGHT = 20;
  private static final int CLOSE_BUTTON_BOTTOM_MARGIN = 14;

  // Mob list (left column).
  private static final int MOB_LIST_WIDTH = 130;
  private static final int MOB_FILTER_HEIGHT = 14;
  private static final int MOB_ROW_HEIGHT = 12;
  private static final int MOB_SELECTED_BG = 0x80406080;
  private static final int MOB_HOVERED_BG = 0x40FFFFFF;
  private static final int MOB_TEXT_COLOR = 0xFFFFFFFF;

  // Ability panel (middle column). Extra space between the mob list and this panel, beyond
  // COLUMN_GAP. Increase this to move the panel further right.
  private static final int MIDDLE_COLUMN_EXTRA_GAP = 130;
  private static final int ABILITIES_COLUMN_WIDTH = 220;

  // Ability rows and the spawn restriction section below them.
  private static final int ABILITY_ROW_HEIGHT = 22;
  private static final int SPAWN_SECTION_GAP = 10;
  private static final int SPAWN_LABEL_HEIGHT = 10;
  private static final int SPAWN_LABEL_COLOR = 0xFF909090;
  private static final int BIOME_FILTER_HEIGHT = 14;
  private static final int SPAWN_LIST_ROW_HEIGHT = 12;
  // Rows shown at once in the scrollable dimension and biome lists; further rows are revealed by
  // scrolling with the mouse wheel.
  private static final int DIMENSION_LIST_VISIBLE_ROWS = 4;
  private static final int BIOME_LIST_VISIBLE_ROWS = 6;
  private static final int SPAWN_LIST_SELECTED_BG = 0x80406080;
  private static final int SPAWN_LIST_HOVERED_BG = 0x40FFFFFF;
  private static final int LIGHT_FIELD_WIDTH = 30;
  private static final int LIGHT_FIELD_HEIGHT = 14;
  private static final int SPAWN_RESET_BUTTON_WIDTH = 140;
  private static final int SPAWN_RESET_BUTTON_HEIGHT = 16;

  // Section headers and the loot panel (right column).
  private static final int SECTION_HEADER_COLOR = 0xFFFFFFFF;
  private static final boolean SECTION_HEADER_BOLD = true;
  private static final int LOOT_ROW_HEIGHT = 16;
  private static final int LOOT_ICON_SIZE = 16;
  private static final int LOOT_ITEM_FIELD_WIDTH = 54;
  private static final int LOOT_BROWSE_BUTTON_WIDTH = 20;
  private static final int LOOT_COUNT_FIELD_WIDTH = 24;
  private static final int LOOT_CHANCE_FIELD_WIDTH = 32;
  private static final int LOOT_REMOVE_BUTTON_WIDTH = 14;
  private static final int LOOT_FIELD_GAP = 3;
  private static final int LOOT_ADD_BUTTON_WIDTH = 80;
  private static final int LOOT_SAVE_BUTTON_WIDTH = 80;
  private static final int LOOT_COLUMN_LABEL_HEIGHT = 10;
  private static final int LOOT_COLUMN_LABEL_COLOR = 0xFF909090;
  private static final int LOOT_REPLACE_Y_OFFSET = 0;
  // Maximum number of loot rows shown at once; the rest of the list scrolls.
  private static final int LOOT_VIEWPORT_MAX_ROWS = 8;
  private static final int LOOT_SCROLLBAR_WIDTH = 4;
  // Gap between the remove buttons and the scrollbar.
  private static final int LOOT_SCROLLBAR_GAP = 3;
  private static final int LOOT_SCROLLBAR_TRACK_COLOR = 0x40FFFFFF;
  private static final int LOOT_SCROLLBAR_THUMB_COLOR = 0xA0FFFFFF;

  private static final int LOOT_COLUMN_WIDTH = LOOT_ICON_SIZE + LOOT_FIELD_GAP
      + LOOT_ITEM_FIELD_WIDTH + LOOT_FIELD_GAP + LOOT_BROWSE_BUTTON_WIDTH + LOOT_FIELD_GAP
      + LOOT_COUNT_FIELD_WIDTH + LOOT_FIELD_GAP + LOOT_COUNT_FIELD_WIDTH + LOOT_FIELD_GAP
      + LOOT_CHANCE_FIELD_WIDTH + LOOT_FIELD_GAP + LOOT_REMOVE_BUTTON_WIDTH
      + LOOT_SCROLLBAR_GAP + LOOT_SCROLLBAR_WIDTH;
  // -------------------------------------------------------------------------

  private EntityType<?> selectedType;
  private final List<EditableLootRow> initialLootRows;

  /** Case-insensitive substring filter typed into the mob list's search box. */
  private String mobFilterQuery;

  /** Scroll offset (index of first visible row) of the mob list, after filtering. */
  private int mobListScroll;

  /** Scroll offset (index of first visible row) of the loot list inside its viewport. */
  private int lootScroll;

  /**
   * Spawn-restriction working state carried across screen reconstruction. {@code null} in these
   * means "seed from the client cache" (a fresh mob selection); non-null means preserve.
   */
  private final Set<String> restrictionDimensionsOverride;
  private final Set<String> restrictionBiomesOverride;
  private final String lightMinOverride;
  private final String lightMaxOverride;
  /** Case-insensitive substring filter typed into the biome search box (UI-only). */
  private String biomeFilterQuery;

  /** Scroll offset of the biome list, after filtering. */
  private int biomeListScroll;

  /** Scroll offset of the dimension list (the visible row cap scrolls within it). */
  private int dimensionListScroll;

  // Resolved from `width`/`height` in initScaled().
  private int leftColumnX;
  private int middleColumnX;
  private int lootColumnX;
  private int mobListTop;
  private int mobListBottom;
  private int mobListVisibleRows;

  private EditBox mobFilterBox;

  // Filtered and sorted mob list, rebuilt only when the search query changes.
  private List<EntityType<?>> mobListRowsCache;
  private String mobListRowsCacheQuery;

  // Spawn restrictions (dimensions, biomes and light level).
  private Set<String> workingDimensions = new HashSet<>();
  private Set<String> workingBiomes = new HashSet<>();
  private String workingLightMin = "0";
  private String workingLightMax = "15";

  private EditBox biomeFilterBox;
  private EditBox lightMinBox;
  private EditBox lightMaxBox;

  // Filtered biome list from the client level's registry, rebuilt only when the search query
  // changes — never per frame, click, or scroll.
  private List<ResourceLocation> biomeListRowsCache;
  private String biomeListRowsCacheQuery;

  // Spawn restriction section y-positions (anchored to the ability checkbox list's end).
  private int spawnHeaderY;
  private int spawnDimensionsLabelY;
  private int spawnDimensionsListTop;
  private int spawnDimensionsListBottom;
  private int spawnBiomeLabelY;
  private int spawnBiomeListTop;
  private int spawnBiomeListBottom;
  private int spawnLightLabelY;
  private int lootSectionHeaderY;

  private boolean workingReplace;
  private final List<LootRowWidgets> lootRowWidgets = new ArrayList<>();
  // All loot rows backing this layout pass (carried rows or rows seeded from the cache); the
  // widget y anchors and scrollbar geometry below are derived from it.
  private List<EditableLootRow> resolvedLootRows;

  // Loot column positions, computed in buildLootSection().
  private int lootIconX;
  private int lootItemX;
  private int lootBrowseX;
  private int lootMinX;
  private int lootMaxX;
  private int lootChanceX;
  private int lootRemoveX;
  private int lootScrollbarX;
  private int lootColumnLabelY;
  // The rows viewport, used for scrolling and the scrollbar.
  private int lootRowsTop;
  private int lootRowsBottom;
  private int lootVisibleRowCount;
  private int lootActionsY;

  public SolraRexEditorScreen() {
    this(null, null, NavState.fresh());
  }

  public SolraRexEditorScreen(EntityType<?> initialSelection) {
    this(initialSelection, null, NavState.fresh());
  }

  private SolraRexEditorScreen(EntityType<?> initialSelection,
      List<EditableLootRow> lootRowsOverride, NavState nav) {
    super(titled());
    this.selectedType = initialSelection;
    this.initialLootRows = lootRowsOverride;
    // Seed every UI-only piece of persisted state from `nav` so it survives the reconstruction
    // that loot add/remove, item browse, and loot scroll all trigger (which recreate the screen).
    this.mobFilterQuery = nav.mobFilterQuery == null ? "" : nav.mobFilterQuery;
    this.mobListScroll = nav.mobListScroll;
    this.lootScroll = nav.lootScroll;
    this.restrictionDimensionsOverride = nav.restrictionDimensions;
    this.restrictionBiomesOverride = nav.restrictionBiomes;
    this.lightMinOverride = nav.lightMin;
    this.lightMaxOverride = nav.lightMax;
    this.biomeFilterQuery = nav.biomeFilterQuery == null ? "" : nav.biomeFilterQuery;
    this.biomeListScroll = nav.biomeListScroll;
    this.dimensionListScroll = nav.dimensionListScroll;
  }

  private static Component titled() {
    Component base =
        Component.translatable("gui.solrarex.editor.title");
    return TITLE_BOLD ? base.copy().withStyle(ChatFormatting.BOLD) : base;
  }

  private static Component header(String key) {
    Component base = Component.translatable(key);
    return HEADER_BOLD ? base.copy().withStyle(ChatFormatting.BOLD) : base;
  }

  private static Component sectionHeader(String key) {
    Component base = Component.translatable(key);
    return SECTION_HEADER_BOLD ? base.copy().withStyle(ChatFormatting.BOLD) : base;
  }

  /**
   * The UI-only state preserved across the screen reconstruction that mob selection, loot
   * add/remove, item browse, and loot scrolling trigger. The public constructors pass a
   * {@link #fresh()} instance.
   */
  private static final class NavState {
    final String mobFilterQuery;
    final int mobListScroll;
    final int lootScroll;
    final Set<String> restrictionDimensions;
    final Set<String> restrictionBiomes;
    final String lightMin;
    final String lightMax;
    final String biomeFilterQuery;
    final int biomeListScroll;
    final int dimensionListScroll;

    NavState(String mobFilterQuery, int mobListScroll, int lootScroll,
        Set<String> restrictionDimensions, Set<String> restrictionBiomes,
        String lightMin, String lightMax, String biomeFilterQuery,
        int biomeListScroll, int dimensionListScroll) {
      this.mobFilterQuery = mobFilterQuery;
      this.mobListScroll = mobListScroll;
      this.lootScroll = lootScroll;
      this.restrictionDimensions = restrictionDimensions;
      this.restrictionBiomes = restrictionBiomes;
      this.lightMin = lightMin;
      this.lightMax = lightMax;
      this.biomeFilterQuery = biomeFilterQuery;
      this.biomeListScroll = biomeListScroll;
      this.dimensionListScroll = dimensionListScroll;
    }

    /** All-default state, for a fresh mob selection (restrictions seed from the client cache). */
    static NavState fresh() {
      return new NavState("", 0, 0, null, null, null, null, "", 0, 0);
    }
  }

  private NavState navStateForReconstruction() {
    // The restriction sets are copied so the next screen's working sets are independent of this
    // screen's.
    return new NavState(this.mobFilterQuery, this.mobListScroll, this.lootScroll,
        new HashSet<>(workingDimensions), new HashSet<>(workingBiomes),
        workingLightMin, workingLightMax, this.biomeFilterQuery, this.biomeListScroll,
        this.dimensionListScroll);
  }

  @Override
  protected void initScaled() {
    leftColumnX = MARGIN;
    middleColumnX = leftColumnX + MOB_LIST_WIDTH + COLUMN_GAP + MIDDLE_COLUMN_EXTRA_GAP;
    // Right-align the loot column, but never let it overlap the ability panel.
    int minLootColumnX = middleColumnX + ABILITIES_COLUMN_WIDTH + COLUMN_GAP;
    int desiredLootColumnX = width - MARGIN - LOOT_COLUMN_WIDTH;
    // On a narrow screen the loot column is pushed right of the ability panel and may run off
    // screen rather than overlap.
    lootColumnX = Math.max(minLootColumnX, desiredLootColumnX);
    mobListTop = LIST_TOP + 12;
    mobListBottom = height - CLOSE_BUTTON_HEIGHT - CLOSE_BUTTON_BOTTOM_MARGIN - ROW_SPACING;
    // At least one row is shown even when the window is too short to fit one.
    mobListVisibleRows = Math.max(1, (mobListBottom - mobListTop) / MOB_ROW_HEIGHT);

    mobFilterBox = new EditBox(font, leftColumnX, mobListTop - ROW_SPACING - MOB_FILTER_HEIGHT,
        MOB_LIST_WIDTH, MOB_FILTER_HEIGHT, Component.translatable("gui.solrarex.editor.mobfilter"));
    mobFilterBox.setHint(Component.translatable("gui.solrarex.editor.mobfilter"));
    // Seed from carried state (the stored query) instead of clearing.
    mobFilterBox.setValue(mobFilterQuery);
    // Scroll resets to the top because the filtered list it indexes has changed.
    mobFilterBox.setResponder(s -> {
      mobFilterQuery = s;
      mobListScroll = 0;
    });
    addRenderableWidget(mobFilterBox);

    // Picks the first filtered mob so the middle and right panels have content; with an empty list
    // nothing is selected and those sections stay empty.
    if (selectedType == null) {
      // Default to the first mob in the filtered list.
      List<EntityType<?>> rows = cachedMobListRows();
      if (!rows.isEmpty()) {
        selectedType = rows.get(0);
      }
    }

    int abilitiesCount = buildAbilityCheckboxes();
    buildSpawnRestrictionSection(abilitiesCount);
    buildLootSection();

    addRenderableWidget(Button.builder(Component.translatable("gui.solrarex.editor.close"), b -> onClose())
        .bounds(width / 2 - CLOSE_BUTTON_WIDTH / 2, height - CLOSE_BUTTON_HEIGHT - CLOSE_BUTTON_BOTTOM_MARGIN,
            CLOSE_BUTTON_WIDTH, CLOSE_BUTTON_HEIGHT).build());
  }

  // The mob list is filtered & sorted from the server-synced mob-type list
  // (`ClientMobTypeListCache`). It's used every frame while rendering, so the result is cached
  // per query instead of being rebuilt and re-sorted each time.

  private List<EntityType<?>> cachedMobListRows() {
    String query = mobFilterQuery == null ? "" : mobFilterQuery;
    // Rebuilt only when the query text changes, so server updates to the mob-type cache appear
    // only after the query changes or the screen is rebuilt.
    if (mobListRowsCache == null || !query.equals(mobListRowsCacheQuery)) {
      mobListRowsCache = buildMobListRows(query);
      mobListRowsCacheQuery = query;
    }
    return mobListRowsCache;
  }

  private static List<EntityType<?>> buildMobListRows(String rawQuery) {
    String query = rawQuery.toLowerCase(Locale.ROOT);
    List<EntityType<?>> matches = new ArrayList<>();
    for (ResourceLocation id : ClientMobTypeListCache.types()) {
      // Ids with no matching EntityType on this client are skipped.
      EntityType<?> type = EntityType.byString(id.toString()).orElse(null);
      if (type == null || !matchesFilter(type, query)) {
        continue;
      }
      matches.add(type);
    }
    // Sorted by localized name, so the order depends on the client language.
    matches.sort(Comparator.comparing(t -> t.getDescription().getString(),
        String.CASE_INSENSITIVE_ORDER));
    return matches;
  }

  /**
   * Case-insensitive substring match against both the entity's registry id and its localized
   * display name, so a player can type either "creeper" or "Creeper" (in their locale).
   */
  private static boolean matchesFilter(EntityType<?> type, String lowerCaseQuery) {
    // An empty or whitespace-only query matches everything.
    if (lowerCaseQuery.isBlank()) {
      return true;
    }
    if (EntityType.getKey(type).toString().toLowerCase(Locale.ROOT).contains(lowerCaseQuery)) {
      return true;
    }
    return type.getDescription().getString().toLowerCase(Locale.ROOT).contains(lowerCaseQuery);
  }

  private void renderMobList(GuiGraphics guiGraphics, int mouseX, int mouseY) {
    List<EntityType<?>> rows = cachedMobListRows();
    int maxScroll = Math.max(0, rows.size() - mobListVisibleRows);
    // Clamped at render time, since a filter change or a list update can shrink the rows below the
    // stored scroll.
    mobListScroll = Math.max(0, Math.min(mobListScroll, maxScroll));
    // Clip rows to the panel's bounds. The scissor takes real-screen coordinates, hence
    // toRealX/toRealY (see FixedScaleScreen).
    guiGraphics.enableScissor(toRealX(leftColumnX), toRealY(mobListTop),
        toRealX(leftColumnX + MOB_LIST_WIDTH), toRealY(mobListBottom));
    for (int i = 0; i < mobListVisibleRows && i + mobListScroll < rows.size(); i++) {
      EntityType<?> type = rows.get(i + mobListScroll);
      int y = mobListTop + i * MOB_ROW_HEIGHT;
      boolean selected = type == selectedType;
      boolean hovered = !selected && mouseX >= leftColumnX && mouseX < leftColumnX + MOB_LIST_WIDTH
          && mouseY >= y && mouseY < y + MOB_ROW_HEIGHT;
      if (selected) {
        guiGraphics.fill(leftColumnX, y, leftColumnX + MOB_LIST_WIDTH, y + MOB_ROW_HEIGHT, MOB_SELECTED_BG);
      } else if (hovered) {
        guiGraphics.fill(leftColumnX, y, leftColumnX + MOB_LIST_WIDTH, y + MOB_ROW_HEIGHT, MOB_HOVERED_BG);
      }
      guiGraphics.drawString(font, clipToWidth(type.getDescription().getString(), MOB_LIST_WIDTH - 4),
          leftColumnX + 2, y + 1, MOB_TEXT_COLOR, false);
    }
    guiGraphics.disableScissor();
  }

  /** Truncates {@code text} with a trailing ".." so it fits within {@code maxWidth} pixels. */
  private String clipToWidth(String text, int maxWidth) {
    // A width of zero or less returns the text unchanged.
    if (maxWidth <= 0 || font.width(text) <= maxWidth) {
      return text;
    }
    String clipped = text;
    // Drops one character at a time until the text plus ".." fits; if no prefix fits, only ".." is
    // returned.
    while (!clipped.isEmpty() && font.width(clipped + "..") > maxWidth) {
      clipped = clipped.substring(0, clipped.length() - 1);
    }
    return clipped + "..";
  }

  private boolean handleMobListClick(double mouseX, double mouseY) {
    if (mouseX < leftColumnX || mouseX >= leftColumnX + MOB_LIST_WIDTH
        || mouseY < mobListTop || mouseY >= mobListBottom) {
      return false;
    }
    List<EntityType<?>> rows = cachedMobListRows();
    // A y exactly at the row boundary maps to the next row, matching the half-open row bounds used
    // when drawing.
    int i = (int) ((mouseY - mobListTop) / MOB_ROW_HEIGHT);
    int idx = i + mobListScroll;
    if (idx >= 0 && idx < rows.size()) {
      EntityType<?> type = rows.get(idx);
      if (type != selectedType) {
        selectMob(type);
      }
    }
    // The click is consumed anywhere inside the list, even below the last row, so it never reaches
    // widgets underneath.
    return true;
  }

  private boolean handleMobListScroll(double mouseX, double mouseY, double scrollY) {
    if (mouseX < leftColumnX || mouseX >= leftColumnX + MOB_LIST_WIDTH
        || mouseY < mobListTop || mouseY >= mobListBottom) {
      return false;
    }
    List<EntityType<?>> rows = cachedMobListRows();
    int maxScroll = Math.max(0, rows.size() - mobListVisibleRows);
    // One row per wheel notch whatever the delta size; a positive scrollY (wheel up) moves toward
    // the top.
    mobListScroll = Math.max(0, Math.min(maxScroll, mobListScroll - (int) Math.signum(scrollY)));
    return true;
  }

  private void selectMob(EntityType<?> type) {
    // Reconstruct rather than mutate in place — the ability checkboxes, restriction boxes and
    // loot rows do not rebuild themselves when selectedType changes otherwise. Carries the
    // mob filter and mob-list scroll across the reopen so clicking a mob from search results
    // doesn't reset the filter or scroll.
    minecraft.setScreen(new SolraRexEditorScreen(type, null,
        new NavState(mobFilterQuery, mobListScroll, 0,
            null, null, null, null, "", 0, 0)));
  }

  /** @return the number of ability checkboxes placed, used to anchor the restriction section below. */
  private int buildAbilityCheckboxes() {
    if (selectedType == null) {
      return 0;
    }
    List<String> abilities = MobAbilityCatalog.abilitiesOf(selectedType);
    ResourceLocation typeId = EntityType.getKey(selectedType);

    for (int i = 0; i < abilities.size(); i++) {
      String ability = abilities.get(i);
      int y = LIST_TOP + i * (ABILITY_ROW_HEIGHT + ROW_SPACING);
      boolean enabled = ClientMobAbilityCache.isEnabled(typeId, ability, MobAbilityCatalog.defaultValue(selectedType, ability));
      Checkbox checkbox = Checkbox.builder(Component.translatable(abilityLangKey(ability)), font)
          .pos(middleColumnX, y)
          .maxWidth(ABILITIES_COLUMN_WIDTH)
          .selected(enabled)
          .onValueChange((cb, value) -> onAbilityToggled(typeId, ability, value))
          .build();
      addRenderableWidget(checkbox);
    }
    return abilities.size();
  }

  private static String abilityLangKey(String abilityKey) {
    return "gui.solrarex.ability." + abilityKey;
  }

  private void onAbilityToggled(ResourceLocation typeId, String ability, boolean value) {
    // Apply locally so the toggle sticks visually the instant it's clicked, then ask the server
    // to apply it.
    ClientMobAbilityCache.setLocally(typeId, ability, value);
    // When the server cannot accept this packet the local cache keeps the new value but nothing is
    // sent.
    if (ClientNetworkUtil.canSendToServerOrWarn(SetAbilityRequestPacket.TYPE.id())) {
      PacketDistributor.sendToServer(new SetAbilityRequestPacket(typeId, ability, value));
    }
  }

  private void seedRestrictionWorkingState() {
    if (selectedType == null) {
      return;
    }
    // Carried state (a reconstruction of the same mob's screen) wins over re-seeding from the
    // cache, so an edit the server hasn't acknowledged yet isn't overwritten.
    if (restrictionDimensionsOverride != null) {
      // Only the first init takes the carried state; a later init of this same screen (a resize,
      // or a return from the item picker) keeps the edits made on it since.
      if (lightMinBox != null) {
        return;
      }
      workingDimensions = new HashSet<>(restrictionDimensionsOverride);
      workingBiomes = restrictionBiomesOverride != null
          ? new HashSet<>(restrictionBiomesOverride) : new HashSet<>();
      // Light defaults are 0 and 15, the same defaults used by reset and sendRestrictionUpdate.
      workingLightMin = lightMinOverride != null ? lightMinOverride : "0";
      workingLightMax = lightMaxOverride != null ? lightMaxOverride : "15";
      return;
    }
    ResourceLocation typeId = EntityType.getKey(selectedType);
    SpawnRestrictionState cached = ClientSpawnRestrictionCache.get(typeId);
    workingDimensions = new HashSet<>();
    workingBiomes = new HashSet<>();
    if (cached != null) {
      for (ResourceLocation dim : cached.dimensions()) {
        workingDimensions.add(dim.toString());
      }
      for (ResourceLocation biome : cached.biomes()) {
        workingBiomes.add(biome.toString());
      }
    }
    // With no cached state the light range defaults to 0..15 and both sets stay empty.
    workingLightMin = cached != null ? String.valueOf(cached.minLight()) : "0";
    workingLightMax = cached != null ? String.valueOf(cached.maxLight()) : "15";
  }

  private void buildSpawnRestrictionSection(int abilitiesCount) {
    if (selectedType == null) {
      return;
    }
    seedRestrictionWorkingState();

    spawnHeaderY = LIST_TOP + abilitiesCount * (ABILITY_ROW_HEIGHT + ROW_SPACING) + SPAWN_SECTION_GAP;
    spawnDimensionsLabelY = spawnHeaderY + SPAWN_LABEL_HEIGHT + 2;
    spawnDimensionsListTop = spawnDimensionsLabelY + SPAWN_LABEL_HEIGHT + 2;
    spawnDimensionsListBottom = spawnDimensionsListTop
        + DIMENSION_LIST_VISIBLE_ROWS * SPAWN_LIST_ROW_HEIGHT;
    // The fixed widgets below float directly under the shortened, scrollable dimension list.
    spawnBiomeLabelY = spawnDimensionsListBottom + 2;
    int biomeFilterY = spawnBiomeLabelY + SPAWN_LABEL_HEIGHT + 2;
    biomeFilterBox = new EditBox(font, middleColumnX, biomeFilterY, ABILITIES_COLUMN_WIDTH,
        BIOME_FILTER_HEIGHT, Component.translatable("gui.solrarex.editor.spawn.biomefilter"));
    biomeFilterBox.setHint(Component.translatable("gui.solrarex.editor.spawn.biomefilter"));
    // Seed from carried state, same reason as the mob filter box above.
    biomeFilterBox.setValue(biomeFilterQuery);
    biomeFilterBox.setResponder(s -> {
      biomeFilterQuery = s;
      biomeListScroll = 0;
    });
    addRenderableWidget(biomeFilterBox);

    spawnBiomeListTop = biomeFilterY + BIOME_FILTER_HEIGHT + 2;
    // The biome list has a fixed height; the light-level and reset controls sit below it.
    spawnBiomeListBottom = spawnBiomeListTop + BIOME_LIST_VISIBLE_ROWS * SPAWN_LIST_ROW_HEIGHT;
    spawnLightLabelY = spawnBiomeListBottom + 2;
    int lightY = spawnLightLabelY + SPAWN_LABEL_HEIGHT + 2;
    lightMinBox = new EditBox(font, middleColumnX, lightY, LIGHT_FIELD_WIDTH, LIGHT_FIELD_HEIGHT,
        Component.translatable("gui.solrarex.editor.spawn.lightmin"));
    // Two characters allow the whole 0..15 range to be typed.
    lightMinBox.setMaxLength(2);
    lightMinBox.setValue(workingLightMin);
    // Every keystroke sends a full restriction update, so partial input such as an empty box is
    // sent with the fallback value.
    lightMinBox.setResponder(s -> {
      workingLightMin = s;
      sendRestrictionUpdate();
    });
    addRenderableWidget(lightMinBox);

    lightMaxBox = new EditBox(font, middleColumnX + LIGHT_FIELD_WIDTH + LOOT_FIELD_GAP, lightY, LIGHT_FIELD_WIDTH,
        LIGHT_FIELD_HEIGHT, Component.translatable("gui.solrarex.editor.spawn.lightmax"));
    lightMaxBox.setMaxLength(2);
    lightMaxBox.setValue(workingLightMax);
    lightMaxBox.setResponder(s -> {
      workingLightMax = s;
      sendRestrictionUpdate();
    });
    addRenderableWidget(lightMaxBox);

    int resetY = lightY + LIGHT_FIELD_HEIGHT + 2;
    addRenderableWidget(Button.builder(Component.translatable("gui.solrarex.editor.spawn.reset"), b -> resetRestrictions())
        .bounds(middleColumnX, resetY, SPAWN_RESET_BUTTON_WIDTH, SPAWN_RESET_BUTTON_HEIGHT).build());
  }

  // The biome list is filtered from the client level's biome registry. It's used every frame
  // and on every click and scroll, so the result is cached per query.

  private List<ResourceLocation> cachedBiomeListRows() {
    String query = biomeFilterQuery == null ? "" : biomeFilterQuery;
    if (biomeListRowsCache == null || !query.equals(biomeListRowsCacheQuery)) {
      biomeListRowsCache = buildBiomeListRows(query);
      biomeListRowsCacheQuery = query;
    }
    return biomeListRowsCache;
  }

  private static List<ResourceLocation> buildBiomeListRows(String rawQuery) {
    String query = rawQuery.toLowerCase(Locale.ROOT);
    ClientLevel level = Minecraft.getInstance().level;
    // With no client level the biome list is empty, and it stays empty until the query changes
    // because the result is cached.
    if (level == null) {
      return List.of();
    }
    Registry<Biome> registry =
        level.registryAccess().registryOrThrow(Registries.BIOME);
    List<ResourceLocation> matches = new ArrayList<>();
    for (ResourceLocation id : registry.keySet()) {
      if (matchesBiomeFilter(id, query)) {
        matches.add(id);
      }
    }
    // Sorted by full id string, so biomes are grouped by namespace.
    matches.sort(Comparator.comparing(ResourceLocation::toString));
    return matches;
  }

  private static boolean matchesBiomeFilter(ResourceLocation id,
      String lowerCaseQuery) {
    if (lowerCaseQuery.isBlank()) {
      return true;
    }
    if (id.toString().toLowerCase(Locale.ROOT).contains(lowerCaseQuery)) {
      return true;
    }
    return biomeName(id).toLowerCase(Locale.ROOT).contains(lowerCaseQuery);
  }

  private static String biomeName(ResourceLocation id) {
    // Builds the usual biome translation key; an untranslated biome shows the raw key text.
    return Component.translatable("biome." + id.getNamespace() + "." + id.getPath()).getString();
  }

  private void renderBiomeList(GuiGraphics guiGraphics, int mouseX, int mouseY) {
    List<ResourceLocation> rows = cachedBiomeListRows();
    int maxScroll = Math.max(0, rows.size() - BIOME_LIST_VISIBLE_ROWS);
    biomeListScroll = Math.max(0, Math.min(biomeListScroll, maxScroll));
    // Clip rows to the list's bounds so they can't overlap the light-level labels and fields
    // below it. The scissor takes real-screen coordinates, hence toRealX/toRealY.
    guiGraphics.enableScissor(toRealX(middleColumnX), toRealY(spawnBiomeListTop),
        toRealX(middleColumnX + ABILITIES_COLUMN_WIDTH), toRealY(spawnBiomeListBottom));
    for (int i = 0; i < BIOME_LIST_VISIBLE_ROWS && i + biomeListScroll < rows.size(); i++) {
      ResourceLocation id = rows.get(i + biomeListScroll);
      String key = id.toString();
      int y = spawnBiomeListTop + i * SPAWN_LIST_ROW_HEIGHT;
      boolean selected = workingBiomes.contains(key);
      boolean hovered = !selected && mouseX >= middleColumnX && mouseX < middleColumnX + ABILITIES_COLUMN_WIDTH
          && mouseY >= y && mouseY < y + SPAWN_LIST_ROW_HEIGHT;
      if (selected) {
        guiGraphics.fill(middleColumnX, y, middleColumnX + ABILITIES_COLUMN_WIDTH, y + SPAWN_LIST_ROW_HEIGHT,
            SPAWN_LIST_SELECTED_BG);
      } else if (hovered) {
        guiGraphics.fill(middleColumnX, y, middleColumnX + ABILITIES_COLUMN_WIDTH, y + SPAWN_LIST_ROW_HEIGHT,
            SPAWN_LIST_HOVERED_BG);
      }
      String label = (selected ? "[x] " : "[ ] ") + biomeName(id);
      guiGraphics.drawString(font, clipToWidth(label, ABILITIES_COLUMN_WIDTH - 4), middleColumnX + 2, y + 1,
          MOB_TEXT_COLOR, false);
    }
    guiGraphics.disableScissor();
  }

  private boolean handleBiomeListClick(double mouseX, double mouseY) {
    if (selectedType == null) {
      return false;
    }
    if (mouseX < middleColumnX || mouseX >= middleColumnX + ABILITIES_COLUMN_WIDTH
        || mouseY < spawnBiomeListTop || mouseY >= spawnBiomeListBottom) {
      return false;
    }
    List<ResourceLocation> rows = cachedBiomeListRows();
    int i = (int) ((mouseY - spawnBiomeListTop) / SPAWN_LIST_ROW_HEIGHT);
    int idx = i + biomeListScroll;
    if (idx >= 0 && idx < rows.size()) {
      String key = rows.get(idx).toString();
      // remove returns false when the key was absent, so this toggles the biome in a single
      // lookup.
      if (!workingBiomes.remove(key)) {
        workingBiomes.add(key);
      }
      sendRestrictionUpdate();
    }
    return true;
  }

  private boolean handleBiomeListScroll(double mouseX, double mouseY, double scrollY) {
    if (selectedType == null) {
      return false;
    }
    if (mouseX < middleColumnX || mouseX >= middleColumnX + ABILITIES_COLUMN_WIDTH
        || mouseY < spawnBiomeListTop || mouseY >= spawnBiomeListBottom) {
      return false;
    }
    List<ResourceLocation> rows = cachedBiomeListRows();
    int maxScroll = Math.max(0, rows.size() - BIOME_LIST_VISIBLE_ROWS);
    biomeListScroll = Math.max(0, Math.min(maxScroll, biomeListScroll - (int) Math.signum(scrollY)));
    return true;
  }

  private void renderDimensionList(GuiGraphics guiGraphics, int mouseX, int mouseY) {
    // Read fresh each time rather than cached, so server updates to the dimension list show at
    // once.
    List<ResourceLocation> rows = ClientDimensionListCache.dimensions();
    int maxScroll = Math.max(0, rows.size() - DIMENSION_LIST_VISIBLE_ROWS);
    dimensionListScroll = Math.max(0, Math.min(dimensionListScroll, maxScroll));
    guiGraphics.enableScissor(toRealX(middleColumnX), toRealY(spawnDimensionsListTop),
        toRealX(middleColumnX + ABILITIES_COLUMN_WIDTH), toRealY(spawnDimensionsListBottom));
    for (int i = 0; i < DIMENSION_LIST_VISIBLE_ROWS && i + dimensionListScroll < rows.size(); i++) {
      ResourceLocation id = rows.get(i + dimensionListScroll);
      String key = id.toString();
      int y = spawnDimensionsListTop + i * SPAWN_LIST_ROW_HEIGHT;
      boolean selected = workingDimensions.contains(key);
      boolean hovered = !selected && mouseX >= middleColumnX && mouseX < middleColumnX + ABILITIES_COLUMN_WIDTH
          && mouseY >= y && mouseY < y + SPAWN_LIST_ROW_HEIGHT;
      if (selected) {
        guiGraphics.fill(middleColumnX, y, middleColumnX + ABILITIES_COLUMN_WIDTH, y + SPAWN_LIST_ROW_HEIGHT,
            SPAWN_LIST_SELECTED_BG);
      } else if (hovered) {
        guiGraphics.fill(middleColumnX, y, middleColumnX + ABILITIES_COLUMN_WIDTH, y + SPAWN_LIST_ROW_HEIGHT,
            SPAWN_LIST_HOVERED_BG);
      }
      String label = (selected ? "[x] " : "[ ] ") + id;
      guiGraphics.drawString(font, clipToWidth(label, ABILITIES_COLUMN_WIDTH - 4), middleColumnX + 2, y + 1,
          MOB_TEXT_COLOR, false);
    }
    guiGraphics.disableScissor();
  }

  private boolean handleDimensionListClick(double mouseX, double mouseY) {
    if (selectedType == null) {
      return false;
    }
    if (mouseX < middleColumnX || mouseX >= middleColumnX + ABILITIES_COLUMN_WIDTH
        || mouseY < spawnDimensionsListTop || mouseY >= spawnDimensionsListBottom) {
      return false;
    }
    List<ResourceLocation> rows = ClientDimensionListCache.dimensions();
    int i = (int) ((mouseY - spawnDimensionsListTop) / SPAWN_LIST_ROW_HEIGHT);
    int idx = i + dimensionListScroll;
    if (idx >= 0 && idx < rows.size()) {
      String key = rows.get(idx).toString();
      if (!workingDimensions.remove(key)) {
        workingDimensions.add(key);
      }
      sendRestrictionUpdate();
    }
    return true;
  }

  private boolean handleDimensionListScroll(double mouseX, double mouseY, double scrollY) {
    if (selectedType == null) {
      return false;
    }
    if (mouseX < middleColumnX || mouseX >= middleColumnX + ABILITIES_COLUMN_WIDTH
        || mouseY < spawnDimensionsListTop || mouseY >= spawnDimensionsListBottom) {
      return false;
    }
    List<ResourceLocation> rows = ClientDimensionListCache.dimensions();
    int maxScroll = Math.max(0, rows.size() - DIMENSION_LIST_VISIBLE_ROWS);
    dimensionListScroll = Math.max(0, Math.min(maxScroll, dimensionListScroll - (int) Math.signum(scrollY)));
    return true;
  }

  private void sendRestrictionUpdate() {
    if (selectedType == null) {
      return;
    }
    ResourceLocation typeId = EntityType.getKey(selectedType);
    List<ResourceLocation> dimensions = new ArrayList<>();
    for (String dim : workingDimensions) {
      // Entries that do not parse as a ResourceLocation are dropped silently instead of failing
      // the whole update.
      ResourceLocation id = ResourceLocation.tryParse(dim);
      if (id != null) {
        dimensions.add(id);
      }
    }
    List<ResourceLocation> biomes = new ArrayList<>();
    for (String biome : workingBiomes) {
      ResourceLocation id = ResourceLocation.tryParse(biome);
      if (id != null) {
        biomes.add(id);
      }
    }
    // Reads the live box text rather than workingLightMin, since a responder calls this after
    // updating only its own field. Unparsable text, including an empty box, falls back to 0 or 15.
    int minLight = parseIntOrDefault(lightMinBox != null ? lightMinBox.getValue() : workingLightMin, 0);
    int maxLight = parseIntOrDefault(lightMaxBox != null ? lightMaxBox.getValue() : workingLightMax, 15);
    if (ClientNetworkUtil.canSendToServerOrWarn(SetSpawnRestrictionRequestPacket.TYPE.id())) {
      PacketDistributor.sendToServer(new SetSpawnRestrictionRequestPacket(typeId, dimensions, biomes, minLight, maxLight));
    }
  }

  private void resetRestrictions() {
    if (selectedType == null) {
      return;
    }
    // Clears in place; the Set instances stay the same, so nothing else needs rebinding.
    workingDimensions.clear();
    workingBiomes.clear();
    workingLightMin = "0";
    workingLightMax = "15";
    // setValue fires the box responders, which each send an update as well; the final send below
    // covers the case where the boxes are absent.
    if (lightMinBox != null) {
      lightMinBox.setValue("0");
    }
    if (lightMaxBox != null) {
      lightMaxBox.setValue("15");
    }
    // Pushed immediately, like every other restriction edit in this panel.
    sendRestrictionUpdate();
  }

  private void buildLootSection() {
    // A later init of this same screen (a resize, or a return from the item picker) keeps the
    // rows as typed.
    List<EditableLootRow> typedRows = resolvedLootRows != null ? captureCurrentLootRows() : null;
    lootRowWidgets.clear();
    if (selectedType == null) {
      return;
    }
    ResourceLocation typeId = EntityType.getKey(selectedType);
    workingReplace = ClientMobLootCache.isReplace(typeId);

    lootSectionHeaderY = LIST_TOP;
    int replaceY = lootSectionHeaderY + SPAWN_LABEL_HEIGHT + 2 + LOOT_REPLACE_Y_OFFSET;
    addRenderableWidget(Checkbox.builder(Component.translatable("gui.solrarex.editor.loot.replace"), font)
        .pos(lootColumnX, replaceY)
        .selected(workingReplace)
        .onValueChange((cb, value) -> onReplaceToggled(value))
        .build());

    // Column x-positions, shared by the labels drawn in renderScaled() and every row's widgets.
    lootIconX = lootColumnX;
    lootItemX = lootIconX + LOOT_ICON_SIZE + LOOT_FIELD_GAP;
    lootBrowseX = lootItemX + LOOT_ITEM_FIELD_WIDTH + LOOT_FIELD_GAP;
    lootMinX = lootBrowseX + LOOT_BROWSE_BUTTON_WIDTH + LOOT_FIELD_GAP;
    lootMaxX = lootMinX + LOOT_COUNT_FIELD_WIDTH + LOOT_FIELD_GAP;
    lootChanceX = lootMaxX + LOOT_COUNT_FIELD_WIDTH + LOOT_FIELD_GAP;
    lootRemoveX = lootChanceX + LOOT_CHANCE_FIELD_WIDTH + LOOT_FIELD_GAP;
    // The scrollbar sits in a strip after the rows' widest point (the X column), so it never
    // overlaps those buttons.
    lootScrollbarX = lootRemoveX + LOOT_REMOVE_BUTTON_WIDTH + LOOT_SCROLLBAR_GAP;

    lootColumnLabelY = replaceY + LOOT_ROW_HEIGHT + ROW_SPACING;
    int rowsTop = lootColumnLabelY + LOOT_COLUMN_LABEL_HEIGHT + 2;

    resolvedLootRows = typedRows != null ? typedRows
        : initialLootRows != null ? initialLootRows : seedRowsFromCache(typeId);

    // The viewport ends one row pitch above the close button area, leaving room for the
    // Add/Save buttons below it.
    int rowPitch = LOOT_ROW_HEIGHT + ROW_SPACING;
    // The viewport bottom reserves one row pitch above the close button for the Add and Save row:
    // height minus 20, 14, 2 and 18.
    int viewportBottom = height - CLOSE_BUTTON_HEIGHT - CLOSE_BUTTON_BOTTOM_MARGIN - ROW_SPACING - rowPitch;
    // At least one row is always shown, even when the screen is too short for it.
    int maxVisibleByHeight = Math.max(1, (viewportBottom - rowsTop) / rowPitch);
    // Capped at LOOT_VIEWPORT_MAX_ROWS; for example a span of 90 pixels gives 90 / 18 = 5 rows.
    lootVisibleRowCount = Math.min(LOOT_VIEWPORT_MAX_ROWS, maxVisibleByHeight);

    int maxScroll = Math.max(0, resolvedLootRows.size() - lootVisibleRowCount);
    // The carried scroll is clamped because rows may have been removed since it was saved.
    lootScroll = Math.max(0, Math.min(lootScroll, maxScroll));

    lootRowsTop = rowsTop;
    lootRowsBottom = rowsTop + lootVisibleRowCount * rowPitch;

    for (int i = 0; i < lootVisibleRowCount && i + lootScroll < resolvedLootRows.size(); i++) {
      int globalIndex = i + lootScroll;
      addLootRowWidgets(resolvedLootRows.get(globalIndex), rowsTop + i * rowPitch, globalIndex);
    }

    lootActionsY = viewportBottom + ROW_SPACING;
    addRenderableWidget(Button.builder(Component.translatable("gui.solrarex.editor.loot.add"), b -> addLootRow())
        .bounds(lootColumnX, lootActionsY, LOOT_ADD_BUTTON_WIDTH, LOOT_ROW_HEIGHT)
        .build());
    addRenderableWidget(Button.builder(Component.translatable("gui.solrarex.editor.loot.save"), b -> saveLoot())
        .bounds(lootColumnX + LOOT_ADD_BUTTON_WIDTH + LOOT_FIELD_GAP, lootActionsY, LOOT_SAVE_BUTTON_WIDTH,
            LOOT_ROW_HEIGHT).build());
  }

  /** Adds the per-row widgets (all share the row's y) and records them in this pass's order. */
  private void addLootRowWidgets(EditableLootRow row, int rowY, int rowIndex) {
    EditBox itemBox = new EditBox(font, lootItemX, rowY, LOOT_ITEM_FIELD_WIDTH, LOOT_ROW_HEIGHT,
        Component.translatable("gui.solrarex.editor.loot.item"));
    itemBox.setMaxLength(128);
    itemBox.setHint(Component.translatable("gui.solrarex.editor.loot.item"));
    itemBox.setValue(row.item);
    addRenderableWidget(itemBox);

    Button browseButton = Button.builder(Component.literal("..."), b -> browseForItem(rowIndex))
        .bounds(lootBrowseX, rowY, LOOT_BROWSE_BUTTON_WIDTH, LOOT_ROW_HEIGHT)
        .tooltip(Tooltip.create(Component.translatable("gui.solrarex.editor.loot.browse"))).build();
    addRenderableWidget(browseButton);

    EditBox minBox = new EditBox(font, lootMinX, rowY, LOOT_COUNT_FIELD_WIDTH, LOOT_ROW_HEIGHT,
        Component.translatable("gui.solrarex.editor.loot.min"));
    minBox.setMaxLength(6);
    minBox.setValue(row.min);
    addRenderableWidget(minBox);

    EditBox maxBox = new EditBox(font, lootMaxX, rowY, LOOT_COUNT_FIELD_WIDTH, LOOT_ROW_HEIGHT,
        Component.translatable("gui.solrarex.editor.loot.max"));
    maxBox.setMaxLength(6);
    maxBox.setValue(row.max);
    addRenderableWidget(maxBox);

    EditBox chanceBox = new EditBox(font, lootChanceX, rowY, LOOT_CHANCE_FIELD_WIDTH, LOOT_ROW_HEIGHT,
        Component.translatable("gui.solrarex.editor.loot.chance"));
    chanceBox.setMaxLength(6);
    chanceBox.setValue(row.chance);
    // Explains what the chance value means.
    chanceBox.setTooltip(Tooltip.create(Component.translatable("gui.solrarex.editor.loot.chance.tooltip")));
    addRenderableWidget(chanceBox);

    addRenderableWidget(Button.builder(Component.literal("X"), b -> removeLootRow(rowIndex))
        .bounds(lootRemoveX, rowY, LOOT_REMOVE_BUTTON_WIDTH, LOOT_ROW_HEIGHT).build());

    lootRowWidgets.add(new LootRowWidgets(itemBox, minBox, maxBox, chanceBox));
  }

  // Captures the current field values before opening the picker, then reopens this editor with
  // the picked item written into the row.
  private void browseForItem(int rowIndex) {
    List<EditableLootRow> rows = captureCurrentLootRows();
    // Captured now, while this screen still holds the live filter, scroll and restriction edits;
    // the callback runs after this screen is replaced.
    NavState nav = navStateForReconstruction();
    minecraft.setScreen(new SolraRexItemPickerScreen(this, pickedId -> {
      // Copies the rows captured before the picker opened; the picker reopens a new editor, so
      // this screen's widgets are never read again.
      List<EditableLootRow> updated = new ArrayList<>(rows);
      // rowIndex is a global index into the full row list, not a viewport index, so it stays valid
      // even though only visible rows have widgets.
      EditableLootRow old = updated.get(rowIndex);
      updated.set(rowIndex, new EditableLootRow(pickedId, old.min, old.max, old.chance));
      minecraft.setScreen(new SolraRexEditorScreen(selectedType, updated, nav));
    }));
  }

  private void addLootRow() {
    List<EditableLootRow> rows = captureCurrentLootRows();
    rows.add(new EditableLootRow("", "1", "1", "1.0"));
    minecraft.setScreen(new SolraRexEditorScreen(selectedType, rows, navStateForReconstruction()));
  }

  private void removeLootRow(int index) {
    List<EditableLootRow> rows = captureCurrentLootRows();
    if (index >= 0 && index < rows.size()) {
      rows.remove(index);
    }
    minecraft.setScreen(new SolraRexEditorScreen(selectedType, rows, navStateForReconstruction()));
  }

  /**
   * Scrolls the loot viewport by reconstructing the screen with the captured rows, so edits
   * made while scrolled aren't lost.
   *
   * @return whether the wheel was handled (over the rows region)
   */
  private boolean handleLootScroll(double mouseX, double mouseY, double scrollY) {
    if (selectedType == null || resolvedLootRows == null) {
      return false;
    }
    // The hit area runs up to the scrollbar's right edge, so the wheel works over the scrollbar
    // strip too.
    if (mouseX < lootColumnX || mouseX >= lootScrollbarX + LOOT_SCROLLBAR_WIDTH
        || mouseY < lootRowsTop || mouseY >= lootRowsBottom) {
      return false;
    }
    int maxScroll = Math.max(0, resolvedLootRows.size() - lootVisibleRowCount);
    // Returns true even when nothing scrolls, so the wheel over the loot rows never falls through
    // to other handlers.
    if (maxScroll <= 0) {
      return true;
    }
    int newScroll = Math.max(0,
        Math.min(maxScroll, lootScroll - (int) Math.signum(scrollY)));
    // Skips rebuilding the screen when the clamp leaves the offset unchanged, for example at
    // either end of the list.
    if (newScroll == lootScroll) {
      return true;
    }
    // Capture at the old offset, since the row widgets map to rows by the current scroll.
    List<EditableLootRow> rows = captureCurrentLootRows();
    lootScroll = newScroll;
    // Reconstruct so the rows repaint at the new offset, carrying live edits.
    minecraft.setScreen(new SolraRexEditorScreen(selectedType, rows,
        navStateForReconstruction()));
    return true;
  }

  private void saveLoot() {
    if (selectedType == null) {
      return;
    }
    ResourceLocation typeId = EntityType.getKey(selectedType);
    List<LootEntryRow> parsed = new ArrayList<>();
    for (EditableLootRow row : captureCurrentLootRows()) {
      // Rows with an empty or unparsable item id are skipped, so they disappear from the saved
      // loot without warning.
      String itemText = row.item.trim();
      if (itemText.isEmpty()) {
        continue;
      }
      ResourceLocation item = ResourceLocation.tryParse(itemText);
      if (item == null) {
        continue;
      }
      // Blank or unparsable numeric fields fall back to defaults rather than dropping the entry.
      int min = parseIntOrDefault(row.min, 1);
      // A blank max defaults to the parsed min, so for example min "3" with max empty gives 3..3.
      int max = parseIntOrDefault(row.max, min);
      // Chance falls back to 1.0 when blank or unparsable.
      float chance = parseFloatOrDefault(row.chance, 1.0f);
      parsed.add(new LootEntryRow(item, min, max, chance));
    }
    if (ClientNetworkUtil.canSendToServerOrWarn(SetLootRequestPacket.TYPE.id())) {
      PacketDistributor.sendToServer(new SetLootRequestPacket(typeId, workingReplace, parsed));
    }
  }

  private void onReplaceToggled(boolean value) {
    // Kept in sync even with no mob selected so a later save sends the shown state.
    workingReplace = value;
    if (selectedType == null) {
      return;
    }
    ResourceLocation typeId = EntityType.getKey(selectedType);
    if (ClientNetworkUtil.canSendToServerOrWarn(SetLootRequestPacket.TYPE.id())) {
      // Sends the cache's current entries rather than the drafted rows, so toggling replace
      // mode doesn't save unsaved row edits.
      PacketDistributor.sendToServer(new SetLootRequestPacket(typeId, value, ClientMobLootCache.entriesOf(typeId)));
    }
  }

  private List<EditableLootRow> captureCurrentLootRows() {
    // A fresh copy, so callers can add or remove rows without mutating resolvedLootRows, which may
    // be the list this screen was built from.
    List<EditableLootRow> result = new ArrayList<>(
        resolvedLootRows != null ? resolvedLootRows : List.of());
    for (int i = 0; i < lootRowWidgets.size(); i++) {
      LootRowWidgets widgets = lootRowWidgets.get(i);
      // Widget i holds row lootScroll + i, because buildLootSection only built widgets for the
      // visible window starting at lootScroll.
      int globalIndex = lootScroll + i;
      // Guards against a widget list longer than the backing rows; rows outside the visible window
      // keep their carried values untouched.
      if (globalIndex < result.size()) {
        result.set(globalIndex, new EditableLootRow(widgets.item.getValue(), widgets.min.getValue(),
            widgets.max.getValue(), widgets.chance.getValue()));
      }
    }
    return result;
  }

  private static List<EditableLootRow> seedRowsFromCache(ResourceLocation typeId) {
    List<EditableLootRow> result = new ArrayList<>();
    for (LootEntryRow row : ClientMobLootCache.entriesOf(typeId)) {
      result.add(new EditableLootRow(row.item().toString(), String.valueOf(row.minCount()),
          String.valueOf(row.maxCount()), String.valueOf(row.chance())));
    }
    return result;
  }

  private static int parseIntOrDefault(String text, int fallback) {
    try {
      return Integer.parseInt(text.trim());
    } catch (NumberFormatException e) {
      return fallback;
    }
  }

  private static float parseFloatOrDefault(String text, float fallback) {
    try {
      return Float.parseFloat(text.trim());
    } catch (NumberFormatException e) {
      return fallback;
    }
  }

  /** Resolves a typed item id to an {@link Item} for icon rendering, or null if unknown/invalid. */
  private static Item resolveTypedItem(String text) {
    String trimmed = text.trim();
    if (trimmed.isEmpty()) {
      return null;
    }
    ResourceLocation id = ResourceLocation.tryParse(trimmed);
    if (id == null) {
      return null;
    }
    Item item = BuiltInRegistries.ITEM.get(id);
    return item == Items.AIR ? null : item;
  }

  private void renderLootIcons(GuiGraphics guiGraphics) {
    // Icons follow whatever each item EditBox currently holds; an empty or unknown id shows
    // no icon.
    for (LootRowWidgets widgets : lootRowWidgets) {
      Item item = resolveTypedItem(widgets.item.getValue());
      if (item == null) {
        continue;
      }
      guiGraphics.renderItem(new ItemStack(item), lootIconX, widgets.item.getY());
    }
  }

  private void renderLootScrollbar(GuiGraphics guiGraphics) {
    if (resolvedLootRows == null || resolvedLootRows.size() <= lootVisibleRowCount) {
      return;
    }
    int trackHeight = lootRowsBottom - lootRowsTop;
    guiGraphics.fill(lootScrollbarX, lootRowsTop, lootScrollbarX + LOOT_SCROLLBAR_WIDTH,
        lootRowsBottom, LOOT_SCROLLBAR_TRACK_COLOR);
    // At least 1 so the division below never divides by zero; this path only runs when rows exceed
    // the viewport, so the real value is already at least 1.
    int maxScroll = Math.max(1, resolvedLootRows.size() - lootVisibleRowCount);
    // The thumb is proportional to the visible share with a 6 pixel minimum; for example a 144
    // pixel track with 8 of 24 rows visible gives a 48 pixel thumb.
    int thumbHeight = Math.max(6, trackHeight * lootVisibleRowCount / resolvedLootRows.size());
    // At scroll 0 the thumb sits at the top and at maxScroll it sits at the bottom of the track.
    int thumbY = lootRowsTop + (trackHeight - thumbHeight) * lootScroll / maxScroll;
    guiGraphics.fill(lootScrollbarX, thumbY, lootScrollbarX + LOOT_SCROLLBAR_WIDTH,
        thumbY + thumbHeight, LOOT_SCROLLBAR_THUMB_COLOR);
  }

  @Override
  protected void renderScaled(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
    // Widgets first; the hand-drawn headers, lists, icons and scrollbar are drawn on top.
    renderWidgets(guiGraphics, mouseX, mouseY, partialTick);

    // Title and headers.
    guiGraphics.drawCenteredString(font, title, width / 2, TITLE_Y, TITLE_COLOR);
    guiGraphics.drawString(font, header("gui.solrarex.editor.mobheader"), leftColumnX, HEADER_Y,
        HEADER_COLOR, false);
    renderMobList(guiGraphics, mouseX, mouseY);

    Component abilityHeader = selectedType != null ? selectedType.getDescription()
        : Component.translatable("gui.solrarex.editor.noselection");
    guiGraphics.drawString(font, abilityHeader, middleColumnX, HEADER_Y, HEADER_COLOR, false);

    // The spawn and loot sections only exist once a mob is selected.
    if (selectedType != null) {
      guiGraphics.drawString(font, sectionHeader("gui.solrarex.editor.spawn.header"), middleColumnX,
          spawnHeaderY, SECTION_HEADER_COLOR, false);
      guiGraphics.drawString(font, Component.translatable("gui.solrarex.editor.spawn.dimensions"), middleColumnX,
          spawnDimensionsLabelY, SPAWN_LABEL_COLOR, false);
      renderDimensionList(guiGraphics, mouseX, mouseY);
      guiGraphics.drawString(font, Component.translatable("gui.solrarex.editor.spawn.biomes"), middleColumnX,
          spawnBiomeLabelY, SPAWN_LABEL_COLOR, false);
      renderBiomeList(guiGraphics, mouseX, mouseY);
      guiGraphics.drawString(font, Component.translatable("gui.solrarex.editor.spawn.light"), middleColumnX,
          spawnLightLabelY, SPAWN_LABEL_COLOR, false);

      guiGraphics.drawString(font, sectionHeader("gui.solrarex.editor.loot.header"), lootColumnX,
          lootSectionHeaderY, SECTION_HEADER_COLOR, false);
      // Column labels share x-positions with the per-row widgets built in buildLootSection(), so
      // they can't drift out of line with their fields.
      guiGraphics.drawString(font, Component.translatable("gui.solrarex.editor.loot.item"), lootItemX,
          lootColumnLabelY, LOOT_COLUMN_LABEL_COLOR, false);
      guiGraphics.drawString(font, Component.translatable("gui.solrarex.editor.loot.min"), lootMinX,
          lootColumnLabelY, LOOT_COLUMN_LABEL_COLOR, false);
      guiGraphics.drawString(font, Component.translatable("gui.solrarex.editor.loot.max"), lootMaxX,
          lootColumnLabelY, LOOT_COLUMN_LABEL_COLOR, false);
      guiGraphics.drawString(font, Component.translatable("gui.solrarex.editor.loot.chance"), lootChanceX,
          lootColumnLabelY, LOOT_COLUMN_LABEL_COLOR, false);

      renderLootIcons(guiGraphics);
      renderLootScrollbar(guiGraphics);
    }
  }

  @Override
  protected boolean mouseClickedScaled(double mouseX, double mouseY, int button) {
    // Left clicks on the hand-drawn lists are handled before the widgets and consumed when they
    // land inside a list.
    if (button == 0 && handleMobListClick(mouseX, mouseY)) {
      return true;
    }
    if (button == 0 && handleDimensionListClick(mouseX, mouseY)) {
      return true;
    }
    if (button == 0 && handleBiomeListClick(mouseX, mouseY)) {
      return true;
    }
    return super.mouseClickedScaled(mouseX, mouseY, button);
  }

  @Override
  protected boolean mouseScrolledScaled(double mouseX, double mouseY, double scrollX, double scrollY) {
    // Handlers are tried in order; the regions do not overlap, so at most one applies.
    if (handleMobListScroll(mouseX, mouseY, scrollY)) {
      return true;
    }
    if (handleDimensionListScroll(mouseX, mouseY, scrollY)) {
      return true;
    }
    if (handleBiomeListScroll(mouseX, mouseY, scrollY)) {
      return true;
    }
    if (handleLootScroll(mouseX, mouseY, scrollY)) {
      return true;
    }
    return super.mouseScrolledScaled(mouseX, mouseY, scrollX, scrollY);
  }

  @Override
  public boolean isPauseScreen() {
    // The game keeps running while the editor is open.
    return false;
  }

  // The text values of one loot row as typed into the editor.
  private static final class EditableLootRow {
    final String item;
    final String min;
    final String max;
    final String chance;

    EditableLootRow(String item, String min, String max, String chance) {
      this.item = item;
      this.min = min;
      this.max = max;
      this.chance = chance;
    }
  }
}
