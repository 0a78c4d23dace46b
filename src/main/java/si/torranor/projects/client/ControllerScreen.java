/*
 * Draws the controller menu as a scrollable list built from the menu's snapshot. The constructor
 * creates one icon stack per row. init wraps each warning, plus a count of hidden warnings, into
 * lines that fit the list width. contentHeight sums the rows, the hidden-row line and the warning
 * block so that clampScroll can bound the scroll offset. extractBackground paints the panel.
 * extractContents walks the same layout from top to bottom, shifted by the scroll offset and
 * clipped to the list area, and extractRow draws a row's icon, name, status and position line.
 */
package si.torranor.projects.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

import si.torranor.projects.menu.ControllerMenu;
import si.torranor.projects.menu.ControllerSnapshot;
import si.torranor.projects.sorting.StorageAccess;

/** Shows the controller's linked storages and warnings from the synced snapshot. */
public class ControllerScreen extends AbstractContainerScreen<ControllerMenu>
{
	/**
	 * The list area sits inside the panel with an 8 px margin on each side: 8 + 232 + 8 = 248 wide
	 * and 18 + 174 + 8 = 200 tall.
	 */
	private static final int WIDTH = 248;
	private static final int HEIGHT = 200;
	private static final int LIST_X = 8;
	private static final int LIST_Y = 18;
	private static final int LIST_W = 232;
	private static final int LIST_H = 174;
	private static final int ROW_H = 22;
	private static final int LINE_H = 10;
	private static final int SCROLL_STEP = 12;
	private static final int TEXT = 0xFF404040;
	private static final int TEXT_DIM = 0xFF707070;
	private static final int WARNING_TEXT = 0xFF8A4B00;

	/**
	 * Indexed like the snapshot rows, so extractContents pairs icons.get(i) with rows.get(i).
	 */
	private final List<ItemStack> icons = new ArrayList<>();
	private List<FormattedCharSequence> warningLines = List.of();
	private int scroll;

	public ControllerScreen(ControllerMenu menu, Inventory inventory, Component title)
	{
		super(menu, inventory, title, WIDTH, HEIGHT);
		// Row icons are built once from the snapshot.
		for (ControllerSnapshot.Row row : menu.snapshot().rows())
			icons.add(new ItemStack(row.icon()));
	}

	@Override
	protected void init()
	{
		super.init();
		List<FormattedCharSequence> lines = new ArrayList<>();
		for (ControllerSnapshot.Warning warning : menu.snapshot().warnings())
			lines.addAll(font.split(warningText(warning), LIST_W - 4));
		if (menu.snapshot().hiddenWarnings() > 0)
			lines.addAll(font.split(moreText(menu.snapshot().hiddenWarnings()), LIST_W - 4));
		warningLines = lines;
		// The offset is re-clamped whenever init runs, because the wrapped line count, and with it
		// the content height, can change.
		scroll = clampScroll(scroll);
	}

	private static Component warningText(ControllerSnapshot.Warning warning)
	{
		MutableComponent positions = Component.empty();
		for (int i = 0; i < warning.positions().size(); i++)
		{
			if (i > 0)
				positions.append(", ");
			positions.append(posText("gui.autosorter.warning.pos", warning.positions().get(i)));
		}
		return Component.translatable("gui.autosorter.warning.duplicate", warning.keyName(),
				warning.positions().size(), positions);
	}

	private static Component moreText(int hidden)
	{
		return Component.translatable("gui.autosorter.more", hidden);
	}

	private static Component posText(String key, BlockPos pos)
	{
		return Component.translatable(key, pos.getX(), pos.getY(), pos.getZ());
	}

	private int contentHeight()
	{
		// This must match the layout in extractContents. For example, 3 rows give 66 px, plus 10
		// if any rows are hidden. Five warning lines add 10 + 4 + 50 = 64. The total of 140 is
		// under 174, so the scroll clamps to 0. With no rows, the empty-list message takes one
		// LINE_H.
		int rows = menu.snapshot().rows().isEmpty()
				? LINE_H : menu.snapshot().rows().size() * ROW_H;
		if (menu.snapshot().hiddenRows() > 0)
			rows += LINE_H;
		int warnings = warningLines.isEmpty() ? 0 : LINE_H + 4 + warningLines.size() * LINE_H;
		return rows + warnings;
	}

	private int clampScroll(int value)
	{
		// The outer max yields 0 when the content is shorter than the list. With 300 px of content
		// the largest offset is 126.
		return Math.max(0, Math.min(value, contentHeight() - LIST_H));
	}

	@Override
	public boolean mouseScrolled(double x, double y, double scrollX, double scrollY)
	{
		// A positive scrollY (wheel up) lowers the offset by 12 px per notch, and returning true
		// consumes the event.
		scroll = clampScroll(scroll - (int) Math.round(scrollY * SCROLL_STEP));
		return true;
	}

