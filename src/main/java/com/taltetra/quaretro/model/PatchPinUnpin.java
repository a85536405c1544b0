package com.taltetra.quaretro.model;

/**
 * Pins ("1") or unpins ("0") a live_qa question, found by qaid.
 */
public class PatchPinUnpin {

    private Integer qaid;

    private String isimportant;

    public void setQaid(Integer qaid) {
        this.qaid = qaid;
    }

    public void setIsimportant(String isimportant) {
        this.isimportant = isimportant;
    }
}
