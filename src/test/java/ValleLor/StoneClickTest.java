package ValleLor;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Clicks on stones: Shift back to the stone's move, Ctrl a new start, the right button back one move. */
public class StoneClickTest extends HostedTest {
    @Test
    public void shiftCtrlAndRightClicksOnTheBoard() throws Exception {
        host = new Host("moves", "(;GM[1]SZ[19];B[pd]C[one];W[dd];B[pq];W[dp];B[qk])");
        host.click(Host.LAST);
        host.board("dd", Host.SHIFT);
        assertEquals(2, host.applet.b);
        assertEquals(0, host.at("pq"));
        host.board("jj", Host.RIGHT);
        assertEquals(0, host.at("dd"));
        host.click(Host.LAST);
        host.board("pq", Host.CTRL);
        host.click(Host.FIRST);
        assertEquals(1, host.at("pq"));
        host.click(Host.SGF);
        assertEquals("(;GM[1]FF[1]SZ[19]NE[W]\nAB[pq][pd]\nAW[dd])", host.text());
        host.click(Host.FORWARD);
        assertEquals(5, host.at("dp"));
    }
}
