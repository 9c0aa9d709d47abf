/*
 * Collects device details at launch and then hands off to OEVActivity. onCreate stores the
 * activity in the static instance, fills the OS, CPU and display strings, then calls readGL.
 * readGL makes a throwaway EGL context current, reads the GL strings, EGL strings, integer limits
 * and compressed texture formats into the public fields, and tears the context down. The Vulkan
 * fields are filled only when QueryVulkan is called; until then they stay null.
 */
package com.dorrovo.glview;

import android.app.Activity;
import android.content.Intent;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;

import com.dorrovo.v3x.Logger;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * The launcher: gathers the device's GL, EGL and system details into its fields, which the other
 * screens read through instance, then opens OEVActivity.
 */
public class GLESViewActivity extends Activity {

    /**
     * Tag for the Logger calls made by this class.
     */
    static final String TAG = "GLESViewActivity";

    /**
     * The order of values; the upload report reads indices 5, 7 and 9 to 14 by these meanings.
     */
    static final int[] VALUE_NAMES = {
        GLES20.GL_MAX_COMBINED_TEXTURE_IMAGE_UNITS,
        GLES20.GL_MAX_CUBE_MAP_TEXTURE_SIZE,
        GLES20.GL_MAX_RENDERBUFFER_SIZE,
        GLES20.GL_MAX_VERTEX_TEXTURE_IMAGE_UNITS,
        GLES20.GL_DEPTH_BITS,
        GLES20.GL_MAX_TEXTURE_IMAGE_UNITS,
        GLES20.GL_STENCIL_BITS,
        GLES20.GL_MAX_VERTEX_ATTRIBS,
        GLES20.GL_SUBPIXEL_BITS,
        GLES20.GL_MAX_VARYING_VECTORS,
        GLES20.GL_MAX_VERTEX_UNIFORM_VECTORS,
        GLES20.GL_MAX_FRAGMENT_UNIFORM_VECTORS,
        GLES20.GL_MAX_TEXTURE_SIZE,
        GLES20.GL_NUM_COMPRESSED_TEXTURE_FORMATS,
        GLES11Ext.GL_MAX_TEXTURE_MAX_ANISOTROPY_EXT
    };

    /** The label of each value, as a string resource id, in the order of VALUE_NAMES. */
    static final int[] VALUE_LABELS = {
        R.string.max_combined_texture_image_units,
        R.string.max_cube_map_texture_size,
        R.string.max_renderbuffer_size,
        R.string.max_vertex_texture_image_units,
        R.string.depth_bits,
        R.string.max_texture_image_units,
        R.string.stencil_bits,
        R.string.max_vertex_attribs,
        R.string.subpixel_bits,
        R.string.max_varying_vectors,
        R.string.max_vertex_uniform_vectors,
        R.string.max_fragment_uniform_vectors,
        R.string.max_texture_size,
        R.string.num_compressed_texture_formats,
        R.string.max_texture_max_anisotropy
    };

    /**
     * Set in onCreate before OEVActivity is started, so that screen can already read the fields;
     * it keeps pointing at this object after finish().
     */
    public static GLESViewActivity instance;

    public String osName;
    public String cpuName;
    public String display;

    public String GLvendor;
    public String GLrenderer;
    public String GLversion;
    public String GLSLVersion;
    public String extensions;

    public String EGLVendor;
    public String EGLVersion;
    public String EGLExtensions;

    /**
     * Slot i holds the result for VALUE_NAMES[i]; slots start at 0 from the array allocation.
     */
    public int[] values = new int[VALUE_NAMES.length];
    /**
     * The same numbers as values, keyed by the label resource id in VALUE_LABELS rather than by
     * position.
     */
    public SparseIntArray glFeatures = new SparseIntArray();
    /**
     * Empty until readGL replaces it with an array sized by the reported compressed format count.
     */
    public int[] textureFormats = new int[0];

    public String VKversion;
    public String VKvendor;
    public String Vktype;
    public String VKextensions;
    public String VKfeatures;
    public String VKlimits;
    public String VKlayers;
    public String VKReport;

    /**
     * Reads the first physical device of the Vulkan loader: version, device name, device type,
     * extensions, features, limits, layers and the XML report, in this order; null when there is
     * no Vulkan instance or device.
     */
    private static native String[] queryVulkanDevice();

    /**
     * Fills the VK fields. Where the library can't load or no device is found, they stay null.
     */
    public void QueryVulkan() {
        // Throwable is caught so that a failed library load or native call is logged and the app
        // goes on without Vulkan data, rather than crashing.
        try {
            // The native library has to be loaded before queryVulkanDevice can be bound.
            System.loadLibrary("glview");
            String[] vk = queryVulkanDevice();
            if (vk != null) {
                // Positions 0 to 7 follow the order stated on queryVulkanDevice.
                VKversion = vk[0];
                VKvendor = vk[1];
                Vktype = vk[2];
                VKextensions = vk[3];
                VKfeatures = vk[4];
                VKlimits = vk[5];
                VKlayers = vk[6];
                VKReport = vk[7];
            }
        } catch (Throwable e) {
            Logger.e(TAG, "No Vulkan: " + e);
        }
    }

