/*
 * Checks make mode, which opens when no record is given: PUT_BLACK and PUT_WHITE put and take
 * setup stones, SQUARE and LABEL_A place marks, MOVES plays moves, and MAKE switches between this
 * mode and Show, which turns the position into a record with the setup stones as advance moves.
 * Further tests cover MAKEBACK over a capture after a setup stone is added or removed, RESET as
 * CALL restoring a cleared board, CLEAR taking marks away, and Show on an empty board.
 */
package ValleLor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Make mode: a position of setup stones, marks and moves, turned into a record by Show. */
public class MakeTest extends HostedTest {

    /**
     * Reads kigoindx at the same board index that cd uses for stones.
     */
    int mark(String point) { return host.applet.kigoindx[Host.index(point)]; }

    @Test
    public void makesAPositionAndShowsItAsARecord() throws Exception {
        host = new Host();                 // no record: make mode
        host.click(Host.PUT_BLACK);
        host.board("dd");
        assertEquals(1, host.at("dd"));
        host.board("dd");                  // black again removes it
        assertEquals(0, host.at("dd"));
        host.board("dd");
        host.click(Host.PUT_WHITE);
        host.board("dd");                  // white changes it
        assertEquals(5, host.at("dd"));
        host.click(Host.SQUARE);
        host.board("pp");
        assertEquals(5, host.at("pp"));
        // A square on the white stone at pp reads 5001, and label A on an empty point reads 9.
        assertEquals(5001, mark("pp"));
        host.click(Host.ON_EMPTY);
        host.click(Host.LABEL_A);
        host.board("ee");
        assertEquals(9, mark("ee"));
        host.click(Host.TURN);             // white to move
        host.click(Host.MOVES);
        host.board("jj");
        host.board("kk");
        assertEquals(5, host.at("jj"));
        // MAKEBACK undoes only the last move, kk, leaving jj.
        host.click(Host.MAKEBACK);
        assertEquals(0, host.at("kk"));
        host.click(Host.MAKE);             // Show
        // The two setup stones count as AdvanceMoves and jj as the one main move.
        assertEquals("\n++ \u25cb ++  |    AdvanceMoves : 2    |    MainMoves : 1", host.text());
        host.click(Host.FORWARD);
        host.click(Host.SGF);
        // Setup stones are written in reverse order of placing, and each mark gets its own line
        // before the move.
        assertEquals("(;GM[1]FF[1]SZ[19]\nAW[pp][dd]\nSQ[pp]\nLB[ee:A]\n;W[jj])", host.text());
        host.click(Host.MAKE);             // Make copies the board
        host.click(Host.MOVES);
        // CLEAR is clicked twice before dd is empty; RESET then brings back both the setup stone
        // and the move.
        host.click(Host.CLEAR);
        host.click(Host.CLEAR);
        assertEquals(0, host.at("dd"));
        host.click(Host.RESET);            // CALL
        assertEquals(5, host.at("dd"));
        assertEquals(5, host.at("jj"));
    }

    @Test
    public void stepsBackOverACaptureAfterASetupStoneIsAddedOrRemoved() throws Exception {
        host = new Host();
        // Black ba, white aa, then black ab captures aa, and white plays jj.
        host.board("ba");
        host.board("aa");
        host.board("ab");                  // takes aa
        host.board("jj");
        assertEquals(0, host.at("aa"));
        host.click(Host.PUT_BLACK);
        host.board("pp");                  // a setup stone: the moves shift up
        host.click(Host.MOVES);
        host.clicks(Host.MAKEBACK, 2);
        // Two steps back undo jj and the capture, so aa returns white and wwstone plus bbstone is
        // back to 0.
        assertEquals(5, host.at("aa"));
        assertEquals(0, host.applet.wwstone + host.applet.bbstone);
        host.board("ab");                  // takes aa again, with the setup stone in place
        host.board("jj");
        host.click(Host.PUT_BLACK);
        host.board("pp");                  // removing it shifts the moves down
        host.click(Host.MOVES);
        host.clicks(Host.MAKEBACK, 2);
        // Removing the setup stone must still let the same two steps give back the taken stone.
        assertEquals(5, host.at("aa"));
    }

    @Test
    public void showAfterCallKeepsTheMovesStillToPlay() throws Exception {
        host = new Host("moves", "(;GM[1]SZ[19]AB[dd];W[pd];B[pp];W[dp])");
        host.click(Host.FORWARD);
        host.click(Host.MAKE);             // Make copies the board and the moves still to play
        host.click(Host.CLEAR);
        host.click(Host.RESET);            // CALL
        host.click(Host.MAKE);             // Show
        host.click(Host.ADD);
        // W[pd], already played, becomes a setup stone, while the two moves still to play stay as
        // moves.
        assertEquals("(;SZ[19]GM[1]FF[1]\nAB[dd]\nAW[pd]\n;B[pp];W[dp])", host.text());
    }

    @Test
    public void clearTakesTheMarksAway() throws Exception {
        host = new Host();
        host.click(Host.PUT_WHITE);
        host.click(Host.SQUARE);
        host.board("dd");
        host.click(Host.ON_EMPTY);
        host.click(Host.LABEL_A);
        host.board("ee");
        host.click(Host.MOVES);
        host.click(Host.CLEAR);
        // CLEAR removes both the square on the white stone and the label on the empty point.
        assertEquals(0, mark("dd"));
        assertEquals(0, mark("ee"));
    }

    @Test
    public void showAfterMakeKeepsTheSetupStonesColours() throws Exception {
        host = new Host();
        host.click(Host.PUT_WHITE);
        host.board("dd");
        host.click(Host.PUT_BLACK);
        host.board("pp");
        host.click(Host.MAKE);             // Show
        host.click(Host.MAKE);             // Make
        host.click(Host.MAKE);             // Show on the empty board
        // Show on an empty board must give back the setup stones made before, each in its own
        // colour.
        assertEquals(5, host.at("dd"));
        assertEquals(1, host.at("pp"));
    }

    @Test
    public void showWithNothingMadeShowsNoMark() throws Exception {
        host = new Host();
        String welcome = host.text();
        host.click(Host.MAKE);
        // With nothing made, Show still turns showmode on but leaves the welcome text unchanged.
        assertTrue(host.applet.showmode);
        assertEquals(welcome, host.text());
    }
}
