/*
 * Stand-in for the watch maker's cloud (test/run side, not shipped): what the cloud server
 * stand-in keeps about one watch. Part of it is the watch's own side, which a run sets (its SIM in
 * the IoT list, position fixes, SOS / new-SIM commands in them, firmware versions, sport session,
 * monitoring, SMS mode, sleep-mode balance, whether a bind waits for the watch to confirm); the
 * rest is what the app sent (owner and followers, relations, white list, zones, commands, files),
 * which a run reads. Read the collections after the app's calls have finished, or through
 * CloudServer's synchronized methods.
 */
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class Watch {

    public final String id;
    /** The text of the QR code printed on the watch. */
    public final String qr;
    /** The access key printed beside the id. */
    public final String ak;

    /** The SIM number; null while the watch is not in the IoT list (verify_iot state 0). */
    public volatile String sim;
    public volatile String mcc;
    public volatile String mnc;
    /** When set, a bind waits (state 1) until the run calls CloudServer.confirmBind. */
    public volatile boolean bindNeedsConfirm;
    /** SMS mode (profile cmd_s 0 when on). */
    public volatile boolean smsMode;
    /** Listen-in monitoring open (monitoring moni_state 0). */
    public volatile boolean monitoring;
    /** No balance left: sleep_mode answers arr "1". */
    public volatile boolean noBalance;
    public volatile String qscVer = "";
    public volatile String wifiVer = "";
    /** The sport session (exercise): state, start ts (unix s, 0 = none), calorie, distance, time (s). */
    public volatile int sportState;
    public volatile long sportTs;
    public volatile double sportCalorie;
    public volatile double sportDistance;
    public volatile long sportTime;

    /** Owner's account number, or null when unbound. */
    public String admin;
    /** Account that asked to bind while bindNeedsConfirm was set. */
    public String pendingAdmin;
    /** Account number -> relation, owner included. */
    public final Map<String, String> relations = new LinkedHashMap<String, String>();
    /** White-list number -> relation (cus_wl_multi). */
    public final Map<String, String> whiteList = new LinkedHashMap<String, String>();
    /** Follower's account number -> follow code sent to the owner. */
    public final Map<String, String> followCodes = new HashMap<String, String>();
    /** Name set by the owner (dev_alias). */
    public String name;
    /** Push language (set_lang). */
    public String lang;
    /** Zone id -> its fields (addr, alias, days, in_ts, out_ts, latitude, longitude, radius). */
    public final TreeMap<Integer, Map<String, Object>> zones = new TreeMap<Integer, Map<String, Object>>();
    /** Every position the watch reported, oldest first. */
    public final List<Fix> fixes = new ArrayList<Fix>();
    public final Map<String, Fix> fixByToken = new HashMap<String, Fix>();
    /** Every command the app sent to this watch, oldest first. */
    public final List<Command> commands = new ArrayList<Command>();
    /** Timeline entries (follow codes, normal and SOS locations), oldest first. */
    public final List<Map<String, Object>> timeline = new ArrayList<Map<String, Object>>();
    /** Safe-zone events: {cb, desc}. */
    public final List<Map<String, Object>> zoneEvents = new ArrayList<Map<String, Object>>();
    /** Synced files: repo (or repo#account when private) -> content. */
    public final Map<String, byte[]> repos = new HashMap<String, byte[]>();
    public final Map<String, Long> repoTs = new HashMap<String, Long>();
    /** Uploaded file name -> receipt of its last upload. */
    public final Map<String, String> uploads = new HashMap<String, String>();

    Watch(String id, String qr, String ak, String sim) {
        this.id = id;
        this.qr = qr;
        this.ak = ak;
        this.sim = sim;
    }

    /** The command with this op sent last, or null. */
    public Command lastCommand(String op) {
        for (int i = commands.size() - 1; i >= 0; i--) {
            if (commands.get(i).op.equals(op)) {
                return commands.get(i);
            }
        }
        return null;
    }

    /** A position the watch reports; build with {@code Fix.at(lat, lng)} and the setters. */
    public static final class Fix {
        public double lat;
        public double lng;
        /** 1, 2, 3 = GPS-type fix; other = GSM. */
        public int from = 1;
        public int range = 10;
        public int battery = 100;
        public String addr;
        /** sos_loc, cancel_sos_loc, new_sim_loc, normal_loc, or null. */
        public String cmd;
        /** The event token; a command's tk answers that command. Null: the server gives one. */
        public String token;
        /** Unix seconds; 0: now. */
        public long time;

        public static Fix at(double lat, double lng) {
            Fix f = new Fix();
            f.lat = lat;
            f.lng = lng;
            return f;
        }

        public Fix from(int from) {
            this.from = from;
            return this;
        }

        public Fix range(int range) {
            this.range = range;
            return this;
        }

        public Fix battery(int battery) {
            this.battery = battery;
            return this;
        }

        public Fix addr(String addr) {
            this.addr = addr;
            return this;
        }

        public Fix cmd(String cmd) {
            this.cmd = cmd;
            return this;
        }

        public Fix token(String token) {
            this.token = token;
            return this;
        }

        public Fix time(long unixSeconds) {
            this.time = unixSeconds;
            return this;
        }

        Map<String, Object> toJson() {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("from", from);
            m.put("timestamp", time);
            m.put("range", range);
            m.put("longitude", lng);
            m.put("latitude", lat);
            m.put("battery", battery);
            if (addr != null) {
                m.put("addr", addr);
            }
            if (cmd != null) {
                m.put("cmd", cmd);
            }
            m.put("token", token);
            return m;
        }
    }

    /** A command the app sent (ctrl op, tk_sn, report_plain_sms), with the token it was given. */
    public static final class Command {
        public final String op;
        public final String tk;
        public final Map<String, String> params;
        public final long time;

        Command(String op, String tk, Map<String, String> params, long time) {
            this.op = op;
            this.tk = tk;
            this.params = params;
            this.time = time;
        }
    }
}
