package com.lorrevel.apisflorea.wheelview.model;

/**
 * The whole of assets/address.txt: {"Result":{...}}.
 */
public class AddressModel {
    public AddressDtailsEntity Result;
}
