/*
 * Checks auto play, which steps through the record by itself: the AUTO button or key 6 starts it,
 * FORWARD acts as + to change autospeed, and AUTO or key 5 stops it. While it runs the step
 * buttons are replaced, which stepButton detects from a pixel of the buffered image.
 */
package ValleLor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.awt.image.BufferedImage;
import java.util.function.BooleanSupplier;

import org.junit.Test;

/** Auto play: Auto / Stop, speed - and +, keys 4 5 6 + -. */
public class AutoTest extends HostedTest {
    static final String RECORD = "(;GM[1]SZ[19];B[pd];W[dd];B[pq];W[dp];B[qk];W[cj])";

    void waitFor(BooleanSupplier done) throws Exception {
        // Polls every 50 ms for at most 100 tries, about five seconds, then settles the event
        // queue so the checks that follow see the last repaint.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) Thread.sleep(50);
        Host.settle();
    }

    /** The back-10 button's face: the background colour while auto play shows its own buttons. */
    int stepButton() { return ((BufferedImage) host.applet.buffer).getRGB(262, 400) & 0xffffff; }

    @Test
    public void autoPlaysOnAtTheChosenSpeedUntilStopped() throws Exception {
        host = new Host("moves", RECORD);
        host.click(Host.AUTO);
        waitFor(() -> host.at("pd") == 1);
        assertEquals(0xc0f0c0, stepButton());
        host.click(Host.FORWARD);          // the + button while auto play runs
        assertEquals(2000, host.applet.autospeed);
        host.key('-');
        assertEquals(1000, host.applet.autospeed);
        waitFor(() -> host.at("dd") == 5);
        host.click(Host.AUTO);             // Stop
        int b = host.applet.b;
        // Waiting 1.5 s, longer than the 1000 ms speed now set, shows that Stop holds the
        // position.
        Thread.sleep(1500);
        assertEquals(b, host.applet.b);
        assertNotEquals(0xc0f0c0, stepButton());
        // Key 4 runs auto play backwards until b falls, and key 5 halts it one step back.
        host.key('4');
        waitFor(() -> host.applet.b < b);
        host.key('5');
        assertEquals(b - 1, host.applet.b);
    }

    @Test
    public void key5StopsAutoPlayAndShowsTheStepButtonsAgain() throws Exception {
        host = new Host("moves", RECORD);
        host.key('6');
        waitFor(() -> host.at("pd") == 1);
        host.key('5');
        assertNotEquals(0xc0f0c0, stepButton());
    }
}
