package com.lorrevel.apisflorea.util.security;

/**
 * 数据方向: picks the key of util.security.MessageCrypto
 */
public enum DataDirection {
    TO_SERVER,
    FROM_SERVER
}
