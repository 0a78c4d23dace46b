package si.torranor.projects.gametest;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

/** Handlers with one odd rule each, wrapped around real storage, for the sort engine tests. */
final class TestHandlers {

	private TestHandlers() {}

	/** Passes everything to the backing handler, so a wrapper overrides only its one rule. */
	private static class Delegating implements ResourceHandler<ItemResource> {
		private final ResourceHandler<ItemResource> backing;

		Delegating(ResourceHandler<ItemResource> backing) {
			this.backing = backing;
		}

		@Override
		public int size() {
			return backing.size();
		}

		@Override
		public ItemResource getResource(int index) {
			return backing.getResource(index);
		}

		@Override
		public int getAmountAsInt(int index) {
			return backing.getAmountAsInt(index);
		}

		@Override
		public int getCapacityAsInt(int index, ItemResource resource) {
			return backing.getCapacityAsInt(index, resource);
		}

		@Override
		public int insert(int index, ItemResource resource, int amount, TransactionContext transaction) {
			return backing.insert(index, resource, amount, transaction);
		}

		@Override
		public int extract(int index, ItemResource resource, int amount, TransactionContext transaction) {
			return backing.extract(index, resource, amount, transaction);
		}
	}

	/** Accepts no inserts at all; extraction still works. */
	static ResourceHandler<ItemResource> refusesInsert(ResourceHandler<ItemResource> backing) {
		return new Delegating(backing) {
			@Override
			public int insert(int index, ItemResource resource, int amount, TransactionContext transaction) {
				return 0;
			}
		};
	}

	/** Accepts at most {@code max} items per insert call. */
	static ResourceHandler<ItemResource> capped(ResourceHandler<ItemResource> backing, int max) {
		return new Delegating(backing) {
			@Override
			public int insert(int index, ItemResource resource, int amount, TransactionContext transaction) {
				return super.insert(index, resource, Math.min(amount, max), transaction);
			}
		};
	}

	/**
	 * One slot locked to the item but holding none of it. It takes up to a stack, so only the zero
	 * amount keeps a sort from matching it.
	 */
	static ResourceHandler<ItemResource> lockedEmpty(Item item) {
		return new ResourceHandler<>() {
			@Override
			public int size() {
				return 1;
			}

			@Override
			public ItemResource getResource(int index) {
				return ItemResource.of(item);
			}

			@Override
			public int getAmountAsInt(int index) {
				return 0;
			}

			@Override
			public int getCapacityAsInt(int index, ItemResource resource) {
				return 64;
			}

			@Override
			public int insert(int index, ItemResource resource, int amount, TransactionContext transaction) {
				return Math.min(amount, 64);
			}

			@Override
			public int extract(int index, ItemResource resource, int amount, TransactionContext transaction) {
				return 0;
			}
		};
	}
}