    /** /proc/cpuinfo's Hardware line, else its model name, else Build.HARDWARE. */
    private static String readCpuName() {
        String model = null;
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines without a colon, such as the blank lines between processor blocks, carry
                // no key and are skipped.
                int colon = line.indexOf(':');
                if (colon < 0)
                    continue;
                String key = line.substring(0, colon).trim();
                // A Hardware line wins as soon as it is seen, even if a model name was read before
                // it.
                if (key.equals("Hardware"))
                    return line.substring(colon + 1).trim();
                // Each processor block repeats its model name, so only the first one is kept; for
                // example, four cores listing the same name yield that name once.
                if (key.equals("model name") && model == null)
                    model = line.substring(colon + 1).trim();
            }
        } catch (IOException e) {
            Logger.e(TAG, "No /proc/cpuinfo: " + e);
        }
        // Build.HARDWARE is used when the file can't be read or has neither key.
        return model != null ? model : Build.HARDWARE;
    }

    /** Reads GL and EGL through an offscreen ES 2 context on a pbuffer, released after. */
    private void readGL() {
        EGLDisplay eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // The same array takes the EGL major version at offset 0 and the minor at offset 1.
        EGL14.eglInitialize(eglDisplay, version, 0, version, 1);

        // The config has to support ES 2 rendering and pbuffers, because the context is bound to
        // an offscreen pbuffer rather than a window.
        int[] configAttributes = {
            EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
            EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
            EGL14.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        // Asks for at most one matching config; configs[0] is the only one used below.
        EGL14.eglChooseConfig(eglDisplay, configAttributes, 0, configs, 0, 1, numConfigs, 0);

        // Client version 2 asks for an ES 2 context, which matches the GLES20 calls below.
        int[] contextAttributes = { EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE };
        EGLContext context = EGL14.eglCreateContext(eglDisplay, configs[0], EGL14.EGL_NO_CONTEXT, contextAttributes, 0);
        // A 1x1 pbuffer is the smallest surface that lets the context be made current.
        int[] surfaceAttributes = { EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE };
        EGLSurface surface = EGL14.eglCreatePbufferSurface(eglDisplay, configs[0], surfaceAttributes, 0);
        // Every GL query below needs a current context, so this call must come before them.
        EGL14.eglMakeCurrent(eglDisplay, surface, surface, context);

        GLvendor = GLES20.glGetString(GLES20.GL_VENDOR);
        GLrenderer = GLES20.glGetString(GLES20.GL_RENDERER);
        GLversion = GLES20.glGetString(GLES20.GL_VERSION);
        GLSLVersion = GLES20.glGetString(GLES20.GL_SHADING_LANGUAGE_VERSION);
        extensions = GLES20.glGetString(GLES20.GL_EXTENSIONS);

        EGLVendor = EGL14.eglQueryString(eglDisplay, EGL14.EGL_VENDOR);
        EGLVersion = EGL14.eglQueryString(eglDisplay, EGL14.EGL_VERSION);
        EGLExtensions = EGL14.eglQueryString(eglDisplay, EGL14.EGL_EXTENSIONS);

        // glGetIntegerv writes each result straight into values at offset i, and the same number
        // is then copied into glFeatures under its label.
        for (int i = 0; i < VALUE_NAMES.length; ++i) {
            GLES20.glGetIntegerv(VALUE_NAMES[i], values, i);
            glFeatures.put(VALUE_LABELS[i], values[i]);
        }
        // Index 13 of VALUE_NAMES is GL_NUM_COMPRESSED_TEXTURE_FORMATS, so the array gets exactly
        // one slot per format. For example, a count of 6 gives six slots, while a count of 0 gives
        // an empty array and skips the query.
        textureFormats = new int[values[13]];
        if (values[13] > 0)
            GLES20.glGetIntegerv(GLES20.GL_COMPRESSED_TEXTURE_FORMATS, textureFormats, 0);

        // The context is unbound first, then the surface and context are destroyed, then the
        // display is terminated, in that order.
        EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        EGL14.eglDestroySurface(eglDisplay, surface);
        EGL14.eglDestroyContext(eglDisplay, context);
        EGL14.eglTerminate(eglDisplay);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so that the fields are reachable through instance as soon as they are filled.
        instance = this;

        osName = Build.VERSION.RELEASE;
        cpuName = readCpuName();
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics reports the full display size, without subtracting the system bars.
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        // Produces text such as "1080 x 2340", width first.
        display = metrics.widthPixels + " x " + metrics.heightPixels;

        // Runs synchronously on the main thread, so every GL field is filled before OEVActivity
        // starts.
        readGL();

        startActivity(new Intent(this, OEVActivity.class));
        // Finishing removes the launcher from the back stack, so pressing back from OEVActivity
        // does not return to it.
        finish();
    }
}
