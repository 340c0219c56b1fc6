package standin;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Stand-in for the cloud service's IR code library (part of CloudStandIn, not the real library).
 * It is computed at start from the brand relations that the app ships (IrBrandRemoteRel.xml, with
 * brand names from IrBrand.xml): each related remote gets the key ids that the app's
 * helper/RemoteHelper gives its device type, and an air conditioner gets a stateful remote (type
 * "2") whose key ids are AC states written as the app's data/ACParams reads them. The IR codes are
 * computed NEC-style timings, not codes of any real appliance.
 */
final class IrLibrary {

    static final String FREQUENCY = "38000";
    static final int AC = 5;

    /** Key ids as helper/RemoteHelper names them (this stand-in is built without the app's classes). */
    static final int POWER_ID = 1, INPUT_ID = 111, MUTE_ID = 106, VOL_ADD_ID = 50, VOL_REDUCE_ID = 51,
            CHANNEL_ADD_ID = 43, CHANNEL_REDUCE_ID = 44, HOMEPAGE_ID = 136, MENU_ID = 45, BACK_ID = 116,
            SLEEP_ID = 22, OK_ID = 42, NAVIGATE_UP_ID = 46, NAVIGATE_DOWN_ID = 47, NAVIGATE_LEFT_ID = 48,
            NAVIGATE_RIGHT_ID = 49, TIMER_ID = 23, ZOOM_UP_ID = 2807, ZOOM_DOWN_ID = 2812, FAN_SPEED_ID = 9367,
            SWING_ID = 9362, SWING_MODE_ID = 9372, COMFORTABLE_ID = 30, ANION_ID = 31, AUTO_ID = 699, UV_ID = 1275,
            HIGH_SPEED_ID = 1273, MED_SPEED_ID = 1274, DISPLAY_ID = 131, SOUND_ID = 482, PRESET_ID = 1092,
            EQ_ID = 8002, AC3_ID = 8347, DTS_ID = 8702, DVD_ID = 1682, CD_ID = 2892, AUX_ID = 4332,
            BASS_UP_ID = 8432, BASS_DOWN_ID = 8427, TREBLE_UP_ID = 11882, TREBLE_DOWN_ID = 11887;
    /** NUM0_ID .. NUM9_ID. */
    static final int[] NUM_IDS = {56, 61, 66, 71, 76, 81, 86, 91, 96, 101};

    private static final Map<Integer, String> NAMES = new HashMap<>();
    private static final Map<Integer, int[]> KEYS_BY_TYPE = new HashMap<>();

