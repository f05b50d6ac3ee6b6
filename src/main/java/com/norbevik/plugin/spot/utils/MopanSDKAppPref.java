package com.norbevik.plugin.spot.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class MopanSDKAppPref {
	
	public static void setScores(Context context, int value){
		SharedPreferences pref = context.getSharedPreferences("mpwall_app_data", Context.MODE_PRIVATE);
		String valueString = String.valueOf(value);
		try{
			String encryptValueString = MopanSDKTools.encrptDesBase64(valueString, "SCORE_DES_KEY_PLACEHOLDER");
			pref.edit().putString("scores_2", encryptValueString).commit();
		}
		catch(Exception e){
			
		}
	}
	public static int getScores(Context context) {
		SharedPreferences pref = context.getSharedPreferences("mpwall_app_data", Context.MODE_PRIVATE);
		String fromStore = pref.getString("scores_2", "");
		if ( fromStore != null && fromStore.length() > 0 ){
			try{
				String decryptValueString = MopanSDKTools.decryptDesBase64(fromStore, "SCORE_DES_KEY_PLACEHOLDER");
				int value = Integer.parseInt(decryptValueString);
				return value;
			}
			catch(Exception e){
				return 0;
			}
		}
		return 0;
	}
	
	
	
	
	public static void setBalance(Context context, int value){
		SharedPreferences pref = context.getSharedPreferences("mpwall_app_data", Context.MODE_PRIVATE);
		pref.edit().putInt("balance", value).commit();
	}
	
	public static int getBalance(Context context){
		SharedPreferences pref = context.getSharedPreferences("mpwall_app_data", Context.MODE_PRIVATE);
		int value = pref.getInt("balance", 0);
		return value;
	}
	
	
	
	
	
	
	public static void setScoreSyncedFlag(Context context, boolean value){
		SharedPreferences pref = context.getSharedPreferences("mpwall_app_data", Context.MODE_PRIVATE);
		pref.edit().putBoolean("syncServer", value).commit();
	}
	public static boolean getScoreSyncedFlag(Context context) {
		SharedPreferences pref = context.getSharedPreferences("mpwall_app_data", Context.MODE_PRIVATE);
		boolean value = pref.getBoolean("syncServer", false);
		return value;
	}
	
	
	
	
	public static void setIsActived(Context context, boolean value){
		SharedPreferences pref = context.getSharedPreferences("mpwall_app_data", Context.MODE_PRIVATE);
		pref.edit().putBoolean("isActived", value).commit();
	}
	
	public static boolean getIsActived(Context context){
		SharedPreferences pref = context.getSharedPreferences("mpwall_app_data", Context.MODE_PRIVATE);
		boolean state = pref.getBoolean("isActived", false);
		return state;
	}


	
	
	
	public static String getAppProdId(Context context){
		SharedPreferences pref = context.getSharedPreferences("mpwall_app_data", Context.MODE_PRIVATE);
		String state = pref.getString("appProdId", "");
		return state;
	}
	public static void setAppProdId(Context context, String value){
		SharedPreferences pref = context.getSharedPreferences("mpwall_app_data", Context.MODE_PRIVATE);
		pref.edit().putString("appProdId", value).commit();
	}
	
	
	
	public static String getAppSecret(Context context){
		SharedPreferences pref = context.getSharedPreferences("mpwall_app_data", Context.MODE_PRIVATE);
		String state = pref.getString("appSecret", "");
		return state;
	}
	public static void setAppSecret(Context context, String value){
		SharedPreferences pref = context.getSharedPreferences("mpwall_app_data", Context.MODE_PRIVATE);
		pref.edit().putString("appSecret", value).commit();
	}
	
	
	
	public static boolean getAppTestMode(Context context){
		SharedPreferences pref = context.getSharedPreferences("mpwall_app_data", Context.MODE_PRIVATE);
		boolean value = pref.getBoolean("appTestMode", false);
		return value;
	}
	public static void setAppTestMode(Context context, boolean testMode){
		SharedPreferences pref = context.getSharedPreferences("mpwall_app_data", Context.MODE_PRIVATE);
		pref.edit().putBoolean("appTestMode", testMode).commit();
	}
	
	public static final String FIELD_ADACTIVITY = "adActivity";
	
	public static String getAppPrefString(Context context, String field, String defaultValue)
	{
		SharedPreferences pref = context.getSharedPreferences(context.getPackageName() + "mpwall_app_data", Context.MODE_PRIVATE);
		String value = pref.getString(field, defaultValue);
		return value;
	}
	
	public static void setAppPrefString(Context context, String field, String value){
		SharedPreferences pref = context.getSharedPreferences(context.getPackageName() + "mpwall_app_data", Context.MODE_PRIVATE);
		pref.edit().putString(field, value).commit();
	}
	
	
}
