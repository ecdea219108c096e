/*
 * Checks that READ swaps a loaded record for the one typed into ta1, leaving nothing of the first
 * record's stones, info, comments, times or start value behind. It also checks that RESET followed
 * by a second pass through the byo-yomi times gives the same text as the first pass.
 */
package ValleLor;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** READ an SGF pasted into the text area, and Reset. */
public class ReadTest extends HostedTest {

    void read(String record) {
        host.applet.ta1.setText(record);
        host.click(Host.READ);
    }

    @Test
    public void aSecondRecordShowsOnlyItsOwnInfoCommentsAndTimes() throws Exception {
        host = new Host("moves", "(;GM[1]SZ[19]PB[Kuro]TM[600]OP[30]OM[5]C[Old opening]AS[2,5];B[pd]BL[500];W[dd]WL[400]"
                + ";B[pp]C[m3](;W[pq]C[v1])(;W[dp]C[v2])(;W[qq]C[v3]))");
        // The new main line is B[aa], W[bb], B[jj] and then the first branch, W[cc], so the info
        // line counts 4 moves. PB[Kuro] and C[Old opening] from the first record must not show.
        read("(;GM[1]SZ[19]PB[Neu];B[aa];W[bb];B[jj](;W[cc])(;W[ee])(;W[gg])(;W[ii]))");
        assertEquals("\u25cf Neu\n MainMoves : 4", host.text());
        assertEquals(0, host.at("pd"));
        host.click(Host.FORWARD);
        assertEquals(1, host.at("aa"));
        assertEquals("", host.text());
        host.click(Host.FORWARD);
        assertEquals("", host.text());
        host.clicks(Host.FORWARD, 2);
        // After four steps startnum must be 1, not a value carried over from the first record's
        // AS[2,5].
        assertEquals(1, host.applet.startnum);
        host.click(Host.BACK);
        // From move 3, key C takes the third branch, W[gg]. That is the last move on its line, so
        // the end-of-moves text shows.
        host.key('C');
        assertEquals(5, host.at("gg"));
        assertEquals(" No  more  moves .", host.text());
    }

    @Test
    public void resetKeepsTheMovesBeforeByoYomiWithoutACount() throws Exception {
        host = new Host("moves", "(;GM[1]SZ[19]OP[30]OM[5];B[aa]BL[60];W[bb]WL[60];B[cc]BL[5];W[dd]WL[50];B[ee]BL[30];W[ff]WL[40])");
        host.clicks(Host.FORWARD, 3);
        assertEquals("   |   \u6b8b\u308a\u6642\u9593 \uff1a 5 \u79d2", host.text());
        // After RESET the board is empty again, and stepping back to move 3 must give the same
        // text: BL[5] with no move count.
        host.click(Host.RESET);
        assertEquals(0, host.at("aa"));
        host.clicks(Host.FORWARD, 3);
        assertEquals("   |   \u6b8b\u308a\u6642\u9593 \uff1a 5 \u79d2", host.text());
        // At move 5, BL[30] shows with a count of 4 after the seconds, where move 3 showed none.
        host.clicks(Host.FORWARD, 2);
        assertEquals("   |   \u6b8b\u308a\u6642\u9593 \uff1a 30 \u79d2 / 4\u624b", host.text());
    }
}
