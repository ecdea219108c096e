/*
 * Checks the SGF text the SGF button writes in three ways. By default it holds FF[1], the setup
 * stones and only the moves up to the current one. With asoption false, the moves before the
 * chosen branch become AB and AW stones that READ can read back. It also checks sending the record
 * through the applet context to sendpath as an SGF query value.
 */
package ValleLor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URLEncoder;

import org.junit.Test;

/** The SGF button: the current position and moves as SGF; Send hands it to the page. */
public class SgfTest extends HostedTest {
    /**
     * One setup stone at dd, three main moves, then two branches at move 4: B[qk] first and B[dj]
     * second.
     */
    static final String RECORD = "(;GM[1]SZ[19]AB[dd];W[pd];B[pq]C[third];W[dp](;B[qk];W[cj])(;B[dj];W[pp];B[qq]))";

    @Test
    public void writesThePositionAndTheMovesToIt() throws Exception {
        host = new Host("moves", RECORD);
        host.clicks(Host.FORWARD, 3);
        host.click(Host.SGF);
        assertEquals("(;GM[1]FF[1]SZ[19]\nAB[dd]\n;W[pd];B[pq]C[third];W[dp])", host.text());
        // Key B takes the second branch, B[dj]. The SGF then gains AS[4,1] and loses C[third].
        host.key('B');
        host.click(Host.SGF);
        assertEquals("(;GM[1]FF[1]SZ[19]AS[4,1]\nAB[dd]\n;W[pd];B[pq];W[dp];B[dj])", host.text());
    }

    @Test
    public void writesMovesAsSetupStonesWithoutAsoption() throws Exception {
        host = new Host("moves", RECORD, "asoption", "false");
        host.clicks(Host.FORWARD, 3);
        host.key('B');
        host.clicks(Host.FORWARD, 2);
        host.click(Host.SGF);
        // The three moves before the chosen branch are written as AB and AW stones, newest first.
        // Only the moves from B[dj] on stay as moves.
        assertEquals("(;GM[1]FF[1]SZ[19]\nAB[pq][dd]\nAW[dp][pd]\n;B[dj];W[pp];B[qq])", host.text());
        // READ parses that text back from the text area. After LAST, at() must give 5 for the
        // stones that were white moves and 1 for those that were black.
        host.click(Host.READ);
        host.click(Host.LAST);
        assertEquals(5, host.at("pd"));
        assertEquals(5, host.at("dp"));
        assertEquals(1, host.at("pq"));
        assertEquals(1, host.at("qq"));
    }

    @Test
    public void sendHandsTheRecordToThePage() throws Exception {
        host = new Host("moves", RECORD.replace("third", "3rd & last"), "sendpath", "http://localhost/board?", "target", "_blank");
        host.click(Host.SGF);
        // Before ADD, the first SGF click shows a message naming ADD and SGF instead of the
        // record.
        assertEquals("[ADD] \u304b [SGF] \u30dc\u30bf\u30f3\u3092\u62bc\u3057\u3066\u304b\u3089\u9001\u4fe1\u3057\u3066\u4e0b\u3055\u3044\u3002", host.text());
        host.click(Host.ADD);
        // The context's showDocument prints to System.out, so the output is caught in a UTF-8
        // stream. The finally block puts System.out back even if the click throws.
        PrintStream out = System.out;
        ByteArrayOutputStream shown = new ByteArrayOutputStream();
        System.setOut(new PrintStream(shown, true, "UTF-8"));
        try {
            host.click(Host.SGF);
        } finally {
            System.setOut(out);
        }
        assertTrue(host.text(), host.text().startsWith("(;GM[1]SZ[19]\nAB[dd]\n;W[pd];B[pq]C[3rd & last]")
                && host.text().contains("(;B[dj];W[pp];B[qq])"));
        // The URL must be sendpath, then SGF=, then the encoded text. The & in the comment becomes
        // %26, so it cannot cut the query short.
        assertEquals("showDocument _blank http://localhost/board?SGF=" + URLEncoder.encode(host.text(), "UTF-8"), shown.toString("UTF-8").trim());
    }
}
