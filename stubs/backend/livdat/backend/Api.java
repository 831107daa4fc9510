package livdat.backend;

import java.math.BigDecimal;
import java.math.MathContext;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import livdat.backend.Store.Broadcast;
import livdat.backend.Store.Relation;
import livdat.backend.Store.User;

/** The replacement backend's endpoints: each reply is computed from the Store in the shape the app reads. */
final class Api {

    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("hh:mm a");
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final long DAY = 86_400_000L;
    private static final String[] FLAGS = {"message_active", "call_active", "friend_online_active", "match_visible", "chat_visible"};
    private static final String[] DECOYS = {"loc_one", "loc_two", "loc_three", "loc_four", "loc_five"};
    private static final String[] LIVE = {"client_id", "name", "country", "gender", "image", "room_name", "broad_id", "type",
            "viewers", "ratio_percentage"};

    private static final class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    final Store s;
    private Map<String, String> p = Map.of();
    private Map<String, byte[]> files = Map.of();
    private String imageBase = "";

    Api(Store store) {
        s = store;
    }

    Object call(String name, Map<String, String> params, Map<String, byte[]> uploads, String images) {
        p = params;
        files = uploads;
        imageBase = images;
        try {
            return route(name);
        } catch (Refused e) {
            return fail(e.getMessage());
        } catch (NumberFormatException e) {
            return fail("Invalid number");
        } catch (RuntimeException e) {
            e.printStackTrace();
            return fail("Server error: " + e);
        }
    }

    private Object route(String name) {
        return switch (name) {
            case "login" -> login("mobile_number");
            case "login_gmail" -> login("email_id");
            case "check_otp" -> checkOtp();
            case "check_username" -> checkUsername();
            case "update_profile" -> updateProfile();
            case "set_about_status" -> setAbout();
            case "get_user_details" -> userDetails();
            case "get_profile_pic_list_array" -> pictures(true);
            case "get_profile_pic_list" -> pictures(false);
            case "upload_profile_pic" -> upload(true);
            case "upload_room_profile_pic" -> upload(false);
            case "set_profile_pics" -> setPicture();
            case "notification_status" -> flags();
            case "update_notification_status" -> updateFlags();
            case "update_fcm" -> updateFcm();
            case "set_user_offline" -> presence();
            case "get_friend_online_reminder" -> reminder();
            case "get_user_coins" -> balances();
            case "update_coins" -> updateCoins();
            case "show_converted_coins" -> catalogue("converted_coins");
            case "buy_converted_coins" -> exchange("converted_coins", "converted_coin_id", "coin_id", "diamonds_needed",
                    "no_of_coins", "diamonds", "coins");
            case "show_diamonds" -> catalogue("diamond_packs");
            case "buy_diamonds" -> exchange("diamond_packs", "diamond_id", "diamond_id", "coins_needed", "no_of_diamonds",
                    "coins", "diamonds");
            case "show_coins_new" -> catalogue("coin_packs");
            case "buy_coins" -> buyCoins();
            case "show_coin_payment" -> catalogue("coin_payments");
            case "show_converted_cash" -> catalogue("cash_offers");
            case "show_payment_gateway" -> catalogue("gateways");
            case "do_payment" -> cashOut();
            case "all_transactions" -> cashOuts();
            case "get_video_reward" -> videoReward();
            case "get_ads_reward" -> adsReward();
            case "show_purchase" -> catalogue("gifts");
            case "send_gift", "send_gift_ratio" -> sendGift();
            case "get_user_gift" -> giftTargets();
            case "lucky_wheel_rewards" -> wheel();
            case "get_daily_bonus" -> dailyBonus();
            case "show_lucky_wheel_rules" -> rules(p("type"));
            case "get_term_support" -> rules("Support");
            case "set_lucky_wheel_rewards" -> logReward(s.wheelLog);
            case "get_lucky_wheel_rewards" -> rewards(s.wheelLog);
            case "show_lucky_draw" -> luckyDraw();
            case "update_lucky_draw_coins" -> drawCharge();
            case "get_lottery_win_price" -> draw("amount_100", "amount_100_pos", "type_100");
            case "get_random_value" -> draw("amount", "position", "draw_type");
            case "set_lucky_draw_rewards" -> drawLogged();
            case "get_lucky_draw_rewards" -> rewards(s.drawLog);
            case "list_friends" -> friends();
            case "active_list_friends" -> onlineFriends();
            case "add_friend", "friend_request" -> friendRequest();
            case "request_status" -> answerRequest();
            case "reject_friend" -> reject();
            case "add_friend_follow", "add_follow_history" -> follow();
            case "get_followed_friend" -> followed();
            case "add_friend_notification" -> remind();
            case "block_user" -> block();
            case "user_blacklist" -> blacklist();
            case "add_friend_report" -> report();
            case "list_fan" -> people(true);
            case "list_following" -> people(false);
            case "search_user_follow" -> findPeople();
            case "send_notification" -> message();
            case "admin_notification" -> adminMessages();
            case "get_admin_value" -> latestAdminMessage();
            case "get_gender_preference" -> genderCharges();
            case "get_country_list" -> catalogue("countries");
            case "search" -> search();
            case "add_search_history" -> addHistory();
            case "get_search_history" -> searchHistory();
            case "get_history_friend" -> historyFriend();
            case "delete_friend_history" -> deleteHistory();
            case "set_comission", "set_goddess_commission" -> minuteCharge();
            case "send_fcm_call" -> startCall();
            case "decline_call_fcm" -> endCall(false);
            case "decline_call_fcm_close" -> endCall(true);
            case "set_video_duration" -> callDuration();
            case "send_online_alert" -> onlineAlert();
            case "show_languages" -> languages();
            case "get_goddess_list" -> goddesses();
            case "start_broadcast" -> broadcast();
            case "search_user_broadcast" -> roomState(room("broad_id"));
            case "get_request_boardcast" -> seatRequests();
            case "add_board_user_broadcast" -> seat();
            case "show_broadcast" -> liveList();
            case "get_next_broad" -> nextBroadcast();
            case "add_request_boardcast" -> requestSeat(false);
            case "add_request_single_boardcast" -> requestSeat(true);
            case "get_comment_price" -> commentPrices();
            case "send_coin" -> comment();
            case "get_user_refer" -> referDetails();
            case "set_user_refer" -> applyReferCode();
            case "get_refer_transaction" -> referrals();
            case "get_refer_purchase" -> referPurchases();
            case "get_history_trans_recharge" -> ledger();
            case "get_feed_people" -> feed();
            case "set_feed_people" -> joinFeed();
            case "get_explore_list" -> explore();
            case "get_matching_people" -> matching();
            case "show_wallpaper" -> catalogue("wallpapers");
            case "support_notification" -> supportThread();
            case "save_contact_message", "support_notification_image" -> supportMessage();
            case "save_contact" -> contact();
            default -> new Row("error", "0", "error_msg", "Unknown request " + name);
        };
    }

