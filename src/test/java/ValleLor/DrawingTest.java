package ValleLor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;

import org.junit.After;
import org.junit.Test;

/** Appearance: the drawn board, the images, the labels and the buttons shown. */
public class DrawingTest {
    static final String RECORD = "(;GM[1]SZ[19]PB[Kuro]PW[Shiro];B[pd];W[dd];B[pq])";
    Host host;

    @After
    public void close() { if (host != null) host.close(); }

    int pixel(int x, int y) { return ((BufferedImage) host.applet.buffer).getRGB(x, y) & 0xffffff; }

    @Test
    public void drawsTheBoardAndStonesWithoutImages() throws Exception {
        host = new Host("moves", RECORD, "useimg", "false");
        host.click(Host.FORWARD);
        assertEquals(0xf8c030, pixel(5, 5));
        assertEquals(0x000000, pixel(Host.pixel('p'), Host.pixel('d') - 7));
    }
}
