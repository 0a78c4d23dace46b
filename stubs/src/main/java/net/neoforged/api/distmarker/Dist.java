// Stand-in for the NeoForge host: which side a run is (client or dedicated server).
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
