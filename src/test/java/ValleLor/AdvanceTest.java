/*
 * Exercises records whose AS[4,5] puts the first four moves on the board at the start, which the
 * status line reports as AdvanceMoves beside the three remaining MainMoves. The tests check that
 * these stones keep their colours after leaving a variation, that the comment of the first shown
 * move can be edited and written as SGF with the advance moves turned into AB and AW, that a
 * ctrl-click on a main-line stone makes its position the start, and that ADD and READ keep
 * variations that begin right after the advance moves.
 */
package ValleLor;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Records with AS[n,m]: the first n moves are on the board at the start, numbering starts at m. */
public class AdvanceTest extends HostedTest {
    /**
     * The fork comes after B[qk], the first move stepped through; the four moves before it are
     * advance stones.
     */
    static final String RECORD = "(;GM[1]SZ[19]AS[4,5];B[pd];W[dd];B[pq];W[dp];B[qk]C[five](;W[cj]C[six];B[jj])(;W[jd]C[var six]))";

    /**
     * Black at pd and pq and white at dd and dp, the colours the four advance moves give.
     */
    void assertAdvanceStones() {
        assertEquals(1, host.at("pd"));
        assertEquals(5, host.at("dd"));
        assertEquals(1, host.at("pq"));
        assertEquals(5, host.at("dp"));
    }

    @Test
    public void leavingAVariationKeepsTheAdvanceStonesColours() throws Exception {
        host = new Host("moves", RECORD);
        assertEquals("++ \u25cf ++  |    AdvanceMoves : 4    |    MainMoves : 3", host.text());
        assertAdvanceStones();
        host.click(Host.FORWARD);
        // Key B takes the second branch, W[jd]; ROOT must remove it while keeping the advance
        // stones.
        host.key('B');
        assertEquals(5, host.at("jd"));
        host.click(Host.ROOT);
        assertEquals(0, host.at("jd"));
        assertAdvanceStones();
    }

    @Test
    public void editsTheCommentOfTheMoveShown() throws Exception {
        host = new Host("moves", RECORD);
        host.click(Host.FORWARD);
        host.click(Host.EDIT);
        assertEquals("five", host.text());
        host.applet.ta1.setText("new five");
        // The dialog's Ok sits at x 100 in the row of the EDIT button.
        host.click(100, 527, 0); // Ok
        host.click(Host.BACK);
        host.click(Host.FORWARD);
        assertEquals("new five", host.text());
        host.click(Host.SGF);
        // SGF writes the advance stones as AB and AW, each list in reverse order of play, then
        // only B[qk] with its new comment.
        assertEquals("(;GM[1]FF[1]SZ[19]\nAB[pq][pd]\nAW[dp][dd]\n;B[qk]C[new five])", host.text());
    }

    @Test
    public void ctrlClickOnTheMainLineStartsFromThatPosition() throws Exception {
        host = new Host("moves", RECORD);
        host.clicks(Host.FORWARD, 2);
        // Ctrl-clicking qk makes that position the start: haiti becomes 5, one more than the
        // advance moves, and SGF writes qk as a setup stone with NE[W].
        host.board("qk", Host.CTRL);
        host.click(Host.FIRST);
        assertEquals(5, host.applet.haiti);
        assertAdvanceStones();
        assertEquals(1, host.at("qk"));
        host.click(Host.SGF);
        assertEquals("(;GM[1]FF[1]SZ[19]NE[W]\nAB[qk][pq][pd]\nAW[dp][dd])", host.text());
        // Stepping on from the new start still follows the record: W[cj] with its comment, then
        // B[jj].
        host.click(Host.FORWARD);
        assertEquals(5, host.at("cj"));
        assertEquals("six", host.text());
        host.click(Host.FORWARD);
        assertEquals(1, host.at("jj"));
    }

    @Test
    public void keepsTheVariationsRightAfterTheAdvanceMoves() throws Exception {
        // The fork comes right after the four advance moves, so key B picks the second branch from
        // the position shown on load.
        host = new Host("moves", "(;GM[1]SZ[19]AS[4,5];B[dd];W[pp];B[dp];W[pd](;B[jj];W[jd])(;B[dj];W[pj]))");
        host.key('B');
        assertEquals(1, host.at("dj"));
        host.click(Host.FIRST);
        host.board("qq");
        host.board("cc");
        host.click(Host.ADD);
        // ADD writes the main line with the header, then the other branch and the new line as
        // trees of their own, each after a blank line.
        assertEquals("(;GM[1]SZ[19]AS[4,5];B[dd];W[pp];B[dp];W[pd]\n;B[jj];W[jd])\n\n(;B[dj];W[pj])\n\n(;B[qq];W[cc])", host.text());
        // After READ, key B, MAIN and key C each reach one of the three lines again, so none was
        // lost.
        host.click(Host.READ);
        host.key('B');
        host.click(Host.FORWARD);
        assertEquals(5, host.at("pj"));
        host.click(Host.MAIN);
        host.key('C');
        assertEquals(1, host.at("qq"));
        host.click(Host.MAIN);
        host.click(Host.FORWARD);
        assertEquals(1, host.at("jj"));
    }

    @Test
    public void afterCtrlClickAddWritesTheAdvanceMovesAsSetupStonesOnly() throws Exception {
        host = new Host("moves", "(;GM[1]SZ[19]PB[One]AS[4,5];B[dd];W[pp];B[dp];W[pd];B[jj]C[Five.];W[jd];B[dj](;W[pj];B[jp])(;W[jp]))");
        host.clicks(Host.FORWARD, 3);
        host.board("jd", Host.CTRL);
        host.click(Host.ADD);
        // Ctrl-clicking the earlier W[jd] makes the position after it the start, so ADD writes the
        // six stones up to it as AB and AW, drops C[Five.], and keeps only the first branch after
        // B[dj].
        assertEquals("(;GM[1]SZ[19]PB[One]AS[4,5]\nAB[jj][dp][dd]\nAW[pp][pd][jd]\n;B[dj];W[pj];B[jp])", host.text());
        host.click(Host.READ);
        // READ restores haiti 6; three steps reach jp with b at 9, and a FORWARD past the end
        // leaves b at 9.
        assertEquals(6, host.applet.haiti);
        assertEquals(1, host.at("dp"));
        assertEquals(5, host.at("jd"));
        host.clicks(Host.FORWARD, 3);
        assertEquals(9, host.applet.b);
        host.click(Host.FORWARD);
        assertEquals(9, host.applet.b);
        assertEquals(1, host.at("jp"));
    }
}
