/*
 * Holds one chat-history record whose text is a structured Txt object instead of a string, with
 * the same sender, group, time, device, category, send option, MIME and chat number fields as
 * ChatHistoryBean; typeOfHisBean returns 2 to mark this shape.
 */
package com.zendatro.moudles;

public class ChatHistoryMimeAndActBean
        implements ChatHisBean {
    private String snd;
    private String grp;
    /**
     * Unlike ChatHistoryBean, the numeric fields are primitive ints, so unset values read as 0
     * rather than null.
     */
    private int ts;
    private String dev;
    private int cat;

    private int sndOpt;
    private String mime;
    private Txt txt;

    public void setSnd(String snd) {
        this.snd = snd;
    }

    public String getSnd() {
        return snd;
    }

    public void setGrp(String grp) {
        this.grp = grp;
    }

    public String getGrp() {
        return grp;
    }

    public void setTs(int ts) {
        this.ts = ts;
    }

    public int getTs() {
        return ts;
    }

    public void setDev(String dev) {
        this.dev = dev;
    }

    public String getDev() {
        return dev;
    }

    public void setCat(int cat) {
        this.cat = cat;
    }

    public int getCat() {
        return cat;
    }

    public void setSndOpt(int sndOpt) {
        this.sndOpt = sndOpt;
    }

    public int getSndOpt() {
        return sndOpt;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public String getMime() {
        return mime;
    }

    public void setTxt(Txt txt) {
        this.txt = txt;
    }

    public Txt getTxt() {
        return txt;
    }

    public int getChatNum() {
        return chatNum;
    }

    public void setChatNum(int chatNum) {
        this.chatNum = chatNum;
    }

    /**
     * Defaults to 0 until setChatNum is called.
     */
    private int chatNum;

    @Override
    public int typeOfHisBean() {
        return 2;
    }


    @Override
    public String toString() {
        // The txt part is printed through Txt's own toString, or as null when unset.
        return "ChatHistoryMimeAndActBean{" +
                "snd='" + snd + '\'' +
                ", grp='" + grp + '\'' +
                ", ts=" + ts +
                ", dev='" + dev + '\'' +
                ", cat=" + cat +
                ", sndOpt=" + sndOpt +
                ", mime='" + mime + '\'' +
                ", txt=" + txt +
                ", chatNum=" + chatNum +
                '}';
    }
}
