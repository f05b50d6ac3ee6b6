/*
 * Describes one downloaded APK and saves that description to an info file kept beside a temp data
 * file in the SDK cache temp directory. Package name plus version select both file names, through
 * their hash codes, and exists treats a cell as present only when both files are regular files.
 * ExternalizeL writes the fields through the length-prefixed MopanShareFileObject helpers, and
 * InternalizeL reads them back. Because nothing marks field boundaries, writeObjectToFile and
 * readObjectFromFile must keep the same field order.
 */
package com.norbevik.plugin.spot.download;

import android.text.TextUtils;

import com.norbevik.plugin.spot.utils.MopanSDKLog;
import com.norbevik.plugin.spot.utils.MopanSDKModel;
import com.norbevik.plugin.spot.utils.MopanSDKSDCardUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StreamCorruptedException;
import java.util.Date;

/**
 * 已经下载好的APK的描述
 */
public class MopanAkpCellInfo extends MopanShareFileObject {
    final private static String logTag = "----->";

    /**
     * When this or apkVersion is null, the file names fall back to the last segment of apkUrl.
     */
    public String packageName; // primary

    public String apkVersion; // primary

    public String apkUrl;

    public Date startTime;

    public Date endTime;

    public String downAppid;

    public String downAppidEncode;

    /**
     * Must be non-null when saved, because writeIntegerToFile unboxes it.
     */
    public Integer appSize = 0;

    public String apkName = "";

    //-------------------------------------
    @Override
    public boolean equals(java.lang.Object obj) {
        // obj must be a non-null MopanAkpCellInfo; any other type throws ClassCastException here.
        final MopanAkpCellInfo another = (MopanAkpCellInfo) obj;
        boolean includePackageName = false;

        // Compared ignoring case. A null packageName or apkVersion on this side gives false, even
        // when the other side is null too.
        if ((this.packageName != null)
                && (this.packageName.equalsIgnoreCase(another.packageName))) {
            includePackageName = true;
        } else {
            return false;
        }

        return (this.apkVersion != null)
                && (this.apkVersion.equalsIgnoreCase(another.apkVersion))
                && includePackageName;
    }

    public static boolean exists(final String packageName, final String version) {
        // A throwaway descriptor is built only to derive the two file paths for this package name
        // and version.
        MopanAkpCellInfo desc = new MopanAkpCellInfo();
        {
            desc.packageName = packageName;
            desc.apkVersion = version;
        }

        File infoFile = desc.getTmpInfoFile();
        File dataFile = desc.getTmpDataFile();

        // An info file without its data file, or the reverse, counts as absent.
        return infoFile.isFile() && dataFile.isFile();
    }

    public boolean isExpired() {
        // Always false, so validity checks rest only on file presence.
        return false;
    }

    /**
     * Returns false instead of throwing when the info file is missing, truncated or unreadable.
     * Fields read before the failure stay overwritten.
     */
    public boolean InternalizeL() {
        try {

            File infoFile = this.getTmpInfoFile();
            if (!infoFile.isFile()) {
                return false;
            }

            FileInputStream fis = new FileInputStream(infoFile);
            DataInputStream ds = new DataInputStream(fis);

            try {
                this.readObjectFromFile(infoFile, ds);
            } finally {
                ds.close();
                fis.close();
            }

        } catch (FileNotFoundException e) {
            MopanSDKLog.d(logTag, "[MyAkpCellDesc] InternalizeL error:" + e.getMessage());
            return false;
        } catch (StreamCorruptedException e) {
            MopanSDKLog.d(logTag, "[MyAkpCellDesc] InternalizeL error:" + e.getMessage());
            return false;
        } catch (IOException e) {
            MopanSDKLog.d(logTag, "[MyAkpCellDesc] InternalizeL error:" + e.getMessage());
            return false;
        } catch (Exception e) {
            MopanSDKLog.d(logTag, "[MyAkpCellDesc] InternalizeL error:" + e.getMessage());
            return false;
        }

        return true;
    }

    public void ExternalizeL()
            throws IOException {
        File apkFile = this.getTmpInfoFile();
        // Any old info file is removed first. An IOException while writing reaches the caller and
        // may leave a partial file behind.
        if (apkFile.exists()) {
            apkFile.delete();
        }

        FileOutputStream os = new FileOutputStream(apkFile);
        DataOutputStream ds = new DataOutputStream(os);

        try {
            this.writeObjectToFile(apkFile, ds);
            ds.flush();
        } finally {
            ds.close();
            os.close();
        }
    }

