/*
 * Stand-in for the Google Directions web service (maps/api/directions/json), served by the cloud
 * server stand-in: it answers a route in the Directions JSON shape, computed from the origin and
 * destination it is given. The route runs along the origin's parallel to the destination's
 * meridian, then along that meridian (two steps); distances are great-circle metres, durations
 * come from a fixed speed per mode (driving 40 km/h, walking 5 km/h).
 */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Builds a single-route Directions reply from two "lat,lng" query strings; no API key is read
 * here, whereas Google's service refuses a request without one.
 */
final class Directions {

    private static final double EARTH_RADIUS_M = 6371008.8;

    private Directions() {
    }

    /** The reply for query parameters origin=lat,lng, destination=lat,lng, mode=driving|walking. */
    static Map<String, Object> route(Map<String, String> q) {
        double[] from = latLng(q.get("origin"));
        double[] to = latLng(q.get("destination"));
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        // Only a "lat,lng" pair is read, so a place name gives INVALID_REQUEST here, whereas
        // Google geocodes address strings.
        if (from == null || to == null) {
            reply.put("routes", new ArrayList<Object>());
            reply.put("status", "INVALID_REQUEST");
            return reply;
        }
        // Any mode but walking, bicycling and transit included, is routed as driving here; Google
        // plans bicycling and transit routes separately.
        boolean walking = "walking".equals(q.get("mode"));
        double speed = walking ? 5000 / 3600.0 : 40000 / 3600.0;
        String travelMode = walking ? "WALKING" : "DRIVING";
        double[] corner = {from[0], to[1]};

        List<Object> steps = new ArrayList<Object>();
        long distance = 0;
        long duration = 0;
        double[][] legs = {from, corner, to};
        for (int i = 0; i + 1 < legs.length; i++) {
            long d = Math.round(metres(legs[i], legs[i + 1]));
            long t = Math.round(d / speed);
            distance += d;
            duration += t;
            Map<String, Object> step = new LinkedHashMap<String, Object>();
            step.put("distance", textValue(distanceText(d), d));
            step.put("duration", textValue(durationText(t), t));
            step.put("start_location", point(legs[i]));
            step.put("end_location", point(legs[i + 1]));
            step.put("polyline", points(Codec.polyline(new double[][]{legs[i], legs[i + 1]})));
            step.put("travel_mode", travelMode);
            steps.add(step);
        }

        Map<String, Object> leg = new LinkedHashMap<String, Object>();
        leg.put("distance", textValue(distanceText(distance), distance));
        leg.put("duration", textValue(durationText(duration), duration));
        // The query text is echoed as the address, where Google returns a formatted address it
        // looked up.
        leg.put("start_address", q.get("origin"));
        leg.put("end_address", q.get("destination"));
        leg.put("start_location", point(from));
        leg.put("end_location", point(to));
        leg.put("steps", steps);

        Map<String, Object> bounds = new LinkedHashMap<String, Object>();
        bounds.put("northeast", point(new double[]{Math.max(from[0], to[0]), Math.max(from[1], to[1])}));
        bounds.put("southwest", point(new double[]{Math.min(from[0], to[0]), Math.min(from[1], to[1])}));

        Map<String, Object> route = new LinkedHashMap<String, Object>();
        route.put("bounds", bounds);
        List<Object> legList = new ArrayList<Object>();
        legList.add(leg);
        route.put("legs", legList);
        route.put("overview_polyline", points(Codec.polyline(legs)));
        route.put("summary", "");

        List<Object> routes = new ArrayList<Object>();
        routes.add(route);
        reply.put("routes", routes);
        reply.put("status", "OK");
        return reply;
    }

    private static double[] latLng(String s) {
        if (s == null) {
            return null;
        }
        String[] parts = s.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double metres(double[] a, double[] b) {
        double lat1 = Math.toRadians(a[0]);
        double lat2 = Math.toRadians(b[0]);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static String distanceText(long m) {
        return m < 1000 ? m + " m" : String.format(Locale.US, "%.1f km", m / 1000.0);
    }

    private static String durationText(long s) {
        long mins = Math.max(1, Math.round(s / 60.0));
        long hours = mins / 60;
        mins %= 60;
        String m = mins + (mins == 1 ? " min" : " mins");
        if (hours == 0) {
            return m;
        }
        return hours + (hours == 1 ? " hour " : " hours ") + m;
    }

    private static Map<String, Object> textValue(String text, long value) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("text", text);
        m.put("value", value);
        return m;
    }

    private static Map<String, Object> point(double[] p) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("lat", p[0]);
        m.put("lng", p[1]);
        return m;
    }

    private static Map<String, Object> points(String encoded) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("points", encoded);
        return m;
    }
}
