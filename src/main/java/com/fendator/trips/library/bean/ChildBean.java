/*
 * A flat, mutable record of 39 values that can sit in a mixed list beside Group entries, because
 * it extends Item and reports type 2, and that can be passed through an Android Parcel.
 * writeToParcel writes the fields as strings, ints and longs in one fixed order, and the protected
 * constructor reads them back in that same order. That order is identical to
 * JourneyBeanBase.DataBean's, which lets this class's CREATOR pass the bytes to the DataBean
 * constructor. Every other member is a plain getter or setter with no checks.
 */
package com.fendator.trips.library.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ChildBean extends Item implements Parcelable {
    /**
     * Rebuilds an instance by reading the parcel in sequence. A Parcel stores no field names, so
     * each read must match the type and position of its write in writeToParcel. Reading an int
     * where a long was written, or skipping a field, shifts every later value. Item.position is
     * not read, so it stays 0 on the rebuilt object.
     */
    protected ChildBean(Parcel in) {
        // readString returns null where null was written, so any String field may come back null.
        id = in.readString();
        fromStationCode = in.readString();
        fromStationName = in.readString();
        fromStationNo = in.readString();
        fromStationTrainCode = in.readString();
        // Distances are 4-byte ints in the stream, while the DateTime values below are 8-byte
        // longs. Each read call must match the declared field type.
        fromStationDistance = in.readInt();
        fromDepartTime = in.readString();
        fromArriveTime = in.readString();
        fromDepartDateTime = in.readLong();
        fromArriveDateTime = in.readLong();
        toStationCode = in.readString();
        toStationName = in.readString();
        toStationNo = in.readString();
        toStationTrainCode = in.readString();
        toStationDistance = in.readInt();
        toDepartTime = in.readString();
        toArriveTime = in.readString();
        toDepartDateTime = in.readLong();
        toArriveDateTime = in.readLong();
        coachNo = in.readString();
        seatType = in.readString();
        seatNo = in.readString();
        trainCode = in.readString();
        ticketType = in.readString();
        trainDate = in.readString();
        travelDistance = in.readInt();
        travelTimeSpan = in.readInt();
        ticketNo = in.readString();
        ticketPrice = in.readInt();
        paperId = in.readString();
        paperType = in.readString();
        lvName = in.readString();
        createTime = in.readLong();
        updateTime = in.readLong();
        userId = in.readLong();
        userLoginName = in.readString();
        sourceType = in.readString();
        trainsetTypeName = in.readString();
        // version is the last value in the stream. To add a field, append a read here and a write
        // at the end of writeToParcel. Because this class's CREATOR reads through DataBean's
        // constructor, DataBean's layout must change in the same way.
        version = in.readInt();
    }

    // Unparcels into JourneyBeanBase.DataBean instances, not ChildBean
    public static final Creator<JourneyBeanBase.DataBean> CREATOR = new Creator<JourneyBeanBase.DataBean>() {
        @Override
        public JourneyBeanBase.DataBean createFromParcel(Parcel in) {
            // The DataBean constructor is protected but can be called here because both classes
            // are in the same package. It consumes exactly the sequence that writeToParcel below
            // produces.
            return new JourneyBeanBase.DataBean(in);
        }

        @Override
        public JourneyBeanBase.DataBean[] newArray(int size) {
            // Returns an array of nulls of the requested length, used when an array of these
            // objects is unparceled.
            return new JourneyBeanBase.DataBean[size];
        }
    };

    /**
     * Until a setter or the parcel constructor assigns them, fields keep Java defaults: null for
     * strings and 0 for the int and long fields.
     */
    private String id;
    private String fromStationCode;
    private String fromStationName;
    private String fromStationNo;
    private String fromStationTrainCode;
    private int fromStationDistance;
    private String fromDepartTime;
    private String fromArriveTime;
    /**
     * The DateTime fields are longs kept apart from the String time fields beside them. Nothing in
     * this class converts between the two, so they can disagree if set separately.
     */
    private long fromDepartDateTime;
    private long fromArriveDateTime;
    private String toStationCode;
    private String toStationName;
    private String toStationNo;
    private String toStationTrainCode;
    private int toStationDistance;
    private String toDepartTime;
    private String toArriveTime;
    private long toDepartDateTime;
    private long toArriveDateTime;
    private String coachNo;
    private String seatType;
    private String seatNo;
    private String trainCode;
    private String ticketType;
    private String trainDate;
    /**
     * travelDistance, travelTimeSpan and ticketPrice are plain ints with no range checks. Negative
     * or zero values are stored and parceled exactly as given.
     */
    private int travelDistance;
    private int travelTimeSpan;
    private String ticketNo;
    private int ticketPrice;
    private String paperId;
    private String paperType;
    private String lvName;
    private long createTime;
    private long updateTime;
    private long userId;
    private String userLoginName;
    private String sourceType;
    private String trainsetTypeName;
    private int version;

    /**
     * Each accessor below reads or writes one field directly, with no validation, copying or
     * notification. String setters accept null.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFromStationCode() {
        return fromStationCode;
    }

    public void setFromStationCode(String fromStationCode) {
        this.fromStationCode = fromStationCode;
    }

    public String getFromStationName() {
        return fromStationName;
    }

    public void setFromStationName(String fromStationName) {
        this.fromStationName = fromStationName;
    }

    public String getFromStationNo() {
        return fromStationNo;
    }

    public void setFromStationNo(String fromStationNo) {
        this.fromStationNo = fromStationNo;
    }

    public String getFromStationTrainCode() {
        return fromStationTrainCode;
    }

    public void setFromStationTrainCode(String fromStationTrainCode) {
        this.fromStationTrainCode = fromStationTrainCode;
    }

    public int getFromStationDistance() {
        return fromStationDistance;
    }

    public void setFromStationDistance(int fromStationDistance) {
        this.fromStationDistance = fromStationDistance;
    }

    public String getFromDepartTime() {
        return fromDepartTime;
    }

    public void setFromDepartTime(String fromDepartTime) {
        this.fromDepartTime = fromDepartTime;
    }

    public String getFromArriveTime() {
        return fromArriveTime;
    }

    public void setFromArriveTime(String fromArriveTime) {
        this.fromArriveTime = fromArriveTime;
    }

    public long getFromDepartDateTime() {
        return fromDepartDateTime;
    }

    public void setFromDepartDateTime(long fromDepartDateTime) {
        this.fromDepartDateTime = fromDepartDateTime;
    }

    public long getFromArriveDateTime() {
        return fromArriveDateTime;
    }

    public void setFromArriveDateTime(long fromArriveDateTime) {
        this.fromArriveDateTime = fromArriveDateTime;
    }

    public String getToStationCode() {
        return toStationCode;
    }

    public void setToStationCode(String toStationCode) {
        this.toStationCode = toStationCode;
    }

    public String getToStationName() {
        return toStationName;
    }

    public void setToStationName(String toStationName) {
        this.toStationName = toStationName;
    }

    public String getToStationNo() {
        return toStationNo;
    }

    public void setToStationNo(String toStationNo) {
        this.toStationNo = toStationNo;
    }

    public String getToStationTrainCode() {
        return toStationTrainCode;
    }

    public void setToStationTrainCode(String toStationTrainCode) {
        this.toStationTrainCode = toStationTrainCode;
    }

    public int getToStationDistance() {
        return toStationDistance;
    }

    public void setToStationDistance(int toStationDistance) {
        this.toStationDistance = toStationDistance;
    }

    public String getToDepartTime() {
        return toDepartTime;
    }

    public void setToDepartTime(String toDepartTime) {
        this.toDepartTime = toDepartTime;
    }

    public String getToArriveTime() {
        return toArriveTime;
    }

    public void setToArriveTime(String toArriveTime) {
        this.toArriveTime = toArriveTime;
    }

    public long getToDepartDateTime() {
        return toDepartDateTime;
    }

    public void setToDepartDateTime(long toDepartDateTime) {
        this.toDepartDateTime = toDepartDateTime;
    }

    public long getToArriveDateTime() {
        return toArriveDateTime;
    }

    public void setToArriveDateTime(long toArriveDateTime) {
        this.toArriveDateTime = toArriveDateTime;
    }

    public String getCoachNo() {
        return coachNo;
    }

    public void setCoachNo(String coachNo) {
        this.coachNo = coachNo;
    }

    public String getSeatType() {
        return seatType;
    }

    public void setSeatType(String seatType) {
        this.seatType = seatType;
    }

    public String getSeatNo() {
        return seatNo;
    }

    public void setSeatNo(String seatNo) {
        this.seatNo = seatNo;
    }

    public String getTrainCode() {
        return trainCode;
    }

    public void setTrainCode(String trainCode) {
        this.trainCode = trainCode;
    }

    public String getTicketType() {
        return ticketType;
    }

    public void setTicketType(String ticketType) {
        this.ticketType = ticketType;
    }

    public String getTrainDate() {
        return trainDate;
    }

    public void setTrainDate(String trainDate) {
        this.trainDate = trainDate;
    }

    public int getTravelDistance() {
        return travelDistance;
    }

    public void setTravelDistance(int travelDistance) {
        this.travelDistance = travelDistance;
    }

    public int getTravelTimeSpan() {
        return travelTimeSpan;
    }

    public void setTravelTimeSpan(int travelTimeSpan) {
        this.travelTimeSpan = travelTimeSpan;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public int getTicketPrice() {
        return ticketPrice;
    }

    public void setTicketPrice(int ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public String getPaperType() {
        return paperType;
    }

    public void setPaperType(String paperType) {
        this.paperType = paperType;
    }

    public String getLvName() {
        return lvName;
    }

    public void setLvName(String lvName) {
        this.lvName = lvName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserLoginName() {
        return userLoginName;
    }

    public void setUserLoginName(String userLoginName) {
        this.userLoginName = userLoginName;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getTrainsetTypeName() {
        return trainsetTypeName;
    }

    public void setTrainsetTypeName(String trainsetTypeName) {
        this.trainsetTypeName = trainsetTypeName;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Returning 0 declares that the flattened form holds no file descriptors; it contains only
     * strings and primitives.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the fixed order that both the protected constructor and DataBean's
     * constructor read back. The flags argument i is ignored, and Item.position is not written.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeString accepts null, so an unset string comes back as null, not as an empty string.
        parcel.writeString(id);
        parcel.writeString(fromStationCode);
        parcel.writeString(fromStationName);
        parcel.writeString(fromStationNo);
        parcel.writeString(fromStationTrainCode);
        parcel.writeInt(fromStationDistance);
        parcel.writeString(fromDepartTime);
        parcel.writeString(fromArriveTime);
        parcel.writeLong(fromDepartDateTime);
        parcel.writeLong(fromArriveDateTime);
        parcel.writeString(toStationCode);
        parcel.writeString(toStationName);
        parcel.writeString(toStationNo);
        parcel.writeString(toStationTrainCode);
        parcel.writeInt(toStationDistance);
        parcel.writeString(toDepartTime);
        parcel.writeString(toArriveTime);
        parcel.writeLong(toDepartDateTime);
        parcel.writeLong(toArriveDateTime);
        parcel.writeString(coachNo);
        parcel.writeString(seatType);
        parcel.writeString(seatNo);
        parcel.writeString(trainCode);
        parcel.writeString(ticketType);
        parcel.writeString(trainDate);
        parcel.writeInt(travelDistance);
        parcel.writeInt(travelTimeSpan);
        parcel.writeString(ticketNo);
        parcel.writeInt(ticketPrice);
        parcel.writeString(paperId);
        parcel.writeString(paperType);
        parcel.writeString(lvName);
        parcel.writeLong(createTime);
        parcel.writeLong(updateTime);
        parcel.writeLong(userId);
        parcel.writeString(userLoginName);
        parcel.writeString(sourceType);
        parcel.writeString(trainsetTypeName);
        parcel.writeInt(version);
    }

    /**
     * Returns 2, the same value as JourneyBeanBase.DataBean and different from Group's 1. A check
     * on getType therefore cannot tell this record from a DataBean.
     */
    @Override
    public int getType() {
        return 2;
    }
}
