package ValleLor;

import java.awt.Event;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Toolkit;
import java.net.URL;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import stubs.AppletViewer;

/** Hosts StoneLight as the stand-in for the browser does, and gives it the user's events. */
class Host {
    static final int SHIFT = Event.SHIFT_MASK, CTRL = Event.CTRL_MASK, RIGHT = Event.META_MASK;
    // buttons: the step row at y 397-418, the three rows below the text area
    static final int[] FIRST = {243, 407}, BACK10 = {271, 407}, BACK = {299, 407}, FORWARD = {327, 407},
            FORWARD10 = {355, 407}, LAST = {383, 407}, HINTBAR = {180, 407},
            SGF = {40, 505}, RESET = {120, 505}, PASS = {200, 505}, NUM = {276, 505}, ROOT = {337, 505}, PARENT = {374, 505},
            ADD = {40, 527}, EDIT = {120, 527}, HINT = {200, 527}, AUTO = {276, 527}, MAIN = {337, 527},
            DEL = {40, 549}, SWAP = {120, 549}, READ = {200, 549}, MAKE = {276, 549}, PICTURE = {350, 549}, P = {388, 549},
            // make mode: play moves, setup stones (tetemode 3 and 2), colour to move; Clear and back; the marks
            MOVES = {296, 410}, PUT_WHITE = {324, 410}, PUT_BLACK = {352, 410}, TURN = {385, 410}, CLEAR = {230, 420}, MAKEBACK = {258, 420},
            SQUARE = {70, 405}, LABEL_A = {70, 425}, ON_EMPTY = {198, 410};

    final StoneLight applet;
    final Frame frame;

    /** Opens the page with the given parameters, name and value in turn. */
    Host(String... params) throws Exception {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < params.length; i += 2) map.put(params[i], params[i + 1]);
        URL page = Path.of("web/StoneLight.html").toUri().toURL();
        applet = new StoneLight();
        frame = AppletViewer.host(applet, page, map, 400, 560);
        on(applet::repaint); // as the window shown asks for, so that the board is drawn once init() is done
    }

    /** Takes the applet in a window that the stand-in opened. */
    Host(Frame frame) throws Exception {
        this.frame = frame;
        applet = (StoneLight) frame.getComponent(0);
        settle();
    }

    /** Gives the event as the window does, on the event thread, and waits until the repaints it asked for are done. */
    void on(Runnable event) {
        try {
            EventQueue.invokeAndWait(event);
            settle();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static void settle() throws Exception {
        EventQueue queue = Toolkit.getDefaultToolkit().getSystemEventQueue();
        do EventQueue.invokeAndWait(() -> { }); while (queue.peekEvent() != null);
        EventQueue.invokeAndWait(() -> { });
    }

    void click(int[] button) { click(button[0], button[1], 0); }

    void click(int x, int y, int modifiers) {
        on(() -> applet.mouseMove(new Event(applet, 0, Event.MOUSE_MOVE, x, y, 0, modifiers), x, y));
        on(() -> applet.mouseDown(new Event(applet, 0, Event.MOUSE_DOWN, x, y, 0, modifiers), x, y));
    }

    void clicks(int[] button, int times) { for (int i = 0; i < times; i++) click(button); }

    /** Clicks a board point given in SGF letters, "pd". */
    void board(String point) { board(point, 0); }

    void board(String point, int modifiers) { click(pixel(point.charAt(0)), pixel(point.charAt(1)), modifiers); }

    static int pixel(char c) { return (c - 96) * 20 - 9; }

    void key(int key) { on(() -> applet.keyUp(new Event(applet, 0, Event.KEY_RELEASE, 0, 0, key, 0), key)); }

    /** The stone at a point: 0 empty, 1 black, 5 white. */
    int at(String point) { return applet.cd[index(point)]; }

    /** The board index of a point in SGF letters: column * 21 + row. */
    static int index(String point) { return (point.charAt(0) - 96) * 21 + point.charAt(1) - 96; }

    String text() { return applet.ta1.getText(); }

    void close() { applet.stop(); applet.destroy(); frame.dispose(); }
}
