package com.jalvano.bodyguard.bean;

/**
 * A device member or white-list number. flag: 0 the current account, 1 the primary account, 2
 * both, 3 an invitation, 4 any other. action, when synced by EditWhiteListTask: 1 delete, 2 add.
 */
public class MemberBean {
    private String account;
    private String relation;
    private int flag;
    private boolean canEdit;
    private int action;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    @Override
    public String toString() {
        return "MemberBean [account=" + account + ", relation=" + relation + ", flag=" + flag
                + ", canEdit=" + canEdit + ", action=" + action + "]";
    }
}
