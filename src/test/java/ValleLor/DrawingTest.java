/*
 * Checks what the applet paints by reading pixels of its BufferedImage buffer: board and stones
 * drawn without images, images drawn when useimg is left on, bgcolor around a smaller board, a
 * square mark and a label, and the button labels under lang ja. count tallies exact colour matches
 * in a 17 by 17 square around a point, so a check holds wherever inside that point the mark is
 * drawn.
 */
package ValleLor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;

import org.junit.Test;

/** Appearance: the drawn board, the images, the labels and the buttons shown. */
public class DrawingTest extends HostedTest {
    static final String RECORD = "(;GM[1]SZ[19]PB[Kuro]PW[Shiro];B[pd];W[dd];B[pq])";

    /**
     * Masks off the alpha byte so the result compares with plain 0xRRGGBB constants.
     */
    int pixel(int x, int y) { return ((BufferedImage) host.applet.buffer).getRGB(x, y) & 0xffffff; }

    @Test
    public void drawsTheBoardAndStonesWithoutImages() throws Exception {
        host = new Host("moves", RECORD, "useimg", "false");
        host.click(Host.FORWARD);
        assertEquals(0xf8c030, pixel(5, 5));
        // Seven pixels above the centre of pd still falls inside the drawn black stone.
        assertEquals(0x000000, pixel(Host.pixel('p'), Host.pixel('d') - 7));
    }

    @Test
    public void useimgDrawsTheImagesFromTheCodeBase() throws Exception {
        host = new Host("moves", RECORD);
        host.click(Host.FORWARD);
        // the placeholder stone is a square: its corner is black where a drawn stone leaves the board
        assertEquals(0x000000, pixel(Host.pixel('p') - 8, Host.pixel('d') - 8));
        // The first window is closed here, because the @After hook closes only the host held at
        // the end.
        close();
        host = new Host("moves", RECORD, "useimg", "false");
        host.click(Host.FORWARD);
        assertEquals(0xf8c030, pixel(Host.pixel('p') - 8, Host.pixel('d') - 8));
    }

    @Test
    public void bgcolorSmallBoardsAndMarks() throws Exception {
        host = new Host("moves", "(;GM[1]SZ[9]AB[cc]SQ[cc]LB[ee:A];B[gg])", "bgcolor", "ff0000");
        assertEquals(0xff0000, pixel(5, 428));
        assertEquals(0xff0000, pixel(250, 100));   // past the 9x9 board
        assertEquals(0xf8c030, pixel(100, 100));
        assertTrue(count(Host.pixel('c'), Host.pixel('c'), 0xffffff) > 0);   // the square on the black stone
        assertTrue(count(Host.pixel('e'), Host.pixel('e'), 0x0000ff) > 0);   // the label on the empty point
        close();
        host = new Host("moves", "(;GM[1]SZ[13];B[kk])");
        assertEquals(0xf8c030, pixel(250, 250));
        // A 13x13 board ends before x 320, where the panel's background shows, not the board
        // colour.
        assertEquals(0xc0f0c0, pixel(320, 100));
    }

    @Test
    public void langJaLabelsTheButtonsInJapanese() throws Exception {
        host = new Host("moves", RECORD);
        int english = count(40, 505, 0x000000);
        close();
        host = new Host("moves", RECORD, "lang", "ja");
        // Only a change in the black pixels on the SGF button is checked, not the labels' text.
        assertFalse(english == count(40, 505, 0x000000));
    }

    int count(int x, int y, int rgb) {
        int n = 0;
        for (int i = x - 8; i <= x + 8; i++) for (int j = y - 8; j <= y + 8; j++) if (pixel(i, j) == rgb) n++;
        return n;
    }
}
