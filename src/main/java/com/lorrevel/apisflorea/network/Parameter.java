package com.lorrevel.apisflorea.network;

/**
 * Request fields of HttpUtil.post2 and the uploads.
 */
public class Parameter {
    private String format;
    private String isEncrypt;
    private String encryptType;
    private String headString;
    private String dataString;

    /**
     * @param isEncrypt   "1" when the reply comes encrypted, "0" when plain
     * @param encryptType "001" to encrypt head and data before sending
     */
    public Parameter(String format, String isEncrypt, String encryptType, String headString, String dataString) {
        this.format = format;
        this.isEncrypt = isEncrypt;
        this.encryptType = encryptType;
        this.headString = headString;
        this.dataString = dataString;
    }

    public String getFormat() {
        return format;
    }

    public String getIsEncrypt() {
        return isEncrypt;
    }

    public String getEncryptType() {
        return encryptType;
    }

    public String getHeadString() {
        return headString;
    }

    public String getDataString() {
        return dataString;
    }
}
