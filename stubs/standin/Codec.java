/*
 * Stand-in for the watch maker's cloud (test/run side, not shipped): the wire codecs that the
 * cloud server stand-in shares with the app's SDK, written from the agreed protocol: the RC4 body,
 * the HMAC-SHA1 request signature, form encoding, the "asm" sync delta, hex, and Google's encoded
 * polyline (for the directions stand-in).
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class Codec {

    static final Charset UTF8 = Charset.forName("UTF-8");

    private Codec() {
    }

    /** RC4 keystream XOR; the same call encrypts and decrypts. */
    static byte[] rc4(byte[] key, byte[] data) {
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + s[i] + (key[i % key.length] & 0xff)) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
        }
        byte[] out = new byte[data.length];
        for (int n = 0, i = 0, j = 0; n < data.length; n++) {
            i = (i + 1) & 0xff;
            j = (j + s[i]) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
            out[n] = (byte) (data[n] ^ s[(s[i] + s[j]) & 0xff]);
        }
        return out;
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (byte x : b) {
            sb.append(Character.forDigit((x >> 4) & 0xf, 16)).append(Character.forDigit(x & 0xf, 16));
        }
        return sb.toString();
    }

    static byte[] unhex(String s) {
        byte[] out = new byte[s.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Parses {@code k=v&k=v} (URL-encoded) into a map; a later key wins. */
    static Map<String, String> parseForm(String s) {
        Map<String, String> out = new LinkedHashMap<String, String>();
        if (s == null || s.isEmpty()) {
            return out;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            if (eq < 0) {
                out.put(dec(pair), "");
            } else {
                out.put(dec(pair.substring(0, eq)), dec(pair.substring(eq + 1)));
            }
        }
        return out;
    }

    /** {@code enc(k)=enc(v)} joined by '&', in key order. */
    static String joinSorted(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(enc(e.getKey())).append('=').append(enc(e.getValue()));
        }
        return sb.toString();
    }

    /** The request signature: hex HMAC-SHA1(secret, VERB&enc(url)&enc(sorted params)). */
    static String signature(String verb, String url, Map<String, String> params, String secret) {
        String base = verb + "&" + enc(url) + "&" + enc(joinSorted(params));
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(UTF8), "HmacSHA1"));
            return hex(mac.doFinal(base.getBytes(UTF8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(byte[] data) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(data));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Rebuilds a file from the old copy and an asm delta (0x00 literal, 0x01 copy of block). */
    static byte[] applyAsm(byte[] old, byte[] asm, int bs) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int i = 0;
        while (i < asm.length) {
            int type = asm[i++];
            int n = ((asm[i] & 0xff) << 24) | ((asm[i + 1] & 0xff) << 16) | ((asm[i + 2] & 0xff) << 8) | (asm[i + 3] & 0xff);
            i += 4;
            if (type == 0) {
                out.write(asm, i, n);
                i += n;
            } else {
                int from = n * bs;
                out.write(old, from, Math.min(bs, old.length - from));
            }
        }
        return out.toByteArray();
    }

    /**
     * The asm delta of {@code file} against a signature: each bs-sized block whose md5 is in
     * {@code blocks} (comma-separated md5 of the other side's blocks) becomes a copy record,
     * everything else literals.
     */
    static byte[] produceAsm(byte[] file, int bs, String blocks) {
        Map<String, Integer> index = new HashMap<String, Integer>();
        if (bs > 0 && blocks != null && !blocks.isEmpty()) {
            String[] md5s = blocks.split(",");
            for (int i = md5s.length - 1; i >= 0; i--) {
                index.put(md5s[i], i);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayOutputStream literal = new ByteArrayOutputStream();
        int pos = 0;
        while (bs > 0 && pos + bs <= file.length) {
            byte[] block = new byte[bs];
            System.arraycopy(file, pos, block, 0, bs);
            Integer at = index.get(md5(block));
            if (at == null) {
                literal.write(block, 0, bs);
            } else {
                flushLiteral(out, literal);
                record(out, 1, at);
            }
            pos += bs;
        }
        literal.write(file, pos, file.length - pos);
        flushLiteral(out, literal);
        return out.toByteArray();
    }

    private static void flushLiteral(ByteArrayOutputStream out, ByteArrayOutputStream literal) {
        if (literal.size() > 0) {
            record(out, 0, literal.size());
            byte[] b = literal.toByteArray();
            out.write(b, 0, b.length);
            literal.reset();
        }
    }

    private static void record(ByteArrayOutputStream out, int type, int n) {
        out.write(type);
        out.write(n >>> 24);
        out.write(n >>> 16);
        out.write(n >>> 8);
        out.write(n);
    }

    /** Google's encoded polyline of {lat, lng} points. */
    static String polyline(double[][] points) {
        StringBuilder sb = new StringBuilder();
        long lastLat = 0;
        long lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5);
            long lng = Math.round(p[1] * 1e5);
            encodeValue(sb, lat - lastLat);
            encodeValue(sb, lng - lastLng);
            lastLat = lat;
            lastLng = lng;
        }
        return sb.toString();
    }

    private static void encodeValue(StringBuilder sb, long v) {
        v = v < 0 ? ~(v << 1) : v << 1;
        while (v >= 0x20) {
            sb.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        sb.append((char) (v + 63));
    }
}
