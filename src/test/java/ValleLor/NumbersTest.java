/*
 * Checks the move numbers drawn on stones by counting white or red pixels in a 17 by 17 square
 * around a stone. NUM turns the numbers off; NUM with Shift turns them on and marks in red the
 * stone after which the record forks; a second Shift click hides the numbers but keeps that mark.
 * The number parameter set to false turns numbers off from the start.
 */
package ValleLor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;

import org.junit.Test;

/** Move numbers on the stones: Num, with Shift the moves that have branches; the number parameter. */
public class NumbersTest extends HostedTest {
    static final String RECORD = "(;GM[1]SZ[19];B[pd];W[dd](;B[pq];W[dp])(;B[jj]))";
    /**
     * Selectors for count, not colour values.
     */
    static final int WHITE = 0, RED = 1;

    /** How many pixels of the stone at the point are white, or red. */
    int count(String point, int colour) {
        BufferedImage shown = (BufferedImage) host.applet.buffer;
        int x = Host.pixel(point.charAt(0)), y = Host.pixel(point.charAt(1)), n = 0;
        for (int i = x - 8; i <= x + 8; i++)
            for (int j = y - 8; j <= y + 8; j++) {
                int rgb = shown.getRGB(i, j), r = rgb >> 16 & 255, g = rgb >> 8 & 255, b = rgb & 255;
                // White means every channel above 200; red means red above 200 with green and blue
                // below 80.
                if (colour == WHITE ? r > 200 && g > 200 && b > 200 : r > 200 && g < 80 && b < 80) n++;
            }
        return n;
    }

    @Test
    public void numShowsAllNumbersOrTheLastMovesAndMarksBranches() throws Exception {
        host = new Host("moves", RECORD);
        host.click(Host.LAST);
        assertTrue(count("pd", WHITE) > 0);
        host.click(Host.NUM);
        assertEquals(0, count("pd", WHITE));
        assertEquals(0, count("dd", RED));
        host.click(Host.NUM[0], Host.NUM[1], Host.SHIFT);
        assertTrue(count("pd", WHITE) > 0);
        assertTrue(count("dd", RED) > 0);
        host.click(Host.NUM[0], Host.NUM[1], Host.SHIFT);
        assertEquals(0, count("pd", WHITE));
        assertTrue(count("dd", RED) > 0);
    }

    @Test
    public void theNumberParameterTurnsThemOff() throws Exception {
        host = new Host("moves", RECORD, "number", "false");
        host.click(Host.LAST);
        assertEquals(0, count("pd", WHITE));
    }
}
