package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's own server, which can't be had here: a small HTTP server on a loopback
 * port that serves only the endpoints the app calls, under the same path. Every answer is worked
 * out from its state (drivers, customers, bookings, session keys and positions), seeded from a
 * data file (stubs/seed.json) and changed by the calls. Bookings are "0" booked, "1" running,
 * "2" cancelled and "3" completed.
 */
public class StubServer {
    public static final String PATH = "/demo/challo2/MotoUrl/";
    // driver_signup's status for each detail that must not be registered twice
    static final String[][] UNIQUE = {{"driver_mobile_num", "2", "Mobile number"}, {"driver_email", "3", "E-mail id"},
            {"aadhar_r_pan", "4", "Aadhar or PAN"}, {"license_num", "5", "Licence number"},
            {"vehicle_number", "6", "Vehicle number"}};
    static final String[] SIGNUP_FIELDS = {"first_name", "last_name", "driver_mobile_num", "whatsapp_avail",
            "driver_email", "password", "driver_dob", "aadhar_r_pan", "license_num", "make", "vehicle_model",
            "reg_date", "safety_feature", "numof_passengers", "km_travelled", "vehicle_type", "vehicle_number"};
    static final String[] CUSTOMER_FIELDS = {"first_name", "last_name", "email", "mobile_number",
            "emergency_number", "customer_password"};

    final JsonObject fare;
    final JsonArray drivers, customers, bookings;
    final HttpServer server;

    public StubServer(String seedFile) throws IOException {
        JsonObject seed;
        try (Reader reader = Files.newBufferedReader(Paths.get(seedFile), StandardCharsets.UTF_8)) {
            seed = new JsonParser().parse(reader).getAsJsonObject();
        }
        fare = seed.getAsJsonObject("fare");
        drivers = seed.getAsJsonArray("drivers");
        customers = seed.getAsJsonArray("customers");
        bookings = seed.getAsJsonArray("bookings");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(PATH, this::handle);
        server.start();
    }

    /** The base URL the app is pointed at. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    synchronized void handle(HttpExchange exchange) throws IOException {
        // the fields come as a POST form, as the app sends them; the query string is not read
        Map<String, String> p = new HashMap<>();
        try (Reader body = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            StringBuilder text = new StringBuilder();
            for (int c; (c = body.read()) != -1; ) text.append((char) c);
            readParams(text.toString(), p);
        }
        JsonObject answer = answer(exchange.getRequestURI().getPath().substring(PATH.length()), p);
        byte[] bytes = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static void readParams(String form, Map<String, String> p) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            p.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
    }

    JsonObject answer(String endpoint, Map<String, String> p) {
        JsonObject driver = find(drivers, "driver_email", p.get(endpoint.equals("driver_forget_password.php") ? "driverid" : "driver_id"));
        switch (endpoint) {
            case "driver_login.php":
                return list("driverlogin", login(driver, p.get("driver_mobile_num")));
            case "driver_forget_password.php":
                return list("result", entry(driver == null ? "0" : "1", driver == null ? "E-mail id is not registered"
                        : "Your password has been sent to " + driver.get("driver_email").getAsString()));
            case "driver_gcm.php":
                if (driver == null) return list("message", message("0", "Driver not found"));
                driver.addProperty("gcm_id", p.get("registration_id"));
                return list("message", message("1", "Token updated"));
            case "driver_lat_long.php":
                return list("drivercurrentstatus", location(driver, p));
            case "customer_registration.php":
                return list("message", registerCustomer(p));
            case "driver_signup.php":
                return list("message", signup(p));
            case "subs_avail.php":
                JsonObject subscount = new JsonObject();
                subscount.addProperty("count", driver == null ? 0 : driver.get("subscription_trips").getAsInt()
                        - bookingsOf(driver, "3").size());
                JsonObject subs = new JsonObject();
                subs.add("subscount", subscount);
                return subs;
            case "driver_history.php":
                JsonArray history = bookingsOf(driver, "2");
                history.addAll(bookingsOf(driver, "3"));
                return list("drivercurrentstatus", history);
            case "rl_driver_history_booked.php":
                JsonArray booked = new JsonArray();
                for (JsonElement booking : bookingsOf(driver, "0")) {
                    JsonObject row = booking.getAsJsonObject().deepCopy();
                    row.addProperty("status", 1);
                    booked.add(row);
                }
                return list("d_upcoming", booked);
            case "rl_driver_start_trip.php":
                return list("message", startTrip(driver, p.get("booking_id")));
            case "driver_stop1.php":
                return list("dstop", stopTrip(driver));
            default:
                return null;
        }
    }

    JsonObject login(JsonObject driver, String password) {
        if (driver == null || !driver.get("password").getAsString().equals(password)) {
            return message("0", "Invalid driver id or password");
        }
        driver.addProperty("sessionkey", UUID.randomUUID().toString());
        JsonObject row = message("1", "Login successful");
        row.add("driver_id", driver.get("driver_email"));
        row.add("driver_mobile_num", driver.get("driver_mobile_num"));
        row.addProperty("driver_name", driver.get("first_name").getAsString() + " " + driver.get("last_name").getAsString());
        row.add("driver_photo", driver.get("driver_photo"));
        row.add("vehicle_type", driver.get("vehicle_type"));
        row.add("sessionkey", driver.get("sessionkey"));
        return row;
    }

    /** Keeps the position, on the running trip's path too; a key that is not the latest gets -1. */
    JsonObject location(JsonObject driver, Map<String, String> p) {
        JsonObject row = new JsonObject();
        if (driver == null || !driver.has("sessionkey") || !driver.get("sessionkey").getAsString().equals(p.get("sessionkey"))) {
            row.addProperty("status", -1);
            row.addProperty("booking_status", "");
            return row;
        }
        JsonArray position = new JsonArray();
        position.add(Double.parseDouble(p.get("driver_latitude")));
        position.add(Double.parseDouble(p.get("driver_longtitude")));
        driver.add("position", position);
        JsonObject running = first(bookingsOf(driver, "1"));
        if (running != null) running.getAsJsonArray("path").add(position);
        row.addProperty("status", 1);
        row.addProperty("booking_status", running == null ? "0" : "1");
        return row;
    }

