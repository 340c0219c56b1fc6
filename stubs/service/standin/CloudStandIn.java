/*
 * Keeps every record in this process's memory and stands in for the blaster by printing what it
 * would send, so all users, rooms, remotes and timers end when the process stops and no infrared
 * signal is ever emitted, and learned codes are made up here rather than recorded from a real
 * remote.
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the app's cloud service (network/request/Request.HOST, ".../RemoteIot/"); not the
 * real service. A plain in-memory replacement that lets the app's own code run here: users and
 * tokens, rooms, blasters bound to users and rooms, added remotes (collected or not, extra keys
 * shown), learned keys and timers, with an IR code library computed from the app's assets
 * (IrLibrary). It stands in plainly for the blaster too: what a blaster would send is printed, and
 * its setup port is BlasterStandIn.
 * <p>
 * Every call is POST {@code /RemoteIot/<path>?paramStr=<JSON>} with the user's token in the header
 * {@code token}; every answer is {@code {"code":int,"message":String,"resultData":...}} with code 1
 * for success and -1 for an unknown token.
 * <p>
 * Start: {@code java standin.CloudStandIn [httpPort [devicePort]]} (defaults 9000 and 3000); the IR
 * library is read from the system property {@code standin.assets} (default src/main/assets).
 */
public class CloudStandIn {

    static final String ROOT = "/RemoteIot/";
    /** Codes of the app's IServiceBaseListener.REQUEST and CustomException.TOKEN_ERROR. */
    static final int OK = 1, TOKEN_ERROR = -1, API_ERROR = 3, PARAM_ERROR = 18, SERVER_ERROR = 19;
    /** The text the app's IRRemoteLearnActivity expects while nothing has been captured. */
    static final String NOT_LEARNED = "该设备未学习到红外码";
    static final String DEFAULT_ROOM = "Default room";

    private final Gson gson = new Gson();
    private final IrLibrary library;
    private final BlasterStandIn blaster = new BlasterStandIn();
    private HttpServer http;
    private ScheduledExecutorService clock;

    private long lastId = 10000;
    private final Map<String, User> usersByPhone = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final List<Room> rooms = new ArrayList<>();
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final Map<String, Learn> learns = new HashMap<>();
    private final Map<String, JsonObject> timers = new LinkedHashMap<>();
    private final Map<String, String> timerFiredAt = new HashMap<>();

    public CloudStandIn(String assetsDir) throws IOException {
        library = new IrLibrary(new File(assetsDir));
    }

    public static void main(String[] args) throws IOException {
        CloudStandIn standIn = new CloudStandIn(System.getProperty("standin.assets", "src/main/assets"));
        int[] ports = standIn.start(args.length > 0 ? Integer.parseInt(args[0]) : 9000,
                args.length > 1 ? Integer.parseInt(args[1]) : 3000);
        String host = "http://127.0.0.1:" + ports[0] + ROOT;
        System.out.println("cloud stand-in listens on " + host + " (" + standIn.library.size()
                + " library remotes); start the app with -Dumsremote.host=" + host);
        System.out.println("blaster setup port listens on 127.0.0.1:" + ports[1] + " (Mac " + standIn.blaster.mac
                + "); start the app with -Dumsremote.device=127.0.0.1:" + ports[1]);
    }

