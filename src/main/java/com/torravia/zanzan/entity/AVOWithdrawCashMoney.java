package com.torravia.zanzan.entity;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

/**
 * 提现金额分配表
 */
@AVClassName("WithdrawCashMoney")
public class AVOWithdrawCashMoney extends AVObject {
}
