/*
 * Checks EDIT on the opening comment and on a move's comment, SWAP of a variation with the line it
 * leaves, and DEL of a last move or a whole variation. Each dialog is answered through confirm,
 * and ADD writes the resulting tree for comparison.
 */
package ValleLor;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** EDIT, SWAP and DEL: the comments and the tree of variations changed by hand. */
public class EditTest extends HostedTest {
    static final String RECORD = "(;GM[1]SZ[19]C[Opening];B[pd];W[dd](;B[pq]C[main];W[dp];B[qq])(;B[dp]C[var];W[pp]))";
    /**
     * Only x is used from these; confirm takes y from the button that opened the dialog, so Ok and
     * No are clicked in that button's row.
     */
    static final int[] OK = {100, 0}, NO = {140, 0};

    void confirm(int[] button, int[] answer) { host.click(answer[0], button[1], 0); }

    @Test
    public void editsTheOpeningAndMoveComments() throws Exception {
        host = new Host("moves", RECORD);
        host.click(Host.EDIT);
        assertEquals("Opening", host.text());
        host.applet.ta1.setText("New opening");
        confirm(Host.EDIT, OK);
        assertEquals("New opening", host.text());
        host.clicks(Host.FORWARD, 3);
        host.click(Host.EDIT);
        assertEquals("main", host.text());
        host.applet.ta1.setText("changed");
        confirm(Host.EDIT, NO);
        // Answering No leaves the comment as it was.
        assertEquals("main", host.text());
        host.click(Host.EDIT);
        host.applet.ta1.setText("first (of) [two]");
        confirm(Host.EDIT, OK);
        host.click(Host.FIRST);
        assertEquals("New opening", host.text());
        host.click(Host.ADD);
        // The opening comment is written as GC after the header, and the parentheses and brackets
        // typed in are dropped from C[first of two].
        assertEquals("(;GM[1]SZ[19]\nGC[New opening]\n;B[pd];W[dd]\n(;B[pq]C[first of two];W[dp];B[qq])\n(;B[dp]C[var];W[pp])\n)",
                host.text());
    }

    @Test
    public void swapsAVariationWithTheLineItLeaves() throws Exception {
        host = new Host("moves", RECORD);
        host.clicks(Host.FORWARD, 2);
        host.key('B');
        host.click(Host.SWAP);
        confirm(Host.SWAP, NO);
        // Declining the swap leaves the B[dp] branch shown and the tree unchanged.
        assertEquals(1, host.at("dp"));
        host.click(Host.SWAP);
        confirm(Host.SWAP, OK);
        host.click(Host.LAST);
        assertEquals(5, host.at("pp"));
        host.click(Host.ADD);
        // After the swap the dp branch is written first and the former main line second.
        assertEquals("(;GM[1]SZ[19]\nGC[Opening]\n;B[pd];W[dd]\n(;B[dp]C[var];W[pp])\n(;B[pq]C[main];W[dp];B[qq])\n)",
                host.text());
    }

    @Test
    public void deleteTrimsALineOrRemovesAVariation() throws Exception {
        host = new Host("moves", RECORD);
        host.click(Host.LAST);
        host.click(Host.DEL);
        host.board("qq");
        assertEquals(0, host.at("qq"));
        host.click(Host.HINTBAR);          // leaves DEL mode
        host.clicks(Host.BACK, 2);
        host.key('B');
        host.click(Host.DEL);
        host.board("dp");
        host.click(Host.ADD);
        // The trimmed B[qq] and the deleted dp variation are both gone, leaving a single line.
        assertEquals("(;GM[1]SZ[19]\nGC[Opening]\n;B[pd];W[dd];B[pq]C[main];W[dp])", host.text());
    }
}
