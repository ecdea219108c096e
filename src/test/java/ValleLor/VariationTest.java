/*
 * Walks one record with nested branches through hint clicks, letter keys, PARENT, PGUP, PGDN and
 * the P button. It then checks the HINT and PICTURE toggles, MAIN across two root game trees, and
 * allshow. Further tests check that letter keys skip branches that start with a pass, and that a
 * PASS in mid record leaves the record and is written by ADD as a new branch.
 */
package ValleLor;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Following variations: hints, letter keys, the P button, Hint and picture mode, root / parent / main. */
public class VariationTest extends HostedTest {
    @Test
    public void followsVariationsByHintKeyAndButtons() throws Exception {
        // At move 3 there are three branches: B[pq], B[dp] and the pass B[tt]. After W[pp] on the
        // second branch, B[qq] and B[jj] branch again.
        host = new Host("moves", "(;GM[1]SZ[19];B[pd];W[dd](;B[pq];W[dp])(;B[dp];W[pp](;B[qq];W[qp])(;B[jj]))(;B[tt];W[cc]))");
        host.clicks(Host.FORWARD, 2);
        host.board("dp");                 // the hint B
        assertEquals(1, host.at("dp"));
        host.click(Host.FORWARD);
        host.key('B');
        assertEquals(1, host.at("jj"));
        // PARENT takes back B[jj] and keeps W[pp].
        host.click(Host.PARENT);
        assertEquals(0, host.at("jj"));
        assertEquals(5, host.at("pp"));
        // 1003 and 1002 are the values of java.awt.Event.PGDN and PGUP. Going back to the main
        // line drops B[dp] but keeps W[dd].
        host.key(1003);                   // PGDN: back to the main line
        assertEquals(0, host.at("dp"));
        assertEquals(5, host.at("dd"));
        host.click(Host.P);               // the branch that starts with a pass
        assertEquals(" PASS\uff01", host.text());
        host.click(Host.FORWARD);
        assertEquals(5, host.at("cc"));
        // PGUP also leaves the branch: W[cc] goes, and the next FORWARD follows the first branch,
        // B[pq].
        host.key(1002);                   // PGUP
        assertEquals(0, host.at("cc"));
        host.click(Host.FORWARD);
        assertEquals(1, host.at("pq"));
    }

    @Test
    public void hintOffChoosesInPictureModeAndMainLeavesAnotherGameTree() throws Exception {
        host = new Host("moves", "(;GM[1]SZ[19];B[pd];W[dd](;B[pq];W[dp])(;B[dp];W[pp]))");
        host.clicks(Host.FORWARD, 2);
        // With hints off, a click on the hint point plays nothing. PICTURE mode lets the same
        // click choose the branch.
        host.click(Host.HINT);
        host.board("dp");
        assertEquals(0, host.at("dp"));
        host.click(Host.PICTURE);
        host.board("dp");
        assertEquals(1, host.at("dp"));
        host.close();
        // The root has no move and holds two game trees. Key B enters the second tree, MAIN leaves
        // it, and FORWARD then plays the first tree's B[pd].
        host = new Host("moves", "(;GM[1]SZ[19]\n(;B[pd];W[dd])\n\n(;B[qq];W[cc]))");
        host.key('B');
        assertEquals(1, host.at("qq"));
        host.click(Host.MAIN);
        assertEquals(0, host.at("qq"));
        host.click(Host.FORWARD);
        assertEquals(1, host.at("pd"));
    }

    @Test
    public void allshowPlaysTheWholeVariation() throws Exception {
        // With allshow, a hint click plays the whole branch through B[jj], not just B[dp].
        host = new Host("moves", "(;GM[1]SZ[19];B[pd];W[dd](;B[pq];W[dp])(;B[dp];W[pp];B[jj]))", "allshow", "true");
        host.clicks(Host.FORWARD, 2);
        host.board("dp");
        assertEquals(1, host.at("jj"));
    }

    @Test
    public void theLetterKeySkipsABranchThatStartsWithAPass() throws Exception {
        host = new Host("moves", "(;GM[1]SZ[19];B[pd];W[dd](;B[pq];W[dp])(;B[tt];W[pp])(;B[dp];W[qq]))");
        host.clicks(Host.FORWARD, 2);
        // Key B skips the pass branch B[tt] and takes B[dp], which is the third branch.
        host.key('B');
        assertEquals(1, host.at("dp"));
    }

    @Test
    public void passInMidRecordLeavesTheRecord() throws Exception {
        host = new Host("moves", "(;GM[1]SZ[19];B[pd];W[dd];B[pq];W[dp])");
        host.click(Host.FORWARD);
        // PASS after move 1 puts a white pass in place of W[dd]. FORWARD then no longer follows
        // the record, so B[pq] does not appear.
        host.click(Host.PASS);
        assertEquals(" \u767d \u304c \u30d1 \u30b9 !", host.text());
        host.click(Host.FORWARD);
        assertEquals(0, host.at("pq"));
        host.board("qq");
        host.click(Host.ADD);
        // ADD writes the pass and the clicked B[qq] as a branch beside the record's line from
        // W[dd].
        assertEquals("(;GM[1]SZ[19]\n;B[pd]\n(;W[dd];B[pq];W[dp])\n(;W[tt];B[qq])\n)", host.text());
        // PGDN goes back to the main line, whose end still has W[dp].
        host.key(1003);
        host.click(Host.LAST);
        assertEquals(5, host.at("dp"));
    }
}
