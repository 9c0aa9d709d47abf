/*
 * Device stand-in for the GPU: eglQueryString answered from the device profile (DeviceProfile);
 * Robolectric's own EGL14 shadow answers the rest.
 */
package gpu;

import android.opengl.EGL14;
import android.opengl.EGLDisplay;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEGL14;

@Implements(EGL14.class)
public class ShadowProfileEGL14 extends ShadowEGL14 {

    @Implementation
    protected static String eglQueryString(EGLDisplay display, int name) {
        return DeviceProfile.get(DeviceProfile.EGL, name);
    }
}
