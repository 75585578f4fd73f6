/*
 * Stand-in for the merchant's server behind MiniAtmPayment.getServerUrl(), which can't be had here:
 * a small working replacement on 127.0.0.1 (the JDK's HTTP server with Gson). It authorises
 * withdrawals and balance inquiries against the accounts of a properties file (card number =
 * balance), keeps each posted transaction result and answers it back with an id, and prints and
 * keeps every request that it answers.
 */
package merchant;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public class MerchantServer {
    /** Every request answered, in order. */
    public final List<JsonObject> received = new CopyOnWriteArrayList<>();
    private final Properties balances = new Properties();
    private final HttpServer server;

    /** Starts on a free port of 127.0.0.1 with the accounts of the given file. */
    public MerchantServer(String accountsFile) throws IOException {
        try (Reader in = new FileReader(accountsFile)) {
            balances.load(in);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/authorize", exchange -> answer(exchange, this::authorize));
        server.createContext("/sendMicroAtmTxn", exchange -> answer(exchange, txn -> {
            txn.addProperty("id", received.size());
            return txn;
        }));
        server.start();
    }

    /** The base URL for MiniAtmPayment's setting miniatm.server.url. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized JsonObject authorize(JsonObject request) {
        String card = request.has("cardno") ? request.get("cardno").getAsString() : "";
        String requestCode = request.has("requestcode") ? request.get("requestcode").getAsString() : "";
        String balance = balances.getProperty(card);
        String refusal = null;
        if (balance == null) {
            refusal = "Unknown card";
        } else if ("sdkwithdraw".equals(requestCode)) {
            BigDecimal left = new BigDecimal(balance).subtract(new BigDecimal(request.get("amt").getAsString()));
            if (left.signum() < 0) {
                refusal = "Insufficient balance";
            } else {
                balance = left.toPlainString();
                balances.setProperty(card, balance);
            }
        } else if (!"sdkenquiry".equals(requestCode)) {
            refusal = "Unknown request";
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("approved", refusal == null);
        answer.addProperty("message", refusal == null ? "Approved" : refusal);
        if (refusal == null) {
            answer.addProperty("balance", new BigDecimal(balance).setScale(2).toPlainString());
        }
        return answer;
    }

    private void answer(HttpExchange exchange, Function<JsonObject, JsonObject> handler) throws IOException {
        JsonObject request = new JsonParser()
                .parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        received.add(request);
        System.out.println("Merchant server: " + exchange.getRequestURI() + " " + request);
        byte[] body = handler.apply(request).toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
