/*
 * Loads records through the moves parameter and checks the text area and board: the game info line
 * with the opening comment, setup stones and marks, a win without a score, a comment placed before
 * a move's property, a pass written as W[], smaller board sizes with NE and GO, a file that cannot
 * be found, and the round and time fields. addReadAdd checks that an opening C is written as GC by
 * ADD and read back the same way wherever it sits in the header.
 */
package ValleLor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Loading a record from the moves parameter. */
public class LoadTest extends HostedTest {
    @Test
    public void showsTheGameInfoSetupStonesAndMarks() throws Exception {
        // One header mixes game info, setup stones, marks and a comment, so a single load checks
        // that each is read.
        host = new Host("moves", "(;GM[1]FF[4]SZ[19]PB[Kuro]PW[Shiro]DT[2026-12-01]RE[W+2.5]HA[2]PC[Tokyo]"
                + "AB[dd][pp]AW[dp]SQ[dd]TR[qq]C[Opening words]\n;W[pd]C[one];B[qf])");
        // The info fields are joined by two spaces, a bar and two spaces, and the opening comment
        // follows on a new line.
        assertEquals("\u25cf Kuro  |  \u25cb Shiro  |  2026-12-01  |  \u767d 2 \u76ee\u534a\u52dd  |  2 \u5b50\u5c40"
                + "  |  \u5834\u6240 \uff1a Tokyo\nOpening words", host.text());
        assertEquals(1, host.at("dd"));
        assertEquals(1, host.at("pp"));
        assertEquals(5, host.at("dp"));
        host.click(Host.FORWARD);
        assertEquals(5, host.at("pd"));
        assertEquals("one", host.text());
        host.click(Host.SGF);
        // Setup stones are written in reverse of the order read, so only containment is checked,
        // with the text shown if it fails.
        assertTrue(host.text(), host.text().contains("AB[pp][dd]") && host.text().contains("AW[dp]")
                && host.text().contains("SQ[dd]") && host.text().contains("TR[qq]") && host.text().contains(";W[pd]"));
    }

    @Test
    public void showsAWinWithNoScore() throws Exception {
        host = new Host("moves", "(;GM[1]SZ[19]RE[W+];B[pd])");
        assertEquals("  |  \u767d \u52dd\n MainMoves : 1", host.text());
    }

    @Test
    public void readsACommentBeforeTheFirstMoveAndAPassWrittenEmpty() throws Exception {
        // W[] is read as a pass, and the C before B[dp] stays in that branch, so key B and FORWARD
        // still reach its stones.
        host = new Host("moves", "(;GM[1]SZ[19];B[pd];W[](;B[dd])(;C[Why here?]B[dp];W[pq]))");
        host.clicks(Host.FORWARD, 2);
        host.key('B');
        assertEquals(1, host.at("dp"));
        host.click(Host.FORWARD);
        assertEquals(5, host.at("pq"));
    }

    @Test
    public void readsSmallBoardsTheColourToMoveAndWhereToStart() throws Exception {
        host = new Host("moves", "(;GM[1]SZ[9]NE[W]AB[cc][gg])");
        // 10 * 21 + 1 is the column just past a 9x9 board and 14 * 21 + 1 the one past 13x13; both
        // hold -50, so that value moves with SZ.
        assertEquals(-50, host.applet.cd[10 * 21 + 1]);
        assertEquals(1, host.at("gg"));
        // NE[W] makes white move first, so the first click plays a white stone.
        host.board("ee");
        assertEquals(5, host.at("ee"));
        host.close();
        host = new Host("moves", "(;GM[1]SZ[13]GO[3];B[jj];W[dd])");   // GO 3: start at the end
        assertEquals(5, host.at("dd"));
        assertEquals(-50, host.applet.cd[14 * 21 + 1]);
    }

    @Test
    public void reportsAMissingFile() throws Exception {
        // Given no record, the value is looked for as a file, and only the message is shown when
        // it is missing.
        host = new Host("moves", "nosuch.sgf");
        assertEquals("\u68cb\u8b5c\u304c\u898b\u4ed8\u304b\u308a\u307e\u305b\u3093", host.text());
    }

    @Test
    public void keepsTheOpeningCommentOfARecordWithOneColour() throws Exception {
        host = new Host("moves", "(;GM[1]SZ[19]C[Black to play];B[pd])");
        assertEquals("Black to play", host.text());
        host.click(Host.FORWARD);
        host.click(Host.BACK);
        assertEquals("Black to play", host.text());
    }

    /** ADD writes the opening comment as GC[...] after the header; READ cuts it from there again. */
    String addReadAdd(String record) throws Exception {
        // Each record gets a move at pp after LAST and is written, read back and written again;
        // whitespace is removed so only the property order counts.
        host = new Host("moves", record);
        host.click(Host.LAST);
        host.board("pp");
        host.click(Host.ADD);
        host.click(Host.READ);
        host.click(Host.ADD);
        String written = host.text();
        host.close();
        return written.replaceAll("\\s", "");
    }

    @Test
    public void cutsTheOpeningCommentOutOfTheHeader() throws Exception {
        assertEquals("(;GM[1]SZ[19]GC[Hello];B[pd];W[dd];B[pp])", addReadAdd("(;GM[1]SZ[19]C[Hello];B[pd];W[dd])"));
        // A C placed before GM still ends up as GC after SZ.
        assertEquals("(;GM[1]SZ[19]GC[Hello];B[pd];W[dd];B[pp])", addReadAdd("(;C[Hello]GM[1]SZ[19];B[pd];W[dd])"));
        // With no moves, the comment after AB also becomes GC and the new B[pp] is the only move.
        assertEquals("(;SZ[19]AB[dd]GC[Setup];B[pp])", addReadAdd("(;SZ[19]AB[dd]C[Setup])"));
        // addReadAdd has already closed the host, so it is cleared to keep @After from closing it
        // again.
        host = null;
    }

    @Test
    public void separatesTheRoundAndShowsShortTimesInSeconds() throws Exception {
        // GN and RO are given together so the test checks they are shown as separate fields, with
        // the short times after them.
        host = new Host("moves", "(;GM[1]SZ[19]GN[Final]RO[3]TM[30]OP[5]OM[1];B[pd])");
        assertEquals("  |  \u5bfe\u5c40\u540d \uff1a Final  |  \u30e9\u30a6\u30f3\u30c9 \uff1a 3"
                + "  |  \u6301\u3061\u6642\u9593 \uff1a 30\u79d2  |  \u79d2\u8aad\u307f \uff1a 5\u79d2/1\u624b\n MainMoves : 1", host.text());
    }
}
