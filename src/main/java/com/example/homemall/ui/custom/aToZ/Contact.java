package com.example.homemall.ui.custom.aToZ;

/**
 * One row of the A–Z list: a letter header or a name, told apart by the type.
 */
public class Contact {
    private String mName;
    private int mType;

    public Contact(String name, int type) {
        mName = name;
        mType = type;
    }

    public String getmName() {
        return mName;
    }

    public int getmType() {
        return mType;
    }
}