    JsonObject registerCustomer(Map<String, String> p) {
        for (String field : CUSTOMER_FIELDS) {
            if (p.get(field) == null || p.get(field).trim().isEmpty()) return message("0", "Please fill all fields");
        }
        if (find(customers, "email", p.get("email")) != null || find(customers, "mobile_number", p.get("mobile_number")) != null) {
            return message("0", "E-mail id or mobile number already registered");
        }
        JsonObject customer = new JsonObject();
        for (String field : CUSTOMER_FIELDS) customer.addProperty(field, p.get(field));
        customers.add(customer);
        return message("1", "Registered successfully");
    }

    JsonObject signup(Map<String, String> p) {
        for (String field : SIGNUP_FIELDS) {
            if (p.get(field) == null || p.get(field).trim().isEmpty()) return entry("0", "Please fill all fields");
        }
        for (String[] unique : UNIQUE) {
            if (find(drivers, unique[0], p.get(unique[0])) != null) {
                return entry(unique[1], unique[2] + " already registered");
            }
        }
        JsonObject driver = new JsonObject();
        for (String field : SIGNUP_FIELDS) driver.addProperty(field, p.get(field));
        driver.addProperty("driver_photo", "");
        driver.addProperty("subscription_trips", 0);
        drivers.add(driver);
        return entry("1", "Registered successfully");
    }

    JsonObject startTrip(JsonObject driver, String bookingId) {
        JsonObject booking = find(bookingsOf(driver, "0"), "booking_id", bookingId);
        if (booking == null) return message("0", "No such ride booked for you");
        if (bookingsOf(driver, "1").size() > 0) return message("0", "Stop the running trip first");
        booking.addProperty("booking_status", "1");
        JsonArray path = new JsonArray();
        if (driver.has("position")) path.add(driver.get("position"));
        booking.add("path", path);
        return message("1", "Trip started");
    }

    /** Ends the running trip: distance along the positions kept, amount by the fare rule. */
    JsonArray stopTrip(JsonObject driver) {
        JsonArray stops = new JsonArray();
        JsonObject booking = first(bookingsOf(driver, "1"));
        if (booking == null) return stops;
        double km = 0;
        JsonArray path = booking.getAsJsonArray("path");
        for (int i = 1; i < path.size(); i++) km += distance(path.get(i - 1).getAsJsonArray(), path.get(i).getAsJsonArray());
        km = Math.round(km * 100) / 100.0;
        long amount = Math.round(fare.get("base").getAsDouble() + fare.get("per_km").getAsDouble() * km);
        booking.addProperty("booking_status", "3");
        booking.addProperty("total_distance", String.valueOf(km));
        booking.addProperty("prise", String.valueOf(amount));
        JsonObject stop = new JsonObject();
        stop.add("start_location", booking.get("from_location"));
        stop.add("stop_location", booking.get("to_location"));
        stop.addProperty("total_distance", km);
        stop.addProperty("amount", amount);
        stops.add(stop);
        return stops;
    }

    /** Great-circle distance in km between two [latitude, longitude] positions. */
    static double distance(JsonArray a, JsonArray b) {
        double lat1 = Math.toRadians(a.get(0).getAsDouble()), lat2 = Math.toRadians(b.get(0).getAsDouble());
        double dLat = lat2 - lat1, dLon = Math.toRadians(b.get(1).getAsDouble() - a.get(1).getAsDouble());
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    JsonArray bookingsOf(JsonObject driver, String status) {
        JsonArray found = new JsonArray();
        for (JsonElement booking : bookings) {
            JsonObject b = booking.getAsJsonObject();
            if (driver != null && b.get("driver_id").equals(driver.get("driver_email"))
                    && b.get("booking_status").getAsString().equals(status)) found.add(b);
        }
        return found;
    }

    static JsonObject find(JsonArray rows, String key, String value) {
        for (JsonElement row : rows) {
            if (row.getAsJsonObject().has(key) && row.getAsJsonObject().get(key).getAsString().equals(value)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject first(JsonArray rows) {
        return rows.size() == 0 ? null : rows.get(0).getAsJsonObject();
    }

    static JsonObject message(String status, String result) {
        JsonObject row = new JsonObject();
        row.addProperty("status", status);
        row.addProperty("result", result);
        return row;
    }

    /** An answer row that carries its text as data. */
    static JsonObject entry(String status, String data) {
        JsonObject row = new JsonObject();
        row.addProperty("status", status);
        row.addProperty("data", data);
        return row;
    }

    static JsonObject list(String name, JsonElement rows) {
        JsonArray array = rows.isJsonArray() ? rows.getAsJsonArray() : new JsonArray();
        if (!rows.isJsonArray()) array.add(rows);
        JsonObject answer = new JsonObject();
        answer.add(name, array);
        return answer;
    }
}
