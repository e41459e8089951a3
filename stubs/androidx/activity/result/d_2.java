package androidx.activity.result;

import android.content.Intent;

/** Stand-in for the shrunk result launcher: Q0 launches the intent through androidx.activity. */
public final class d_2 {
    public final ActivityResultLauncher<Intent> launcher;

    public d_2(ActivityResultLauncher<Intent> launcher) {
        this.launcher = launcher;
    }

    public void Q0(Intent intent) {
        launcher.launch(intent);
    }
}
