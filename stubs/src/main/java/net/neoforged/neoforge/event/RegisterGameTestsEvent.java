// Stand-in for the NeoForge host: mod-bus event through which mods register test environments
// and game tests with the test server.
package net.neoforged.neoforge.event;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.gametest.framework.GameTestInstance;
import net.minecraft.gametest.framework.TestEnvironmentDefinition;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterGameTestsEvent extends Event implements IModBusEvent {
    private static final ResourceKey<Registry<TestEnvironmentDefinition>> ENVIRONMENTS =
            ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("test_environment"));

    private final Map<Identifier, GameTestInstance> tests = new LinkedHashMap<>();

    /** An environment that applies all the definitions in order. */
    public Holder<TestEnvironmentDefinition> registerEnvironment(Identifier id, TestEnvironmentDefinition... definitions) {
        List<TestEnvironmentDefinition> all = List.of(definitions);
        // The combined definition passes only setup on to its parts, while vanilla's combined test
        // environment also runs each part's teardown.
        TestEnvironmentDefinition combined = level -> all.forEach(d -> d.setup(level));
        return new Holder.Reference<>(ResourceKey.create(ENVIRONMENTS, id), combined);
    }

    public void registerTest(Identifier id, GameTestInstance test) {
        if (tests.putIfAbsent(id, test) != null)
            throw new IllegalStateException("Duplicate game test " + id);
    }

    public Map<Identifier, GameTestInstance> getTests() {
        return tests;
    }
}
