package livdat.backend;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The replacement backend's state, held in memory and rebuilt from the seed on every reset. */
final class Store {

    static final String[] SEATS = {"one", "two", "three", "four", "five", "six", "seven", "eight"};
    static final String[] TYPES = {"single", "multiple_four", "multiple_six", "multiple_nine", "Audio"};
    private static final int[] TYPE_SEATS = {2, 3, 5, 8, 8};
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static final class User extends Row {
        final List<String> pictures = new ArrayList<>();

        String id() {
            return str("client_id");
        }

        String name() {
            return str("client_name").isEmpty() ? str("username") : str("client_name");
        }

        boolean registered() {
            return !str("username").isEmpty() && !str("email_id").isEmpty();
        }

        boolean online() {
            return str("is_online").equals("1") || str("is_online").equals("2");
        }

        void change(String balance, int delta) {
            put(balance, num(balance) + delta);
        }
    }

    static final class Relation {
        final String a;
        final String b;
        String status;
        String sentby;
        String before = "";
        String beforeSentby = "";
        String message = "";
        long time;
        final Map<String, Integer> unread = new HashMap<>();

        Relation(String a, String b, String status, String sentby) {
            this.a = a;
            this.b = b;
            this.status = status;
            this.sentby = sentby;
        }

        String other(String me) {
            return a.equals(me) ? b : a;
        }
    }

    static final class Broadcast {
        String id;
        String host;
        String title;
        String roomName;
        String type;
        String status = "Active";
        String duration = "";
        String ratio;
        String screenShot = "0";
        long started;
        int diamonds;
        final Set<String> viewers = new LinkedHashSet<>();
        final Map<String, String[]> seats = new LinkedHashMap<>();
        final List<Row> requests = new ArrayList<>();

        boolean active() {
            return status.equals("Active");
        }

        int seatCount() {
            for (int i = 0; i < TYPES.length; i++) {
                if (TYPES[i].equals(type)) {
                    return TYPE_SEATS[i];
                }
            }
            return 2;
        }

        boolean hasSeat(String word) {
            for (int i = 0; i < seatCount(); i++) {
                if (SEATS[i].equals(word)) {
                    return true;
                }
            }
            return false;
        }

        String seatOf(String clientId) {
            for (Map.Entry<String, String[]> seat : seats.entrySet()) {
                if (seat.getValue()[0].equals(clientId)) {
                    return seat.getKey();
                }
            }
            return null;
        }

        void leaveSeat(String clientId) {
            seats.values().removeIf(seat -> seat[0].equals(clientId));
        }

        void dropRequests(String clientId) {
            requests.removeIf(r -> r.str("client_id").equals(clientId));
        }

        String elapsed() {
            long seconds = Math.max(0, (now() - started) / 1000);
            return seconds / 60 + ":" + String.format("%02d", seconds % 60);
        }
    }

    final Row seed;
    final Row admin;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Relation> relations = new LinkedHashMap<>();
    final Set<String> follows = new LinkedHashSet<>();
    final Set<String> reminders = new HashSet<>();
    final Set<String> rejected = new HashSet<>();
    final Set<String> orders = new HashSet<>();
    final Map<String, Broadcast> broadcasts = new LinkedHashMap<>();
    final Map<String, Row> searching = new LinkedHashMap<>();
    final Map<String, Row> matched = new HashMap<>();
    final List<Row> ledger = new ArrayList<>();
    final List<Row> cashouts = new ArrayList<>();
    final List<Row> wheelLog = new ArrayList<>();
    final List<Row> drawLog = new ArrayList<>();
    final List<Row> history = new ArrayList<>();
    final List<Row> reports = new ArrayList<>();
    final List<Row> calls = new ArrayList<>();
    final List<Row> pushes = new ArrayList<>();
    final List<Row> referrals = new ArrayList<>();
    final List<Row> support = new ArrayList<>();
    final List<Row> contacts = new ArrayList<>();
    final List<Row> adminMessages = new ArrayList<>();
    final Map<String, byte[]> images = new HashMap<>();
    final Random random = new Random();
    private int nextUser = 100;
    private int nextId = 0;

    Store(Row seed) {
        this.seed = seed;
        admin = seed.row("admin");
        for (Row entry : seed.rows("users")) {
            User u = newUser(entry.str("client_id"));
            u.putAll(entry);
            if (!u.str("image").isEmpty()) {
                u.pictures.add(u.str("image"));
            }
        }
        for (Row message : seed.rows("admin_messages")) {
            adminMessages.add(new Row(message));
        }
    }

    static long now() {
        return Instant.now().toEpochMilli();
    }

    static String date(long millis) {
        return format(millis, DATE);
    }

