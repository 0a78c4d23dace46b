// Stand-in for the NeoForge host: something a resource handler holds amounts of.
package net.neoforged.neoforge.transfer.resource;

public interface Resource {
    boolean isEmpty();
}
