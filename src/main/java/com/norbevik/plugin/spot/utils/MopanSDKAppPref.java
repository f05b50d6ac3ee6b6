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
				return Integer.parseInt(decryptValueString);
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
		return pref.getInt("balance", 0);
	}
	
	
	
	
	
	
	public static void setScoreSyncedFlag(Context context, boolean value){
		SharedPreferences pref = context.getSharedPreferences("mpwall_app_data", Context.MODE_PRIVATE);
		pref.edit().putBoolean("syncServer", value).commit();
	}
	public static boolean getScoreSyncedFlag(Context context) {
		SharedPreferences pref = context.getSharedPreferences("mpwall_app_data", Context.MODE_PRIVATE);
		return pref.getBoolean("syncServer", false);
	}
	
	
	
	
	public static void setIsActived(Context context, boolean value){
		SharedPreferences pref = context.getSharedPreferences("mpwall_app_data", Context.MODE_PRIVATE);
		pref.edit().putBoolean("isActived", value).commit();
	}
	
	public static boolean getIsActived(Context context){
		SharedPreferences pref = context.getSharedPreferences("mpwall_app_data", Context.MODE_PRIVATE);
		return pref.getBoolean("isActived", false);
	}


	
	
	
	public static String getAppProdId(Context context){
		SharedPreferences pref = context.getSharedPreferences("mpwall_app_data", Context.MODE_PRIVATE);
		return pref.getString("appProdId", "");
	}
	public static void setAppProdId(Context context, String value){
		SharedPreferences pref = context.getSharedPreferences("mpwall_app_data", Context.MODE_PRIVATE);
		pref.edit().putString("appProdId", value).commit();
	}
	
	
	
	public static String getAppSecret(Context context){
		SharedPreferences pref = context.getSharedPreferences("mpwall_app_data", Context.MODE_PRIVATE);
		return pref.getString("appSecret", "");
	}
	public static void setAppSecret(Context context, String value){
		SharedPreferences pref = context.getSharedPreferences("mpwall_app_data", Context.MODE_PRIVATE);
		pref.edit().putString("appSecret", value).commit();
	}
	
	
	
	public static boolean getAppTestMode(Context context){
		SharedPreferences pref = context.getSharedPreferences("mpwall_app_data", Context.MODE_PRIVATE);
		return pref.getBoolean("appTestMode", false);
	}
	public static void setAppTestMode(Context context, boolean testMode){
		SharedPreferences pref = context.getSharedPreferences("mpwall_app_data", Context.MODE_PRIVATE);
		pref.edit().putBoolean("appTestMode", testMode).commit();
	}
	
	public static final String FIELD_ADACTIVITY = "adActivity";
	
	public static String getAppPrefString(Context context, String field, String defaultValue)
	{
		SharedPreferences pref = context.getSharedPreferences(context.getPackageName() + "mpwall_app_data", Context.MODE_PRIVATE);
		return pref.getString(field, defaultValue);
	}
	
	public static void setAppPrefString(Context context, String field, String value){
		SharedPreferences pref = context.getSharedPreferences(context.getPackageName() + "mpwall_app_data", Context.MODE_PRIVATE);
		pref.edit().putString(field, value).commit();
	}
	
	
}
