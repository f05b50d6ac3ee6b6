/*
 * Looks up and registers MopanAkpCellInfo entries whose only storage is their info and data files.
 * Lookups rebuild a descriptor from its info file, registration writes one out, and validity
 * checks use expiry and file presence.
 */
package com.norbevik.plugin.spot.download;

import java.io.File;

/**
 * My程序APK的下载缓存系统。
 */
public class MopanApkCache {


    /**
     * 获取一个APK文件
     */
    public final MopanAkpCellInfo getApkCell(final String packageName,
                                             final String version) {

        // Both keys are required; either being null returns null.
        if ((packageName == null)
                || (version == null)) {
            return null;
        }

        if (!MopanAkpCellInfo.exists(packageName, version)) {
            return null;
        }

        MopanAkpCellInfo result = new MopanAkpCellInfo();
        {
            result.packageName = packageName;
            result.apkVersion = version;
        }

        // An unreadable info file causes both files to be deleted, so later exists calls report
        // the entry absent.
        boolean success = result.InternalizeL();
        if (!success) {
            File infoFile = result.getTmpInfoFile();
            File dataFile = result.getTmpDataFile();

            infoFile.delete();

            dataFile.delete();

            return null;
        }

        return result;
    }

    /**
     * 在Cache中注册一个新的缓存
     */
    public boolean addCellInfo(final MopanAkpCellInfo cell) {
        if (cell == null) {
            return false;
        }

        try {
            cell.ExternalizeL();
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * 检查缓存项是否有效（未过期且缓存文件存在）
     */
    public boolean checkCellInfoValid(final MopanAkpCellInfo cell) {

        // cell must be non-null. isExpired always returns false, so the result is whether both
        // files exist.
        if (cell.isExpired()) {
            return false;
        }

        return MopanAkpCellInfo.exists(cell.packageName, cell.apkVersion);
    }

    public boolean hasEqualCell(final MopanAkpCellInfo ref) {

        // Checks only ref's own files for its package name and version.
        return this.checkCellInfoValid(ref);
    }
}
