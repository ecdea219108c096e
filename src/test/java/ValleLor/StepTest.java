/*
 * Drives the step buttons and the AWT navigation keys through a twelve-move record, checking
 * applet.b together with two stones on the board. It then checks the time text built from TL and
 * WL, and from a fractional BL.
 */
package ValleLor;

import static org.junit.Assert.assertEquals;

import java.awt.Event;

import org.junit.Test;

/** Stepping through the record with the step buttons and the keys. */
public class StepTest extends HostedTest {
    static final int HOME = Event.HOME, END = Event.END, UP = Event.UP, DOWN = Event.DOWN, LEFT = Event.LEFT, RIGHT = Event.RIGHT;

    /** Twelve moves, black on row c and white on row q, columns a to f; the first two with a comment and times. */
    static String record() {
        StringBuilder moves = new StringBuilder("(;GM[1]SZ[19];B[ac]C[one];W[aq]TL[65,0]WL[100]");
        // Five pairs after the first two moves make twelve moves in all. So B[ac] is move 1 and
        // B[fc] is move 11, the two stones assertAt checks.
        for (char c = 'b'; c <= 'f'; c++) moves.append(";B[").append(c).append("c];W[").append(c).append("q]");
        return moves.append(")").toString();
    }

    /**
     * Checks the move counter, and that ac holds 1 from move 1 on and fc from move 11 on. A wrong
     * step count therefore also shows on the board.
     */
    void assertAt(int move) {
        assertEquals(move, host.applet.b);
        assertEquals(move >= 11 ? 1 : 0, host.at("fc"));
        assertEquals(move >= 1 ? 1 : 0, host.at("ac"));
    }

    @Test
    public void stepsWithTheButtonsAndKeys() throws Exception {
        host = new Host("moves", record());
        host.click(Host.LAST);
        assertAt(12);
        // From move 12, BACK10 lands on move 2.
        host.click(Host.BACK10);
        assertAt(2);
        host.click(Host.BACK);
        assertAt(1);
        assertEquals("one", host.text());
        host.click(Host.FORWARD);
        // At move 2, TL[65,0] shows as 1 and 5, and WL[100] as 1 and 40, each split by 60.
        assertEquals("\n\u6d88\u8cbb\u6642\u9593 \uff1a 1 \u5206 5 \u79d2   |   \u6b8b\u308a\u6642\u9593 \uff1a 1 \u5206 40 \u79d2", host.text());
        host.click(Host.FORWARD10);
        assertAt(12);
        host.click(Host.FIRST);
        assertAt(0);
        // The keys match the buttons: DOWN and UP step ten moves, RIGHT and LEFT one, END and HOME
        // go to the ends. UP from move 11 gives move 1.
        host.key(DOWN);
        assertAt(10);
        host.key(RIGHT);
        assertAt(11);
        host.key(UP);
        assertAt(1);
        host.key(LEFT);
        assertAt(0);
        host.key(END);
        assertAt(12);
        host.key(HOME);
        assertAt(0);
    }

    @Test
    public void showsTheTimeLeftGivenAsARealNumber() throws Exception {
        host = new Host("moves", "(;GM[1]SZ[19];B[pd]BL[1795.2];W[dd])");
        host.click(Host.FORWARD);
        // BL[1795.2] is shown as 29 and 55, since 1795 = 29 × 60 + 55; the .2 is dropped.
        assertEquals("   |   \u6b8b\u308a\u6642\u9593 \uff1a 29 \u5206 55 \u79d2", host.text());
    }
}
