/*
 * Animates one spin whose result the server has already chosen, so the screen only shows the
 * outcome and never decides it. The constructor fixes the target field, the total rotation and a
 * set of icons for each field. Each render sets the start time on the first frame, then draws the
 * wheel, the icons, the hub, the pointer and the text from a progress value that eases out from 0
 * to 1. Pointer clicks and the final bell come from the same frame loop. A click closes the screen
 * only once progress reaches 1.
 */
package de.welnovel.client;

import de.welnovel.PrizeText;
import de.welnovel.RandomPool;
import de.welnovel.SpinRules;
import de.welnovel.WheelField;
import de.welnovel.WheelFields;
import de.welnovel.WheelTier;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.util.Util;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3x2fStack;

/**
 * The wheel screen: a ring of 32 field items spins 6 full turns and stops with the server's
 * field under the pointer at the top. Spin time comes from the server; once stopped, the result
 * is shown and a click closes the screen.
 */
public class WheelScreen extends Screen {

    private static final int TEX = 512;            // the wheel texture is 512x512
    /**
     * Each of the 32 segments spans 11.25 degrees.
     */
    private static final float SEGMENT_DEGREES = 360f / WheelFields.COUNT;
    private static final int FULL_TURNS = 6;
    private static final float ICON_RADIUS = 0.37f;       // fraction of the wheel size
    /**
     * Each random field gets 16 pre-sampled icons, and the one shown changes every 450 ms.
     */
    private static final int RANDOM_ICON_SAMPLES = 16;
    private static final long RANDOM_ICON_MS = 450;

    private final WheelTier tier;
    private final Identifier texture;
    private final int targetField;
    private final long durationMs;
    private final float finalRotation;
    private final List<ItemStack> prizes;
    /**
     * Holds one array per segment: a single icon for a fixed field, or RANDOM_ICON_SAMPLES icons
     * for a field with a pool.
     */
    private final ItemStack[][] icons = new ItemStack[WheelFields.COUNT][];

    /**
     * Stays -1 until the first render, so the spin time counts from when the screen is first
     * drawn.
     */
    private long startMs = -1;
    private long lastClickMs;
    private int lastSegment = -1;
    private boolean finishSoundPlayed;

    public WheelScreen(WheelTier tier, int targetField, int durationTicks, List<ItemStack> prizes) {
        super(new ItemStack(tier.item()).getItemName());
        this.tier = tier;
        this.texture = tier.texture();
        // Wraps any index into 0..31, so -1 becomes 31 and 33 becomes 1.
        this.targetField = Math.floorMod(targetField, WheelFields.COUNT);
        // Converts ticks at 50 ms each, so 100 ticks become 5000 ms. The minimum of one tick keeps
        // the divisor in progress above zero.
        this.durationMs = Math.max(1, durationTicks) * 50L;
        // Dropping empty stacks means that a non-empty prizes list always holds a real item for
        // prizes.get(0).
        this.prizes = prizes.stream().filter(stack -> !stack.isEmpty()).toList();
        // Stop somewhere inside the field's segment, kept away from the borders.
        float offset = (float) (Math.random() - 0.5) * SEGMENT_DEGREES * 0.7f;
        // For target 3 with no offset, the result is 2160 - 39.375 = 2120.625. segmentAtPointer
        // then gives 39.375 / 11.25 = 3.5, which floors to 3.
        this.finalRotation = FULL_TURNS * 360f - ((this.targetField + 0.5f) * SEGMENT_DEGREES + offset);
        createIcons();
    }

    /** Pre-samples each field's rotating display icon from the effective pool (once). */
    private void createIcons() {
        var mc = Minecraft.getInstance();
        // Falls back to the default feature flags when no level is loaded.
        var features = mc.level != null ? mc.level.enabledFeatures() : FeatureFlags.DEFAULT_FLAGS;
        RandomSource random = RandomSource.create();
        for (int i = 0; i < icons.length; i++) {
            WheelField field = tier.field(i);
            RandomPool pool = field.pool();
            if (pool == null) {
                icons[i] = new ItemStack[] { field.createIcon() };
                continue;
            }
            // The pool's item list is computed once per field and reused for all of that field's
            // samples.
            List<Item> items = pool.items(features, SpinRules.displayed()); // client-side approximation
            ItemStack[] samples = new ItemStack[RANDOM_ICON_SAMPLES];
            for (int s = 0; s < samples.length; s++) {
                ItemStack icon = pool.randomDisplayStack(random, features, items);
                // If a sample comes back empty, the field's own icon is used instead.
                samples[s] = icon.isEmpty() ? field.createIcon() : icon;
            }
            icons[i] = samples;
        }
    }

