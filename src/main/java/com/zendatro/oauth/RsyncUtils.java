/*
 * Computes block checksums of a local copy, builds a delta of a new file against a server's
 * checksum list, and replays such a delta over the old bytes. produce_asm reads bs and the
 * comma-separated sums from the server signature. It emits a COPY record for each aligned block
 * whose MD5 is in that list, and LITERAL records for the bytes in between. generateNewFile reads
 * the records back in order and needs the same bs to locate copied blocks.
 */
package com.zendatro.oauth;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

/**
 * 文件同步的差量 ("asm"):
 * 一串记录, 0x00 = 字面数据 (u32 大端长度 + 数据), 0x01 = 复制旧文件的第 n 块 (u32 大端块号, 块长 bs).
 * 块按 bs 对齐划分, 只有完整的块参与签名和复制; bs 为 0 时只有字面数据.
 */
public class RsyncUtils {

    private static final byte LITERAL = 0x00;
    private static final byte COPY = 0x01;
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * 本地副本的签名, 即 syncfrom_req 的参数
     *
     * @return {repo, share, bs, md5: 整个文件的 md5 (空文件为 ""), r: 各完整块 md5 以逗号连接 (bs 为 0 时为 "")}
     */
    public static HashMap<String, String> gen_hashmap(String repo, byte[] local, int bs, int share) {
        HashMap<String, String> map = new HashMap<>();
        map.put("repo", repo);
        map.put("share", String.valueOf(share));
        map.put("bs", String.valueOf(bs));
        map.put("md5", local.length == 0 ? "" : md5Hex(local, 0, local.length));
        StringBuilder r = new StringBuilder();
        // With bs 4 and a 10-byte file, the blocks at offsets 0 and 4 are hashed and the last 2
        // bytes are not, so r holds two sums.
        if (bs > 0) {
            for (int off = 0; off + bs <= local.length; off += bs) {
                if (r.length() > 0) {
                    r.append(',');
                }
                r.append(md5Hex(local, off, bs));
            }
        }
        map.put("r", r.toString());
        return map;
    }

    /**
     * 生成新文件相对服务端副本的差量
     *
     * @param serverSig 服务端签名 {bs, r, md5}
     */
    public static byte[] produce_asm(byte[] newFile, HashMap<String, String> serverSig) {
        String bsValue = serverSig.get("bs");
        int bs = bsValue == null || bsValue.isEmpty() ? 0 : Integer.parseInt(bsValue);
        HashMap<String, Integer> blocks = new HashMap<>();
        String r = serverSig.get("r");
        if (bs > 0 && r != null && !r.isEmpty()) {
            String[] sums = r.split(",");
            // Walking backwards lets earlier entries overwrite later ones, so when two blocks
            // share a checksum the lowest block number is used.
            for (int i = sums.length - 1; i >= 0; i--) {
                blocks.put(sums[i], i);
            }
        }
        ByteArrayOutputStream asm = new ByteArrayOutputStream();
        int literalStart = 0;
        int off = 0;
        if (!blocks.isEmpty()) {
            // The scan moves a whole block at a time, never one byte, so matches are found only at
            // multiples of bs in the new file.
            for (; off + bs <= newFile.length; off += bs) {
                Integer index = blocks.get(md5Hex(newFile, off, bs));
                if (index != null) {
                    // Bytes between the previous match and this block are written first, so
                    // records stay in file order.
                    writeLiteral(asm, newFile, literalStart, off);
                    asm.write(COPY);
                    writeU32(asm, index);
                    literalStart = off + bs;
                }
            }
        }
        // Flushes the tail after the last match. With no matches the whole file is one literal,
        // and an empty file gives an empty delta.
        writeLiteral(asm, newFile, literalStart, newFile.length);
        return asm.toByteArray();
    }

    /**
     * 用旧文件和差量重建新文件
     */
    public static byte[] generateNewFile(byte[] old, byte[] asm, int bs) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteBuffer in = ByteBuffer.wrap(asm);
        while (in.hasRemaining()) {
            byte type = in.get();
            // Both record kinds carry a 4-byte big-endian value after the type byte, so it is read
            // before branching.
            int value = in.getInt();
            if (type == LITERAL) {
                byte[] literal = new byte[value];
                in.get(literal);
                out.write(literal, 0, literal.length);
            } else if (type == COPY && bs > 0) {
                // Copies bs bytes starting at block value of the old file; block 2 with bs 4
                // copies bytes 8 to 11.
                out.write(old, value * bs, bs);
            } else {
                throw new IllegalArgumentException("bad asm record " + type + " (bs " + bs + ")");
            }
        }
        return out.toByteArray();
    }

    private static void writeLiteral(ByteArrayOutputStream asm, byte[] data, int from, int to) {
        if (to > from) {
            asm.write(LITERAL);
            writeU32(asm, to - from);
            asm.write(data, from, to - from);
        }
    }

    private static void writeU32(ByteArrayOutputStream out, int value) {
        // Writes the most significant byte first, so 258 becomes 00 00 01 02, which matches
        // ByteBuffer.getInt's default order.
        out.write((value >>> 24) & 0xff);
        out.write((value >>> 16) & 0xff);
        out.write((value >>> 8) & 0xff);
        out.write(value & 0xff);
    }

    static String md5Hex(byte[] data, int off, int len) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(data, off, len);
            return toHex(md5.digest());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String toHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking after the shift drops the sign bits, so byte -1 gives "ff" and never a
            // negative index.
            chars[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
            chars[i * 2 + 1] = HEX[bytes[i] & 0x0f];
        }
        return new String(chars);
    }
}