    public void removeFile() {
        File dataFile;

        {
            // The data file is removed before the info file. Missing files are skipped, and delete
            // results are ignored.
            dataFile = this.getTmpDataFile();
            if (dataFile.isFile()) {
                dataFile.delete();
            }
        }

        {
            dataFile = this.getTmpInfoFile();
            if (dataFile.isFile()) {
                dataFile.delete();
            }
        }
    }

	/*
     * 父类接口
	 */

    @Override
    public void writeObjectToFile(final File file, final DataOutputStream ds)
            throws IOException {
        // This order is the file format. A null or empty string is stored as length 0 and read
        // back as "", so a null apkUrl returns as "".
        this.writeStringToFile(ds, this.packageName);
        this.writeStringToFile(ds, this.apkVersion);
        this.writeStringToFile(ds, this.apkUrl);
        this.writeDateToFile(ds, this.startTime);
        this.writeDateToFile(ds, this.endTime);
        this.writeStringToFile(ds, this.downAppid);
        this.writeStringToFile(ds, this.downAppidEncode);
        // A null appSize throws NullPointerException here, so apkName is never written.
        this.writeIntegerToFile(ds, this.appSize);
        this.writeStringToFile(ds, this.apkName);
    }

    @Override
    public void readObjectFromFile(final File file, final DataInputStream ds)
            throws IOException {
        // Reading also overwrites packageName and apkVersion, the fields that located the file.
        this.packageName = this.readStringFromFile(ds);
        this.apkVersion = this.readStringFromFile(ds);
        this.apkUrl = this.readStringFromFile(ds);
        this.startTime = this.readDateFromFile(ds);
        this.endTime = this.readDateFromFile(ds);
        this.downAppid = this.readStringFromFile(ds);
        this.downAppidEncode = this.readStringFromFile(ds);
        this.appSize = this.readIntegerFromFile(ds);
        this.apkName = this.readStringFromFile(ds);
    }

	/*
	 * 设备相关接口
	 */

    public File getTmpDataFile() {
        File saveDir = MopanSDKSDCardUtil.getCacheTempDir();

        // For package "a" and version "1", the hash codes 97 and 49 give "cm97_49_1.tmp". With
        // only apkUrl "dl/x.apk" the name is "cmx.apk__1.tmp". Otherwise every such cell shares
        // one fixed name.
        return new File(saveDir, (this.packageName != null && this.apkVersion != null ? "cm"
                + this.packageName.hashCode() + "_" + this.apkVersion.hashCode() + "_1.tmp"
                : (!TextUtils.isEmpty(this.apkUrl) ? "cm"
                + this.apkUrl.substring(this.apkUrl.lastIndexOf("/") + 1) + "__1.tmp"
                : "cmmy_temp_data__1.tmp")));
    }

    public File getTmpInfoFile() {
        File saveDir = MopanSDKSDCardUtil.getCacheTempDir();

        // Same choice as getTmpDataFile but ending "_2.info", so both files of a cell share their
        // prefix.
        return new File(saveDir, (this.packageName != null && this.apkVersion != null ? "cm"
                + this.packageName.hashCode() + "_" + this.apkVersion.hashCode() + "_2.info"
                : (!TextUtils.isEmpty(this.apkUrl) ? "cm"
                + this.apkUrl.substring(this.apkUrl.lastIndexOf("/") + 1) + "__2.info"
                : "cmmy_temp_info__2.info")));
    }

    public File getInstallApkFile() {
        // The name joins the host app package hash and this package hash, without the version, so
        // every version of an app maps to one .apk path. packageName must be non-null.
        final String activeActualAppPkgName = MopanSDKModel.getInstance().getAppPackageName();
        final String saveActualAppName = activeActualAppPkgName.hashCode() + "_"
                + packageName.hashCode() + ".apk";
        return new File(MopanSDKSDCardUtil.getDownloadDir(), saveActualAppName);
    }

    public void cloneL(final MopanAkpCellInfo other) {
        // Copies references, so both descriptors share the same Date objects.
        this.packageName = other.packageName;
        this.apkVersion = other.apkVersion;
        this.apkUrl = other.apkUrl;
        this.startTime = other.startTime;
        this.endTime = other.endTime;
        this.downAppid = other.downAppid;
        this.downAppidEncode = other.downAppidEncode;
        this.appSize = other.appSize;
        this.apkName = other.apkName;
    }

    public int getNotificationId() {
        // Falls back to the downAppid hash when packageName is null or empty, which then needs a
        // non-null downAppid. The rule matches MopanApkDownloadTask.getNotificationId, so task and
        // descriptor get the same id.
        if ((this.packageName != null) && (this.packageName.length() > 0)) {
            return this.packageName.hashCode();
        }

        return this.downAppid.hashCode();
    }

}
