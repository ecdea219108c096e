package ValleLor;

import org.junit.After;

/** A test of the applet hosted as the program hosts it; the window closes after each test. */
abstract class HostedTest {
    Host host;

    @After
    public void close() { if (host != null) host.close(); }
}
