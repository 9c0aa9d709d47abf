/*
 * Static one-line helpers that each build a platform object or make one platform call with the
 * given arguments and return the result unchanged; the overloads share the name m and differ only
 * by parameter types, and no state is kept, so calls may come in any order.
 */
package androidx.work;

import android.app.Notification;
import android.app.job.JobInfo;
import android.net.Uri;
import android.security.keystore.KeyGenParameterSpec;
import android.view.WindowManager;
import android.webkit.TracingConfig;

import androidx.work.impl.foreground.SystemForegroundService;

import dalvik.system.InMemoryDexClassLoader;

import java.nio.ByteBuffer;

public final class Constraints$Builder$$ExternalSyntheticApiModelOutline0 {
    /**
     * Pairs the URI with its flags int to form a trigger a JobInfo can watch.
     */
    public static JobInfo.TriggerContentUri m(Uri uri, int i) {
        return new JobInfo.TriggerContentUri(uri, i);
    }

    public static KeyGenParameterSpec.Builder m(String s, int i) {
        return new KeyGenParameterSpec.Builder(s, i);
    }

    public static TracingConfig.Builder m() {
        return new TracingConfig.Builder();
    }

    /**
     * Loads classes from the buffer's bytes, using the given loader as parent.
     */
    public static InMemoryDexClassLoader m(ByteBuffer byteBuffer, ClassLoader classLoader) {
        return new InMemoryDexClassLoader(byteBuffer, classLoader);
    }

    /**
     * These empty bodies do nothing when called.
     */
    public static void noOp() {}

    public static void m(WindowManager.LayoutParams layoutParams, int i) {
        // Writes the mode into the params object in place; nothing is returned.
        layoutParams.layoutInDisplayCutoutMode = i;
    }

    public static void m(SystemForegroundService systemForegroundService, int i, Notification notification, int i2) {
        systemForegroundService.startForeground(i, notification, i2);
    }

    public static void m$1() {}

    public static void m$2() {}

    public static void m$3() {}
}
