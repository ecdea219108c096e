/*
 * Opens web/StoneLight.html through the stubs viewer and takes the window whose title ends with
 * that path. It then checks the sample record's info and root comment, the first move with its
 * comment, and the last position.
 */
package ValleLor;

import static org.junit.Assert.assertEquals;

import java.awt.Frame;

import org.junit.Test;

import stubs.AppletViewer;

public class StartTest extends HostedTest {
    @Test
    public void thePageOpensTheSampleRecordAndStepsForward() throws Exception {
        AppletViewer.main(new String[] {"web/StoneLight.html"});
        for (Frame frame : Frame.getFrames())
            if (frame.isDisplayable() && frame.getTitle().endsWith("web/StoneLight.html")) host = new Host(frame);
        assertEquals("\u25cf Kuro  |  \u25cb Shiro  |  \u9ed2\u4e2d\u62bc\u52dd\n"
                + "A short sample game: a capture in the upper right, then two ways to go on.", host.text());
        assertEquals(0, host.at("pd"));
        host.click(Host.FORWARD);
        assertEquals(1, host.at("pd"));
        assertEquals("Black takes the upper right corner.", host.text());
        host.click(Host.LAST);
        // qd must be empty at the last move, matching the capture the root comment tells of.
        assertEquals(0, host.at("qd"));
        assertEquals(5, host.at("qq"));
    }
}
