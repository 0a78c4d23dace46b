/*
 * Controller block with a single FACING property. Placement points FACING back at the clicked
 * block, and rotate and mirror transform it. Each placed block gets a SorterControllerBlockEntity,
 * which is ticked only on the server. A right-click with an empty hand does all its work on the
 * server: it builds a ControllerSnapshot from the block entity and opens a ControllerMenu, sending
 * that snapshot with the open request.
 */
package si.torranor.projects.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jspecify.annotations.Nullable;

import si.torranor.projects.block.entity.SorterControllerBlockEntity;
import si.torranor.projects.menu.ControllerMenu;
import si.torranor.projects.menu.ControllerSnapshot;
import si.torranor.projects.registry.ModBlockEntities;

/**
 * The sorter controller. FACING points at its input storage, which is the block it was placed
 * against; a right-click opens the status screen.
 */
public class SorterControllerBlock extends Block implements EntityBlock
{
	public static final EnumProperty<Direction> FACING = BlockStateProperties.FACING;

	public SorterControllerBlock(Properties properties)
	{
		super(properties);
		// NORTH is the facing used when the block is set directly rather than placed by a player.
		registerDefaultState(defaultBlockState().setValue(FACING, Direction.NORTH));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder)
	{
		builder.add(FACING);
	}

	@Override
	public BlockState getStateForPlacement(BlockPlaceContext context)
	{
		// The clicked face belongs to the block placed against, so the opposite side faces it.
		return defaultBlockState().setValue(FACING, context.getClickedFace().getOpposite());
	}

	@Override
	protected BlockState rotate(BlockState state, Rotation rotation)
	{
		// Example: a state facing NORTH rotated by CLOCKWISE_90 becomes EAST; UP and DOWN stay as
		// they are.
		return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
	}

	@Override
	protected BlockState mirror(BlockState state, Mirror mirror)
	{
		return state.setValue(FACING, mirror.mirror(state.getValue(FACING)));
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state)
	{
		return new SorterControllerBlockEntity(pos, state);
	}

	@Override
	public <T extends BlockEntity> @Nullable BlockEntityTicker<T> getTicker(Level level, BlockState state,
			BlockEntityType<T> type)
	{
		// Returning null means no ticker on the client or for another block entity type, and that
		// type check is what makes the cast in the lambda below hold.
		if (level.isClientSide() || type != ModBlockEntities.SORTER_CONTROLLER.get())
			return null;
		return (tickLevel, pos, tickState, be) -> SorterControllerBlockEntity.serverTick(tickLevel, pos, tickState,
				(SorterControllerBlockEntity) be);
	}

	@Override
	protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
			BlockHitResult hit)
	{
		// The client only reports success; the server opens the menu.
		if (level.isClientSide())
			return InteractionResult.SUCCESS;
		// Without a server level, a server player and a controller entity at pos there is nothing
		// to show, so the click passes on.
		if (!(level instanceof ServerLevel serverLevel) || !(player instanceof ServerPlayer serverPlayer)
				|| !(level.getBlockEntity(pos) instanceof SorterControllerBlockEntity be))
			return InteractionResult.PASS;
		// The snapshot is built once here and sent in the open packet, which the client
		// constructor of ControllerMenu decodes.
		ControllerSnapshot snapshot = ControllerSnapshot.build(serverLevel, be);
		// ContainerLevelAccess ties the menu to this level and position, which is what lets the
		// menu stop being valid once the controller is destroyed, as ClientTests expects.
		serverPlayer.openMenu(new SimpleMenuProvider(
				(id, inventory, p) -> new ControllerMenu(id, snapshot, ContainerLevelAccess.create(level, pos)),
				getName()),
				buf -> ControllerSnapshot.STREAM_CODEC.encode(buf, snapshot));
		return InteractionResult.SUCCESS_SERVER;
	}
}
