package si.torranor.projects.gametest;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.registries.Registries;
import net.minecraft.gametest.framework.FunctionGameTestInstance;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.gametest.framework.TestData;
import net.minecraft.gametest.framework.TestEnvironmentDefinition;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.RegisterGameTestsEvent;
import net.neoforged.neoforge.registries.DeferredRegister;

import si.torranor.projects.datagen.DatagenTests;

/**
 * Hosts our GameTests. Test functions are registered in code — one registry entry per test — and each
 * runs inside the empty test structure.
 *
 * <p>Each test is one entry in {@link #TEST_FUNCTIONS}: a stable id, the test body, and (optionally) how
 * many ticks the structure gets before it times out. Add tests by feature — see
 * {@link MatchKeyTests#register()} — and keep the default timeout unless a test needs longer.
 */
public class ModGameTests {

    /** Test functions, one per queued test. */
    public static final DeferredRegister<Consumer<GameTestHelper>> TEST_FUNCTIONS =
            DeferredRegister.create(Registries.TEST_FUNCTION, "autosorter");

    /** Default tick budget before a test times out. */
    private static final int DEFAULT_MAX_TICKS = 100;

    /**
     * Holds a test's key and timeout from class initialisation until onRegisterGameTests builds
     * the instances.
     */
    private record QueuedTest(ResourceKey<Consumer<GameTestHelper>> key, int maxTicks) {}

    /**
     * This must stay declared above the static block: static initialisers run in source order, so
     * QUEUED and TEST_FUNCTIONS must already exist when the block calls register.
     */
    private static final List<QueuedTest> QUEUED = new ArrayList<>();

    static {
        // Smoke test; not tied to a feature, so it stays here rather than in a per-feature class.
        register("smoke", GameTestHelper::succeed);
        // These calls run on first use of this class, such as register(IEventBus), so every
        // function entry is added before the deferred register is attached to the bus.
        MatchKeyTests.register();
        SortEngineTests.register();
        ControllerTests.register();
        LinkTests.register();
        WrenchTests.register();
        SortLoopTests.register();
        SnapshotTests.register();
        RecipeTests.register();
        ClientTests.register();
        DatagenTests.register();
    }

    /** Queues one test: registers its function and remembers the id and timeout for
     *  {@link #onRegisterGameTests}. Static so per-feature classes can call it. */
    public static void register(String name, Consumer<GameTestHelper> fn) {
        // The default of 100 ticks is five seconds at 20 ticks per second.
        register(name, fn, DEFAULT_MAX_TICKS);
    }

    /** As {@link #register(String, Consumer)}, with a custom tick budget. */
    public static void register(String name, Consumer<GameTestHelper> fn, int maxTicks) {
        // The registry key doubles as the test id in onRegisterGameTests, so the function and its
        // test share one name.
        QUEUED.add(new QueuedTest(TEST_FUNCTIONS.register(name, () -> fn).getKey(), maxTicks));
    }

    /** Wires the function deferred register and the test registration into the mod bus. */
    public static void register(IEventBus modEventBus) {
        TEST_FUNCTIONS.register(modEventBus);
        modEventBus.addListener(ModGameTests::onRegisterGameTests);
    }

    /** Builds the queued tests, all sharing one environment and the empty structure. */
    public static void onRegisterGameTests(RegisterGameTestsEvent event) {
        // An empty definition array gives an environment with no setup steps.
        var env = event.registerEnvironment(
                Identifier.fromNamespaceAndPath("autosorter", "default"),
                new TestEnvironmentDefinition[0]);
        for (QueuedTest t : QUEUED) {
            // Every test uses the vanilla empty structure, gets 0 setup ticks, and is marked
            // required.
            var data = new TestData<>(env, Identifier.withDefaultNamespace("empty"), t.maxTicks(), 0, true);
            event.registerTest(t.key().identifier(),
                    new FunctionGameTestInstance(t.key(), data));
        }
    }
}
