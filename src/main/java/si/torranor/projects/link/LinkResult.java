package si.torranor.projects.link;

import java.util.Locale;

/**
 * The outcome of a link or unlink attempt; each has its own translation key for the player feedback.
 */
public enum LinkResult {
    LINKED, UNLINKED,
    ALREADY_LINKED, NOT_STORAGE, IS_INPUT, TOO_FAR, WRONG_DIMENSION, NO_CONTROLLER, NOT_LINKED, IS_CONTROLLER;

    /**
     * For example IS_INPUT gives "message.autosorter.link.is_input"; Locale.ROOT keeps the key the
     * same under every default locale.
     */
    public String translationKey() {
        return "message.autosorter.link." + name().toLowerCase(Locale.ROOT);
    }
}