	@Override
	public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY,
			float partialTick)
	{
		super.extractBackground(graphics, mouseX, mouseY, partialTick);
		// Vanilla-style beveled panel.
		int x0 = leftPos, y0 = topPos, x1 = leftPos + imageWidth, y1 = topPos + imageHeight;
		// The bevel is a black outline, a white top-left highlight, a dark grey bottom-right
		// shade, then the light grey face. Each fill is inset so that only a one-pixel edge of the
		// previous one stays visible.
		graphics.fill(x0, y0, x1, y1, 0xFF000000);
		graphics.fill(x0 + 1, y0 + 1, x1 - 1, y1 - 1, 0xFFFFFFFF);
		graphics.fill(x0 + 2, y0 + 2, x1 - 1, y1 - 1, 0xFF555555);
		graphics.fill(x0 + 2, y0 + 2, x1 - 2, y1 - 2, 0xFFC6C6C6);
		// Recessed list area.
		int lx0 = leftPos + LIST_X - 1, ly0 = topPos + LIST_Y - 1;
		int lx1 = leftPos + LIST_X + LIST_W + 1, ly1 = topPos + LIST_Y + LIST_H + 1;
		// The list area is recessed: dark on the top-left, white on the bottom-right, mid grey
		// inside.
		graphics.fill(lx0, ly0, lx1, ly1, 0xFF373737);
		graphics.fill(lx0 + 1, ly0 + 1, lx1, ly1, 0xFFFFFFFF);
		graphics.fill(lx0 + 1, ly0 + 1, lx1 - 1, ly1 - 1, 0xFFB0B0B0);
	}

	@Override
	protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY)
	{
		graphics.text(font, title, titleLabelX, titleLabelY, TEXT, false);
	}

	@Override
	public void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY,
			float partialTick)
	{
		super.extractContents(graphics, mouseX, mouseY, partialTick);
		int left = leftPos + LIST_X;
		int top = topPos + LIST_Y;
		// The scissor clips everything to the list rectangle, so a row partly scrolled out of view
		// is cut off.
		graphics.enableScissor(left, top, left + LIST_W, top + LIST_H);

		int y = top - scroll;
		List<ControllerSnapshot.Row> rows = menu.snapshot().rows();
		if (rows.isEmpty())
		{
			graphics.text(font, Component.translatable("gui.autosorter.empty"),
					left + 4, y + 2, TEXT_DIM, false);
			y += LINE_H;
		}
		for (int i = 0; i < rows.size(); i++)
		{
			// Rows that lie wholly outside the visible area are skipped, but y still advances so
			// later rows stay in place.
			if (y + ROW_H > top && y < top + LIST_H)
				extractRow(graphics, rows.get(i), icons.get(i), left, y);
			y += ROW_H;
		}
		if (menu.snapshot().hiddenRows() > 0)
		{
			graphics.text(font, moreText(menu.snapshot().hiddenRows()), left + 4, y + 1, TEXT_DIM,
					false);
			y += LINE_H;
		}
		if (!warningLines.isEmpty())
		{
			// This 4 px gap matches the + 4 in contentHeight.
			y += 4;
			graphics.text(font, Component.translatable("gui.autosorter.warnings"), left + 2, y,
					WARNING_TEXT, false);
			y += LINE_H;
			for (FormattedCharSequence line : warningLines)
			{
				graphics.text(font, line, left + 2, y, TEXT, false);
				y += LINE_H;
			}
		}
		graphics.disableScissor();
	}

	private void extractRow(GuiGraphicsExtractor graphics, ControllerSnapshot.Row row,
			ItemStack icon, int x, int y)
	{
		if (!icon.isEmpty())
			graphics.item(icon, x + 2, y + 3);

		Component status = Component.translatable(statusKey(row.status()));
		int statusWidth = font.width(status);
		int textX = x + 22;
		// The name gets what remains after the 22 px icon column, the status text and 8 px of
		// padding. For example, a status 30 px wide leaves 172 px. The floor of 10 keeps the split
		// width positive, and only the first wrapped line is drawn, so a long name is cut short.
		int nameWidth = LIST_W - 22 - statusWidth - 8;
		List<FormattedCharSequence> name = font.split(row.name(), Math.max(nameWidth, 10));
		if (!name.isEmpty())
			graphics.text(font, name.get(0), textX, y + 2, TEXT, false);

		// The status is right-aligned, 4 px from the list's right edge.
		graphics.text(font, status, x + LIST_W - statusWidth - 4, y + 2, statusColor(row.status()),
				false);

		Component detail = Component.translatable("gui.autosorter.row.detail",
				posText("gui.autosorter.row.pos", row.pos()),
				Component.translatable("gui.autosorter.row.distance", row.distance()));
		// The detail line sits 12 px below the row top, so both lines fit within the 22 px row
		// height.
		graphics.text(font, detail, textX, y + 12, TEXT_DIM, false);
	}

	private static String statusKey(StorageAccess.StorageStatus status)
	{
		// The switch covers the enum's four constants, so it has no default branch.
		return switch (status)
		{
			case OK -> "gui.autosorter.status.ok";
			case NOT_LOADED -> "gui.autosorter.status.not_loaded";
			case FULL -> "gui.autosorter.status.full";
			case MISSING -> "gui.autosorter.status.missing";
		};
	}

	private static int statusColor(StorageAccess.StorageStatus status)
	{
		return switch (status)
		{
			case OK -> 0xFF1E7B1E;
			case NOT_LOADED -> 0xFF6E6E6E;
			case FULL -> 0xFF9A7A00;
			case MISSING -> 0xFFB02020;
		};
	}
}