    private float progress() {
        if (startMs < 0) {
            return 0f;
        }
        // Gives 0.5 at 2500 ms into a 5000 ms spin, and clamps to 1 once the time has passed.
        return Mth.clamp((float) (Util.getMillis() - startMs) / durationMs, 0f, 1f);
    }

    private boolean isFinished() {
        return progress() >= 1f;
    }

    private float rotation() {
        float t = 1f - progress();
        // At progress 0.5, t is 0.5, so the wheel has turned 1 - 0.125 = 87.5% of finalRotation.
        return finalRotation * (1f - t * t * t); // ease-out cubic: fast start, slow stop
    }

    /** The segment currently under the top pointer for the given accumulated rotation. */
    private static int segmentAtPointer(float rotation) {
        // Segment i sits at (i + 0.5) * 11.25 + rotation degrees from the top. It is under the
        // pointer when that angle is 0, which is why the rotation is negated here.
        float angle = Mth.positiveModulo(-rotation, 360f);
        return Math.floorMod((int) (angle / SEGMENT_DEGREES), WheelFields.COUNT);
    }

    private ItemStack iconFor(int field, boolean finished, long nowMs) {
        if (finished && field == targetField && !prizes.isEmpty()) {
            return prizes.get(0); // the landed field shows the actual prize
        }
        ItemStack[] options = icons[field];
        // The sample index steps every 450 ms, and the field * 5 term staggers neighbouring
        // fields. For example, field 2 at 900 ms uses sample (2 + 10) % 16 = 12. A fixed field
        // always uses index 0.
        return options[(int) ((nowMs / RANDOM_ICON_MS + field * 5L) % options.length)];
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(context, mouseX, mouseY, partialTick);
        long now = Util.getMillis();
        if (startMs < 0) {
            startMs = now;
        }
        boolean finished = isFinished();
        float rotation = rotation();
        // After the spin ends, the target field is used directly, so rounding in the angle can't
        // pick a neighbouring segment.
        int segment = finished ? targetField : segmentAtPointer(rotation);
        playSounds(segment, finished);

        int layoutTop = 36;
        int layoutBottom = 44;
        int available = height - layoutTop - layoutBottom;
        // The wheel is clamped between 64 and 260 pixels. On a 427x240 screen, available is 160,
        // so size is 160 and cy is 116.
        int size = Math.max(64, Math.min(Math.min(width - 40, available), 260));
        int cx = width / 2;
        int cy = layoutTop + available / 2;

        drawWheel(context, cx, cy, size, rotation);
        drawIcons(context, cx, cy, size, rotation, finished, now);
        drawHubIcon(context, cx, cy, size, segment, finished, now);
        drawPointer(context, cx, cy - size / 2, size);
        drawTexts(context, cx, cy, size, segment, finished);
    }

    private void drawWheel(GuiGraphicsExtractor context, int cx, int cy, int size, float rotation) {
        Matrix3x2fStack matrices = context.pose();
        matrices.pushMatrix();
        matrices.translate(cx, cy);
        matrices.rotate((float) Math.toRadians(rotation));
        // Draws the whole 512x512 texture scaled into a size x size square centred on the rotated
        // origin.
        context.blit(RenderPipelines.GUI_TEXTURED, texture, -size / 2, -size / 2, 0f, 0f, size, size, TEX, TEX, TEX, TEX);
        matrices.popMatrix();
    }

    private void drawIcons(GuiGraphicsExtractor context, int cx, int cy, int size, float rotation,
                           boolean finished, long now) {
        Matrix3x2fStack matrices = context.pose();
        // A wheel of size 160 gives 0.615 * 0.9, or about 0.55.
        float iconScale = Mth.clamp(size / 260f, 0.4f, 1f) * 0.9f; // 16px items, scaled with the wheel
        float radius = size * ICON_RADIUS;
        for (int segment = 0; segment < icons.length; segment++) {
            // The angle is measured clockwise from straight up, so x uses sin and y uses -cos.
            double angle = Math.toRadians((segment + 0.5f) * SEGMENT_DEGREES + rotation); // 0 = up
            ItemStack icon = iconFor(segment, finished, now);
            matrices.pushMatrix();
            matrices.translate(cx + (float) Math.sin(angle) * radius, cy - (float) Math.cos(angle) * radius);
            matrices.scale(iconScale, iconScale);
            context.item(icon, -8, -8);
            context.itemDecorations(font, icon, -8, -8);
            matrices.popMatrix();
        }
    }

