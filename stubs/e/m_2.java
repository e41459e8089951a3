package e;

import androidx.activity.result.e_2;
import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the shrunk base activity: androidx.appcompat's AppCompatActivity, with q the counter
 * for result keys and r the activity's own result registry.
 */
public class m_2 extends AppCompatActivity {
    public final AtomicInteger q = new AtomicInteger();
    public final e_2 r = new e_2(getActivityResultRegistry());
}
