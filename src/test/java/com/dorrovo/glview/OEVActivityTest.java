/*
 * Robolectric tests that open the app through Start and check what each tab of OEVActivity lists
 * and what its rows open. The GL tests load a fixed test GPU profile through a system property.
 * The Vulkan and upload tests use the default profile. specificationUrl follows a row tap to the
 * specification screen and reports the URL its WebView loaded.
 */
package com.dorrovo.glview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class OEVActivityTest {

    /**
     * Clears the profile after each test, so tests that do not set it see the default one.
     */
    @After
    public void defaultProfile() {
        System.clearProperty("glview.gpu.profile");
    }

    OEVActivity launchTestGpu() {
        // The property has to be set before Start.launch, since the GL fields are read while
        // launching.
        System.setProperty("glview.gpu.profile", "src/test/resources/test-gpu.properties");
        return Start.launch();
    }

    /** Taps the row and returns the URL that the spec view then loads, or null when none opens. */
    String specificationUrl(OEVActivity activity, int group, int child) {
        Start.tap(activity.mExpandableListView, group, child);
        // Null when the tap started nothing, which is what Start.tap yields for a row that is not
        // enabled.
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        if (next == null)
            return null;
        // The specification screen is built with the exact intent the tap produced, so its loaded
        // URL comes from that intent.
        OEVSpecificationViewActivity view = Robolectric.buildActivity(OEVSpecificationViewActivity.class, next.intent).setup().get();
        return shadowOf((WebView) view.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void glTabShowsTheDevicesProfile() {
        OEVActivity activity = launchTestGpu();

        // The header joins the GL version, the renderer and the count of the profile's three
        // extensions.
        assertEquals("OpenGL ES 3.2 - Test GPU (3 extensions)", activity.mTextView.getText().toString());
        String tab = Start.describe(activity.mExpandableListView);
        assertTrue(tab, tab.contains("== OpenGL\n   Renderer: Test GPU\n   Vendor: Test Vendor\n"
                + "   Version: OpenGL ES 3.2 build 1.2\n   EGL Vendor: Test EGL\n   EGL Version: 1.4 Test\n"));
        assertTrue(tab, tab.contains("   Max texture image units: 6\n"));
        assertTrue(tab, tab.contains("   Max texture anisotropy: 15\n== Extensions\n   GL_OES_texture_3D\n"
                + "   GL_NV_something\n   GL_EXT_other\n== EGL Extensions\n   EGL_KHR_image\n"));
        // The last group lists the profile's four compressed texture formats in the form the
        // activity names them.
        assertTrue(tab, tab.endsWith("== Texture Formats\n   GL_TEXTURE\n   GL_ETC1_RGB8_OES\n"
                + "   GL_TEXTURE 0x1234\n   ?\n"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void tappingAGlExtensionOpensItsSpecification() {
        OEVActivity activity = launchTestGpu();

        // Group 3 is the Extensions group; its rows 0 and 1 are the OES and NV extensions, and
        // they map to different specification sources.
        assertEquals("https://www.khronos.org/registry/gles/extensions/OES/OES_texture_3D.txt",
                specificationUrl(activity, 3, 0));
        assertEquals("https://developer.download.nvidia.com/tegra/docs/tegra_gles2_development.pdf",
                specificationUrl(activity, 3, 1));
        // Row 0 of the OpenGL group is the Renderer row, which is not selectable, so no screen
        // opens.
        assertNull(specificationUrl(activity, 1, 0));
    }

    @Test
    public void vulkanTabShowsTheDeviceAndItsExtensionsOpenTheirSpecification() {
        OEVActivity activity = Start.launch();
        Start.tab(activity, R.id.navigation_vk);

        String tab = Start.describe(activity.mExpandableListView);
        // Under Robolectric the Vulkan device found is the llvmpipe software device, so version
        // numbers and limits are matched by pattern rather than by exact values.
        assertTrue(tab, tab.matches("(?s)== Vulkan\n   Version: 1\\.\\d+\\.\\d+\n   Device Name: llvmpipe.*\n"
                + "   Device Type: CPU\n== Extensions\n   VK_KHR_.*== Features\n   robustBufferAccess = 1\n.*"
                + "== Limits\n   maxImageDimension1D = \\d+\n.*   minTexelOffset = -\\d+\n.*== Layers\n.*"));
        // The expected URL is built from whichever extension lists first, so the test does not
        // depend on a fixed extension name.
        String extension = ((OEVPair) activity.mExpandableListView.getExpandableListAdapter().getChild(1, 0)).label;
        assertEquals("https://raw.githubusercontent.com/KhronosGroup/Vulkan-Docs/master/appendices/" + extension + ".txt",
                specificationUrl(activity, 1, 0));

        Start.tab(activity, R.id.navigation_gl);
        // Switching back to the GL tab restores its groups, starting with the summary.
        assertTrue(Start.describe(activity.mExpandableListView).startsWith("== Summary\n   Android version: "));
    }

    @Test
    public void uploadTabRowsSendTheirIntents() {
        OEVActivity activity = Start.launch();
        Start.tab(activity, R.id.navigation_upload);
        assertEquals("== GLview\n   Submit report\n   Privacy policy\n   Get GLview Pro\n",
                Start.describe(activity.mExpandableListView));

        // Child 1 is the privacy row; child 2 below opens the store page.
        Start.tap(activity.mExpandableListView, 0, 1);
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://www.vendor.example/privacy-policy", privacy.getDataString());
        Start.tap(activity.mExpandableListView, 0, 2);
        assertEquals("market://details?id=com.dorrovo.glviewpro", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
