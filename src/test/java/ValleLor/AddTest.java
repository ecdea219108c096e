/*
 * Checks that moves played off the loaded record are stored as a variation by ADD or the INSERT
 * key, and that the whole tree is then written into the text area. Each test opens a Host on an
 * SGF string, drives it with clicks, board points and keys, and compares host.text() with the
 * expected record, nested or in leaf style. The last test checks that a refused ADD leaves the
 * record still playable.
 */
package ValleLor;

import static org.junit.Assert.assertEquals;

import java.awt.Event;

import org.junit.Test;

/** ADD and INSERT: store the moves played off the record as a variation and write the whole tree. */
public class AddTest extends HostedTest {
    /**
     * The fork after W[dd] lets variations be added both at move 2 and inside a new branch.
     */
    static final String RECORD = "(;GM[1]SZ[19];B[pd];W[dd](;B[pq];W[dp])(;B[dp];W[pp]))";

    /** A variation at move 2, extended, then one beside it inside that branch (key INSERT). */
    void addVariations(String leafstyle) throws Exception {
        host = new Host("moves", RECORD, "leafstyle", leafstyle);
        host.click(Host.FORWARD);
        // After B[pd] is shown, qq is a white move off the record, so ADD stores W[qq] beside
        // W[dd].
        host.board("qq");
        host.click(Host.ADD);
        host.click(Host.FORWARD);
        host.board("jj");
        host.board("kk");
        host.click(Host.ADD);
        host.click(Host.FIRST);
        host.board("cc");
        host.board("ee");
        host.key(Event.INSERT);
    }

    @Test
    public void storesVariationsAndWritesTheTreeNested() throws Exception {
        addVariations("false");
        // In nested form the W[dd] line keeps its own fork, and the two added lines follow it as
        // siblings, the INSERT one first.
        assertEquals("(;GM[1]SZ[19]\n;B[pd]\n(;W[dd]\n(;B[pq];W[dp])\n(;B[dp];W[pp])\n)\n(;W[cc];B[ee])\n\n(;W[qq];B[jj];W[kk])\n)",
                host.text());
        // After READ reparses this text, key C takes the third branch at move 2, W[qq], and LAST
        // shows kk as white, so the added line survived the round trip.
        host.click(Host.READ);
        host.click(Host.FORWARD);
        host.key('C');
        host.click(Host.LAST);
        assertEquals(5, host.at("kk"));
    }

    @Test
    public void writesTheTreeInLeafStyle() throws Exception {
        addVariations("true");
        // Leaf style writes a fork's side branches before the move that continues the line, so
        // W[dd] follows the added lines and B[pq] comes last.
        assertEquals("(;GM[1]SZ[19]\n;B[pd]\n(;W[cc];B[ee])\n(;W[qq];B[jj];W[kk])\n;W[dd]\n(;B[dp];W[pp])\n;B[pq];W[dp])",
                host.text());
    }

    @Test
    public void aDifferentFirstMoveStartsANewGameTree() throws Exception {
        host = new Host("moves", "(;GM[1]SZ[19];B[pd];W[dd];B[jj])");
        host.board("qq");
        host.board("cc");
        host.click(Host.ADD);
        // A different first move shares no node with the record, so ADD splits it at the root into
        // two game trees under one header.
        assertEquals("(;GM[1]SZ[19]\n(;B[pd];W[dd];B[jj])\n\n(;B[qq];W[cc]))", host.text());
    }

    @Test
    public void newMovesCarryNoOldComment() throws Exception {
        host = new Host("moves", "(;GM[1]SZ[19];B[pd];W[dd];B[jj]C[last main])");
        host.click(Host.LAST);
        host.click(Host.DEL);
        host.board("jj");                 // trims the last move
        host.click(Host.HINTBAR);         // leaves DEL mode
        host.board("qq");
        host.click(Host.ADD);
        // The trimmed B[jj] took its comment with it, so the new B[qq] is written bare.
        assertEquals("(;GM[1]SZ[19]\n;B[pd];W[dd];B[qq])", host.text());
        host.close();
        host = new Host("moves", "(;GM[1]SZ[19];B[pd];W[dd](;B[pq])(;B[dp]C[gone]))");
        host.clicks(Host.FORWARD, 2);
        host.key('B');
        host.click(Host.DEL);
        host.board("dp");                 // deletes the variation
        host.click(Host.FIRST);
        host.board("qq");
        host.click(Host.ADD);
        // Only B[pq] is left after W[dd], and the line from the start becomes a second tree with
        // no comment.
        assertEquals("(;GM[1]SZ[19]\n(;B[pd];W[dd];B[pq])\n\n(;B[qq]))", host.text());
    }

    @Test
    public void afterAnAddThatIsRefusedTheRecordStillStepsForward() throws Exception {
        host = new Host("moves", RECORD);
        host.clicks(Host.FORWARD, 2);
        host.board("jj");                 // off the record
        host.click(Host.BACK);
        host.board("dp");                 // the first move of the other branch, played off the record
        host.click(Host.ADD);
        assertEquals("Add  NG ..... You  have  to  move  to  another  steps.", host.text());
        // The refused move is not left on the board, and FORWARD still follows the first branch to
        // B[pq].
        assertEquals(0, host.at("dp"));
        host.click(Host.FORWARD);
        assertEquals(1, host.at("pq"));
    }
}
