package ValleLor;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Playing off the record, and the rules it rests on: captures and their undo, ko and suicide. */
public class PlayTest extends HostedTest {
    static final String REFUSED = "Oh . you can not play there !";
    // black to move at the end: C2 (cb) takes the white stone at B2 (bb)
    static final String KO = "(;GM[1]SZ[19];B[ba];W[ca];B[ab];W[bb];B[bc];W[cc];B[jj];W[db])";

    @Test
    public void playsOffTheRecordAndPasses() throws Exception {
        host = new Host("moves", "(;GM[1]SZ[19];B[pd];W[dd];B[pq])");
        host.click(Host.FORWARD);
        host.board("pd");
        assertEquals(REFUSED, host.text());
        host.board("qq");
        assertEquals(5, host.at("qq"));
        host.click(Host.PASS);
        assertEquals(" \u9ed2 \u304c \u30d1 \u30b9 !", host.text());
        host.board("jj");
        assertEquals(5, host.at("jj"));
        host.click(Host.FORWARD);
        assertEquals(0, host.at("pq"));
    }

    @Test
    public void koCannotBeRetakenAtOnce() throws Exception {
        host = new Host("moves", KO);
        host.click(Host.LAST);
        host.board("cb");                  // takes B2, with no liberty of its own
        assertEquals(0, host.at("bb"));
        assertEquals(1, host.at("cb"));
        host.board("bb");
        assertEquals(REFUSED, host.text());
        host.board("pp");
        host.board("qq");
        host.board("bb");                  // after a move elsewhere the ko may be retaken
        assertEquals(5, host.at("bb"));
        assertEquals(0, host.at("cb"));
        host.click(Host.BACK);
        assertEquals(1, host.at("cb"));
        assertEquals(0, host.at("bb"));
    }

    @Test
    public void suicideIsRefused() throws Exception {
        host = new Host("moves", KO);
        host.click(Host.LAST);
        host.board("cb");
        host.board("aa");                  // no liberty, and B1 keeps one at B2
        assertEquals(REFUSED, host.text());
        assertEquals(0, host.at("aa"));
    }

    @Test
    public void capturesAGroupAndGivesItBackOnStepBack() throws Exception {
        host = new Host("moves", "(;GM[1]SZ[19];B[ab];W[aa];B[bb];W[ba];B[ca])");
        host.click(Host.LAST);
        assertEquals(0, host.at("aa"));
        assertEquals(0, host.at("ba"));
        host.click(Host.BACK);
        assertEquals(5, host.at("aa"));
        assertEquals(5, host.at("ba"));
        host.click(Host.FORWARD);
        assertEquals(0, host.at("ba"));
        host.board("aa");                  // an empty point in the corner, white plays again
        assertEquals(5, host.at("aa"));
    }
}
