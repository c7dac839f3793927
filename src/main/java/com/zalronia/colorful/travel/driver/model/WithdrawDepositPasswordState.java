package com.zalronia.colorful.travel.driver.model;

/**
 * Whether the withdrawal password is set; state 1 means it is.
 */
public class WithdrawDepositPasswordState {

    private int state;

    public int getState() {
        return state;
    }
}