    /** Starts both listeners on the loopback address (port 0: a free one); returns {httpPort, devicePort}. */
    public int[] start(int httpPort, int devicePort) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort), 0);
        http.createContext(ROOT, this::handle);
        http.start();
        int device = blaster.start(devicePort);
        clock = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "stand-in-timers");
            t.setDaemon(true);
            return t;
        });
        clock.scheduleAtFixedRate(this::fireTimers, 0, 15, TimeUnit.SECONDS);
        return new int[]{http.getAddress().getPort(), device};
    }

    public void stop() throws IOException {
        clock.shutdownNow();
        http.stop(0);
        blaster.stop();
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(ROOT.length());
        String paramStr = query(exchange.getRequestURI().getRawQuery(), "paramStr");
        JsonObject answer = new JsonObject();
        synchronized (this) {
            try {
                check("POST".equals(exchange.getRequestMethod()), PARAM_ERROR, "every call is a POST");
                JsonObject p = paramStr == null ? new JsonObject() : JsonParser.parseString(paramStr).getAsJsonObject();
                Object data = found(dispatch(path, exchange.getRequestHeaders().getFirst("token"), p), "path " + path);
                answer.addProperty("code", OK);
                answer.addProperty("message", "ok");
                answer.add("resultData", gson.toJsonTree(data));
            } catch (Fail f) {
                answer.addProperty("code", f.code);
                answer.addProperty("message", f.getMessage());
            } catch (JsonParseException | IllegalStateException | UnsupportedOperationException | ClassCastException e) {
                answer.addProperty("code", PARAM_ERROR);
                answer.addProperty("message", "bad paramStr: " + e);
            } catch (RuntimeException e) {
                e.printStackTrace();
                answer.addProperty("code", SERVER_ERROR);
                answer.addProperty("message", "stand-in error: " + e);
            }
        }
        System.out.println(path + " " + (paramStr == null ? "" : paramStr) + " -> " + answer.get("code") + " " + answer.get("message"));
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The resultData of one call; null for a path that the service does not have. */
    private Object dispatch(String path, String token, JsonObject p) {
        if (path.equals("user/login")) {
            return login(need(p, "phone"), need(p, "code"));
        }
        User user = usersByToken.get(token == null ? "" : token);
        check(user != null, TOKEN_ERROR, "token unknown, please log in again");
        switch (path) {
            case "user/Verification":
                return user;
            case "user/modify":
                return modifyUser(user, need(p, "field"), need(p, "value"));
            case "user/rel":
                Map<String, Object> rel = new HashMap<>();
                rel.put("rooms", roomsOf(user));
                return rel;
            case "remote/GetCollectedRemotes":
                return collected(user);
            case "device/BindDevice":
                return bind(user, need(p, "deviceMac"), need(p, "deviceType"), need(p, "deviceName"));
            case "device/info":
                return device(user, p);
            case "device/renameDevie":
                return (device(user, p).deviceName = need(p, "deviceName"));
            case "device/modifyDevieRelRoom":
                return (device(user, p).roomId = room(user, need(p, "roomId")).roomId);
            case "device/unbindDevice":
                return remove(device(user, p));
            case "room/bind":
                return bindRoom(user, room(user, need(p, "roomId")), need(p, "deviceMac"));
            case "room/add":
                return withDevices(addRoom(user, need(p, "roomName"), roomType(p, "roomType"), 1));
            case "room/modify":
                return modifyRoom(editable(room(user, need(p, "roomId"))), need(p, "field"), p);
            case "room/remove":
                return removeRoom(user, editable(room(user, need(p, "roomId"))));
            case "remote/testremote":
                return testRemotes(need(p, "deviceTypeId"), need(p, "brandId"));
            case "remote/addremote":
                return addRemote(device(user, p), need(p, "remoteControllerId"), need(p, "remoteName"));
            case "remote/SendPulse":
                return sendPulse(user, p);
            case "remote/GetRemoteController":
            case "remote/getStatefulRCId":
                return remote(user, p);
            case "remote/setshowexpandkeys":
                Remote shown = remote(user, p);
                shown.showExpandKeysArray = strings(p, "keys");
                return shown;
            case "remote/SetDeviceRemoteCollected":
                Remote collected = remote(user, p);
                collected.collected = num(p, "collected") == 1;
                return collected.remoteControllerId;
            case "remote/rename":
                return (remote(user, p).remoteName = need(p, "remoteName"));
            case "remote/removeRemote":
                return removeRemote(user, p);
            case "learn/enterLearnMode":
                return enterLearnMode(user, device(user, p), p);
            case "learn/deviceIsLearned":
                return deviceIsLearned(learn(user, p));
            case "learn/controlLearnedPulse":
                return controlLearnedPulse(learn(user, p));
            case "learn/stopLearned":
                return stopLearned(learn(user, p));
            case "learn/addLearnRemote":
                return addLearnRemote(user, device(user, p), p);
            case "learn/relearnPluse":
                Remote relearned = remote(user, p);
                String name = str(p, "remoteName");
                putLearnedKeys(user, relearned, p);
                relearned.remoteName = name == null ? relearned.remoteName : name;
                return relearned;
            case "learn/removeLearnedKeys":
                Remote learned = remote(user, p);
                List<String> removed = strings(p, "keys");
                learned.keys.removeIf(k -> removed.contains(k.id));
                return learned;
            case "timer/Info":
                return timersOf(device(user, p));
            case "timer/Save":
                return saveTimer(user, p);
            case "timer/SetEnabled":
                return setTimersEnabled(user, p.getAsJsonArray("timers"));
            case "timer/Remove":
                String timerId = need(p, "remoteTimerId");
                timer(user, timerId);
                timers.remove(timerId);
                return timerId;
            case "feedback/uploadfiles":
                return addFeedback(user, p);
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- users and rooms

    private User login(String phone, String code) {
        check(code.length() == 4, API_ERROR, "the verification code has 4 characters");
        User user = usersByPhone.get(phone);
        if (user == null) {
            user = new User();
            user.userId = nextId();
            user.phone = phone;
            user.userName = "User " + phone.substring(Math.max(0, phone.length() - 4));
            usersByPhone.put(phone, user);
            addRoom(user, DEFAULT_ROOM, 0, 0);
        }
        usersByToken.remove(user.token);
        user.token = UUID.randomUUID().toString().replace("-", "");
        usersByToken.put(user.token, user);
        return user;
    }

    /** The fields that the app's UserManage names: userName and userPic. */
    private User modifyUser(User user, String field, String value) {
        check(field.equals("userName") || field.equals("userPic"), PARAM_ERROR, "field " + field + " can't be changed");
        user.userName = field.equals("userName") ? value : user.userName;
        user.userPic = field.equals("userPic") ? value : user.userPic;
        return user;
    }

    private Room addRoom(User user, String name, int type, int editable) {
        Room room = new Room();
        room.roomId = nextId();
        room.userId = room.ownUserId = user.userId;
        room.roomName = name;
        room.roomType = type;
        room.editable = editable;
        room.roomSort = roomsOf(user).size();
        rooms.add(room);
        return room;
    }

    /** The user's rooms, the default room first. */
    private List<Room> roomsOf(User user) {
        return rooms.stream().filter(r -> r.userId.equals(user.userId)).map(this::withDevices).collect(Collectors.toList());
    }

    private Room withDevices(Room room) {
        room.devices = devices.values().stream().filter(d -> d.roomId.equals(room.roomId)).collect(Collectors.toList());
        return room;
    }

    private Room room(User user, String roomId) {
        return found(rooms.stream().filter(r -> r.roomId.equals(roomId) && r.userId.equals(user.userId)).findFirst().orElse(null), "room " + roomId);
    }

    private Room editable(Room room) {
        check(room.editable != 0, API_ERROR, "the default room can't be changed");
        return room;
    }

    /** Room types 1..13 as the app's RoomHelper draws them (0 is the default room's). */
    private static int roomType(JsonObject o, String name) {
        int type = num(o, name);
        check(type >= 1 && type <= 13, PARAM_ERROR, "roomType must be 1 to 13");
        return type;
    }

    private Room modifyRoom(Room room, String field, JsonObject p) {
        if ("roomName".equals(field)) {
            room.roomName = need(p, "value");
        } else if ("roomType".equals(field)) {
            room.roomType = roomType(p, "value");
        } else {
            throw new Fail(PARAM_ERROR, "field " + field + " can't be changed");
        }
        return withDevices(room);
    }

    /** The room's blasters move to the user's default room. */
    private String removeRoom(User user, Room room) {
        String defaultRoom = roomsOf(user).get(0).roomId;
        devices.values().stream().filter(d -> d.roomId.equals(room.roomId)).forEach(d -> d.roomId = defaultRoom);
        rooms.remove(room);
        return room.roomId;
    }

    // ---------------------------------------------------------------- blasters

    /** Binds a blaster that has registered through its setup port; a blaster bound elsewhere moves here. */
    private Device bind(User user, String mac, String deviceType, String deviceName) {
        check(blaster.registered(mac), API_ERROR, "device " + mac + " has not registered yet");
        for (Device other : new ArrayList<>(devices.values())) {
            if (other.deviceMac.equals(mac) && !other.userId.equals(user.userId)) {
                remove(other);
            }
        }
        Device device = devices.values().stream().filter(d -> d.deviceMac.equals(mac)).findFirst().orElse(null);
        if (device == null) {
            device = new Device();
            device.deviceId = nextId();
            device.deviceMac = mac;
            device.userId = user.userId;
            device.deviceName = deviceName;
            device.roomId = roomsOf(user).get(0).roomId;
            device.createTime = now();
            devices.put(device.deviceId, device);
        }
        device.deviceType = deviceType;
        return device;
    }

    private Device device(User user, JsonObject p) {
        Device device = devices.get(need(p, "deviceId"));
        return found(device != null && device.userId.equals(user.userId) ? device : null, "device " + p.get("deviceId"));
    }

    private Room bindRoom(User user, Room room, String mac) {
        found(devices.values().stream().filter(d -> d.deviceMac.equals(mac) && d.userId.equals(user.userId)).findFirst().orElse(null),
                "device " + mac).roomId = room.roomId;
        return withDevices(room);
    }

    private String remove(Device device) {
        devices.remove(device.deviceId);
        timers.values().removeIf(t -> device.deviceId.equals(str(t, "deviceId")));
        return device.deviceId;
    }

    // ---------------------------------------------------------------- remotes

    private List<Remote> testRemotes(String deviceTypeId, String brandId) {
        List<Remote> remotes = library.test(deviceTypeId, brandId);
        return found(remotes.isEmpty() ? null : remotes, "remote for device type " + deviceTypeId + " and brand " + brandId);
    }

    private Remote addRemote(Device device, String libraryId, String name) {
        Remote template = found(library.find(libraryId), "remote " + libraryId + " in the library");
        Remote remote = gson.fromJson(gson.toJson(template), Remote.class);
        remote.remoteControllerId = nextId();
        remote.remoteName = name;
        remote.createDate = now();
        device.remotes.add(remote);
        return remote;
    }

    /** A remote of any of the user's blasters, by remoteControllerId. */
    private Remote remote(User user, JsonObject p) {
        String id = need(p, "remoteControllerId");
        return find(deviceOf(user, id).remotes, id);
    }

    private Device deviceOf(User user, String remoteControllerId) {
        return found(devices.values().stream().filter(d -> d.userId.equals(user.userId) && find(d.remotes, remoteControllerId) != null)
                .findFirst().orElse(null), "remote " + remoteControllerId);
    }

    private static Remote find(List<Remote> remotes, String remoteControllerId) {
        return remotes.stream().filter(r -> r.remoteControllerId.equals(remoteControllerId)).findFirst().orElse(null);
    }

    private static Key key(Remote remote, String keyId) {
        return remote.keys.stream().filter(k -> k.id.equals(keyId)).findFirst().orElse(null);
    }

    /** The user's collected remotes as the app's IrRemoteCollection reads them. */
    private List<JsonObject> collected(User user) {
        List<JsonObject> list = new ArrayList<>();
        for (Device device : devices.values()) {
            for (Remote remote : device.userId.equals(user.userId) ? device.remotes : new ArrayList<Remote>()) {
                if (remote.collected) {
                    JsonObject c = gson.toJsonTree(remote).getAsJsonObject();
                    Arrays.asList("keys", "showExpandKeysArray", "models", "frequency").forEach(c::remove);
                    c.addProperty("type", Integer.valueOf(remote.type));
                    c.addProperty("deviceId", device.deviceId);
                    c.addProperty("roomName", room(user, device.roomId).roomName);
                    c.addProperty("deviceStatus", device.deviceStatus);
                    list.add(c);
                }
            }
        }
        return list;
    }

    /** A test send uses a library remote; any other send a remote of the blaster. */
    private String sendPulse(User user, JsonObject p) {
        Device device = device(user, p);
        String id = need(p, "remoteControllerId"), keyId = need(p, "keyId");
        Remote remote = find(device.remotes, id);
        if (remote == null && p.has("isTest") && p.get("isTest").getAsBoolean()) {
            remote = library.find(id);
        }
        Key key = found(key(found(remote, "remote " + id), keyId), "code for key " + keyId);
        blast(device, remote, key, p.has("isOdd") ? " (isOdd " + p.get("isOdd").getAsBoolean() + ")" : "");
        return keyId;
    }

    private static void blast(Device device, Remote remote, Key key, String note) {
        String pulse = key.pulse != null ? key.pulse : IrLibrary.pulse(remote.remoteId, key.id);
        System.out.println("[blaster " + device.deviceMac + "] would send \"" + remote.remoteName + "\" key " + key.id
                + " (" + (key.name != null ? key.name : key.displayName) + ")" + note + " at " + key.frequency + " Hz: " + pulse);
    }

    private String removeRemote(User user, JsonObject p) {
        Remote remote = remote(user, p);
        deviceOf(user, remote.remoteControllerId).remotes.remove(remote);
        timers.values().removeIf(t -> remote.remoteControllerId.equals(str(t, "remoteControllerId")));
        return remote.remoteControllerId;
    }

    // ---------------------------------------------------------------- learning

    private Learn enterLearnMode(User user, Device device, JsonObject p) {
        Learn learn = new Learn();
        learn.remoteLearnId = nextId();
        learn.userId = user.userId;
        learn.deviceId = device.deviceId;
        learn.deviceMac = device.deviceMac;
        learn.deviceTypeId = num(p, "deviceTypeId");
        learn.brandId = str(p, "brandId");
        learn.remoteId = str(p, "remoteId");
        learn.keyId = str(p, "keyId");
        learns.put(learn.remoteLearnId, learn);
        System.out.println("[blaster " + device.deviceMac + "] listens for an IR code (learn " + learn.remoteLearnId + ")");
        return learn;
    }

    private Learn learn(User user, JsonObject p) {
        Learn learn = learns.get(need(p, "remoteLearnId"));
        return found(learn != null && learn.userId.equals(user.userId) ? learn : null, "learning " + p.get("remoteLearnId"));
    }

    /** The first poll finds nothing yet; from the second on, the blaster has captured a code. */
    private Learn deviceIsLearned(Learn learn) {
        // Success depends only on how many times this learning has been polled, not on any button
        // being pressed at a remote: the first poll always answers NOT_LEARNED and each later one
        // succeeds, whereas a learning blaster can report a code only after it has received an
        // infrared signal.
        check(++learn.polls >= 2, API_ERROR, NOT_LEARNED);
        if (learn.pulse == null) {
            learn.frequency = IrLibrary.FREQUENCY;
            // The code is computed by IrLibrary.pulse from the blaster's Mac and the learn id
            // instead of being taken from a received signal, which is what a real blaster would
            // hand back.
            learn.pulse = IrLibrary.pulse(learn.deviceMac, learn.remoteLearnId);
            learn.haspulse = 1;
            System.out.println("[blaster " + learn.deviceMac + "] captured an IR code (learn " + learn.remoteLearnId + ")");
        }
        return learn;
    }

    private String controlLearnedPulse(Learn learn) {
        check(learn.pulse != null, API_ERROR, NOT_LEARNED);
        System.out.println("[blaster " + learn.deviceMac + "] would send learned code " + learn.remoteLearnId
                + " at " + learn.frequency + " Hz: " + learn.pulse);
        return learn.remoteLearnId;
    }

    private String stopLearned(Learn learn) {
        if (learn.pulse == null) {
            learns.remove(learn.remoteLearnId);
        }
        System.out.println("[blaster " + learn.deviceMac + "] stops listening (learn " + learn.remoteLearnId + ")");
        return learn.remoteLearnId;
    }

    private Remote addLearnRemote(User user, Device device, JsonObject p) {
        Remote remote = new Remote();
        remote.remoteControllerId = nextId();
        remote.remoteName = need(p, "remoteName");
        remote.deviceTypeId = num(p, "deviceTypeId");
        remote.brandId = p.has("brandId") ? str(p, "brandId") : "0";
        remote.remoteId = p.has("remoteId") ? str(p, "remoteId") : "0";
        remote.type = "1";
        remote.createDate = now();
        putLearnedKeys(user, remote, p);
        device.remotes.add(remote);
        return remote;
    }

    /**
     * Each {"remoteLearnId","name"?} becomes the key that its learning was for (the keyId sent to
     * enterLearnMode, else the learn id); a key of that id already on the remote is replaced.
     */
    private void putLearnedKeys(User user, Remote remote, JsonObject p) {
        List<Learn> captured = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (JsonElement e : p.has("keys") ? p.getAsJsonArray("keys") : new JsonArray()) {
            JsonObject k = e.getAsJsonObject();
            Learn learn = learn(user, k);
            check(learn.pulse != null, API_ERROR, NOT_LEARNED);
            captured.add(learn);
            names.add(str(k, "name"));
        }
        for (int i = 0; i < captured.size(); i++) {
            Learn learn = captured.get(i);
            String id = learn.keyId != null ? learn.keyId : learn.remoteLearnId;
            Key key = key(remote, id);
            if (key == null) {
                key = new Key();
                key.id = id;
                remote.keys.add(key);
            }
            key.name = names.get(i) != null ? names.get(i) : key.name;
            key.frequency = learn.frequency;
            key.pulse = learn.pulse;
            key.isLearn = "1";
        }
    }

    // ---------------------------------------------------------------- timers

    private List<JsonObject> timersOf(Device device) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject timer : timers.values()) {
            if (device.deviceId.equals(str(timer, "deviceId"))) {
                Remote remote = find(device.remotes, str(timer, "remoteControllerId"));
                timer.addProperty("remoteName", remote.remoteName);
                list.add(timer);
            }
        }
        return list;
    }

    private JsonObject timer(User user, String remoteTimerId) {
        JsonObject timer = timers.get(remoteTimerId);
        return found(timer != null && user.userId.equals(str(timer, "userId")) ? timer : null, "timer " + remoteTimerId);
    }

    /** The app sends its whole IrRemoteTimer; a timer without remoteTimerId is new. */
    private JsonObject saveTimer(User user, JsonObject p) {
        device(user, p);
        Remote remote = remote(user, p);
        JsonObject config = p.getAsJsonObject("timerConfig");
        check(config != null && need(config, "jobTime").matches("\\d{2}:\\d{2}"), PARAM_ERROR, "timerConfig needs a jobTime HH:mm");
        found(key(remote, need(config, "remoteKeyId")), "code for key " + str(config, "remoteKeyId"));
        String id = str(config, "remoteTimerId");
        if (id == null) {
            config.addProperty("remoteTimerId", id = nextId());
        } else {
            timer(user, id);
        }
        p.addProperty("userId", user.userId);
        p.addProperty("remoteName", remote.remoteName);
        timers.put(id, p);
        return config;
    }

    private String setTimersEnabled(User user, JsonArray configs) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : configs) {
            JsonObject config = e.getAsJsonObject();
            String id = need(config, "remoteTimerId");
            timer(user, id).getAsJsonObject("timerConfig").addProperty("enabledMark", Boolean.parseBoolean(need(config, "enabledMark")));
            ids.add(id);
        }
        return String.join(",", ids);
    }

    /**
     * Sends each enabled timer's key once in the minute of its jobTime; a weekly timer on the days
     * of its cycle (1 = Sunday, as Calendar counts), any other one once, after which it is disabled.
     */
    private synchronized void fireTimers() {
        Calendar now = Calendar.getInstance();
        String time = String.format("%02d:%02d", now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        String minute = now.get(Calendar.YEAR) + "-" + now.get(Calendar.DAY_OF_YEAR) + " " + time;
        String day = String.valueOf(now.get(Calendar.DAY_OF_WEEK));
        for (JsonObject timer : timers.values()) {
            JsonObject config = timer.getAsJsonObject("timerConfig");
            String id = str(config, "remoteTimerId");
            boolean weekly = "week".equals(str(config, "cycleType"));
            if (!config.has("enabledMark") || !config.get("enabledMark").getAsBoolean() || !time.equals(str(config, "jobTime"))
                    || minute.equals(timerFiredAt.get(id))
                    || weekly && !Arrays.asList(String.valueOf(str(config, "cycle")).split(",")).contains(day)) {
                continue;
            }
            timerFiredAt.put(id, minute);
            Device device = devices.get(str(timer, "deviceId"));
            Remote remote = device == null ? null : find(device.remotes, str(timer, "remoteControllerId"));
            Key key = remote == null ? null : key(remote, str(config, "remoteKeyId"));
            if (key != null) {
                blast(device, remote, key, " for timer " + id);
            }
            if (!weekly) {
                config.addProperty("enabledMark", false);
            }
        }
    }

    private String addFeedback(User user, JsonObject p) {
        need(p, "description");
        p.addProperty("feedbackId", nextId());
        p.addProperty("userId", user.userId);
        System.out.println("feedback " + p);
        return str(p, "feedbackId");
    }

    // ---------------------------------------------------------------- helpers

    /** The value, or an API error "no <what>" when there is none. */
    private static <T> T found(T value, String what) {
        if (value == null) {
            throw new Fail(API_ERROR, "no " + what);
        }
        return value;
    }

    /** Goes on when ok; else the call is answered with code and message. */
    private static void check(boolean ok, int code, String message) {
        if (!ok) {
            throw new Fail(code, message);
        }
    }

    private String nextId() {
        return String.valueOf(++lastId);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String query(String rawQuery, String name) throws UnsupportedEncodingException {
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
                }
            }
        }
        return null;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String need(JsonObject o, String name) {
        String value = str(o, name);
        check(value != null && !value.isEmpty(), PARAM_ERROR, name + " is missing");
        return value;
    }

    private static int num(JsonObject o, String name) {
        try {
            return Integer.parseInt(need(o, name));
        } catch (NumberFormatException e) {
            throw new Fail(PARAM_ERROR, name + " must be a whole number");
        }
    }

    private static List<String> strings(JsonObject o, String name) {
        List<String> list = new ArrayList<>();
        if (o.has(name) && o.get(name).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(name)) {
                list.add(e.getAsString());
            }
        }
        return list;
    }

    /** An answer with a code other than OK. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    // ---------------------------------------------------------------- the service's records, named as the app reads them

    static final class User {
        String userId, token, userPic = "", userName, phone;
    }

    static final class Room {
        String roomId, userId, ownUserId, roomName;
        int roomType, roomSort, editable;
        List<Device> devices = new ArrayList<>();
    }

    static final class Device {
        String deviceId, deviceName, deviceMac, deviceType, deviceStatus = "1", roomId, userId, createTime;
        List<Remote> remotes = new ArrayList<>();
    }

    static final class Remote {
        String remoteName, remoteId, brandId, frequency = IrLibrary.FREQUENCY, type, remoteControllerId, createDate;
        int deviceTypeId;
        List<Key> keys = new ArrayList<>();
        List<String> showExpandKeysArray = new ArrayList<>();
        List<AcModel> models = new ArrayList<>();
        transient boolean collected;
    }

    static final class Key {
        String id, name, displayName, frequency, isLearn;
        /** A learned code; library codes are computed when sent. */
        transient String pulse;
    }

    static final class AcModel {
        int model, tempCanControl, minTemp, maxTemp;
        boolean windSpeedCanControl, directControl;
    }

    static final class Learn {
        String remoteLearnId, userId, deviceId, deviceMac, brandId, remoteId, pulse, frequency;
        int deviceTypeId, haspulse;
        transient String keyId;
        transient int polls;
    }
}
