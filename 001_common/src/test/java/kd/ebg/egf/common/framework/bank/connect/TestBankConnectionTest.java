/*
 * Checks TestBankConnection.test against a login's ip and exchangePort. It expects success while a
 * loopback socket listens, and a COSMIC2BANK_ERROR that names the host and port once that socket
 * is closed. It also expects success for the simulator login, which has no config rows and needs
 * no socket.
 */
package kd.ebg.egf.common.framework.bank.connect;

import static kd.ebg.egf.common.framework.bank.BankFixture.TENANT;
import static kd.ebg.egf.common.framework.bank.BankFixture.login;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.jupiter.api.Test;

/**
 * Testing that a bank login's address can be reached.
 */
class TestBankConnectionTest {

    @Test
    void listeningPortSucceedsClosedPortFailsSimulatorNeedsNoSocket() throws Exception {
        TestBankConnection tester = TestBankConnection.getInstance();
        int port;
        // Port 0 lets the system choose a free port; a backlog of 1 is enough for the single
        // probe.
        try (ServerSocket bank = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = bank.getLocalPort();
            login("L1", "ip", "127.0.0.1", "exchangePort", "" + port);
            assertTrue(tester.test(TENANT, "L1").isSuccess());
        }

        // The try block has closed the server socket, so the same port now refuses the connection.
        BankConnectResponse closed = tester.test(TENANT, "L1");
        assertFalse(closed.isSuccess());
        assertEquals(BankConnectResponse.COSMIC2BANK_ERROR, closed.getState());
        assertTrue(closed.getErrMsg().contains("127.0.0.1 " + port + " 被拒绝"), closed.getErrMsg());

        // EBG_SIM_01 has no config rows saved at all, yet the test still reports success.
        assertTrue(tester.test(TENANT, "EBG_SIM_01").isSuccess());
    }
}
