// Stand-in for the Minecraft host: where problems found while reading saved data go.
package net.minecraft.util;

public interface ProblemReporter {
    ProblemReporter DISCARDING = problem -> { };

    void report(String problem);
}