    static {
        int[] ids = {POWER_ID, INPUT_ID, MUTE_ID, VOL_ADD_ID, VOL_REDUCE_ID, CHANNEL_ADD_ID, CHANNEL_REDUCE_ID,
                HOMEPAGE_ID, MENU_ID, BACK_ID, SLEEP_ID, OK_ID, NAVIGATE_UP_ID, NAVIGATE_DOWN_ID, NAVIGATE_LEFT_ID,
                NAVIGATE_RIGHT_ID, TIMER_ID, ZOOM_UP_ID, ZOOM_DOWN_ID, FAN_SPEED_ID, SWING_ID, SWING_MODE_ID,
                COMFORTABLE_ID, ANION_ID, AUTO_ID, UV_ID, HIGH_SPEED_ID, MED_SPEED_ID, DISPLAY_ID, SOUND_ID,
                PRESET_ID, EQ_ID, AC3_ID, DTS_ID, DVD_ID, CD_ID, AUX_ID, BASS_UP_ID, BASS_DOWN_ID, TREBLE_UP_ID,
                TREBLE_DOWN_ID};
        String[] names = ("Power,Input,Mute,Vol+,Vol-,Ch+,Ch-,Home,Menu,Back,Sleep,OK,Up,Down,Left,Right,Timer,"
                + "Zoom+,Zoom-,Fan speed,Swing,Swing mode,Comfort,Anion,Auto,UV,High,Mid,Display,Sound,Preset,EQ,"
                + "AC3,DTS,DVD,CD,AUX,Bass+,Bass-,Treble+,Treble-").split(",");
        for (int i = 0; i < ids.length; i++) {
            NAMES.put(ids[i], names[i]);
        }
        for (int i = 0; i < NUM_IDS.length; i++) {
            NAMES.put(NUM_IDS[i], String.valueOf(i));
        }
        int[] pad = {OK_ID, NAVIGATE_UP_ID, NAVIGATE_DOWN_ID, NAVIGATE_LEFT_ID, NAVIGATE_RIGHT_ID};
        // device type ids as RemoteHelper names them: STB 1, TV 2, BOX 3, DVD 4, Pro 6, PA 7, FAN 8, AirCleaner 11
        KEYS_BY_TYPE.put(1, join(new int[]{POWER_ID, CHANNEL_ADD_ID, CHANNEL_REDUCE_ID, VOL_ADD_ID, VOL_REDUCE_ID,
                MUTE_ID, MENU_ID, BACK_ID, HOMEPAGE_ID, SLEEP_ID}, pad, NUM_IDS));
        KEYS_BY_TYPE.put(2, join(new int[]{POWER_ID, VOL_ADD_ID, VOL_REDUCE_ID, CHANNEL_ADD_ID, CHANNEL_REDUCE_ID,
                MUTE_ID, INPUT_ID, HOMEPAGE_ID, MENU_ID, BACK_ID, SLEEP_ID, DISPLAY_ID}, pad, NUM_IDS));
        KEYS_BY_TYPE.put(3, join(new int[]{POWER_ID, HOMEPAGE_ID, MENU_ID, BACK_ID, VOL_ADD_ID, VOL_REDUCE_ID,
                MUTE_ID}, pad));
        KEYS_BY_TYPE.put(4, join(new int[]{POWER_ID, VOL_ADD_ID, VOL_REDUCE_ID, MUTE_ID, DVD_ID, CD_ID, MENU_ID,
                BACK_ID}, pad));
        KEYS_BY_TYPE.put(6, join(new int[]{POWER_ID, INPUT_ID, MENU_ID, BACK_ID, VOL_ADD_ID, VOL_REDUCE_ID,
                MUTE_ID, ZOOM_UP_ID, ZOOM_DOWN_ID}, pad));
        KEYS_BY_TYPE.put(7, new int[]{POWER_ID, VOL_ADD_ID, VOL_REDUCE_ID, MUTE_ID, INPUT_ID, DVD_ID, CD_ID,
                AC3_ID, PRESET_ID, DISPLAY_ID, SOUND_ID, EQ_ID, DTS_ID, AUX_ID, BASS_UP_ID, BASS_DOWN_ID,
                TREBLE_UP_ID, TREBLE_DOWN_ID});
        KEYS_BY_TYPE.put(8, new int[]{POWER_ID, FAN_SPEED_ID, SWING_ID, SWING_MODE_ID, TIMER_ID, SLEEP_ID,
                COMFORTABLE_ID, ANION_ID});
        KEYS_BY_TYPE.put(11, new int[]{POWER_ID, TIMER_ID, FAN_SPEED_ID, AUTO_ID, HIGH_SPEED_ID, MED_SPEED_ID,
                UV_ID, ANION_ID, SLEEP_ID});
    }

    /** AC codes as data/ACParams names them: Model 0..4, WindSpeed 0..3, Direct 0..1; power 0 = on. */
    private static final String[] MODES = {"cool", "heat", "auto", "fan", "dry"};
    private static final String[] SPEEDS = {"auto", "low", "mid", "high"};
    private static final String[] DIRECTS = {"down", "swing"};
    private static final int MIN_TEMP = 16, MAX_TEMP = 30, DEFAULT_TEMP = 25;

    private final Map<String, List<CloudStandIn.Remote>> byTypeAndBrand = new LinkedHashMap<>();
    private final Map<String, CloudStandIn.Remote> byId = new HashMap<>();

    IrLibrary(File assets) throws IOException {
        Map<String, String> brandNames = new HashMap<>();
        File brands = new File(assets, "IrBrand.xml");
        if (brands.isFile()) {
            for (Map<String, String> brand : items(brands, "brand")) {
                brandNames.put(brand.get("id"), brand.get("name"));
            }
        }
        File relations = new File(assets, "IrBrandRemoteRel.xml");
        if (!relations.isFile()) {
            throw new IOException("the IR library is built from " + relations + ", which is missing");
        }
        for (Map<String, String> rel : items(relations, "item")) {
            String type = rel.get("device_type_id"), brand = rel.get("brand_id");
            // without a remote_id the pair of type and brand names its one code set
            String remoteId = rel.containsKey("remote_id") ? rel.get("remote_id") : type + "-" + brand;
            CloudStandIn.Remote remote = new CloudStandIn.Remote();
            remote.remoteControllerId = rel.containsKey("remote_id") ? type + "-" + brand + "-" + remoteId : remoteId;
            if (byId.containsKey(remote.remoteControllerId)) {
                continue;
            }
            remote.remoteId = remoteId;
            remote.brandId = brand;
            remote.deviceTypeId = Integer.parseInt(type);
            remote.remoteName = (brandNames.containsKey(brand) ? brandNames.get(brand) : brand) + " " + remote.remoteControllerId;
            if (remote.deviceTypeId == AC) {
                addStatefulKeys(remote);
            } else {
                remote.type = "1";
                int[] keys = KEYS_BY_TYPE.containsKey(remote.deviceTypeId) ? KEYS_BY_TYPE.get(remote.deviceTypeId)
                        : new int[]{POWER_ID, TIMER_ID, SLEEP_ID};
                for (int id : keys) {
                    remote.keys.add(key(String.valueOf(id), NAMES.get(id)));
                }
            }
            byId.put(remote.remoteControllerId, remote);
            List<CloudStandIn.Remote> list = byTypeAndBrand.get(type + "/" + brand);
            if (list == null) {
                byTypeAndBrand.put(type + "/" + brand, list = new ArrayList<>());
            }
            list.add(remote);
        }
    }

