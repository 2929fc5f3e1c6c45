/*
 * Carries one chat-history record (sender, group, timestamp, device, category, send option, MIME
 * type, text and a chat number) through plain accessors. typeOfHisBean returns 1 so code holding a
 * ChatHisBean can tell it from the variant whose text is a Txt object, which returns 2.
 */
package com.zendatro.moudles;

import com.zendatro.API.CSSLog;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * 单聊。群聊，聊天记录
 */
public class ChatHistoryBean
        implements ChatHisBean {
    private String snd;
    private String grp;
    /**
     * Boxed Integer fields stay null until set, so unboxing an unset ts, cat or snd_opt into an
     * int throws NullPointerException.
     */
    private Integer ts;
    private String dev;
    private Integer cat;
    private Integer snd_opt;
    private String mime;
    private String txt;
    private int chatNum;

    public int getChatNum() {
        return chatNum;
    }

    public void setChatNum(int chatNum) {
        this.chatNum = chatNum;
    }

    public String getSnd() {
        return snd;
    }

    public void setSnd(String snd) {
        this.snd = snd;
    }

    public String getGrp() {
        return grp;
    }

    public void setGrp(String grp) {
        this.grp = grp;
    }

    public Integer getTs() {
        return ts;
    }

    public void setTs(Integer ts) {
        this.ts = ts;
    }

    public String getDev() {
        return dev;
    }

    public void setDev(String dev) {
        this.dev = dev;
    }

    public Integer getCat() {
        return cat;
    }

    public void setCat(Integer cat) {
        this.cat = cat;
    }

    public Integer getSndOpt() {
        return snd_opt;
    }

    public void setSndOpt(Integer snd_opt) {
        this.snd_opt = snd_opt;
    }

    public String getMime() {
        return mime;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {

        // The text is encoded with the platform default charset only to log its bytes; the stored
        // value is the given string unchanged, and a null argument throws NullPointerException
        // here.
        byte[] bytes = txt.getBytes();
        CSSLog.w("text", "bytes =" + Arrays.toString(bytes));
        this.txt = txt;
        new String(bytes, Charset.forName("UTF-16BE"));
    }

    @Override
    public int typeOfHisBean() {
        return 1;
    }

    @Override
    public String toString() {
        return "ChatHistoryBean{" +
                "chatNum=" + chatNum +
                ", snd='" + snd + '\'' +
                ", grp='" + grp + '\'' +
                ", ts=" + ts +
                ", dev='" + dev + '\'' +
                ", cat=" + cat +
                ", snd_opt=" + snd_opt +
                ", mime='" + mime + '\'' +
                ", txt='" + txt + '\'' +
                '}';
    }
}
