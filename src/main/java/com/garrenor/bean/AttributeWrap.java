/*
 * Parcelable value object holding four nullable strings. writeToParcel and the Parcel constructor
 * move the fields in the same fixed order, so an instance can be passed between Android components
 * and rebuilt with the same values.
 */
package com.garrenor.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AttributeWrap implements Parcelable {

    private String infoAttributeId;
    private String attributeDefineId;
    private String fieldCode;
    private String attributeValue;

    public AttributeWrap() {

    }

    /**
     * Leaves infoAttributeId and attributeDefineId null; they still go through the parcel, because
     * writeString and readString carry null.
     */
    public AttributeWrap(String fieldCode, String attributeValue) {
        this.fieldCode = fieldCode;
        this.attributeValue = attributeValue;
    }

    /**
     * Reads must follow writeToParcel's order exactly. If either side is reordered, field values
     * are silently swapped rather than failing.
     */
    protected AttributeWrap(Parcel in) {
        infoAttributeId = in.readString();
        attributeDefineId = in.readString();
        fieldCode = in.readString();
        attributeValue = in.readString();
    }

    /**
     * Android looks up this public static field by name to rebuild instances, so it must stay
     * named CREATOR.
     */
    public static final Creator<AttributeWrap> CREATOR = new Creator<AttributeWrap>() {
        @Override
        public AttributeWrap createFromParcel(Parcel in) {
            return new AttributeWrap(in);
        }

        @Override
        public AttributeWrap[] newArray(int size) {
            return new AttributeWrap[size];
        }
    };

    public String getInfoAttributeId() {
        return infoAttributeId;
    }

    public void setInfoAttributeId(String infoAttributeId) {
        this.infoAttributeId = infoAttributeId;
    }

    public String getAttributeDefineId() {
        return attributeDefineId;
    }

    public void setAttributeDefineId(String attributeDefineId) {
        this.attributeDefineId = attributeDefineId;
    }

    public String getFieldCode() {
        return fieldCode;
    }

    public void setFieldCode(String fieldCode) {
        this.fieldCode = fieldCode;
    }

    public String getAttributeValue() {
        return attributeValue;
    }

    public void setAttributeValue(String attributeValue) {
        this.attributeValue = attributeValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(infoAttributeId);
        parcel.writeString(attributeDefineId);
        parcel.writeString(fieldCode);
        parcel.writeString(attributeValue);
    }
}
