/*
 * Holds the user's score balance as one whole number.
 */
package com.lorrevel.apisflorea.model;

/**
 * 积分余额 (account/getScoreBalance.app)
 */
public class BalancescoreInfo {
    public int score;
}
