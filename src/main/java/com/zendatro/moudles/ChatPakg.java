/*
 * Builds the field list of one chat packet at construction: packet id in hex, a flag number from
 * message kind and device flag, the group name, the target accounts and the message body, each as
 * a string. Group names and text messages carry UTF-16BE bytes as one char per byte, other
 * messages go through UTF-8. pack() puts the command word and the current hb in front, giving cmd,
 * hb, pid, mark, group, accounts, message; hb stays -1 until setHb is called.
 */
package com.zendatro.moudles;

import android.text.TextUtils;

import com.zendatro.API.CSSLog;
import com.zendatro.moudles.base.FileTcpPak;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 聊天会话包
 */
public class ChatPakg
        implements FileTcpPak {

    public static final int SEND_no = 0;
    public static final int SEND_has = 1;

    public static final int CHAT_KIND_text = 0;
    public static final int CHAT_KIND_mime = 1;
    public static final int CHAT_KIND_action = 2;
    public static final int coding_msg = 1;
    public static final int coding_GpName = 1;
    public static final int coding_mime = 0;
    public static final int coding_action = 0;
    public static final int AIMS = 1;

    private int hb;

    private ArrayList<String> msgPakg;

    public ChatPakg(String pid, int msgkind, int sendHasDev, String gpName, String msg, String... acc) {
        hb = -1;
        msgPakg = new ArrayList<String>();

        String pak_pid = getPak_Pid(pid);
        msgPakg.add(pak_pid);
        CSSLog.w("ChatPakg", "pak_pid =" + pak_pid);

        int pak_mark = getPak_Mark(msgkind, sendHasDev);
        msgPakg.add(pak_mark + "");

        CSSLog.w("ChatPakg", "pak_mark =" + pak_mark);
        // An empty group name or the literal $-1 both become $-1, the same marker used for an
        // empty account list.
        if (TextUtils.isEmpty(gpName) || "$-1".equals(gpName)) {
            msgPakg.add("$-1");
        } else {
            // UTF-16BE bytes reread as ISO-8859-1 give one char per byte, so A becomes the two
            // chars 0x00 and 0x41.
            msgPakg.add(new String(gpName.getBytes(Charset.forName("UTF-16BE")), Charset.forName("ISO-8859-1")));
            CSSLog.w("ChatPakg", "gpName =" + gpName);
        }

        String pak_accs = getPak_Accs(acc);
        msgPakg.add(pak_accs);
        CSSLog.w("ChatPakg", "pak_accs =" + pak_accs);
        String pak_msg = getPak_Msg(msgkind, msg);
        msgPakg.add(pak_msg);
        CSSLog.w("ChatPakg", "pak_msg =" + pak_msg);

    }

    private String getPak_Msg(int msgkind, String msg) {
        String result;
        if (msgkind == CHAT_KIND_text) {

            // Text messages use the same one-char-per-byte UTF-16BE form, so Hi becomes 0x00 H
            // 0x00 i; other kinds are UTF-8 bytes decoded with the platform default charset. A
            // null msg throws NullPointerException.
            byte[] buf = msg.getBytes(Charset.forName("UTF-16BE"));
            StringBuffer strbuf = new StringBuffer(buf.length);
            for (int i = 0; i < buf.length; i++) {
                strbuf.append((char) buf[i]);
            }
            result = strbuf.toString();
        } else {
            result = new String(msg.getBytes(Charset.forName("UTF-8")));
        }
        return result;
    }

    private String getPak_Accs(String[] acc) {
        String result;
        // One account is sent as is, several are joined by commas with none trailing (a, b, c
        // gives a,b,c), and none at all gives $-1.
        if (acc != null && acc.length > 0) {
            String accStr;
            StringBuffer accBuffer = new StringBuffer();
            if (acc.length == 1) {
                accStr = acc[0];
                result = accStr;
            } else {
                for (int i = 0; i < acc.length; i++) {
                    accStr = acc[i];
                    if (i < acc.length - 1) {
                        accStr += ",";
                    }
                    accBuffer.append(accStr);
                }
                result = accBuffer.toString();
            }
        } else {
            result = "$-1";
        }
        return result;
    }

    private int getPak_Mark(int msgkind, int sendHasDev) {
        StringBuffer msgMARK = new StringBuffer();
        // The mark is a binary string: two 0 bits, two kind bits, one coding bit, two 1 bits and
        // the device bit. Text with sendHasDev 1 gives 00001111 = 15, mime with 0 gives 00010110 =
        // 22, and an unknown kind adds no kind or coding bits, so 00111 = 7; a sendHasDev other
        // than 0 or 1 makes parseInt throw NumberFormatException.
        msgMARK.append("00");
        switch (msgkind) {
            case CHAT_KIND_text:
                msgMARK.append("00");
                msgMARK.append("1");
                break;
            case CHAT_KIND_mime:
                msgMARK.append("01");
                msgMARK.append("0");
                break;
            case CHAT_KIND_action:
                msgMARK.append("10");
                msgMARK.append("0");
                break;
            default:
                break;

        }
        msgMARK.append("1");
        msgMARK.append("1");
        msgMARK.append(sendHasDev + "");

        String nm = msgMARK.toString();
        CSSLog.w("bbs", "nm =" + nm);
        return Integer.parseInt(nm, 2);
    }

    private String getPak_Pid(String pid) {
        StringBuffer pidBuffer = new StringBuffer();
        TcpUtils.getIDHexStr(pid, pidBuffer);
        return pidBuffer.toString();
    }

    @Override
    public String getCmdWord() {
        return "cmn_chat";
    }

    @Override
    public void setHb(int hb) {
        this.hb = hb;
    }

    @Override
    public int getHb() {
        return hb;
    }

    public ArrayList<String> pack() {
        // Builds a new list on each call, so msgPakg is left unchanged and hb is read at call
        // time.
        ArrayList<String> pack = new ArrayList<String>();
        pack.add(0, getCmdWord());
        pack.add(1, hb + "");
        pack.addAll(msgPakg);
        return pack;
    }

    @Override
    public String toString() {
        return "ChatPakg{" +
                "hb=" + hb +
                "\r\n" +
                ", msgPakg=" + Arrays.toString(msgPakg.toArray()) +
                '}' +
                "\r\n";
    }
}
