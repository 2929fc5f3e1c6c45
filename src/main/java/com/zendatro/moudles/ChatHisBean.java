package com.zendatro.moudles;

/**
 * 对讲历史记录
 */
public interface ChatHisBean {

    /**
     * @return 1 文本记录 (ChatHistoryBean), 2 mime/动作记录 (ChatHistoryMimeAndActBean)
     */
    int typeOfHisBean();
}
