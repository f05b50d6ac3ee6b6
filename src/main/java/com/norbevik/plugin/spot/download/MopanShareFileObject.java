/*
 * Serves as the base for objects saved with Java data streams. Subclasses choose the field order,
 * and these helpers fix the encoding. Strings are stored as an int byte length plus UTF-8 bytes,
 * dates as epoch milliseconds in a long, and integers as a four-byte int. Reads must mirror writes
 * exactly.
 */
package com.norbevik.plugin.spot.download;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Date;

/**
 * 共享文件对象的抽象接口
 */
public abstract class MopanShareFileObject {
    public abstract void writeObjectToFile(final File file, final DataOutputStream ds)
            throws IOException;

    public abstract void readObjectFromFile(final File file, final DataInputStream ds)
            throws IOException;


    protected void writeStringToFile(final DataOutputStream ds, final String str)
            throws IOException {
        // Null and empty strings both write length 0 and both read back as "".
        if ((str == null) || (str.length() == 0)) {
            ds.writeInt(0);

            return;
        }

        // The prefix counts bytes, not characters: "é" is stored with length 2.
        byte[] data = str.getBytes("UTF-8");

        ds.writeInt(data.length);
        ds.write(data, 0, data.length);
    }

    protected String readStringFromFile(final DataInputStream ds)
            throws IOException {
        String result = "";

        int length = ds.readInt();
        // A zero or negative length yields "". A positive length reads that many bytes, throwing
        // EOFException if the stream ends first.
        if (length > 0) {
            byte[] data = new byte[length];
            ds.readFully(data, 0, length);

            result = new String(data, "UTF-8");
        }

        return result;
    }

    protected void writeDateToFile(final DataOutputStream ds, final Date someDate) throws
            IOException {

        if (someDate == null) {
            ds.writeLong(0L);

            return;
        }

        ds.writeLong(someDate.getTime());
    }

    protected Date readDateFromFile(final DataInputStream ds)
            throws IOException {
        long time = ds.readLong();

        // Stored zero or negative millis read back as null, so a date at or before the epoch does
        // not survive a round trip.
        if (time <= 0) {
            return null;
        }

        return new Date(time);
    }

    protected void writeIntegerToFile(final DataOutputStream ds, Integer someInteger) throws IOException {
        // Unboxes the value, so a null Integer throws NullPointerException.
        ds.writeInt(someInteger);
    }

    protected Integer readIntegerFromFile(final DataInputStream ds)
            throws IOException {
        return ds.readInt();
    }

}
