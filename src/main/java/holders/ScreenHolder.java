/*
 * Wraps one screen object in a final field for a completion listener.
 */
package holders;

/** Holds the lock screen that a completion listener finishes. */
public final class ScreenHolder {
    public final Object screen;

    public ScreenHolder(Object screen) {
        this.screen = screen;
    }
}
