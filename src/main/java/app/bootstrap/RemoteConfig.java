/*
 * Turns a downloaded JSON configuration into stored preferences, and later answers lookups of
 * sharing promo texts from what was stored. applyConfig walks the JSON section by section and
 * stages puts and removals on the caller's SharedPreferences.Editor through putJsonString and
 * putOrRemoveJsonString. A few values are written at once instead: add-on and video lists through
 * AnalyticsLogger.writeString, wheel rewards into their own preferences file, and the badge reset
 * through the static prefs. After staging, it prefetches button images and hands control to the UI
 * thread with a MainTask. getSharingPromoText reads the stored sharingPromoText array through the
 * static prefs field, so that field must be set before either method runs, and it keeps a fallback
 * id in lastId between calls.
 */
package app.bootstrap;

import app.ads.CoroutineProvider;

import app.billing4.AnalyticsLogger;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.ixtenix.gingersbirthday.Main;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;

import app.ads10.GameActivityBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.io2.NetworkUtils;

import app.main.MainTask;

/**
 * Helper object for applying new remote configuration.
 */
public abstract class RemoteConfig {

	/**
	 * Read at the end of applyConfig and cast to Main there, so it must hold a Main by then; the
	 * activity parameter of applyConfig is a separate value used for resources, files and
	 * preferences.
	 */
	public static GameActivityBase activity;
	/**
	 * Remembers the last promo id missing from a group, so getSharingPromoText can retry it in the
	 * default group; it persists between calls and nothing here sets it back to default.
	 */
	public static String lastId = "default";

	/**
	 * Returns sharing promo title text from configuration.
	 *
	 * @param type Promo group name
	 * @param id Promo id
	 * @param params Parameters to replace
	 * @return sharing promo title text
	 */
	public static String getSharingPromoText(String type, String id, Object... params) {
		try{
			// Any failure, such as a missing or malformed sharingPromoText preference or a promo
			// without text, ends in the catch below and yields a single space rather than null.
			JSONArray promos = new JSONArray(prefs.getString("sharingPromoText", null));
			JSONObject promoGroup; 
			JSONObject promo;
			String promoText;
			
			// A missing group sends the same id to the default group, and a missing default group
			// gives a space.
			promoGroup = NetworkUtils.findJsonObject(promos, "name", type);
			if(promoGroup == null){
				if (!type.equals("default")){
					return getSharingPromoText("default", id, params);
				}
				else{
					return " ";
				}
			}
			
			// When the id is absent, it is saved in lastId and the group's default entry is tried,
			// then the saved id in the default group. Example: type birthday, id cake: birthday
			// lacks cake, so lastId becomes cake; birthday lacks default, so the call retries
			// default/cake. The type default check stops that last branch from recursing again.
			promo = NetworkUtils.findJsonObject(NetworkUtils.jsonArrayOf("list", promoGroup), "id", id);
			if(promo == null){
				if(!id.equals("default")){
					lastId = id;
					return getSharingPromoText(type, "default", params);
				} else if(!lastId.equals("default") && !type.equals("default")) {
					return getSharingPromoText("default", lastId, params);
				}
				else{
					return " ";
				}
			}
			
			promoText = promo.getString("text");
			// Substitution happens only when the text has %s and arguments were given; with no
			// arguments the raw text is returned, placeholders included.
			if(promoText.contains("%s") && params.length != 0){
				// Splitting with limit -1 keeps trailing empty pieces, so pieces minus one counts
				// placeholders: "Hi %s from %s" gives three pieces and needs exactly two params,
				// and any other count returns a space.
				if(promoText.split("%s", -1).length-1 == params.length){
					promoText = String.format(promoText, params);
				} else{
					return " ";
				}
			}
			
			return promoText;
		}
		catch(Exception ex){
			return " ";
		}
		
	}

	/**
	 * Store read by getSharingPromoText and by the badge check in applyConfig; it must be assigned
	 * before either runs.
	 */
	public static SharedPreferences prefs;

	/**
	 * Latest iapuPacks array as JSON text, set by applyConfig whenever the config carries
	 * iapuPacks.
	 */
	public static String iapuPacksJson = null;

