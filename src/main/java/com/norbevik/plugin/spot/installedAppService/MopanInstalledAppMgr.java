package com.norbevik.plugin.spot.installedAppService;

import android.content.Context;

import com.norbevik.plugin.spot.utils.MopanSDKModel;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Keeps the apps installed through the SDK in the private file "MopanInstalledApps.dat", as an
 * int count followed by that many serialized records (the layout of MopanAppBeanCache).
 */
public class MopanInstalledAppMgr {
	private static final String path = "MopanInstalledApps.dat";
	private static final Object lock = new Object();

	/**
	 * Adds one record and replaces any record of the same package, then rewrites the file.
	 */
	@SuppressWarnings("unchecked")
	public void add(MopanInstalledAppDesc desc) {
		synchronized (lock) {
			ArrayList apps = loadFromDisk();
			for (int i = apps.size() - 1; i >= 0; i--) {
				if (desc.appUid.equals(((MopanInstalledAppDesc) apps.get(i)).appUid)) {
					apps.remove(i);
				}
			}
			apps.add(desc);
			try {
				Context ctx = MopanSDKModel.getInstance().getAppContext();
				ObjectOutputStream oos = new ObjectOutputStream(ctx.openFileOutput(path, Context.MODE_PRIVATE));
				oos.writeInt(apps.size());
				for (int i = 0; i < apps.size(); i++) {
					oos.writeObject(apps.get(i));
				}
				oos.close();
			} catch (Exception e) {
			}
		}
	}

	// A missing or unreadable file gives the records read so far.
	@SuppressWarnings("unchecked")
	private ArrayList loadFromDisk() {
		ArrayList apps = new ArrayList();
		try {
			Context ctx = MopanSDKModel.getInstance().getAppContext();
			FileInputStream fis = ctx.openFileInput(path);
			ObjectInputStream ois = new ObjectInputStream(fis);
			int len = ois.readInt();
			for (int i = 0; i < len; i++) {
				apps.add(ois.readObject());
			}
			ois.close();
		} catch (Exception e) {
		}
		return apps;
	}
}