    static String format(long millis, DateTimeFormatter pattern) {
        return pattern.format(LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault()));
    }

    static String ago(long millis) {
        if (millis <= 0) {
            return "a long time";
        }
        long seconds = Math.max(1, (now() - millis) / 1000);
        long[] sizes = {86400, 3600, 60, 1};
        String[] units = {"day", "hour", "minute", "second"};
        for (int i = 0; i < sizes.length; i++) {
            long n = seconds / sizes[i];
            if (n > 0) {
                return n + " " + units[i] + (n == 1 ? "" : "s");
            }
        }
        return "1 second";
    }

    static String age(String dob) {
        Matcher dayFirst = Pattern.compile("(\\d{1,2})[/.-](\\d{1,2})[/.-](\\d{4})").matcher(dob.trim());
        Matcher yearFirst = Pattern.compile("(\\d{4})[/.-](\\d{1,2})[/.-](\\d{1,2})").matcher(dob.trim());
        try {
            LocalDate born;
            if (dayFirst.matches()) {
                born = LocalDate.of(Integer.parseInt(dayFirst.group(3)), Integer.parseInt(dayFirst.group(2)),
                        Integer.parseInt(dayFirst.group(1)));
            } else if (yearFirst.matches()) {
                born = LocalDate.of(Integer.parseInt(yearFirst.group(1)), Integer.parseInt(yearFirst.group(2)),
                        Integer.parseInt(yearFirst.group(3)));
            } else {
                return "";
            }
            return String.valueOf(Math.max(0, Period.between(born, LocalDate.now()).getYears()));
        } catch (RuntimeException e) {
            return "";
        }
    }

    static String plus(String roomName) {
        return roomName.trim().replace(' ', '+');
    }

    static String type(String name) {
        for (String type : TYPES) {
            if (type.equalsIgnoreCase(name.trim())) {
                return type;
            }
        }
        return null;
    }

    String text(String key) {
        return admin.str(key);
    }

    int adm(String key) {
        return admin.num(key);
    }

    String nextId() {
        return String.valueOf(++nextId);
    }

    User newUser(String clientId) {
        String id = clientId;
        if (id == null || id.isEmpty()) {
            do {
                id = String.valueOf(++nextUser);
            } while (users.containsKey(id));
        }
        User u = new User();
        u.putAll(seed.row("new_user"));
        u.add("client_id", id, "id", id.matches("\\d{1,6}") ? String.valueOf(100000 + Integer.parseInt(id)) : id,
                "call_charges", text("call_charges"), "withdraw", text("withdraw"), "created_at", date(now()));
        u.put("refer_code", "LIV" + u.str("id"));
        users.put(id, u);
        return u;
    }

    User user(String clientId) {
        return clientId == null ? null : users.get(clientId.trim().equals("A") ? "1" : clientId.trim());
    }

    User find(String field, String value) {
        if (value == null || value.isBlank()) {
            return null;
        }
        for (User u : users.values()) {
            if (u.str(field).equalsIgnoreCase(value.trim())) {
                return u;
            }
        }
        return null;
    }

    static String pair(String a, String b) {
        return a.compareTo(b) < 0 ? a + "|" + b : b + "|" + a;
    }

    Relation relation(String a, String b) {
        return relations.get(pair(a, b));
    }

    Relation relate(String a, String b, String status, String sentby) {
        return relations.computeIfAbsent(pair(a, b), k -> new Relation(a, b, status, sentby));
    }

    String status(String a, String b) {
        Relation r = relation(a, b);
        return r == null ? "" : r.status;
    }

    boolean blocked(String a, String b) {
        return status(a, b).equals("Blocked");
    }

    boolean follows(String a, String b) {
        return follows.contains(a + ">" + b);
    }

    String reminds(String a, String b) {
        return String.valueOf(reminders.contains(a + ">" + b));
    }

    int friends(String clientId) {
        int n = 0;
        for (Relation r : relations.values()) {
            if (r.status.equals("Accepted") && (r.a.equals(clientId) || r.b.equals(clientId))) {
                n++;
            }
        }
        return n;
    }

    List<String> following(String clientId) {
        List<String> out = new ArrayList<>();
        for (String edge : follows) {
            if (edge.startsWith(clientId + ">")) {
                out.add(edge.substring(clientId.length() + 1));
            }
        }
        return out;
    }

    List<String> fans(String clientId) {
        List<String> out = new ArrayList<>();
        for (String edge : follows) {
            if (edge.endsWith(">" + clientId)) {
                out.add(edge.substring(0, edge.length() - clientId.length() - 1));
            }
        }
        return out;
    }

    Broadcast live(String host) {
        for (Broadcast b : broadcasts.values()) {
            if (b.active() && b.host.equals(host)) {
                return b;
            }
        }
        return null;
    }

    Broadcast startBroadcast(User host, String title, String roomName, String type) {
        Broadcast old = live(host.id());
        if (old != null) {
            end(old, "");
        }
        Broadcast b = new Broadcast();
        b.id = nextId();
        b.host = host.id();
        b.title = title;
        b.roomName = roomName.isBlank() ? title + (1000 + random.nextInt(9000)) : roomName;
        b.type = type;
        b.ratio = text("ratio_percentage");
        b.screenShot = host.str("screen_shot").equals("1") ? "1" : "0";
        b.started = now();
        broadcasts.put(b.id, b);
        return b;
    }

    void end(Broadcast b, String duration) {
        if (b.active()) {
            b.duration = duration.isBlank() ? b.elapsed() : duration.trim();
            b.status = "Inactive";
            b.seats.clear();
            b.requests.clear();
            b.viewers.clear();
        }
    }

    void ledger(User u, String type, int amount, String note, String payment) {
        ledger.add(new Row("client_id", u.id(), "type", type, "amount", amount, "note", note,
                "balance", u.num(payment.equals("diamonds") ? "diamonds" : "coins"), "payment_type", payment,
                "created_at", date(now())));
    }

    void push(User to, String activity, String title, String body, Object... data) {
        pushes.add(new Row("to", to.id(), "fcm_token", to.str("fcm_token"), "activity", activity, "title", title,
                "body", body, "created_at", date(now())).add(data));
    }
}