	/**
	 * Copied as they are and never removed, so a key missing from a new config keeps its older
	 * stored value.
	 */
	public static final String[] stringKeys = {"promoVideoText", "assetsURLPrefix", "iapFreeOffersCount"};
	/**
	 * Copied as they are, and removed from storage when the config no longer contains them.
	 */
	public static final String[] clearableKeys = {"subscriptionEmail", "subscribed", "subscribedPush", "videoGalleryBadge", "videoGalleryBadgeTimestamp"};
	/**
	 * Same put-or-remove handling as clearableKeys, but each value goes through
	 * CoroutineProvider.decode before it is stored.
	 */
	public static final String[] urlKeys = {"aboutFBUrl", "aboutTWUrl", "promoVideoUrl", "promoVideoClickUrl", "promoVideoImpressionUrl", "fblIAP", "gridHtmlUrl", "rateAppUrl", "buttonShopUrl"};
	
	public static boolean updatesPending = false;

	/**
	 * Stores JSON object string value to preferences.
	 *
	 * @param editor Editor
	 * @param json JSON
	 * @param key Json Key
	 * @param prefKey Preference key
	 * @param encrypt If true the value is decoded before it is stored
	 * @return True if inserted, false otherwise
	 */
	public static boolean putJsonString (SharedPreferences.Editor editor, JSONObject json, String key, String prefKey, boolean encrypt) {
		
		// Only stages the value on the editor, and nothing is written until the caller commits.
		// Returns false both for an absent key and when getString fails, and putOrRemoveJsonString
		// treats both cases alike.
		if (json.has(key)) {
			try {
				String obfuscated = json.getString(key);
				
				if(encrypt){
					editor.putString(prefKey, CoroutineProvider.decode(obfuscated));
				} else{
					editor.putString(prefKey, obfuscated);
				}
				return true;
			} catch(JSONException e){
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * Stores JSON object string value to preferences. If not present in JSON the key/value pair will
	 * be removed from preferences.
	 *
	 * @param prefs Preferences
	 * @param editor Preferences editor
	 * @param json JSON
	 * @param key Json Key
	 * @param prefKey Preference key
	 * @param encypt If true the value is decoded before it is stored
	 */
	public static void putOrRemoveJsonString(SharedPreferences prefs, SharedPreferences.Editor editor, JSONObject json, String key, String prefKey, boolean encypt) {
		// A false result, for a missing key or an unreadable value, clears the stored preference;
		// the contains check skips removing what was never stored.
		if (!putJsonString(editor, json, key, prefKey, encypt)) {
			if (prefs.contains(prefKey)) {
				editor.remove(prefKey);
			}
		}
	}

	/**
	 * Applies remote configuration to preferences.
	 *
	 * @param activity Activity
	 * @param prefs Shared preferences
	 * @param editor Shared preferences editor
	 * @param json Configuration in JSON format
	 * @param secretKey Value appended to content before hashing
	 * @throws JSONException on malformed configuration
	 */
	public static void applyConfig (final GameActivityBase activity, SharedPreferences prefs, SharedPreferences.Editor editor, JSONObject json, String secretKey) throws JSONException {
		// Decoded button image URLs gathered from the grid section and prefetched once all
		// preferences are staged.
		List<String> buttons = new LinkedList<String>();

		// Puts and removals on editor stay pending until the caller commits or applies it, so
		// reads through prefs in this method see only values already stored.
		for (String t : stringKeys) {
			putJsonString(editor, json, t, t, false);
		}
		for (String t : clearableKeys) {
			putOrRemoveJsonString(prefs, editor, json, t, t, false);
		}
		// The gridHtmlUrl staged here is replaced when the grid section carries
		// fullScreenNewsHtmlUrl, because that step runs later on the same editor.
		for (String t : urlKeys) {
			putOrRemoveJsonString(prefs, editor, json, t, t, true);
		}
		
		String iapuPacksH = null;

		if(json.has("uH")){
			editor.putString("uH", json.getString("uH"));
		} else {
			editor.remove("uH");
		}

		// iapuPacks
		if (json.has("iapuPacks")){
			JSONArray iapuPacksArray; 
			iapuPacksArray = NetworkUtils.jsonArrayOf("iapuPacks", json);
			
			// The array text is kept in the static field and stored together with iapuPacksH,
			// computed by AnalyticsLogger.hash over the text with secretKey appended.
			iapuPacksJson = iapuPacksArray.toString();
			iapuPacksH = AnalyticsLogger.hash(iapuPacksJson + secretKey);
			
			editor.putString("iapuPacks", iapuPacksJson);
			editor.putString("iapuPacksH", iapuPacksH);
			
		} else {	
			// Only iapuPacks itself is removed when absent; iapuPacksH and the static
			// iapuPacksJson keep their earlier values.
			if (prefs.contains("iapuPacks")) {
				editor.remove("iapuPacks");
			}
		}
		
		// androidImageShare
		if (json.has("androidImageShare")) {
			editor.putString("androidImageShare", json.getString("androidImageShare"));
		} else if (prefs.contains("androidImageShare")) {
			editor.remove("androidImageShare");
		}
		
		// sharingPromoText
		if (json.has("sharingPromoText")){
			// There is no removal branch, so an older promo list stays when a new config omits it;
			// getSharingPromoText parses this stored array.
			editor.putString("sharingPromoText", NetworkUtils.jsonArrayOf("sharingPromoText", json).toString());
		}
		
		if (json.has("pC")) {
			JSONObject pC = json.getJSONObject("pC");
			if(pC.has("pPU")) {
				editor.putString("pPU", pC.getString("pPU"));
			}
			if(pC.has("iBANU")) {
				editor.putString("iBANU", pC.getString("iBANU"));
			}
		}
		
		// Remove old grid page
		if (prefs.contains("gridPage")) {
			editor.remove("gridPage");
		}
		
		// grid
		if (json.has("grid")) {
			JSONObject grid = json.getJSONObject("grid");
			
			// gridHtmlUrl
			putOrRemoveJsonString(prefs, editor, grid, "fullScreenNewsHtmlUrl", "gridHtmlUrl", true);
			
			// buttons
			if (grid.has("buttons")) {
				JSONArray jArrButtons;
				String imgUrl;
				
				jArrButtons = NetworkUtils.jsonArrayOf("buttons", grid);
				editor.putString("buttons", jArrButtons.toString());
								
				// Collected for prefetching below
				for (int i = 0; i < jArrButtons.length(); i++) {
				    // Each entry's 60.png is swapped for the integer resource read through
				    // getInteger before decoding, so with a resource value of 90, icon60.png
				    // becomes icon90.png. The unchanged array is what goes into the buttons
				    // preference.
				    imgUrl = jArrButtons.getString(i).replace("60.png", activity.getResources().getInteger(2131492881) + ".png");
					buttons.add(CoroutineProvider.decode(imgUrl));
				}
				
			} else if (prefs.contains("buttons")) {
				editor.remove("buttons");
			}
			
			// getLong throws when the grid lacks timestamp, and that JSONException leaves
			// applyConfig with every later section unstaged; closeAfterClick defaults to true.
			editor.putLong("gridTs", grid.getLong("timestamp"));
			editor.putBoolean("gridCloseAfterClick", grid.optBoolean("closeAfterClick", true));
			if(grid.has("bP")){
				editor.putString("bP", grid.getString("bP"));
			} else if (prefs.contains("bP")){
				editor.remove("bP");
			}
		} else {
			if (prefs.contains("buttons")) {
				editor.remove("buttons");
			}
		}
		
		if (json.has("storeInventory")) {
			try {
				JSONObject storeInventory;
				storeInventory = json.getJSONObject("storeInventory");
				
	            // dlBaseUrl and addOnNumberLimit are required. If either is missing, the catch
	            // below skips the rest of storeInventory, while values staged before the failure
	            // stay on the editor.
	            editor.putString("dlBaseUrl", storeInventory.getString("dlBaseUrl"));
	            editor.putInt("addonLimit", storeInventory.getInt("addOnNumberLimit"));
	            
	            if (storeInventory.has("withdrawnAddOnIds")) {
                    editor.putString("addonWithdrawnList", NetworkUtils.jsonArrayOf("withdrawnAddOnIds", storeInventory).toString());
                }
	            
	            if (storeInventory.has("additionalBackgrounds")) {
                    editor.putString("additionalBackgrounds", NetworkUtils.jsonArrayOf("additionalBackgrounds", storeInventory).toString());
                }
	            
	            if (storeInventory.has("balanceAndStock")) {
                    editor.putString("balanceAndStock", storeInventory.getJSONObject("balanceAndStock").toString());
                }

	            if (storeInventory.has("categories")) {
                    editor.putString("grid.addOnCategoryList", NetworkUtils.jsonArrayOf("categories", storeInventory).toString());
                }

	            if (storeInventory.has("addOns")) {
	            	// Add-ons bypass the editor: the list, and its hash over the list plus
	            	// secretKey, are written at once through AnalyticsLogger.writeString.
	            	String addOnList = NetworkUtils.jsonArrayOf("addOns", storeInventory).toString();
	            	String addOnListH = AnalyticsLogger.hash(addOnList + secretKey);
		            AnalyticsLogger.writeString(activity, "grid.addOnList", addOnList);
		            AnalyticsLogger.writeString(activity, "grid.addOnListH", addOnListH);
                }
				
				if (storeInventory.has("showCategories")) {
					editor.putBoolean("storeInventory.showCategories", storeInventory.getBoolean("showCategories"));
				}
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
		}
		
		// Grid Video Galleries
		if (json.has("videoLists")) {
			try {	
				// The timestamp is staged only when writeString succeeds; an IOException is
				// swallowed and leaves the earlier timestamp in place.
				AnalyticsLogger.writeString(activity, "videoLists", json.getString("videoLists"));
				editor.putLong("prefs_vgTs", System.currentTimeMillis());
			} catch (IOException e) {}
		}		
		
		RemoteConfig.prefs.getLong("prefs_vgTs", 0L);
		
		// android.video.share
		if (json.has("androidVideoShare")) {
			editor.putString("androidVideoShare", json.getString("androidVideoShare"));
		} else if (prefs.contains("androidVideoShare")) {
			editor.remove("androidVideoShare");
		}
		
		// android.video.send
		if (json.has("androidVideoSend")) {
			editor.putString("androidVideoSend", json.getString("androidVideoSend"));
		} else if (prefs.contains("androidVideoSend")) {
			editor.remove("androidVideoSend");
		}
		
		// android.link.share
		if (json.has("androidLinkShare")) {
			editor.putString("androidLinkShare", json.getString("androidLinkShare"));
		} else if (prefs.contains("androidLinkShare")) {
			editor.remove("androidLinkShare");
		}


		// android.invite.share
		if (json.has("androidInviteShare")) {
			editor.putString("androidInviteShare", json.getString("androidInviteShare"));
		} else if (prefs.contains("androidInviteShare")) {
			editor.remove("androidInviteShare");
		}
		
		// songsStores
		if (json.has("songsStores")) {
            try {
				// There is no removal branch, so an older stored list survives a config without
				// songsStores.
				editor.putString("songsStores", NetworkUtils.jsonArrayOf("songsStores", json).toString());
            } catch (Exception e) {
				e.printStackTrace();
            }
		}
		
		if (json.has("ext")) {
			JSONObject ext = json.getJSONObject("ext");

			if (ext.has("nPF")) {
                editor.putString("nPF", ext.getString("nPF"));
            } else if (prefs.contains("nPF")) {
                editor.remove("nPF");
            }

            // Removed without a contains check when absent; removing a key that is not stored does
            // nothing.
            if (ext.has("nAALE")) {
                editor.putBoolean("nAALE", ext.getBoolean("nAALE"));
            } else {
                editor.remove("nAALE");
            }
			
			// promo videos
			if (ext.has("promoVideos")) {
				editor.putString("promoVideos", NetworkUtils.jsonArrayOf("promoVideos", ext).toString());
			} else if (prefs.contains("promoVideos")) {
				editor.remove("promoVideos");
			}
			
			// puzzles packs
            if (ext.has("puzzlesPacks")) {
                editor.putString("puzzlesPacks", NetworkUtils.jsonArrayOf("puzzlesPacks", ext).toString());
            } else if (prefs.contains("puzzlesPacks")) {
                editor.remove("puzzlesPacks");
            }
            
            // bundle special offers
            if (ext.has("bundleSpecialOffers")) {
                editor.putString("bundleSpecialOffers", NetworkUtils.jsonArrayOf("bundleSpecialOffers", ext).toString());
            } else if (prefs.contains("bundleSpecialOffers")) {
                editor.remove("bundleSpecialOffers");
            }
			
			// climber prices
			if (ext.has("climberPrices")) {
				editor.putString("climberPrices", NetworkUtils.jsonArrayOf("climberPrices", ext).toString());
			} else if (prefs.contains("climberPrices")) {
				editor.remove("climberPrices");
			}
			
			// fHC
			if (ext.has("fHC")) {
				try {
					JSONObject fHC = ext.getJSONObject("fHC");
					
					// Each of the five fHC fields is decoded and stored under an fHC- prefix; when
					// ext has no fHC object, all five are cleared below.
					putOrRemoveJsonString(prefs, editor, fHC, "t", "fHC-t", true);
					putOrRemoveJsonString(prefs, editor, fHC, "nCT", "fHC-nCT", true);
					putOrRemoveJsonString(prefs, editor, fHC, "mS", "fHC-mS", true);
					putOrRemoveJsonString(prefs, editor, fHC, "d", "fHC-d", true);
					putOrRemoveJsonString(prefs, editor, fHC, "tS", "fHC-tS", true);
				} catch(Exception e){
					e.printStackTrace();
				}
			} else {
				if (prefs.contains("fHC-t")) {
					editor.remove("fHC-t");
				}
				if (prefs.contains("fHC-nCT")) {
					editor.remove("fHC-nCT");
				}
				if (prefs.contains("fHC-mS")) {
					editor.remove("fHC-mS");
				}
				if (prefs.contains("fHC-d")) {
					editor.remove("fHC-d");
				}
				if (prefs.contains("fHC-tS")) {
					editor.remove("fHC-tS");
				}
			}
			
			// Puzzles Download Base URL
			putOrRemoveJsonString(prefs, editor, ext, "puzzlesDownloadBaseUrl", "puzzlesDownloadBaseUrl", true);
		}
		
		// AutoNews defaults
		editor.putInt("autoNewsDailyCap", 2);
		editor.putInt("autoNewsSessionCap", 1);
		editor.putInt("autoNewsSessionCooldown", 0);
		
		// autoNewsConfig
		if (json.has("c7")) {
			JSONObject c7 = json.getJSONObject("c7");
			if (c7.has("autoNewsConfig")) {
				JSONObject autoNewsConfig = c7.getJSONObject("autoNewsConfig");
				
				if (autoNewsConfig.has("autoNewsDailyCap")) {
					editor.putInt("autoNewsDailyCap", autoNewsConfig.getInt("autoNewsDailyCap"));
				}
				if (autoNewsConfig.has("autoNewsSessionCap")) {
					editor.putInt("autoNewsSessionCap", autoNewsConfig.getInt("autoNewsSessionCap"));
				}
				if (autoNewsConfig.has("autoNewsSessionCooldown")) {
					editor.putInt("autoNewsSessionCooldown", autoNewsConfig.getInt("autoNewsSessionCooldown"));
				}
			}
		}
		
		// infoShopUrl
		if (json.has("infoShopUrl")) {
			editor.putString("infoShopUrl", json.getString("infoShopUrl"));
        }
		
		// infoWebsiteUrl
		if (json.has("infoWebsiteUrl")) {
			editor.putString("infoWebsiteUrl", json.getString("infoWebsiteUrl"));
        }
		
		// Tissue background URL
		if (json.has("tissueBackgroundUrl")) {
			editor.putString("tissueBackgroundUrl", json.getString("tissueBackgroundUrl"));
        } else if (prefs.contains("tissueBackgroundUrl")) {
			editor.remove("tissueBackgroundUrl");
		}
		
		// Wheel Rewards
		if (json.has("wheelRewardNormal") && json.has("wheelRewardPush")) {
        	// Wheel rewards go to the separate prefs_wheel file and are applied at once, apart
        	// from the caller's editor; both keys must be present or neither is written.
        	SharedPreferences wheelPrefs = activity.getSharedPreferences(
	            "prefs_wheel", Context.MODE_PRIVATE
	        );
	        SharedPreferences.Editor wheelEditor = wheelPrefs.edit();
	        wheelEditor.putString("wheelRewardNormal", json.getString("wheelRewardNormal"));
	        wheelEditor.putString("wheelRewardPush", json.getString("wheelRewardPush"));
	        wheelEditor.apply();
        }
		
		// VideoGallery New Badge
		String newVgBadge = RemoteConfig.prefs.getString("videoGalleryBadgeTimestamp", "");
		String oldVgBadge = RemoteConfig.prefs.getString("videoGalleryBadgeShownTimestamp", "");
		
		if (!oldVgBadge.equals("") && oldVgBadge.equals(newVgBadge)) {
			RemoteConfig.prefs.edit().putString("videoGalleryBadge", "").apply();
		}		

		try {
            Bitmap bmp;
            Drawable drawable;

            for (String imgUrl : buttons) {
                // Each URL is first tried through AnalyticsLogger.loadBitmap, and download is
                // attempted only when that yields no bitmap. A MalformedURLException stops the
                // remaining URLs without failing the method.
                bmp = AnalyticsLogger.loadBitmap(activity, new URL(imgUrl));
                drawable = (bmp == null ? null : new BitmapDrawable(bmp));
                
                if (drawable == null && AnalyticsLogger.download(activity, new URL(imgUrl)) == null) {
                	AnalyticsLogger.download(activity, new URL(imgUrl));
                }
            }
        } 
        catch (MalformedURLException e) { }
		
		// Uses the static activity field, not the parameter; a null or non-Main value makes this
		// throw after all staging is done.
		Main main = ((Main) RemoteConfig.activity);
		
		if (main.optionsBanner != null) {
			main.optionsBanner.getState().checkCertificationJob();
		}
		
		// Called on the UI thread, runOnUiThread runs the MainTask at once; from any other thread
		// it is queued to run there.
		main.runOnUiThread(new MainTask(main, 0));
	}
}
