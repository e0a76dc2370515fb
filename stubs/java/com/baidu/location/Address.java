// Stand-in for the Baidu location SDK's Address (the SDK is not served).
package com.baidu.location;

/** The address of a fix; the fields are null when it is not known. */
public final class Address {
    public final String city;
    public final String address;

    Address(String city, String address) {
        this.city = city;
        this.address = address;
    }
}
