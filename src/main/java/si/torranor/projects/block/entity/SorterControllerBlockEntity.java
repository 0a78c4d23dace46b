/*
 * Runs one sort move per configured interval for a controller block. serverTick counts ticks and
 * calls sortStep, which works in three stages. It builds the destination list, pruning links that
 * LinkManager no longer assigns here and storages without an item handler. It then reads the input
 * handler from the block the controller faces. Finally it asks SortEngine to move from the saved
 * cursor and stores the returned cursor. Capability caches are kept per link and for the input,
 * and are dropped with their link. Links and cursor are saved and restored, and loading clears the
 * caches.
 */
package si.torranor.projects.block.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.capabilities.BlockCapabilityCache;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.item.ItemResource;

import org.jspecify.annotations.Nullable;

import si.torranor.projects.Config;
import si.torranor.projects.block.SorterControllerBlock;
import si.torranor.projects.link.LinkManager;
import si.torranor.projects.registry.ModBlockEntities;
import si.torranor.projects.sorting.SortEngine;
import si.torranor.projects.sorting.StorageAccess;

/**
 * Holds the controller's link list and sort cursor. The sort ticks here; changes to the links and
 * cursor mark the block entity dirty so they are saved.
 */
public class SorterControllerBlockEntity extends BlockEntity
{
	/**
	 * Kept free of duplicates by addLink. destinations() returns one entry per link, in this
	 * order.
	 */
	private final List<BlockPos> links = new ArrayList<>();
	private int cursor;
	/**
	 * Not saved, so each new instance starts at -1 and picks a staggered phase on its first tick.
	 */
	private int ticksSinceSort = -1;
	private final Map<BlockPos, BlockCapabilityCache<ResourceHandler<ItemResource>, @Nullable Direction>> caches =
			new HashMap<>();
	private @Nullable BlockCapabilityCache<ResourceHandler<ItemResource>, @Nullable Direction> inputCache;

	public SorterControllerBlockEntity(BlockPos pos, BlockState state)
	{
		super(ModBlockEntities.SORTER_CONTROLLER.get(), pos, state);
	}

	public BlockPos inputPos()
	{
		// The input is the neighbour in the FACING direction, and inputSide is that neighbour's
		// face pointing back at the controller.
		return worldPosition.relative(getBlockState().getValue(SorterControllerBlock.FACING));
	}

	public Direction inputSide()
	{
		return getBlockState().getValue(SorterControllerBlock.FACING).getOpposite();
	}

	/** Unmodifiable live view. */
	public List<BlockPos> links()
	{
		return Collections.unmodifiableList(links);
	}

	public void addLink(BlockPos pos)
	{
		if (!links.contains(pos))
		{
			// Stores an immutable copy so a mutable position passed in cannot change the stored
			// link later.
			links.add(pos.immutable());
			setChanged();
		}
	}

	public void removeLink(BlockPos pos)
	{
		// The cache is dropped even if the position was not linked, so no stale cache outlives a
		// removal.
		caches.remove(pos);
		if (links.remove(pos))
			setChanged();
	}

	public void clearLinks()
	{
		links.clear();
		caches.clear();
		setChanged();
	}

	public int cursor()
	{
		return cursor;
	}

	public void setCursor(int cursor)
	{
		this.cursor = cursor;
		setChanged();
	}

	public static void serverTick(Level level, BlockPos pos, BlockState state,
			SorterControllerBlockEntity be)
	{
		if (!(level instanceof ServerLevel serverLevel))
			return;
		int interval = Config.SORT_INTERVAL_TICKS.get();
		if (be.ticksSinceSort < 0)
			// Stagger controllers so they do not all sort on the same tick.
			be.ticksSinceSort = Math.floorMod(pos.hashCode(), interval);
		if (++be.ticksSinceSort < interval)
			return;
		be.ticksSinceSort = 0;
		be.sortStep(serverLevel);
	}

	/**
	 * The controller's current destinations, pruning links that died. Null entries are holes the
	 * sort skips: unloaded chunks, missing storages, duplicates of the input or of a listed chest.
	 */
	public List<@Nullable ResourceHandler<ItemResource>> destinations(ServerLevel level)
	{
		BlockPos self = getBlockPos();
		// Iterates over a copy because removeLink changes the list during the loop.
		for (BlockPos link : List.copyOf(links))
			if (!LinkManager.isOwnedBy(level, link, self))
				removeLink(link);

		BlockPos input = inputPos();
		Set<BlockPos> seen = new HashSet<>();
		List<@Nullable ResourceHandler<ItemResource>> destinations = new ArrayList<>(links.size());
		for (BlockPos link : List.copyOf(links))
		{
			// A position is added to seen before its partner check, even when it is unloaded. For
			// example, if chest halves A and B are both linked, A is listed first and B becomes a
			// hole because its partner A is already in seen.
			seen.add(link);
			if (!level.isLoaded(link))
			{
				destinations.add(null);
				continue;
			}
			ResourceHandler<ItemResource> handler = caches
					.computeIfAbsent(link, p -> StorageAccess.cache(level, p, null)).getCapability();
			if (handler == null)
			{
				LinkManager.unlink(level, link);
				removeLink(link);
				// The placeholder keeps one entry per link that was present when this loop
				// started.
				destinations.add(null);
				continue;
			}
			// Skip a link that is the input, or whose partner half is the input or already listed.
			Optional<BlockPos> partner = StorageAccess.partnerPos(level, link);
			if (link.equals(input)
					|| partner.filter(p -> p.equals(input) || seen.contains(p)).isPresent())
				destinations.add(null);
			else
				destinations.add(handler);
		}
		return destinations;
	}

	private void sortStep(ServerLevel level)
	{
		var destinations = destinations(level);
		BlockPos input = inputPos();
		// Pruning in destinations() has already happened even if the input is not loaded.
		if (!level.isLoaded(input))
			return;
		Direction side = inputSide();
		// The cache is rebuilt when a rotated controller changes its input position or side.
		if (inputCache == null || !inputCache.pos().equals(input) || inputCache.context() != side)
			inputCache = StorageAccess.cache(level, input, side);
		ResourceHandler<ItemResource> inputHandler = inputCache.getCapability();
		if (inputHandler == null)
			return;
		int next = SortEngine.sortOne(inputHandler, cursor, destinations, Config.groupTags())
				.nextCursor();
		// Writing only on change avoids marking the block entity dirty on every interval.
		if (next != cursor)
			setCursor(next);
	}

	@Override
	public void preRemoveSideEffects(BlockPos pos, BlockState state)
	{
		super.preRemoveSideEffects(pos, state);
		// Only the server unlinks the storages tied to this controller when it is removed.
		if (level instanceof ServerLevel serverLevel)
			LinkManager.unlinkAll(serverLevel, pos);
	}

	@Override
	protected void saveAdditional(ValueOutput output)
	{
		super.saveAdditional(output);
		output.store("links", BlockPos.CODEC.listOf(), List.copyOf(links));
		output.putInt("cursor", cursor);
	}

	@Override
	protected void loadAdditional(ValueInput input)
	{
		super.loadAdditional(input);
		links.clear();
		caches.clear();
		// A missing "links" entry leaves the list empty, and a missing cursor becomes 0.
		input.read("links", BlockPos.CODEC.listOf()).ifPresent(links::addAll);
		cursor = input.getIntOr("cursor", 0);
	}
}
