package kd.ebg.egf.common.framework.bank;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.UnaryOperator;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.EntityStore;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.ebg.egf.common.context.EBContext;

/**
 * Test setup shared by the exchange tests: a tenant, a bank login's config rows, a bank-business context,
 * and loopback peers.
 */
public final class BankFixture {

    /**
     * Tenant used by every login, proxy and config row in the exchange tests.
     */
    public static final String TENANT = "t1";

    /** Empties the store, logs tenant t1 in and saves the login's config rows (key, value, key, value ...). */
    public static void login(String bankLoginId, String... keyValues) {
        // Clearing here wipes every entity, so rows for proxies or properties must be saved after
        // login(), not before.
        EntityStore.clear();
        RequestContext.create(TENANT, "acct1", 1L);
        for (int i = 0; i < keyValues.length; i += 2) {
            // keyValues alternate config id and value; an odd count throws on the missing value.
            save("aqap_bank_login_config", "number", bankLoginId, "custom_id", TENANT, "bank_version_id", "BANKX",
                    "bank_config_id", keyValues[i], "bank_config_value", keyValues[i + 1]);
        }
    }

    /** A bank-business context for the login, with its parameters loaded. */
    public static void context(String bankLoginId) {
        // No bizName is set. Parameters are loaded straight away, so config rows must exist before
        // this call.
        EBContext.setContext(EBContext.builder().customID(TENANT).bankVersionID("BANKX").bankLoginID(bankLoginId).build());
        EBContext.initParameter();
    }

    public static void save(String entity, Object... keyValues) {
        DynamicObject object = BusinessDataServiceHelper.newDynamicObject(entity);
        for (int i = 0; i < keyValues.length; i += 2) {
            object.set((String) keyValues[i], keyValues[i + 1]);
        }
        SaveServiceHelper.save(new DynamicObject[]{object});
    }

    /** Runs a peer's side in a thread; get() returns what it saw. */
    public static <T> FutureTask<T> peer(Callable<T> side) {
        FutureTask<T> task = new FutureTask<>(side);
        // get() waits for the peer; an exception thrown by the peer surfaces as
        // ExecutionException.
        new Thread(task).start();
        return task;
    }

    /** An HTTP peer on 127.0.0.1 answering every request body with reply(body). */
    public static HttpServer http(UnaryOperator<byte[]> reply) throws IOException {
        // Port 0 picks a free port, read back through getAddress().getPort(); backlog 0 uses the
        // system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] out = reply.apply(exchange.getRequestBody().readAllBytes());
            // The exact length is sent, so the client sees the body end without chunking.
            exchange.sendResponseHeaders(200, out.length);
            // Closing the response body completes the exchange.
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        return server;
    }
}
