// Stand-in for the Minecraft host's datagen: writes the loot tables of its sub-providers to
// data/<ns>/loot_table/<path>.json, typed by each sub-provider's context, and checks that the
// required tables were made.
package net.minecraft.data.loot;

import com.google.gson.JsonElement;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class LootTableProvider implements DataProvider {
    private final PackOutput output;
    private final Set<ResourceKey<?>> requiredTables;
    private final List<SubProviderEntry> subProviders;
    private final CompletableFuture<HolderLookup.Provider> registries;

    public LootTableProvider(PackOutput output, Set<ResourceKey<?>> requiredTables, List<SubProviderEntry> subProviders,
            CompletableFuture<HolderLookup.Provider> registries) {
        this.output = output;
        this.requiredTables = requiredTables;
        this.subProviders = subProviders;
        this.registries = registries;
    }

    @Override
    public void run(BiConsumer<Path, JsonElement> out) {
        Set<Identifier> made = new HashSet<>();
        for (SubProviderEntry entry : subProviders) {
            entry.provider().apply(registries.join()).generate((id, table) -> {
                table.addProperty("type", entry.paramSet().toString());
                made.add(id);
                out.accept(output.json("data", "loot_table", id), table);
            });
        }
        // Only the presence of required tables is checked here, whereas vanilla also validates
        // each table against its loot context and fails after reporting every problem found.
        for (ResourceKey<?> required : requiredTables)
            if (!made.contains(required.identifier()))
                throw new IllegalStateException("Missing required loot table " + required.identifier());
    }

    @Override
    public String getName() {
        return "Loot Tables";
    }

    /** @param paramSet the loot context, such as LootContextParamSets.BLOCK */
    public record SubProviderEntry(Function<HolderLookup.Provider, ? extends LootTableSubProvider> provider, Identifier paramSet) {
    }
}
