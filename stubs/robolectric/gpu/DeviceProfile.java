/*
 * Device stand-in for the GPU, which these machines lack: the answers of glGetString,
 * glGetIntegerv and eglQueryString come from a device profile file, stubs/gpu-profile.properties,
 * or the file that the system property glview.gpu.profile names. Its keys are the names of the
 * queried constants (GL_RENDERER, GL_MAX_TEXTURE_SIZE, EGL_VENDOR, ...).
 */
package gpu;

import android.opengl.EGL14;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

final class DeviceProfile {

    static final Class<?>[] GL = { GLES20.class, GLES11Ext.class };
    static final Class<?>[] EGL = { EGL14.class };

    private static String path;
    private static Properties profile;

    /** The profile, read again only when the setting names another file. */
    static synchronized Properties read() {
        String named = System.getProperty("glview.gpu.profile", "stubs/gpu-profile.properties");
        if (!named.equals(path)) {
            Properties loaded = new Properties();
            try (InputStream in = new FileInputStream(named)) {
                loaded.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("No device profile", e);
            }
            profile = loaded;
            path = named;
        }
        return profile;
    }

    /** The profile's answer for the constant of that value, among those classes' constants. */
    static String get(Class<?>[] classes, int value) {
        Properties profile = read();
        for (String key : profile.stringPropertyNames()) {
            for (Class<?> c : classes) {
                try {
                    if (c.getField(key).getInt(null) == value)
                        return profile.getProperty(key);
                } catch (ReflectiveOperationException e) {
                    // not a constant of this class
                }
            }
        }
        return null;
    }
}
