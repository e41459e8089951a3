package prefs;

import utils.LockPreferences;

/** The settings' name for LockPreferences. */
public final class LockPrefs extends LockPreferences {
}
