/*
 * Device stand-in for the GPU: GLES20's queries answered from the device profile (DeviceProfile).
 */
package gpu;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GLES20.class)
public class ShadowGLES20 {

    @Implementation
    protected static String glGetString(int name) {
        return DeviceProfile.get(DeviceProfile.GL, name);
    }

    /** A comma-separated answer fills params from offset on; a missing one leaves them. */
    @Implementation
    protected static void glGetIntegerv(int pname, int[] params, int offset) {
        String answer = DeviceProfile.get(DeviceProfile.GL, pname);
        if (answer == null)
            return;
        for (String value : answer.split(",")) {
            params[offset++] = Integer.decode(value.trim());
        }
    }
}
