package com.lorrevel.apisflorea.model;

/**
 * 登录用户 (reply of account/passwdLogin.app)
 */
public class UserLogins {
    public String mId;
    public String token;
    public int attestation;
    public String phone;
    /** 注册红包, null once it has been claimed */
    public RegistRP registRP;

    public static class RegistRP {
        public String beforeGetPicture;
        public String afterGetPicture;
    }
}
