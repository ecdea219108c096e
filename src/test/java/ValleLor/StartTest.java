package ValleLor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

public class StartTest {
    Host host;

    @After
    public void close() { if (host != null) host.close(); }

    @Test
    public void opensTheRecordAndStepsForward() throws Exception {
        host = new Host("moves", "(;GM[1]SZ[19]PB[Kuro]PW[Shiro];B[pd]C[first move];W[dd];B[pq])");
        assertTrue(host.text(), host.text().contains("Kuro") && host.text().contains("Shiro"));
        assertEquals(0, host.at("pd"));
        host.click(Host.FORWARD);
        assertEquals(1, host.at("pd"));
        assertEquals("first move", host.text());
        host.click(Host.FORWARD);
        assertEquals(5, host.at("dd"));
    }
}
