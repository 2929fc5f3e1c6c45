/*
 * Wraps JSON text as given; toString returns exactly the string passed to the constructor.
 */
package com.zendatro.moudles;

/**
 * mime/动作记录的内容 (JSON 对象的文本)
 */
public class Txt {

    private final String json;

    public Txt(String json) {
        this.json = json;
    }

    @Override
    public String toString() {
        return json;
    }
}