    /** The candidate remotes of one device type and brand; empty when the library has none. */
    List<CloudStandIn.Remote> test(String deviceTypeId, String brandId) {
        List<CloudStandIn.Remote> list = byTypeAndBrand.get(deviceTypeId + "/" + brandId);
        return list == null ? new ArrayList<CloudStandIn.Remote>() : list;
    }

    CloudStandIn.Remote find(String remoteControllerId) {
        return byId.get(remoteControllerId);
    }

    int size() {
        return byId.size();
    }

    /**
     * One key per AC state that the app's IRConditionAirActivity can ask for: power on in each model,
     * over the temperatures, speeds and directions the model controls (fixed ones stay at 25, 0, 0 as
     * the app sets them), and one power-off key. The default power-on state comes first and power off
     * second, so that the first three keys tested by the app are on, off and another state.
     */
    private static void addStatefulKeys(CloudStandIn.Remote remote) {
        remote.type = "2";
        for (int model = 0; model < MODES.length; model++) {
            CloudStandIn.AcModel m = new CloudStandIn.AcModel();
            m.model = model;
            m.tempCanControl = model == 2 || model == 3 ? 0 : 1;
            m.minTemp = MIN_TEMP;
            m.maxTemp = MAX_TEMP;
            m.windSpeedCanControl = model != 4;
            m.directControl = true;
            remote.models.add(m);
            for (int temp = m.tempCanControl == 1 ? MIN_TEMP : DEFAULT_TEMP; temp <= (m.tempCanControl == 1 ? MAX_TEMP : DEFAULT_TEMP); temp++) {
                for (int speed = 0; speed < (m.windSpeedCanControl ? SPEEDS.length : 1); speed++) {
                    for (int direct = 0; direct < (m.directControl ? DIRECTS.length : 1); direct++) {
                        CloudStandIn.Key key = key(acState(0, model, temp, speed, direct),
                                "on " + MODES[model] + " " + temp + "\u2103 " + SPEEDS[speed] + " " + DIRECTS[direct]);
                        if (model == 0 && temp == DEFAULT_TEMP && speed == 0 && direct == 0) {
                            remote.keys.add(0, key);
                        } else {
                            remote.keys.add(key);
                        }
                    }
                }
            }
        }
        remote.keys.add(1, key(acState(1, 0, DEFAULT_TEMP, 0, 0), "off"));
    }

    /** An AC key id: the state as JSON members without braces, as ACParams is read from "{" + id + "}". */
    static String acState(int power, int model, int temp, int speed, int direct) {
        return String.format("\"power\":%d,\"model\":%d,\"temp\":%d,\"speed\":%d,\"direct\":%d", power, model, temp, speed, direct);
    }

    /** A computed NEC-style frame (microseconds, mark first) for one key of one code set. */
    static String pulse(String codeSet, String keyId) {
        int address = codeSet.hashCode() & 0xFF, command = keyId.hashCode() & 0xFF;
        int frame = address | (~address & 0xFF) << 8 | command << 16 | (~command & 0xFF) << 24;
        StringBuilder sb = new StringBuilder("9000,4500");
        for (int bit = 0; bit < 32; bit++) {
            sb.append(",560,").append((frame >>> bit & 1) == 1 ? 1690 : 560);
        }
        return sb.append(",560").toString();
    }

    private static CloudStandIn.Key key(String id, String displayName) {
        CloudStandIn.Key key = new CloudStandIn.Key();
        key.id = id;
        key.displayName = displayName;
        key.frequency = FREQUENCY;
        return key;
    }

    private static int[] join(int[]... parts) {
        return Arrays.stream(parts).flatMapToInt(Arrays::stream).toArray();
    }

    /** The child elements' texts of each element named tag. */
    private static List<Map<String, String>> items(File file, String tag) throws IOException {
        try {
            NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getElementsByTagName(tag);
            List<Map<String, String>> items = new ArrayList<>();
            for (int i = 0; i < nodes.getLength(); i++) {
                Map<String, String> item = new HashMap<>();
                for (Node child = nodes.item(i).getFirstChild(); child != null; child = child.getNextSibling()) {
                    if (child instanceof Element) {
                        item.put(child.getNodeName(), child.getTextContent().trim());
                    }
                }
                items.add(item);
            }
            return items;
        } catch (ParserConfigurationException | SAXException e) {
            throw new IOException("cannot read " + file + ": " + e.getMessage(), e);
        }
    }
}