    // The current or resulting icon on the wheel's hub.
    private void drawHubIcon(GuiGraphicsExtractor context, int cx, int cy, int size, int segment,
                             boolean finished, long now) {
        // Once finished, the hub cycles through all prizes every 800 ms. During the spin it shows
        // the icon of the segment under the pointer.
        ItemStack icon = finished && !prizes.isEmpty()
                ? prizes.get((int) ((now / 800) % prizes.size()))
                : iconFor(segment, finished, now);
        // A wheel of size 160 gives a scale of 1.25, which draws the hub item 20 px wide.
        float iconScale = size * 0.125f / 16f; // 16px hub item, an eighth of the wheel size
        if (finished) {
            iconScale *= 1f + 0.08f * Mth.sin(now / 120f); // subtle result pulse
        }
        Matrix3x2fStack matrices = context.pose();
        matrices.pushMatrix();
        matrices.translate(cx, cy);
        matrices.scale(iconScale, iconScale);
        context.item(icon, -8, -8);
        matrices.popMatrix();
    }

    private void drawPointer(GuiGraphicsExtractor context, int cx, int top, int size) {
        // Red arrow pointing down.
        int height = Math.max(10, size / 12);
        int halfWidth = Math.max(5, size / 26);
        // The arrow starts a third of its height above the rim, so its tip overlaps the wheel.
        int y0 = top - height / 3; // sit on the wheel's rim
        for (int row = 0; row <= height; row++) {
            // Each row narrows linearly to zero width at the tip. The outline adds one pixel on
            // the left and two on the right.
            int w = Math.round(halfWidth * (1f - row / (float) height));
            context.fill(cx - w - 1, y0 + row, cx + w + 2, y0 + row + 1, 0xFF2B1A0C); // dark outline
        }
        for (int row = 1; row < height - 1; row++) {
            // The inner fill is narrower and drawn inside the outline, with its upper third in a
            // lighter red.
            int w = Math.round((halfWidth - 1.5f) * (1f - row / (float) (height - 1)));
            if (w < 0) {
                break;
            }
            context.fill(cx - w, y0 + row, cx + w + 1, y0 + row + 1,
                    row <= height / 3 ? 0xFFFF7A70 : 0xFFE53935);
        }
    }

    private void drawTexts(GuiGraphicsExtractor context, int cx, int cy, int size, int segment, boolean finished) {
        context.centeredText(font, title, cx, Math.max(4, cy - size / 2 - 24), 0xFFFFD54F);
        WheelField field = tier.field(segment);
        int textY = cy + size / 2 + 6;
        if (!finished) {
            context.centeredText(font, field.displayName(), cx, textY, 0xFFFFFFFF);
            return;
        }
        drawScaledCentered(context,
                Component.translatable("welnovel.screen.result", field.displayName()),
                cx, textY, 1.25f);
        // The close hint moves further down when the line describing a random field's prizes is
        // shown.
        int hintY = textY + 15;
        if (field.isRandom() && !prizes.isEmpty()) {
            drawScaledCentered(context, PrizeText.describe(prizes, false), cx, textY + 14, 1.0f);
            hintY = textY + 26;
        }
        context.centeredText(font,
                Component.translatable("welnovel.screen.close").withStyle(ChatFormatting.GRAY),
                cx, hintY, 0xFFAAAAAA);
    }

    private void drawScaledCentered(GuiGraphicsExtractor context, Component text, int cx, int y, float scale) {
        int textWidth = font.width(text);
        // For example, on a 300-wide screen a 400 px text gets a scale of min(1.25, 0.7) = 0.7.
        float fit = Math.min(scale, (float) (width - 20) / Math.max(1, textWidth)); // never overflow the screen
        Matrix3x2fStack matrices = context.pose();
        matrices.pushMatrix();
        matrices.translate(cx, y);
        matrices.scale(fit, fit);
        context.centeredText(font, text, 0, 0, 0xFFFFFFFF);
        matrices.popMatrix();
    }

    private void playSounds(int segment, boolean finished) {
        // The minecraft field is null until the screen has been initialised, so no sound can be
        // played before then.
        if (minecraft == null) {
            return;
        }
        if (finished) {
            if (!finishSoundPlayed) {
                finishSoundPlayed = true;
                minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.NOTE_BLOCK_BELL.value(), 1.0f, 0.8f));
            }
            return;
        }
        // Clicks only when the segment changes. lastSegment is still updated when a click is
        // throttled, so a skipped segment is not clicked later.
        if (segment == lastSegment) {
            return;
        }
        lastSegment = segment;
        long now = Util.getMillis();
        if (now - lastClickMs < 40) { // never machine-gun when the spin runs fast
            return;
        }
        lastClickMs = now;
        minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.NOTE_BLOCK_HAT.value(), 1.6f, 0.35f));
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean hasDoubleClick) {
        // Clicks during the spin go to the normal screen handling. After the spin ends, any click
        // closes the screen.
        if (isFinished()) {
            onClose();
            return true;
        }
        return super.mouseClicked(event, hasDoubleClick);
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps the game running while the wheel is open.
        return false;
    }
}
