package com.ixsavio.client.gui;

import com.ixsavio.gui.AuctionHouseScreenHandler;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_9290;
import net.minecraft.class_9334;

/**
 * Minecraft-styled AuctionHouse GUI. Five rows of nine slots for listings plus
 * a navigation row (arrows + page indicator).
 *
 * <p>Unlike a vanilla handled screen, the slot rows are drawn by hand via
 * {@link #drawSlotBox} so each cell gets a beveled-border look
 * (lighter top/left edges). Item sprites and hover highlights
 * are still rendered by the base handled screen.
 */
@Environment(EnvType.CLIENT)
public class AuctionHouseScreen extends class_465<AuctionHouseScreenHandler> {

	// Palette (ARGB ints).
	private static final int FRAME_BORDER = 0xFF181818;
	private static final int FRAME_FILL = 0xFF3B3B3B;
	private static final int HEADER_FILL = 0xFF2C2C2C;
	private static final int HEADER_HIGHLIGHT = 0xFF525252;
	private static final int SCREEN_FILL = 0xFF262626;
	private static final int SLOT_BORDER = 0xFF181818;
	private static final int SLOT_FILL = 0xFF4A4A4A;
	private static final int SLOT_HIGHLIGHT = 0xFF5E5E5E;
	private static final int NAV_FILL = 0xFF2C2C2C;
	private static final int TITLE_COLOR = 0xFFEFE3C8;
	private static final int ARROW_COLOR = 0xFFEFE3C8;

	private static final int HEADER_HEIGHT = 16;          // title band height
	private static final int GRID_ROWS = 5;
	private static final int NAV_HEIGHT = 24;

	public AuctionHouseScreen(AuctionHouseScreenHandler handler, class_1661 inventory, class_2561 title) {
		super(handler, inventory, title);
		// Panel is 176 x 130. The header band and 1 px gap end at 17, the 5 x 18 grid ends at 107,
		// and the nav row fills the rest.
		this.field_2792 = 176;
		this.field_2779 = 130;
		// Labels are drawn by hand in the foreground pass, so park the inventory label off-canvas.
		this.field_25270 = -1000;
	}

	@Override
	protected void method_2389(class_332 graphics, float partialTick, int mouseX, int mouseY) {
		int left = this.field_2776;
		int top = this.field_2800;
		int right = left + this.field_2792;
		int bottom = top + this.field_2779;
		int winLeft = left + 5, winRight = right - 5;

		// --- Main frame: 1px dark border + fill ---
		graphics.method_25294(left, top, right, bottom, FRAME_BORDER);
		graphics.method_25294(left + 1, top + 1, right - 1, bottom - 1, FRAME_FILL);

		// --- Title band: lighter background capped by a bottom highlight ---
		graphics.method_25294(left + 1, top + 1, right - 1, top + HEADER_HEIGHT, HEADER_FILL);
		graphics.method_25292(left + 1, right - 2, top + HEADER_HEIGHT, HEADER_HIGHLIGHT);

		// --- Active window: sunken view ("portal") into the grid ---
		int windowTop = top + HEADER_HEIGHT + 1;
		// Relative to top this is 17 + 90 = 107, the same value written as navTop in method_2388.
		// Change both together.
		int windowBottom = windowTop + GRID_ROWS * 18;
		graphics.method_25294(winLeft, windowTop, winRight, windowBottom, SCREEN_FILL);

		// --- Slot grid: each cell in its own border ---
		for (int row = 0; row < GRID_ROWS; row++) {
			for (int col = 0; col < AuctionHouseScreenHandler.COLS; col++) {
				// The window spans 5..171 and the grid spans 7..169 (9 x 18 = 162), leaving 2 px
				// of window fill on each side.
				int slotX = left + 7 + col * 18;
				int slotY = windowTop + row * 18;
				drawSlotBox(graphics, slotX, slotY);
			}
		}

		// --- Navigation row directly below the grid + arrows flanking the page label ---
		int navTop = windowBottom;
		graphics.method_25294(left + 1, navTop, right - 1, bottom - 1, NAV_FILL);
		graphics.method_25292(left + 1, right - 2, navTop, HEADER_HIGHLIGHT);
		// Integer centring in the 24 px band. An odd remainder rounds the text up by half a pixel.
		int arrowY = navTop + (NAV_HEIGHT - this.field_22793.field_2000) / 2;
		graphics.method_51439(this.field_22793, class_2561.method_43470("◀").method_27692(class_124.field_1067),
				left + 10, arrowY, ARROW_COLOR, true);
		graphics.method_51439(this.field_22793, class_2561.method_43470("▶").method_27692(class_124.field_1067),
				right - 16, arrowY, ARROW_COLOR, true);
	}

	/** Beveled slot: dark border, fill, lighter top/left edges. */
	private void drawSlotBox(class_332 graphics, int x, int y) {
		// The cell size equals the 18 px grid step, so the borders of neighbouring cells touch
		// with no gap.
		graphics.method_25294(x, y, x + 18, y + 18, SLOT_BORDER);
		graphics.method_25294(x + 1, y + 1, x + 17, y + 17, SLOT_FILL);
		graphics.method_25292(x + 1, x + 16, y + 1, SLOT_HIGHLIGHT);   // top edge (lighter)
		graphics.method_25301(x + 1, y + 1, y + 16, SLOT_HIGHLIGHT);   // left edge (lighter)
	}

	@Override
	protected void method_2388(class_332 graphics, int mouseX, int mouseY) {
		// Foreground coordinates are relative to the panel. The title sits inside the 16 px header
		// band.
		graphics.method_51439(this.field_22793, this.field_22785, 8, 5, TITLE_COLOR, true);

		// Slot 49 carries the page indicator; its name is drawn centred in the nav row.
		class_1799 pageItem = this.field_2797.method_7611(AuctionHouseScreenHandler.PAGE_INFO_SLOT).method_7677();
		if (!pageItem.method_7960()) {
			class_2561 label = pageItem.method_7964();
			int width = this.field_22793.method_27525(label);
			int navTop = 107;
			int textY = navTop + (NAV_HEIGHT - this.field_22793.field_2000) / 2;
			// Subtracting the label width from the 176 px panel width and halving centres the
			// label horizontally.
			graphics.method_51439(this.field_22793, label, (this.field_2792 - width) / 2, textY, 0xC0C0C0, false);
		}
	}

	@Override
	public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
		super.method_25394(graphics, mouseX, mouseY, delta);
		// The tooltip pass runs after super so it draws over the slots and items.
		this.method_2380(graphics, mouseX, mouseY);
	}

	@Override
	protected void method_2380(class_332 graphics, int mouseX, int mouseY) {
		// Tooltip shows the hovered item's name followed by its lore lines.
		if (this.field_2797.method_34255().method_7960() && this.field_2787 != null && this.field_2787.method_7681()) {
			class_1799 stack = this.field_2787.method_7677();
			List<class_2561> lines = new ArrayList<>();
			lines.add(stack.method_7964());
			class_9290 lore = stack.method_57824(class_9334.field_49632);
			// Lore is optional. A stack without it shows only its name.
			if (lore != null) {
				lines.addAll(lore.comp_2400());
			}
			graphics.method_51434(this.field_22793, lines, mouseX, mouseY);
		}
	}
}
