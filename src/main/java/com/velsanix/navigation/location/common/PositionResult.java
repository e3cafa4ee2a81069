package com.velsanix.navigation.location.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One indoor position. The compact fields are the positioning engine's: c longitude, d latitude,
 * e floor, h altitude, j source, p/q position on the floor plan in metres, r/s speed, t quality,
 * u precision, v heading in degrees, x/y/z plan position and floor (0, 0, -99 when no position could
 * be worked out), status 1 for a position on a floor. The named fields are what the map pages read.
 */
public class PositionResult implements Parcelable {
    public double c, d, e;
    public float h;
    public int j;
    public double p, q, r, s;
    public int t, u;
    public double v;
    public double x, y, z;
    public int status;

    public double posX, posY, velocityX, velocityY;
    public boolean valid;
    public boolean onRoute;
    public float accuracy;
    public double deviation;
    public int errorCode;
    public double filteredX, filteredY, matchedX, matchedY;
    public int matchStatus;
    public List<double[]> pathPoints = new ArrayList<>();
    public int routeIndex;
    public int signalLevel;
    public int sourceType;
    public long timestamp;

    public PositionResult() {
    }

    public PositionResult(double longitude, double latitude, double floor, float altitude, int accuracy) {
        this.c = longitude;
        this.d = latitude;
        this.e = floor;
        this.h = altitude;
        this.accuracy = accuracy;
    }

    protected PositionResult(Parcel in) {
        c = in.readDouble();
        d = in.readDouble();
        e = in.readDouble();
        h = in.readFloat();
        j = in.readInt();
        p = in.readDouble();
        q = in.readDouble();
        r = in.readDouble();
        s = in.readDouble();
        t = in.readInt();
        u = in.readInt();
        v = in.readDouble();
        x = in.readDouble();
        y = in.readDouble();
        z = in.readDouble();
        status = in.readInt();
        posX = in.readDouble();
        posY = in.readDouble();
        velocityX = in.readDouble();
        velocityY = in.readDouble();
        valid = in.readInt() == 1;
        onRoute = in.readInt() == 1;
        accuracy = in.readFloat();
        deviation = in.readDouble();
        errorCode = in.readInt();
        filteredX = in.readDouble();
        filteredY = in.readDouble();
        matchedX = in.readDouble();
        matchedY = in.readDouble();
        matchStatus = in.readInt();
        for (int n = in.readInt(); n > 0; n--) {
            pathPoints.add(new double[]{in.readDouble(), in.readDouble()});
        }
        routeIndex = in.readInt();
        signalLevel = in.readInt();
        sourceType = in.readInt();
        timestamp = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeDouble(c);
        out.writeDouble(d);
        out.writeDouble(e);
        out.writeFloat(h);
        out.writeInt(j);
        out.writeDouble(p);
        out.writeDouble(q);
        out.writeDouble(r);
        out.writeDouble(s);
        out.writeInt(t);
        out.writeInt(u);
        out.writeDouble(v);
        out.writeDouble(x);
        out.writeDouble(y);
        out.writeDouble(z);
        out.writeInt(status);
        out.writeDouble(posX);
        out.writeDouble(posY);
        out.writeDouble(velocityX);
        out.writeDouble(velocityY);
        out.writeInt(valid ? 1 : 0);
        out.writeInt(onRoute ? 1 : 0);
        out.writeFloat(accuracy);
        out.writeDouble(deviation);
        out.writeInt(errorCode);
        out.writeDouble(filteredX);
        out.writeDouble(filteredY);
        out.writeDouble(matchedX);
        out.writeDouble(matchedY);
        out.writeInt(matchStatus);
        out.writeInt(pathPoints.size());
        for (double[] point : pathPoints) {
            out.writeDouble(point[0]);
            out.writeDouble(point[1]);
        }
        out.writeInt(routeIndex);
        out.writeInt(signalLevel);
        out.writeInt(sourceType);
        out.writeLong(timestamp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PositionResult> CREATOR = new Creator<PositionResult>() {
        @Override
        public PositionResult createFromParcel(Parcel in) {
            return new PositionResult(in);
        }

        @Override
        public PositionResult[] newArray(int size) {
            return new PositionResult[size];
        }
    };
}