    String page(String name) {
        Row page = s.seed.row("pages").row(name);
        if (page.isEmpty()) {
            return null;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page.str("title") + "</title></head><body><h1>"
                + page.str("title") + "</h1>" + page.str("body") + "</body></html>";
    }

    Object rates(String base) {
        Row table = s.seed.row("exchange_rates").row("rates");
        double unit = decimal(table.str(base.toUpperCase()));
        if (unit <= 0) {
            return fail("Unknown currency " + base);
        }
        Row rates = new Row();
        for (String currency : table.keySet()) {
            rates.put(currency, money(BigDecimal.valueOf(decimal(table.str(currency)) / unit)
                    .round(new MathContext(6)).doubleValue()));
        }
        return new Row("base", base.toUpperCase(), "rates", rates);
    }

    String addUser(String username, String gender, String country, int coins) {
        if (!username.matches("[A-Za-z0-9_.]{3,20}") || s.find("username", username) != null) {
            throw new IllegalArgumentException("Username unusable or taken: " + username);
        }
        User u = s.newUser(null);
        u.add("username", username, "client_name", username, "email_id", username.toLowerCase() + "@" + s.text("mail_domain"),
                "mobile_number", "9" + String.format("%09d", Long.parseLong(u.id())), "gender", gender, "country", country,
                "coins", coins, "is_online", "1", "last_seen", Store.now(), "rewarded", "1");
        return u.id();
    }

    String addBroadcast(String hostId, String title, String type) {
        User host = s.user(hostId);
        String canonical = Store.type(type);
        if (host == null || canonical == null) {
            throw new IllegalArgumentException("Unknown host or broadcast type");
        }
        return s.startBroadcast(host, title, "", canonical).id;
    }

    Row roomState(Broadcast b) {
        User host = s.user(b.host);
        Row out = ok("id", host.str("id"), "viewers", b.viewers.size(), "status", b.status,
                "duration", b.active() ? b.elapsed() : b.duration, "request_user", b.requests.size(),
                "room_host_name", host.str("username"), "coins", host.num("coins"), "diamonds", b.diamonds,
                "screen_shot", b.screenShot);
        for (String w : Store.SEATS) {
            String[] seat = b.seats.get(w);
            User g = seat == null ? null : s.user(seat[0]);
            out.add("room_" + w, g == null ? "" : seat[1], "room_" + w + "_name", g == null ? "" : g.str("username"),
                    "room_" + w + "_image", g == null ? "" : image(g),
                    "room_" + w + "_gender", g == null ? "" : g.str("gender").toLowerCase());
        }
        return out;
    }

    private String p(String key) {
        String value = p.get(key);
        return value == null ? "" : value.trim();
    }

    private boolean has(String key) {
        return p.containsKey(key);
    }

    private static Row ok(Object... keysAndValues) {
        return new Row("error", "1", "error_msg", "").add(keysAndValues);
    }

    private static Row fail(String message) {
        return new Row("error", "0", "error_msg", message);
    }

    private static Refused no(String message) {
        return new Refused(message);
    }

    private User need(String key) {
        User u = s.user(p(key));
        if (u == null) {
            throw no("User not found");
        }
        return u;
    }

    private Broadcast room(String key) {
        Broadcast b = s.broadcasts.get(p(key));
        if (b == null) {
            throw no("Broadcast not found");
        }
        return b;
    }

    private static List<Object> flagged(List<Row> rows, Object... empty) {
        List<Object> out = new ArrayList<>();
        for (Row row : rows) {
            Row flagged = new Row("error", "1");
            flagged.putAll(row);
            out.add(flagged);
        }
        if (out.isEmpty()) {
            out.add(new Row("error", "0").add(empty));
        }
        return out;
    }

    private static Row first(List<Object> rows) {
        return (Row) rows.get(0);
    }

    private List<Object> catalogue(String name) {
        List<Object> out = new ArrayList<>();
        for (Row row : s.seed.rows(name)) {
            out.add(new Row(row));
        }
        return out;
    }

    private Row entry(String catalogue, String key, String value) {
        for (Row row : s.seed.rows(catalogue)) {
            if (row.str(key).equals(value)) {
                return row;
            }
        }
        throw no("Pack not found");
    }

    private static String image(User u) {
        String file = u.str("image");
        return file.equalsIgnoreCase("NULL") ? "" : file;
    }

    private String liveFlag(User u) {
        return s.live(u.id()) == null ? "0" : "1";
    }

    private static String online(User u) {
        String state = u.str("is_online");
        return state.equals("1") || state.equals("2") ? state : "0";
    }

    private static String flag(User u, String key) {
        return u.on(key) ? "true" : "false";
    }

    private static boolean found(User u, String query) {
        String q = query.toLowerCase();
        return q.isEmpty() || u.str("id").equals(q) || u.str("username").toLowerCase().contains(q)
                || u.str("client_name").toLowerCase().contains(q);
    }

    private static double decimal(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String money(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    private static int whole(String value) {
        return value.matches("-?\\d{1,9}") ? Integer.parseInt(value) : 0;
    }

    private void spend(User u, int price, String note) {
        String sent = p("coin");
        int old = u.num("coins");
        if (price > old) {
            throw no("Not enough coins");
        }
        if (!sent.matches("\\d{1,9}") || Integer.parseInt(sent) > old || (price >= 0 && Integer.parseInt(sent) != old - price)) {
            throw no("Your balance does not match, please try again");
        }
        u.put("coins", Integer.parseInt(sent));
        if (old > u.num("coins")) {
            s.ledger(u, "Outcome", old - u.num("coins"), note, "coins");
        }
    }

    private void earn(User u, String balance, int amount, String note) {
        if (amount > 0) {
            u.change(balance, amount);
            s.ledger(u, "Income", amount, note, balance);
        }
    }

    private Row profile(User u) {
        return new Row("name", u.str("username").isEmpty() ? "NULL" : u.str("username"), "client_name", u.str("client_name"),
                "email_id", u.str("email_id"), "image", image(u), "dob", u.str("dob"), "gender", u.str("gender"),
                "country", u.str("country"), "coins", u.num("coins"), "diamonds", u.num("diamonds"), "id", u.str("id"),
                "age", Store.age(u.str("dob")), "about", u.str("about"), "is_online", online(u),
                "friend_no", s.friends(u.id()), "foll_no", s.following(u.id()).size(), "fans_no", s.fans(u.id()).size());
    }

    private Row live(User host, Broadcast b, String prefix) {
        Object[] values = {host.id(), host.str("username"), host.str("country"), host.str("gender"), image(host),
                b == null ? "" : b.roomName, b == null ? "" : b.id, b == null ? "" : b.type,
                b == null ? "" : b.viewers.size(), b == null ? "" : b.ratio};
        Row out = new Row();
        for (int i = 0; i < LIVE.length; i++) {
            out.put(prefix + LIVE[i], b == null ? "" : values[i]);
        }
        return out;
    }

    private Object login(String field) {
        String key = p(field);
        if (field.equals("mobile_number") ? !key.matches("\\+?\\d{6,15}") : !key.contains("@")) {
            throw no(field.equals("mobile_number") ? "Enter a valid mobile number" : "Enter a valid email");
        }
        User u = s.find(field, key);
        if (u == null) {
            u = s.newUser(null);
            u.put(field, key);
        }
        if (!p("fcm_token").isEmpty()) {
            u.put("fcm_token", p("fcm_token"));
        }
        if (!u.str("is_active").equals("1")) {
            return ok("is_active", u.str("is_active"),
                    "warning_title", u.str("warning_title").isEmpty() ? s.text("warning_title") : u.str("warning_title"),
                    "warning_message", u.str("warning_message").isEmpty() ? s.text("warning_message") : u.str("warning_message"));
        }
        String otp = String.format("%04d", s.random.nextInt(10000));
        u.add("otp", otp, "otp_until", Store.now() + s.adm("otp_minutes") * 60_000L);
        return ok("is_active", "1", "otp", otp, "new_user", u.registered() ? "0" : "1", "client_id", u.id(),
                "login_reward", s.adm("login_reward"));
    }

    private Object checkOtp() {
        User u = has("email_id") ? s.find("email_id", p("email_id")) : s.find("mobile_number", p("mobile_number"));
        if (u == null || u.str("otp").isEmpty() || !u.str("otp").equals(p("otp")) || Store.now() > u.lng("otp_until")) {
            throw no("Invalid OTP");
        }
        u.add("otp", "", "otp_until", "0");
        return ok("error_msg", "Verified", "client_id", u.id(), "new_user", u.registered() ? "0" : "1");
    }

    private void claimUsername(User u, String username) {
        if (!username.matches("[A-Za-z0-9_.]{3,20}")) {
            throw no("Choose a username of 3 to 20 letters, digits, dots or underscores");
        }
        User other = s.find("username", username);
        if (other != null && other != u) {
            throw no("Username already taken");
        }
    }

    private Object checkUsername() {
        claimUsername(s.user(p("client_id")), p("username"));
        return ok("error_msg", "Username available");
    }

    private Object updateProfile() {
        User u = need("client_id");
        if (has("username")) {
            claimUsername(u, p("username"));
        }
        for (String key : new String[] {"username", "client_name", "email_id", "dob", "gender", "country"}) {
            if (!p(key).isEmpty()) {
                u.put(key, p(key));
            }
        }
        return ok("error_msg", "Profile saved");
    }

    private Object setAbout() {
        need("client_id").put("about", p("about"));
        return ok("error_msg", "Status updated");
    }

    private Object userDetails() {
        User u = s.user(has("c_id") ? p("c_id") : p("client_id"));
        if (u == null) {
            u = s.find("id", p("client_id"));
        }
        if (u == null) {
            throw no("No details found");
        }
        User viewer = s.user(p("friend_c_id"));
        if (p("is_online").equals("2") && viewer != null) {
            viewer.put("is_online", "2");
        }
        Broadcast b = s.live(u.id());
        Row out = ok();
        out.putAll(live(u, b, ""));
        out.putAll(profile(u));
        return out.add("friend_id", u.id(), "is_live", b == null ? "0" : "1", "time_difference", Store.ago(u.lng("last_seen")),
                "chat_visible", flag(u, "chat_visible"), "call_charges", u.num("call_charges"),
                "screen_shot", u.str("screen_shot").equals("1") ? "1" : "0");
    }

    private Object pictures(boolean array) {
        User u = need("client_id");
        List<Row> rows = new ArrayList<>();
        for (String picture : u.pictures) {
            rows.add(array ? new Row("profile", picture)
                    : new Row("pic_id", picture, "profile", picture, "is_main", picture.equals(u.str("image")) ? "1" : "0"));
        }
        List<Object> out = flagged(rows);
        if (array) {
            first(out).put("gender", u.str("gender"));
        }
        if (array && !image(u).isEmpty()) {
            first(out).put("main_pic", image(u));
        }
        return out;
    }

    private String saveUpload(User u, String prefix) {
        String field = files.containsKey("image") ? "image" : files.keySet().stream().findFirst().orElse(null);
        if (field == null || files.get(field).length == 0) {
            throw no("No image received");
        }
        Matcher extension = Pattern.compile("\\.([A-Za-z]{3,4})$").matcher(p(field));
        String file = prefix + u.id() + "_" + Store.now() + s.nextId() + "."
                + (extension.find() ? extension.group(1).toLowerCase() : "jpg");
        s.images.put(file, files.get(field));
        return file;
    }

    private Object upload(boolean profile) {
        User u = need("client_id");
        String file = saveUpload(u, profile ? "p" : "r");
        if (profile) {
            u.pictures.add(0, file);
            u.put("image", file);
        }
        return ok("image", file, "error_msg", "Picture uploaded");
    }

    private Object setPicture() {
        User u = need("client_id");
        String picture = p("pic_id");
        if (!u.pictures.remove(picture)) {
            throw no("Picture not found");
        }
        u.pictures.add(0, picture);
        u.put("image", picture);
        return ok("main_pic", picture, "error_msg", "Main picture set");
    }

    private Object flags() {
        User u = need("client_id");
        Row out = ok();
        for (String key : FLAGS) {
            out.put(key, flag(u, key));
        }
        return out;
    }

    private Object updateFlags() {
        User u = need("client_id");
        for (String key : FLAGS) {
            if (has(key)) {
                u.put(key, p(key).equalsIgnoreCase("false") ? "false" : "true");
            }
        }
        return flags();
    }

    private Object updateFcm() {
        User u = need("client_id");
        if (p("refreshedToken").isEmpty()) {
            throw no("No token received");
        }
        u.put("fcm_token", p("refreshedToken"));
        return ok("error_msg", "Notification Enabled!");
    }

    private Object presence() {
        User u = need("client_id");
        if (has("is_goddess_wall")) {
            u.put("is_goddess_wall", p("is_goddess_wall").equals("1") ? "1" : "0");
            if (has("language")) {
                u.put("language", p("language"));
            }
        }
        if (has("is_goddess_active")) {
            u.put("is_goddess_active", p("is_goddess_active").equals("1") ? "1" : "0");
        }
        if (has("is_online")) {
            String was = online(u);
            String now = p("is_online").equals("1") || p("is_online").equals("2") ? p("is_online") : "0";
            if (!(was.equals("2") && now.equals("1"))) {
                u.put("is_online", now);
            }
            u.put("last_seen", Store.now());
            if (was.equals("0") && now.equals("1")) {
                announce(u);
            }
        }
        return ok("diamonds", u.num("diamonds"), "coins", u.num("coins"), "redpro", s.text("redpro"),
                "withdraw", u.str("withdraw").equals("0") ? "0" : "1", "is_spin", s.text("is_spin"),
                "is_lucky", s.text("is_lucky"), "is_goddess_wall", u.str("is_goddess_wall"));
    }

    private void announce(User u) {
        for (User fan : s.users.values()) {
            if (s.reminders.contains(fan.id() + ">" + u.id()) && fan.on("friend_online_active")) {
                s.push(fan, "online", u.str("username") + " is online", "Say hello to " + u.str("username"),
                        "image_user", image(u));
            }
        }
    }

    private Object onlineAlert() {
        announce(need("client_id"));
        return ok();
    }

    private Object reminder() {
        User me = need("client_id");
        User friend = need("friend_id");
        Relation r = s.relation(me.id(), friend.id());
        if (r != null) {
            r.unread.remove(me.id());
        }
        Broadcast b = s.live(friend.id());
        Row out = ok("is_online", online(friend), "time_difference", Store.ago(friend.lng("last_seen")),
                "is_join", s.reminds(me.id(), friend.id()), "is_live", b == null ? "0" : "1",
                "call_charges", friend.num("call_charges"));
        out.putAll(live(friend, b, ""));
        return out.add("sentby", r == null ? "" : r.sentby, "status", r == null ? "" : r.status);
    }

    private Object balances() {
        User u = need("client_id");
        return ok("coins", u.num("coins"), "diamonds", u.num("diamonds"));
    }

    private Object updateCoins() {
        User u = need("client_id");
        int coin = Integer.parseInt(p("coin"));
        int old = u.num("coins");
        if (p("type").equalsIgnoreCase("bonus")) {
            if (!u.registered() || u.str("rewarded").equals("1") || coin != s.adm("login_reward")) {
                throw no("No bonus to collect");
            }
            u.put("rewarded", "1");
            earn(u, "coins", coin, p("bonus_type").isEmpty() ? "Login Reward" : p("bonus_type"));
        } else if (coin > old) {
            int prize = u.num("wheel_prize");
            if (prize <= 0 || coin - old != prize) {
                throw no("No reward to collect");
            }
            u.put("wheel_prize", "0");
            earn(u, "coins", prize, "Lucky wheel");
        } else if (coin < 0) {
            throw no("Not enough coins");
        } else if (coin < old) {
            u.put("coins", coin);
            s.ledger(u, "Outcome", old - coin, old - coin == s.adm("spin_cost") ? "Lucky wheel spin" : "Coins spent", "coins");
        }
        return ok("error_msg", "Coins updated", "coins", u.num("coins"));
    }

    private Object exchange(String catalogue, String key, String param, String costKey, String gainKey, String from, String to) {
        User u = need("client_id");
        Row pack = entry(catalogue, key, p(param));
        int cost = pack.num(costKey);
        int gain = pack.num(gainKey);
        if (u.num(from) < cost) {
            throw no(from.equals("coins") ? "Not enough coins" : "Not enough gifts");
        }
        u.change(from, -cost);
        s.ledger(u, "Outcome", cost, "Converted to " + to, from);
        earn(u, to, gain, "Converted from " + from);
        return ok("error_msg", gain + " " + (to.equals("coins") ? "coins" : "diamonds") + " added", "coin", u.num("coins"),
                "coins", u.num("coins"), "diamonds", u.num("diamonds"));
    }

    private Object buyCoins() {
        User u = need("client_id");
        Row pack = entry("coin_packs", "coin_id", p("coin_id"));
        if (p("order_id").isEmpty()) {
            throw no("Payment not completed");
        }
        if (!s.orders.add(p("order_id"))) {
            return ok("error_msg", "Order already credited", "coin", u.num("coins"));
        }
        int gain = pack.num("no_of_coins");
        u.change("coins", gain);
        s.ledger(u, "Recharge", gain, gain + " coins for " + pack.str("price"),
                p("payment_type").isEmpty() ? "Google Play" : p("payment_type"));
        User referrer = s.user(u.str("referrer"));
        if (referrer != null) {
            int bonus = s.adm("refer_purchase_reward");
            earn(referrer, "coins", bonus, "Referral purchase by " + u.str("username"));
            referrer.change("refer_amount", bonus);
            s.referrals.add(new Row("referrer", referrer.id(), "client_id", u.id(), "amount", bonus, "kind", "purchase",
                    "date", Store.date(Store.now())));
        }
        return ok("error_msg", gain + " coins added", "coin", u.num("coins"));
    }

    private Object cashOut() {
        User u = need("client_id");
        int diamonds = Integer.parseInt(p("diamonds"));
        if (u.str("withdraw").equals("0")) {
            throw no("Cash out is not available for your account");
        }
        boolean offered = false;
        for (Row offer : s.seed.rows("cash_offers")) {
            offered |= offer.num("no_of_gifts") == diamonds && decimal(offer.str("cash_amount")) == decimal(p("amount"));
        }
        if (!offered) {
            throw no("Unknown cash offer");
        }
        if (diamonds > u.num("diamonds")) {
            throw no("Not enough gifts");
        }
        if (p("account_number").isEmpty()) {
            throw no("Enter your account details");
        }
        u.change("diamonds", -diamonds);
        s.cashouts.add(new Row("client_id", u.id(), "date", Store.date(Store.now()), "amount", p("amount"), "diamonds", diamonds,
                "status", "Pending", "account_number", p("account_number"), "ifsc_code", p("ifsc_code"),
                "transaction_type", p("transaction_type")));
        s.ledger(u, "Outcome", diamonds, "Cash out " + p("amount") + " USD", "diamonds");
        return ok("error_msg", "Request Sent!", "remaining_gift", u.num("diamonds"));
    }

    private Object cashOuts() {
        User u = need("client_id");
        List<Row> mine = new ArrayList<>();
        double paid = 0;
        for (Row request : s.cashouts) {
            if (request.str("client_id").equals(u.id())) {
                mine.add(0, request);
                paid += request.str("status").equals("Paid") ? decimal(request.str("amount")) : 0;
            }
        }
        List<Object> out = new ArrayList<>();
        for (Row request : mine) {
            out.add(new Row("date", request.str("date"), "amount", request.str("amount"), "status", request.str("status"),
                    "total_transactions", mine.size(), "cash_reward", money(paid)));
        }
        return out;
    }

    private Object videoReward() {
        User u = need("client_id");
        if (has("check")) {
            return new Row("error", "3", "error_msg", "");
        }
        String today = Store.date(Store.now()).substring(0, 10);
        if (!u.str("video_day").equals(today)) {
            u.add("video_day", today, "video_count", 0);
        }
        if (u.num("video_count") >= s.adm("video_daily_limit")) {
            return new Row("error", "2", "error_msg", "You have reached today's video reward limit");
        }
        u.change("video_count", 1);
        earn(u, "coins", s.adm("video_reward"), "Video reward");
        return ok("coins", u.num("coins"), "rewarded_coins", s.adm("video_reward"));
    }

    private Object adsReward() {
        need("client_id");
        return ok("coins", s.adm("video_reward"));
    }

    private Object sendGift() {
        User me = need("client_id");
        User to = need("friend_id");
        int amount = Integer.parseInt(p("amount"));
        if (me == to || amount <= 0) {
            throw no(me == to ? "You can't send a gift to yourself" : "Choose a gift");
        }
        if (s.blocked(me.id(), to.id())) {
            throw no("You can't send gifts to this user");
        }
        Broadcast b = has("broadcast_id") ? s.broadcasts.get(p("broadcast_id")) : s.live(to.id());
        User host = b == null ? null : s.user(b.host);
        spend(me, amount, "Gift to " + to.str("username"));
        int value = amount * Math.max(1, s.adm("diamond_rate"));
        String note = "Gift from " + me.str("username");
        if (host != null && host != to && has("broadcast_id")) {
            int share = value * whole(b.ratio) / 100;
            earn(host, "diamonds", share, note);
            earn(to, "diamonds", value - share, note);
            b.diamonds += share;
        } else {
            earn(to, "diamonds", value, note);
            if (host == to) {
                b.diamonds += value;
            }
        }
        return ok("error_msg", "Gift sent", "coins", me.num("coins"));
    }

    private Object giftTargets() {
        Broadcast b = s.broadcasts.get(p("broad_id"));
        User host = b == null ? need("friend_id") : s.user(b.host);
        List<Object> out = new ArrayList<>();
        out.add(new Row("friend_client_id", host.id(), "client_image", image(host), "client_name", host.name(), "title", "Host"));
        for (int i = 0; b != null && i < Store.SEATS.length; i++) {
            String[] seat = b.seats.get(Store.SEATS[i]);
            User g = seat == null ? null : s.user(seat[0]);
            if (g != null) {
                out.add(new Row("friend_client_id", g.id(), "client_image", image(g), "client_name", g.name(),
                        "title", "Guest " + (i + 1)));
            }
        }
        return out;
    }

    private Object wheel() {
        User u = need("client_id");
        int day = Math.min(7, Math.max(1, whole(p("days"))));
        for (Row spec : s.seed.rows("wheel")) {
            if (spec.num("day") == day) {
                String[] prizes = spec.str("prizes").split(",\\s*");
                String[] decoys = spec.str("decoys").split(",\\s*");
                String prize = prizes[s.random.nextInt(prizes.length)];
                u.put("wheel_prize", prize);
                Row out = ok("rewarded_coins", prize);
                for (int i = 0; i < DECOYS.length; i++) {
                    out.put(DECOYS[i], i < decoys.length ? decoys[i] : "0");
                }
                return out;
            }
        }
        throw no("No wheel rewards today");
    }

    private Object dailyBonus() {
        need("client_id");
        return ok("reward_coin", s.adm("spin_cost"));
    }

    private Object rules(String type) {
        Row rule = s.seed.row("rules").row(type);
        if (rule.isEmpty()) {
            throw no("No rules found");
        }
        return ok("title", rule.str("title"), "result", rule.str("result"));
    }

    private Object logReward(List<Row> log) {
        User u = need("client_id");
        log.add(new Row("client_id", u.id(), "reward_coin", whole(p("reward_price")), "reward_type", p("reward_type"),
                "date", Store.date(Store.now())));
        return ok();
    }

    private Object rewards(List<Row> log) {
        User u = need("client_id");
        List<Row> rows = new ArrayList<>();
        for (Row entry : log) {
            if (entry.str("client_id").equals(u.id())) {
                rows.add(0, new Row("reward_coin", entry.str("reward_coin"), "reward_type", entry.str("reward_type"),
                        "date", entry.str("date")));
            }
        }
        return flagged(rows, "error_msg", "No Record found!");
    }

    private List<Row> boxes() {
        List<Row> boxes = s.seed.rows("lucky_draw");
        return boxes.subList(0, Math.min(8, boxes.size()));
    }

    private Object luckyDraw() {
        List<Object> out = new ArrayList<>();
        for (Row box : boxes()) {
            out.add(new Row(box).add("Lucky_draw_1x", s.adm("lucky_draw_1x"), "Lucky_draw_10x", s.adm("lucky_draw_10x")));
        }
        return out;
    }

    private Object drawCharge() {
        User u = need("client_id");
        int amount = Integer.parseInt(p("amount"));
        if (amount <= 0 || amount > u.num("coins")) {
            throw no("Not enough coins");
        }
        u.change("coins", -amount);
        s.ledger(u, "Outcome", amount, "Lucky draw", "coins");
        return ok("coins", u.num("coins"));
    }

    private Object draw(String amountKey, String positionKey, String typeKey) {
        User u = need("client_id");
        List<Row> boxes = boxes();
        if (boxes.isEmpty()) {
            throw no("No lucky draw today");
        }
        int total = 0;
        for (Row box : boxes) {
            total += Math.max(0, box.num("weight"));
        }
        int roll = s.random.nextInt(Math.max(1, total));
        int index = 0;
        while (index < boxes.size() - 1) {
            roll -= Math.max(0, boxes.get(index).num("weight"));
            if (roll < 0) {
                break;
            }
            index++;
        }
        Row box = boxes.get(index);
        int prize = box.num("coin_earn");
        earn(u, box.str("type").equals("gifts") ? "diamonds" : "coins", prize, "Lucky draw");
        s.drawLog.add(new Row("client_id", u.id(), "reward_coin", prize, "reward_type", box.str("type"),
                "date", Store.date(Store.now())));
        return new Row("error", "1", amountKey, prize, positionKey, index + 1, typeKey, box.str("type"));
    }

    private Object drawLogged() {
        User u = need("client_id");
        for (int i = s.drawLog.size() - 1; i >= 0; i--) {
            if (s.drawLog.get(i).str("client_id").equals(u.id())) {
                return ok("reward_coin", s.drawLog.get(i).str("reward_coin"));
            }
        }
        return logReward(s.drawLog);
    }

    private Row friendRow(User other, Relation r, String me) {
        return new Row("username", other.str("username"), "mobile_number", other.str("mobile_number"), "friend_id", other.id(),
                "gender", other.str("gender"), "country", other.str("country"), "status", r.status, "sentby", r.sentby,
                "image", image(other), "is_block", String.valueOf(r.status.equals("Blocked")), "is_online", online(other),
                "is_live", liveFlag(other), "time", r.time == 0 ? "" : Store.format(r.time, CLOCK), "message", r.message,
                "count_message", r.unread.getOrDefault(me, 0), "client_name", other.name());
    }

    private List<Relation> relationsOf(String me) {
        List<Relation> out = new ArrayList<>();
        for (Relation r : s.relations.values()) {
            if (r.a.equals(me) || r.b.equals(me)) {
                out.add(r);
            }
        }
        out.sort(Comparator.comparingLong((Relation r) -> r.time).reversed());
        return out;
    }

    private Object friends() {
        User me = need("client_id");
        String type = p("type");
        List<Row> rows = new ArrayList<>();
        for (Relation r : relationsOf(me.id())) {
            User other = s.user(r.other(me.id()));
            boolean wanted = type.equalsIgnoreCase("Online") ? other.online()
                    : !type.equalsIgnoreCase("Request") || (r.status.equals("Pending") && r.sentby.equals(other.id()));
            if (wanted && found(other, p("search"))) {
                rows.add(friendRow(other, r, me.id()));
            }
        }
        return flagged(rows, "error_msg", "No Friend Added!");
    }

    private Object onlineFriends() {
        User me = need("client_id");
        List<Row> rows = new ArrayList<>();
        for (Relation r : relationsOf(me.id())) {
            User other = s.user(r.other(me.id()));
            if (r.status.equals("Accepted") && other.online()) {
                rows.add(new Row("name", other.str("username"), "client_id", other.id(), "gender", other.str("gender"),
                        "country", other.str("country"), "status", online(other), "image", image(other), "room_number", ""));
            }
        }
        return flagged(rows, "error_msg", "No friend online");
    }

    private Object friendRequest() {
        User me = need("client_id");
        User friend = need("friend_id");
        if (me == friend) {
            throw no("You can't add yourself");
        }
        Relation r = s.relate(me.id(), friend.id(), "Pending", me.id());
        if (r.status.equals("Blocked")) {
            throw no("This user is not available");
        }
        return ok("error_msg", r.status.equals("Accepted") ? "Already friends" : "Friend request sent", "status", r.status);
    }

    private Object answerRequest() {
        User me = need("client_id");
        User friend = need("friend_id");
        Relation r = s.relation(me.id(), friend.id());
        if (r == null || !r.status.equals("Pending") || !r.sentby.equals(friend.id())) {
            throw no("No request from this user");
        }
        if (p("status").equalsIgnoreCase("Accepted")) {
            r.status = "Accepted";
            return ok("error_msg", "Friend request accepted");
        }
        s.relations.remove(Store.pair(me.id(), friend.id()));
        return ok("error_msg", "Friend request rejected");
    }

    private Object reject() {
        User me = need("client_id");
        s.rejected.add(me.id() + ">" + need("friend_id").id());
        return ok("error_msg", "Rejected!");
    }

    private Object follow() {
        User me = need("client_id");
        User friend = need("friend_id");
        if (me == friend) {
            throw no("You can't follow yourself");
        }
        String edge = me.id() + ">" + friend.id();
        String message = "Followed";
        if (p("follow").equals("0")) {
            s.follows.remove(edge);
            message = "Unfollowed";
        } else if (s.follows.add(edge)) {
            s.push(friend, "follow", "New fan", me.str("username") + " started following you", "image_user", image(me));
        }
        return ok("error_msg", message, "follow", s.follows(me.id(), friend.id()) ? "1" : "0",
                "is_join", s.reminds(me.id(), friend.id()));
    }

    private Object followed() {
        User me = s.user(p("client_id"));
        User t = has("f_client_id") ? s.user(p("f_client_id")) : s.find("username", p("friend_name"));
        Relation r = me == null || t == null ? null : s.relation(me.id(), t.id());
        boolean known = t != null;
        return ok("friend_uni_id", known ? t.str("id") : "", "friend_client_id", known ? t.id() : "",
                "friend_no", known ? s.friends(t.id()) : "", "foll_no", known ? s.following(t.id()).size() : "",
                "fans_no", known ? s.fans(t.id()).size() : "",
                "follow", known && me != null && s.follows(me.id(), t.id()) ? "1" : "0",
                "gender", known ? t.str("gender") : "", "status", r == null ? "" : r.status,
                "is_block", String.valueOf(r != null && r.status.equals("Blocked")), "sentby", r == null ? "" : r.sentby,
                "friend_image", known ? image(t) : "", "is_join", known && me != null ? s.reminds(me.id(), t.id()) : "false",
                "coins", known ? t.num("coins") : "", "gifts", known ? t.num("diamonds") : "",
                "age", known ? Store.age(t.str("dob")) : "", "country", known ? t.str("country") : "",
                "username", known ? t.str("username") : "");
    }

    private Object remind() {
        User me = need("client_id");
        User friend = need("friend_id");
        boolean on = p("is_notify").equalsIgnoreCase("true");
        if (on) {
            s.reminders.add(me.id() + ">" + friend.id());
        } else {
            s.reminders.remove(me.id() + ">" + friend.id());
        }
        return ok("error_msg", on ? "Notification On!" : "Notification Off!", "is_join", String.valueOf(on));
    }

    private void blockPair(User me, User friend) {
        Relation r = s.relation(me.id(), friend.id());
        if (r == null) {
            r = s.relate(me.id(), friend.id(), "", me.id());
        }
        if (!r.status.equals("Blocked")) {
            r.before = r.status;
            r.beforeSentby = r.sentby;
            r.status = "Blocked";
            r.sentby = me.id();
        }
    }

    private Object block() {
        User me = need("client_id");
        User friend = need("friend_id");
        if (me == friend) {
            throw no("You can't block yourself");
        }
        if (p("status").equalsIgnoreCase("Blocked")) {
            blockPair(me, friend);
            return ok("error_msg", "Blocked " + friend.str("username"), "sentby", me.id(), "status", "Blocked");
        }
        Relation r = s.relation(me.id(), friend.id());
        if (r != null && r.status.equals("Blocked")) {
            if (!r.sentby.equals(me.id())) {
                throw no("You can't unblock this user");
            }
            if (r.before.isEmpty()) {
                s.relations.remove(Store.pair(me.id(), friend.id()));
            } else {
                r.status = r.before;
                r.sentby = r.beforeSentby;
            }
        }
        return ok("error_msg", "Unblocked " + friend.str("username"), "sentby", "", "status", s.status(me.id(), friend.id()));
    }

    private Object blacklist() {
        User me = need("client_id");
        List<Row> rows = new ArrayList<>();
        for (Relation r : relationsOf(me.id())) {
            User other = s.user(r.other(me.id()));
            if (r.status.equals("Blocked") && r.sentby.equals(me.id())) {
                rows.add(new Row("username", other.str("username"), "friend_id", other.id(), "image", image(other),
                        "country", other.str("country"), "gender", other.str("gender")));
            }
        }
        return flagged(rows, "error_msg", "No blocked users");
    }

    private Object report() {
        User me = need("client_id");
        User friend = need("friend_id");
        if (p("report_type").isEmpty()) {
            throw no("Choose a reason");
        }
        s.reports.add(new Row("client_id", me.id(), "friend_id", friend.id(), "report_type", p("report_type"),
                "report_detail", p("report_detail"), "date", Store.date(Store.now())));
        if (has("block")) {
            blockPair(me, friend);
        }
        Set<String> reporters = new HashSet<>();
        for (Row report : s.reports) {
            if (report.str("friend_id").equals(friend.id())) {
                reporters.add(report.str("client_id"));
            }
        }
        if (reporters.size() >= s.adm("report_limit") && friend.str("is_active").equals("1")) {
            friend.add("is_active", "0", "is_online", "0", "warning_title", s.text("warning_title"),
                    "warning_message", s.text("warning_message"));
            Broadcast b = s.live(friend.id());
            if (b != null) {
                s.end(b, "");
            }
            s.push(friend, "deactivated", s.text("warning_title"), s.text("warning_message"));
        }
        return ok("error_msg", has("block") ? "Report and blocked successfully!" : "Report registered successfully!");
    }

    private Row person(User other, User viewer) {
        return new Row("friend_client_id", other.id(), "username", other.str("username"), "profile_pic", image(other),
                "gender", other.str("gender"), "age", Store.age(other.str("dob")),
                "follow", s.follows(viewer.id(), other.id()) ? "1" : "0", "is_online", online(other), "is_live", liveFlag(other),
                "id", other.str("id"), "client_name", other.name(), "country", other.str("country"));
    }

    private Object people(boolean fans) {
        User u = need("client_id");
        List<Row> rows = new ArrayList<>();
        for (String id : fans ? s.fans(u.id()) : s.following(u.id())) {
            User other = s.user(id);
            if (other != null && found(other, p("search"))) {
                rows.add(0, person(other, u));
            }
        }
        return flagged(rows, "error_msg", fans ? "No fans yet" : "Not following anyone");
    }

    private Object findPeople() {
        User me = need("client_id");
        String query = p("search");
        List<Row> rows = new ArrayList<>();
        for (User other : s.users.values()) {
            boolean suggested = query.isEmpty() && !other.id().equals("1") && rows.size() < 30;
            if (other != me && other.registered() && !s.blocked(me.id(), other.id())
                    && (suggested || !query.isEmpty() && found(other, query))) {
                rows.add(person(other, me));
            }
        }
        return flagged(rows, "error_msg", "No user found");
    }

    private Object message() {
        User me = need("client_id");
        User friend = need("friend_id");
        if (me == friend) {
            throw no("You can't message yourself");
        }
        Relation r = s.relate(me.id(), friend.id(), "Pending", me.id());
        r.message = p("message");
        r.time = Store.now();
        r.unread.merge(friend.id(), 1, Integer::sum);
        if (!r.status.equals("Blocked") && friend.on("message_active")) {
            s.push(friend, "message", me.str("username"), p("message"), "friend_id", me.id(), "image_user", image(me));
        }
        return ok("status", r.status);
    }

    private List<Row> adminRows() {
        List<Row> rows = new ArrayList<>(s.adminMessages);
        rows.sort(Comparator.comparing((Row r) -> r.str("date")).reversed());
        return rows;
    }

    private Object adminMessages() {
        List<Object> out = new ArrayList<>();
        for (Row message : adminRows()) {
            out.add(new Row("date", message.str("date"), "message", message.str("message"), "country", message.str("country")));
        }
        return out;
    }

    private Object latestAdminMessage() {
        String country = need("client_id").str("country");
        for (Row row : adminRows()) {
            String to = row.str("country");
            if (to.isEmpty() || to.equalsIgnoreCase("null") || Arrays.stream(to.split(", ")).anyMatch(country::equalsIgnoreCase)) {
                return ok("message", row.str("message"), "date", row.str("date"));
            }
        }
        return ok();
    }

    private Object genderCharges() {
        need("client_id");
        return ok("female_charge", s.adm("female_charge"), "male_charge", s.adm("male_charge"));
    }

    private static boolean fits(User u, String gender, String country) {
        return (gender.isEmpty() || gender.equalsIgnoreCase("Both") || gender.equalsIgnoreCase(u.str("gender")))
                && (country.isEmpty() || country.equalsIgnoreCase("Global") || country.equalsIgnoreCase(u.str("country")));
    }

    private Object search() {
        User me = need("client_id");
        long now = Store.now();
        long window = s.adm("search_seconds") * 1000L;
        Row done = s.matched.remove(me.id());
        if (done != null && now - done.lng("time") < 2 * window) {
            done.remove("time");
            return done;
        }
        s.searching.values().removeIf(entry -> now - entry.lng("time") > window);
        String gender = p("gender");
        String country = p("country");
        for (Map.Entry<String, Row> entry : s.searching.entrySet()) {
            User other = s.user(entry.getKey());
            Row wish = entry.getValue();
            if (other != null && other != me && other.on("match_visible") && !s.blocked(me.id(), other.id())
                    && !online(other).equals("2") && fits(other, gender, country)
                    && fits(me, wish.str("gender"), wish.str("country"))) {
                return pairUp(me, other, gender, wish.str("gender"));
            }
        }
        s.searching.put(me.id(), new Row("gender", gender, "country", country, "time", now));
        return new Row("error", "0", "error_msg", "Searching");
    }

    private Row pairUp(User me, User other, String myWish, String theirWish) {
        s.searching.remove(me.id());
        s.searching.remove(other.id());
        String session = s.nextId();
        String room = "LivDat" + session + (1000 + s.random.nextInt(9000));
        long now = Store.now();
        for (User[] pair : new User[][] {{me, other}, {other, me}}) {
            s.history.add(new Row("client_id", pair[0].id(), "friend_id", pair[1].id(), "created_at", Store.date(now),
                    "deleted", "0"));
        }
        chargeSearch(me, myWish);
        chargeSearch(other, theirWish);
        s.push(other, "search", me.str("username") + "-" + me.id() + " wants to video chat", room, "image_user", image(me));
        s.matched.put(other.id(), matchReply(me, room, session).add("time", now));
        return matchReply(other, room, session);
    }

    private Row matchReply(User partner, String room, String session) {
        return ok("image", image(partner).isEmpty() ? "" : imageBase + image(partner), "gender", partner.str("gender"),
                "username", partner.str("username"), "location", partner.str("country"), "room_id", room,
                "friend_id", partner.id(), "id", session);
    }

    private void chargeSearch(User u, String gender) {
        int fee = gender.equalsIgnoreCase("Female") ? s.adm("female_charge") : gender.equalsIgnoreCase("Male") ? s.adm("male_charge") : 0;
        fee = Math.min(fee, u.num("coins"));
        if (fee > 0) {
            u.change("coins", -fee);
            s.ledger(u, "Outcome", fee, "Search filter " + gender, "coins");
        }
    }

    private Object addHistory() {
        User me = need("client_id");
        User friend = need("friend_id");
        s.matched.computeIfPresent(me.id(), (id, match) -> match.str("friend_id").equals(friend.id()) ? null : match);
        s.history.removeIf(h -> h.str("client_id").equals(me.id()) && h.str("friend_id").equals(friend.id())
                && h.str("deleted").equals("0"));
        s.history.add(new Row("client_id", me.id(), "friend_id", friend.id(), "created_at", Store.date(Store.now()), "deleted", "0"));
        return ok();
    }

    private Object searchHistory() {
        User me = need("client_id");
        List<Row> rows = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (int i = s.history.size() - 1; i >= 0; i--) {
            Row h = s.history.get(i);
            User other = s.user(h.str("friend_id"));
            if (other != null && h.str("client_id").equals(me.id()) && h.str("deleted").equals("0") && seen.add(other.id())) {
                rows.add(new Row("username", other.str("username"), "gender", other.str("gender"), "country", other.str("country"),
                        "image", image(other), "client_id", other.id()));
            }
        }
        return flagged(rows, "error_msg", "No history");
    }

    private Object historyFriend() {
        User me = need("client_id");
        User other = need("friend_client_id");
        Relation r = s.relation(me.id(), other.id());
        String met = "";
        for (Row h : s.history) {
            if (h.str("client_id").equals(me.id()) && h.str("friend_id").equals(other.id())) {
                met = h.str("created_at");
            }
        }
        Broadcast b = s.live(other.id());
        Row out = ok("friend_uni_id", other.str("id"), "friend_client_id", other.id(), "friend_no", s.friends(other.id()),
                "foll_no", s.following(other.id()).size(), "fans_no", s.fans(other.id()).size(),
                "follow", s.follows(me.id(), other.id()) ? "1" : "0", "gender", other.str("gender"),
                "status", r == null ? "" : r.status, "age", Store.age(other.str("dob")),
                "is_block", String.valueOf(r != null && r.status.equals("Blocked")), "sentby", r == null ? "" : r.sentby,
                "country", other.str("country"), "created_at", met, "is_online", online(other), "is_live", b == null ? "0" : "1");
        out.putAll(live(other, b, "b"));
        return out.add("friend_image", image(other), "friend_name", other.str("username"));
    }

    private Object deleteHistory() {
        User me = need("client_id");
        String friend = p("friend_client_id");
        for (Row h : s.history) {
            if (h.str("client_id").equals(me.id()) && h.str("friend_id").equals(friend)) {
                h.put("deleted", "1");
            }
        }
        return ok("error_msg", "History deleted");
    }

    private void pay(User from, User to, int coins, String note) {
        from.change("coins", -coins);
        s.ledger(from, "Outcome", coins, note + " with " + to.str("username"), "coins");
        earn(to, "diamonds", coins * Math.max(1, s.adm("diamond_rate")), note + " with " + from.str("username"));
    }

    private Object minuteCharge() {
        User me = need("client_id");
        User partner = need("friend_id");
        int price = Math.max(0, partner.num("call_charges"));
        if (me.num("coins") < price) {
            throw no("Not enough coins");
        }
        pay(me, partner, price, "Video chat minute");
        return ok("coins", me.num("coins"));
    }

    private Row lastCall(String a, String b, boolean ringingOnly) {
        for (int i = s.calls.size() - 1; i >= 0; i--) {
            Row c = s.calls.get(i);
            boolean pair = c.str("caller").equals(a) && c.str("callee").equals(b) || c.str("caller").equals(b) && c.str("callee").equals(a);
            if (pair && (c.str("state").equals("ringing") || !ringingOnly && c.str("state").equals("answered"))) {
                return c;
            }
        }
        return null;
    }

    private Object startCall() {
        User me = need("client_id");
        User callee = need("friend_client_id");
        Relation r = s.relation(me.id(), callee.id());
        if (r != null && r.status.equals("Blocked")) {
            if (r.sentby.equals(me.id())) {
                return new Row("error", "2", "error_msg", "You blocked " + callee.str("username"));
            }
            throw no("This user is not available");
        }
        if (!callee.on("call_active")) {
            throw no(callee.str("username") + " doesn't take calls now");
        }
        if (!online(callee).equals("1")) {
            throw no(online(callee).equals("2") ? callee.str("username") + " is busy" : callee.str("username") + " is offline");
        }
        if (me.num("coins") < callee.num("call_charges")) {
            throw no("Not enough coins");
        }
        String room = p("ran_num").isEmpty() ? "ChatApp-" + (1000 + s.random.nextInt(9000)) : p("ran_num");
        s.calls.add(new Row("room", room, "caller", me.id(), "callee", callee.id(), "state", "ringing",
                "created_at", Store.date(Store.now()), "time", Store.now()));
        s.push(callee, "calling", me.str("username") + "-" + me.id(), room, "image_user", image(me));
        return ok("error_msg", "Calling", "room", room);
    }

    private Object endCall(boolean byCaller) {
        User me = need("client_id");
        User other = need("friend_client_id");
        Row c = byCaller ? lastCall(me.id(), other.id(), true) : lastCall(other.id(), me.id(), true);
        if (c != null) {
            c.put("state", byCaller ? "cancelled" : "declined");
        }
        s.push(other, byCaller ? "decline_close" : "decline", me.str("username"),
                byCaller ? "Call cancelled" : "Call declined");
        return ok("error_msg", byCaller ? "Call cancelled" : "Call declined");
    }

    private Object callDuration() {
        User me = need("client_id");
        User other = need("friend_id");
        Row c = lastCall(me.id(), other.id(), false);
        if (c != null) {
            int seconds = 0;
            for (String part : p("duration").split(":")) {
                seconds = seconds * 60 + whole(part.trim());
            }
            c.add("state", "ended", "duration", p("duration"));
            User caller = s.user(c.str("caller"));
            User callee = s.user(c.str("callee"));
            int price = Math.min(caller.num("coins"), (seconds + 59) / 60 * Math.max(0, callee.num("call_charges")));
            if (price > 0) {
                pay(caller, callee, price, "Video call");
            }
            for (User u : new User[] {caller, callee}) {
                if (online(u).equals("2")) {
                    u.put("is_online", "1");
                }
            }
        }
        return ok("coins", me.num("coins"));
    }

    private Object languages() {
        User me = need("client_id");
        List<Object> out = catalogue("languages");
        if (!out.isEmpty()) {
            first(out).put("is_goddess", me.str("is_goddess_wall").equals("1") ? "1" : "0");
        }
        return out;
    }

    private Object goddesses() {
        need("client_id");
        String language = p("language");
        String gender = p("gender");
        boolean onlineOnly = p("is_show_online").matches("1|true");
        boolean withPicture = p("is_profile").matches("1|true");
        List<Row> rows = new ArrayList<>();
        for (User u : s.users.values()) {
            String status = u.str("is_goddess_active").equals("0") && online(u).equals("1") ? "0" : online(u);
            if (u.str("is_goddess_wall").equals("1") && (language.isEmpty() || language.equalsIgnoreCase(u.str("language")))
                    && found(u, p("search")) && fits(u, gender, "") && (!onlineOnly || !status.equals("0"))
                    && (!withPicture || !image(u).isEmpty())) {
                rows.add(new Row("friend_client_id", u.id(), "username", u.str("username"), "coins", u.num("call_charges"),
                        "gifts", u.num("diamonds"), "image", image(u), "country", u.str("country"), "status", status,
                        "gender", u.str("gender")));
            }
        }
        List<Object> out = new ArrayList<>(rows);
        if (out.isEmpty()) {
            out.add(fail("No one is on the wall"));
        }
        return out;
    }

    private Object broadcast() {
        User me = need("client_id");
        if (!has("broad_id")) {
            return startBroadcast(me);
        }
        Broadcast b = room("broad_id");
        boolean host = b.host.equals(me.id());
        if (has("exit")) {
            if (p("not_view").equals("0")) {
                if (!host) {
                    throw no("Only the host can remove a guest");
                }
                b.seats.remove(p("room_number"));
                return ok("error_msg", "Guest removed");
            }
            b.leaveSeat(me.id());
            if (p("not_view").equals("1")) {
                return ok("error_msg", "Disconnected !");
            }
            b.viewers.remove(me.id());
            b.dropRequests(me.id());
            return ok("error_exit", "1");
        }
        if (has("view")) {
            if (!b.active()) {
                throw no("The broadcast has ended");
            }
            if (!host) {
                b.viewers.add(me.id());
            }
            return ok();
        }
        if (has("duration")) {
            if (!host) {
                throw no("Only the host can end the broadcast");
            }
            s.end(b, p("duration"));
            return ok("error_msg", "Broadcast ended", "duration", b.duration);
        }
        throw no("Unknown broadcast request");
    }

    private Object startBroadcast(User me) {
        String type = Store.type(p("type").isEmpty() ? "single" : p("type"));
        String title = p("title");
        if (type == null || title.isEmpty()) {
            throw no(type == null ? "Unable to create Room" : "Enter a title");
        }
        if (!me.str("is_active").equals("1")) {
            throw no("Your account is deactivated");
        }
        Broadcast b = s.startBroadcast(me, title, p("title_broad_host"), type);
        for (User fan : s.users.values()) {
            if (s.reminders.contains(fan.id() + ">" + me.id())) {
                s.push(fan, "live", me.str("username") + " is live", title, "image_user", image(me), "broad_id", b.id);
            }
        }
        String safeTitle = title.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return ok("broad_id", b.id, "room_name", b.roomName, "ratio_percentage", b.ratio, "title_rew", "<b>" + safeTitle + "</b><br>" + s.text("broadcast_welcome"));
    }

    private Object seatRequests() {
        Broadcast b = room("broad_id");
        List<Row> rows = new ArrayList<>();
        for (Row request : b.requests) {
            User u = s.user(request.str("client_id"));
            rows.add(new Row("friend_client_id", u.id(), "username", u.str("username"), "country", u.str("country"),
                    "image", image(u), "gender", u.str("gender"), "broad_id", b.id, "room_no", request.str("room_no"),
                    "room_type", request.str("room_type"), "join_broadcasts_id", request.str("join_broadcasts_id")));
        }
        List<Object> out = flagged(rows, "error_msg", "No User Request");
        for (String w : new String[] {"one", "two"}) {
            String[] seat = b.seats.get(w);
            User g = seat == null ? null : s.user(seat[0]);
            if (g != null) {
                first(out).add("req_" + w + "_name", g.str("username"), "req_" + w + "_img", image(g));
            }
        }
        return out;
    }

    private Object seat() {
        User guest = need("client_id");
        Broadcast b = room("broad_id");
        if (has("delete")) {
            b.dropRequests(guest.id());
            return ok("error_msg", "Request deleted");
        }
        String w = p("room_type");
        if (!b.active() || !b.hasSeat(w)) {
            throw no(b.active() ? "Unknown seat" : "The broadcast has ended");
        }
        String[] held = b.seats.get(w);
        if (held != null && !held[0].equals(guest.id())) {
            return new Row("error", "2", "error_msg", "Already allocate this room to someone!");
        }
        String stream = p("room_no").isEmpty() ? Store.plus(b.roomName) + w : Store.plus(p("room_no"));
        b.leaveSeat(guest.id());
        b.seats.put(w, new String[] {guest.id(), stream});
        b.dropRequests(guest.id());
        b.viewers.add(guest.id());
        return ok("room", w, "room_no", stream);
    }

    private Object requestSeat(boolean hostPicks) {
        User me = need("client_id");
        Broadcast b = room("broad_id");
        if (has("broadcast_join_id")) {
            String id = p("broadcast_join_id");
            b.requests.removeIf(r -> r.str("client_id").equals(me.id()) && (id.isEmpty() || r.str("join_broadcasts_id").equals(id)));
            return new Row("error", "2", "error_msg", "Request cancelled !");
        }
        if (!b.active() || b.seatOf(me.id()) != null || s.blocked(b.host, me.id()) || b.host.equals(me.id())) {
            throw no(!b.active() ? "The broadcast has ended" : b.seatOf(me.id()) != null ? "You are already connected" : "You can't join this broadcast");
        }
        String w = p("room_type");
        String stream = Store.plus(p("room_no"));
        if (hostPicks) {
            w = "one";
            int best = Integer.MAX_VALUE;
            for (String candidate : new String[] {"one", "two"}) {
                int queue = (b.seats.containsKey(candidate) ? 100 : 0);
                for (Row r : b.requests) {
                    queue += r.str("room_type").equals(candidate) ? 1 : 0;
                }
                if (queue < best) {
                    best = queue;
                    w = candidate;
                }
            }
            stream = stream + w;
        } else if (!b.hasSeat(w)) {
            throw no("Unknown seat");
        }
        Row request = null;
        for (Row r : b.requests) {
            request = r.str("client_id").equals(me.id()) ? r : request;
        }
        if (request == null) {
            request = new Row("join_broadcasts_id", s.nextId(), "client_id", me.id(), "created_at", Store.date(Store.now()));
            b.requests.add(request);
        }
        request.add("room_no", stream, "room_type", w);
        return ok("join_broadcasts_id", request.str("join_broadcasts_id"), "room", w, "error_msg", "Applied");
    }

    private List<Broadcast> active() {
        List<Broadcast> out = new ArrayList<>();
        for (Broadcast b : s.broadcasts.values()) {
            if (b.active()) {
                out.add(b);
            }
        }
        return out;
    }

    private Object liveList() {
        User me = need("client_id");
        List<Object> out = new ArrayList<>();
        for (Broadcast b : active()) {
            if (!s.blocked(me.id(), b.host)) {
                out.add(0, live(s.user(b.host), b, ""));
            }
        }
        if (out.isEmpty()) {
            out.add(fail("No active broadcast"));
        }
        return out;
    }

    private Object nextBroadcast() {
        List<Broadcast> live = active();
        String current = Store.plus(p("room_id"));
        int at = -1;
        for (int i = 0; i < live.size(); i++) {
            at = Store.plus(live.get(i).roomName).equals(current) ? i : at;
        }
        Broadcast next = live.isEmpty() ? null : live.get((at + 1) % live.size());
        if (next == null || Store.plus(next.roomName).equals(current)) {
            return ok("is_avail", "0", "error_msg", "No Active broadcast Available");
        }
        User host = s.user(next.host);
        return ok("is_avail", "1", "image", image(host), "room_id", next.roomName, "name", host.str("username"),
                "friend_id", host.id(), "type", next.type, "broad_id", next.id, "ratio_percentage", next.ratio);
    }

    private Object commentPrices() {
        need("client_id");
        return ok("flying_price", s.adm("flying_price"), "public_price", s.adm("public_price"),
                "broadcast_price", s.adm("broadcast_price"));
    }

    private Object comment() {
        User me = need("client_id");
        String kind = p("messageType");
        int price = kind.equalsIgnoreCase("flying") ? s.adm("flying_price") : kind.equalsIgnoreCase("public") ? s.adm("public_price")
                : kind.equalsIgnoreCase("public_broadcast") ? s.adm("broadcast_price") : -1;
        spend(me, price, kind.isEmpty() ? "Comment" : kind + " comment");
        return ok("error_msg", "Sent", "coins", me.num("coins"));
    }

    private Object referDetails() {
        User u = need("client_id");
        User referrer = s.user(u.str("referrer"));
        return ok("refer_code", u.str("refer_code"), "amount", u.num("refer_amount"),
                "is_refered", referrer == null ? "" : referrer.str("refer_code"), "reward", s.adm("refer_reward"));
    }

    private Object applyReferCode() {
        User u = need("client_id");
        User referrer = s.find("refer_code", p("refer_code"));
        if (referrer == null || referrer == u || !u.str("referrer").isEmpty()) {
            throw no(referrer == null ? "Invalid refer code" : referrer == u ? "You can't use your own code" : "You have already used a refer code");
        }
        u.put("referrer", referrer.id());
        earn(u, "coins", s.adm("refer_reward"), "Refer code " + referrer.str("refer_code"));
        int bonus = s.adm("referrer_reward");
        earn(referrer, "coins", bonus, "Referral of " + u.str("username"));
        referrer.change("refer_amount", bonus);
        s.referrals.add(new Row("referrer", referrer.id(), "client_id", u.id(), "amount", bonus, "kind", "signup",
                "date", Store.date(Store.now())));
        return ok("error_msg", "Refer code applied", "is_refered", referrer.str("refer_code"), "amount", u.num("coins"),
                "reward", s.adm("refer_reward"));
    }

    private Object referrals() {
        User me = need("client_id");
        Map<String, Row> byUser = new LinkedHashMap<>();
        int total = 0;
        for (Row r : s.referrals) {
            if (r.str("referrer").equals(me.id())) {
                User u = s.user(r.str("client_id"));
                Row row = byUser.computeIfAbsent(u.id(), k -> new Row("name", u.str("username"), "amount", 0, "date", r.str("date"), "status", "Joined"));
                row.add("amount", row.num("amount") + r.num("amount"), "status", r.str("kind").equals("purchase") ? "Purchased" : row.str("status"));
                total += r.num("amount");
            }
        }
        List<Object> out = flagged(new ArrayList<>(byUser.values()), "error_msg", "No referrals yet");
        for (Object row : out) {
            ((Row) row).put("total_amount", total);
        }
        return out;
    }

    private Object referPurchases() {
        User me = need("client_id");
        List<Row> rows = new ArrayList<>();
        for (Row r : s.referrals) {
            if (r.str("referrer").equals(me.id()) && r.str("kind").equals("purchase")) {
                rows.add(0, new Row("name", s.user(r.str("client_id")).str("username"), "amount", r.str("amount"), "date", r.str("date")));
            }
        }
        return flagged(rows, "error_msg", "No referral purchases yet");
    }

    private Object ledger() {
        User me = need("client_id");
        List<Row> rows = new ArrayList<>();
        for (Row r : s.ledger) {
            if (r.str("client_id").equals(me.id()) && r.str("type").equalsIgnoreCase(p("type"))) {
                Row copy = new Row(r);
                copy.remove("client_id");
                rows.add(0, copy);
            }
        }
        return flagged(rows, "error_msg", "No transactions");
    }

    private Object feed() {
        User me = need("client_id");
        long now = Store.now();
        List<User> featured = new ArrayList<>();
        for (User u : s.users.values()) {
            if (u.lng("feed_until") > now) {
                featured.add(u);
            }
        }
        featured.sort(Comparator.comparingLong((User u) -> u.lng("feed_bought")).reversed());
        List<Row> rows = new ArrayList<>();
        for (User u : featured) {
            Row row = new Row("username", u.str("username"), "image", image(u), "client_id", u.id(), "gender", u.str("gender"),
                    "is_online", online(u), "is_live", liveFlag(u));
            if (u == me) {
                row.add("period", u.num("feed_period"), "created_at", Store.format(u.lng("feed_until"), ISO));
            }
            rows.add(row);
        }
        List<Object> out = flagged(rows);
        first(out).put("feed_price", s.adm("feed_price"));
        return out;
    }

    private Object joinFeed() {
        User me = need("client_id");
        int days = Integer.parseInt(p("count"));
        if (days < 1) {
            throw no("Choose at least one day");
        }
        spend(me, days * s.adm("feed_price"), "Featured for " + days + " day" + (days == 1 ? "" : "s"));
        long now = Store.now();
        me.add("feed_until", Math.max(now, me.lng("feed_until")) + days * DAY, "feed_bought", now, "feed_period", days);
        return ok("error_msg", "You are featured for " + days + " day" + (days == 1 ? "" : "s"), "coins", me.num("coins"));
    }

    private List<User> others(User me) {
        List<User> out = new ArrayList<>();
        for (User u : s.users.values()) {
            if (u != me && !u.id().equals("1") && u.registered() && u.str("is_active").equals("1") && !s.blocked(me.id(), u.id())) {
                out.add(u);
            }
        }
        return out;
    }

    private Object explore() {
        User me = need("client_id");
        List<Row> rows = new ArrayList<>();
        for (User u : others(me)) {
            rows.add(new Row("friend_client_id", u.id(), "username", u.str("username"), "gifts", u.num("diamonds"), "image", image(u),
                    "status", online(u), "country", u.str("country"), "gender", u.str("gender"), "is_block", "false",
                    "hi_image", s.text("hi_image"), "hi_charge", s.adm("hi_charge"), "chat_visible", flag(u, "chat_visible")));
        }
        return flagged(rows, "error_msg", "No user found");
    }

    private Object matching() {
        User me = need("client_id");
        List<Row> rows = new ArrayList<>();
        for (User u : others(me)) {
            if (u.on("match_visible") && !s.rejected.contains(me.id() + ">" + u.id())) {
                rows.add(new Row("friend_id", u.id(), "name", u.str("username"), "image", image(u), "gender", u.str("gender"),
                        "is_online", online(u), "follow", s.follows(me.id(), u.id()) ? "1" : "0",
                        "chat_visible", flag(u, "chat_visible"), "location", u.str("country"), "kiss_amnt", s.adm("kiss_price")));
            }
        }
        return flagged(rows, "error_msg", "No user found");
    }

    private Object supportThread() {
        User me = need("client_id");
        List<Row> rows = new ArrayList<>();
        for (Row r : s.support) {
            if (r.str("client_id").equals(me.id())) {
                rows.add(new Row("date", r.str("date"), "message", r.str("message"),
                        "name", r.str("name").isEmpty() ? me.str("username") : r.str("name"), "type", r.str("type"),
                        "image", r.str("image")));
            }
        }
        return rows;
    }

    private Object supportMessage() {
        User me = need("client_id");
        String picture = files.isEmpty() ? "" : saveUpload(me, "s");
        if (picture.isEmpty() && p("message").isEmpty()) {
            throw no("Write a message");
        }
        s.support.add(new Row("client_id", me.id(), "date", Store.date(Store.now()), "message", p("message"),
                "name", "", "type", picture.isEmpty() ? "Text" : "Image", "image", picture));
        return ok("error_msg", "Message sent");
    }

    private Object contact() {
        if (p("message").isEmpty()) {
            throw no("Write a message");
        }
        s.contacts.add(new Row("client_id", p("client_id"), "name", p("name"), "email", p("email"), "message", p("message"),
                "date", Store.date(Store.now())));
        return ok("error_msg", "Thank you, we will contact you soon");
    }
}
