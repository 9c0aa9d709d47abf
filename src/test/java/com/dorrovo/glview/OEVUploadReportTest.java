/*
 * End-to-end upload tests through the submit screen. The first checks that both XML reports land
 * on the local server byte for byte, reads back fields of the GL report, and checks that the
 * interstitial shows on the first return only. The second points the endpoints at a closed port
 * and expects the client error text.
 */
package com.dorrovo.glview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.amazonaws.regions.RegionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.w3c.dom.Document;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

/** Needs the upload servers: run under stubs/servers.sh. */
@RunWith(RobolectricTestRunner.class)
public class OEVUploadReportTest {

    /**
     * System property naming the regions file that the AWS SDK loads; RegionUtils.init reads it
     * again.
     */
    static final String OVERRIDE = "com.amazonaws.regions.RegionUtils.fileOverride";

    static String outcome(OEVUploadReportActivity screen) {
        return ((TextView) screen.findViewById(R.id.textView1)).getText().toString();
    }

    /**
     * Counts the matching log lines under OEVActivity's tag, as a way of counting how often the
     * interstitial was shown.
     */
    static long interstitialsShown() {
        return ShadowLog.getLogsForTag(OEVActivity.TAG).stream()
                .filter(log -> log.msg.equals("Interstitial ad displayed.")).count();
    }

    @Test
    public void submitUploadsBothReportsThenTheInterstitialShowsOnce() throws Exception {
        OEVActivity activity = Start.launch();
        OEVUploadReportActivity screen = Start.submit(activity);

        assertEquals("Report has been successfully uploaded.", outcome(screen));
        // Both reports end in "_Android_35.xml", and each one is compared with the server's stored
        // copy of the same name.
        File[] reports = screen.getCacheDir().listFiles((dir, name) -> name.endsWith("_Android_35.xml"));
        assertEquals(2, reports.length);
        for (File report : reports) {
            assertArrayEquals(Files.readAllBytes(report.toPath()),
                    Files.readAllBytes(new File("target/servers/s3/GLVIEW", report.getName()).toPath()));
        }
        Document gl = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File(screen.getCacheDir(), "glview-Adreno (TM) 640_Android_35.xml"));
        assertEquals("Adreno (TM) 640", gl.getElementsByTagName("Renderer").item(0).getTextContent());
        assertTrue(gl.getElementsByTagName("Extensions").item(0).getTextContent().startsWith("GL_OES_EGL_image "));
        assertEquals("16384", gl.getElementsByTagName("TextureSize").item(0).getTextContent());
        assertEquals("6", gl.getElementsByTagName("NumCompressedTextureFormats").item(0).getTextContent());
        assertEquals("16", gl.getElementsByTagName("MaxTextureImageUnits").item(0).getTextContent());

        screen.findViewById(R.id.button1).performClick();
        assertTrue(screen.isFinishing());
        // Feeds the closed screen's result back to OEVActivity, as the framework would, which
        // triggers the interstitial.
        shadowOf(activity).receiveResult(screen.getIntent(), Activity.RESULT_CANCELED, null);
        assertEquals(1, interstitialsShown());
        // A second full submit and return leaves the count at 1, so the interstitial appears only
        // once.
        shadowOf(activity).receiveResult(Start.submit(activity).getIntent(), Activity.RESULT_CANCELED, null);
        assertEquals(1, interstitialsShown());
    }

    @Test
    public void anUnreachableServerShowsTheClientError() throws Exception {
        int port;
        // Binding port 0 picks a free port; closing the socket right away leaves nothing listening
        // there.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        File regions = File.createTempFile("regions", ".xml");
        Files.writeString(regions.toPath(), new String(Files.readAllBytes(new File(System.getProperty(OVERRIDE)).toPath()))
                .replaceAll("127\\.0\\.0\\.1:\\d+", "127.0.0.1:" + port));
        // setProperty returns the previous value, which is kept so it can be restored afterwards.
        String servers = System.setProperty(OVERRIDE, regions.getPath());
        try {
            // Reloads the regions so that the new endpoints take effect before the submit.
            RegionUtils.init();
            OEVUploadReportActivity screen = Start.submit(Start.launch());
            assertTrue(outcome(screen), outcome(screen).startsWith("Caught an AmazonClientException"));
        } finally {
            System.setProperty(OVERRIDE, servers);
            // Restoring the property and reloading lets later tests reach the servers again.
            RegionUtils.init();
        }
    }
}
