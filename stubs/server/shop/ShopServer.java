/*
 * Stand-in for the shop's PHP backend (shop.example, and shop-backend.example behind
 * util/Constants.SERVER_PATH), which can't be had: a small working replacement, own code written
 * from the app's callers. HTTPS on 127.0.0.1:443 with the key the build makes; the test JVM's
 * hosts file sends both names here. Requests are routed by the file name at the end of the path,
 * whatever the prefix. The shop comes from data/shop.json beside this folder; what the app posts
 * (favourites, addresses, orders, payments) is kept in memory. Card payments are a billing
 * stand-in: unpaid (HTTP 402) unless a test's own call to acceptPayments allows them.
 */
package shop;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ShopServer {

    private static final File DATA = new File(System.getProperty("shop.server.data", "stubs/server/data"));

    private static HttpsServer server;
    private static JsonObject shop;
    private static boolean acceptPayments;

    /**
     * Starts the server once per JVM, and sets the shop back to the data file with nothing posted
     * and card payments unpaid.
     */
    public static synchronized void start() throws Exception {
        shop = JsonParser.parseString(new String(Files.readAllBytes(new File(DATA, "shop.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        for (String posted : new String[]{"addresses", "orders", "payments"}) {
            shop.add(posted, new JsonArray());
        }
        acceptPayments = false;
        if (server != null) {
            return;
        }
        char[] password = System.getProperty("shop.server.password", "changeit").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("shop.server.keystore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", ShopServer::handle);
        server.start();
    }

    /**
     * What the shop holds now under a name of shop.json, or addresses, orders, payments.
     */
    public static synchronized JsonArray data(String name) {
        return shop.getAsJsonArray(name);
    }

    /**
     * For tests only: card payments succeed (true) or stay unpaid (false).
     */
    public static synchronized void acceptPayments(boolean accept) {
        acceptPayments = accept;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
        boolean post = exchange.getRequestMethod().equals("POST");
        if (post) {
            params.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        }
        int uploads = path.indexOf("/uploads/");
        if (uploads >= 0) {
            File image = new File(DATA, path.substring(uploads + 1));
            if (image.isFile()) {
                send(exchange, 200, "image/png", Files.readAllBytes(image.toPath()));
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        String answer;
        synchronized (ShopServer.class) {
            answer = answer(path.substring(path.lastIndexOf('/') + 1), params, post);
        }
        if (answer == null) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        } else if (answer.equals("unpaid")) {
            send(exchange, 402, "text/plain", "Payment declined".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "application/json", answer.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String answer(String file, Map<String, String> params, boolean post) {
        switch (file) {
            case "categories.php":
                return data("categories").toString();
            case "recent_products.php":
                return rows("products", "category", Arrays.asList(params.get("category"))).toString();
            case "get_product_favourites.php":
                if (params.containsKey("user_id")) {
                    List<String> productIds = new ArrayList<>();
                    for (JsonElement favourite : rows("favourites", "user_id", Arrays.asList(params.get("user_id")))) {
                        productIds.add(favourite.getAsJsonObject().get("product_id").getAsString());
                    }
                    return rows("products", "id", productIds).toString();
                }
                return rows("favourites", "product_id", Arrays.asList(params.get("product_id").split(","))).toString();
            case "insert_favourite.php":
                JsonElement changes = JsonParser.parseString(params.get("product_favourite"));
                if (changes.isJsonArray()) {
                    for (JsonElement change : changes.getAsJsonArray()) {
                        JsonObject favourite = change.getAsJsonObject();
                        boolean liked = favourite.remove("liked").getAsBoolean();
                        data("favourites").remove(favourite);
                        if (liked) {
                            data("favourites").add(favourite);
                        }
                    }
                }
                return "true";
            case "get_product_inventory.php":
                return rows("inventory", "product_id", Arrays.asList(params.get("product_ids").split("-"))).toString();
            case "user_login.php":
                for (JsonElement element : data("users")) {
                    JsonObject user = element.getAsJsonObject().deepCopy();
                    if (user.get("email").getAsString().equals(params.get("email"))
                            && user.remove("password").getAsString().equals(params.get("password"))) {
                        return user.toString();
                    }
                }
                return "false";
            case "insert_address.php":
                data("addresses").add(new Gson().toJsonTree(params));
                return "true";
            case "new_order.php":
                JsonObject order = new Gson().toJsonTree(params).getAsJsonObject();
                order.addProperty("order_id", data("orders").size() + 1);
                order.add("ordered_product", new JsonArray());
                data("orders").add(order);
                return order.get("order_id").getAsString();
            case "new_ordered_product.php":
                for (JsonElement element : rows("orders", "order_id", Arrays.asList(params.get("order_id")))) {
                    element.getAsJsonObject().add("ordered_product", JsonParser.parseString(params.get("ordered_product")));
                    return "true";
                }
                return "false";
            case "get_orders_by_user.php":
                return rows("orders", "order_user_id", Arrays.asList(params.get("user_id"))).toString();
            case "braintree_payment.php":
                if (!post) {
                    return UUID.randomUUID().toString();
                }
                if (!acceptPayments) {
                    return "unpaid";
                }
                data("payments").add(new Gson().toJsonTree(params));
                return "credit_card";
            default:
                return null;
        }
    }

    /**
     * The rows of a list whose field, as text, is one of the values.
     */
    private static JsonArray rows(String list, String field, List<String> values) {
        JsonArray found = new JsonArray();
        for (JsonElement row : data(list)) {
            if (values.contains(row.getAsJsonObject().get(field).getAsString())) {
                found.add(row);
            }
        }
        return found;
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
