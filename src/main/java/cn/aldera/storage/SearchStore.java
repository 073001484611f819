/*
 * Stores per-screen Search filters as JSON strings in the default preferences file under keys such
 * as "patient_list_search". loadSearch parses one back and rebuilds its modality string from the
 * selected CheckEntity items. The attention search and its id are stored as plain strings.
 * clearAllSearches blanks every key, resets the static caches and deletes all hospital image-type
 * rows.
 */
package cn.aldera.storage;

import cn.aldera.common2.db.GreenDaoHelper;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.model.entity.CheckEntity;
import cn.aldera.model.entity.Search;
import cn.aldera.okhttp.GsonHolder;
import cn.aldera.util.StringUtils;

import com.google.gson.Gson;

import java.util.List;

public class SearchStore {
	private static final String TAG = "j";
	/**
	 * Static caches that clearAllSearches resets to empty.
	 */
	public static String cachedSearchId = "";
	public static String cachedSearchKey = "";

	public static Search loadSearch(String key) {
		String str = "";
		String json = PrefsUtil.getValue(key, str);
		// Removes every backslash from the stored text before Gson parses it.
		json = json.replace("\\", "");

		Gson gson = new Gson();
		LogUtils.debug(TAG, "user_str" + key + "------------" + json);
		Search search = gson.fromJson(json, Search.class);

		// A missing key reads as "", for which Gson returns null, so a default Search is returned.
		if (search == null) {
			search = new Search();
		} else {
			List<CheckEntity> modalityList = search.getModalityList();
			if (modalityList != null) {
				for (CheckEntity checkEntity : modalityList) {
					if (checkEntity.getSelect()) {
						// The first selected type is taken as is, and later "全选" entries are
						// skipped: selected CT, 全选, MR gives "CT,MR".
						if (str.length() == 0) {
							str = checkEntity.getType();
						} else if (!checkEntity.getType().equalsIgnoreCase("全选")) {
							str = str + "," + checkEntity.getType();
						}
					}
				}

				// With no modality selected, the patient list filter falls back to all modalities
				if ("patient_list_search".equals(key) && search.getAreaHospital() != null
					&& search.getZoneName() != null && StringUtils.isEmpty(str)) {
					str = "CT,MR,DR,XA,DX,CR,MG,US,ES,PS,OT,SC,RF,ECG,NM,PT";
				}
				// The modality is set only when a modality list exists; slashes become commas, so
				// "DX/CR" gives "DX,CR".
				search.setModality(str.replaceAll("/", ","));
			}
		}
		return search;
	}

	public static void saveAttentionSearch(String search) {
		// Stored as a raw string, not as Search JSON.
		PrefsUtil.putValue("my_attention_search", search);
	}

	public static void saveAttentionSearchId(String searchId) {
		PrefsUtil.putValue("my_attention_searchId", searchId);
	}

	public static String getAttentionSearchId() {
		return PrefsUtil.getValue("my_attention_searchId", "");
	}

	public static void clearAllSearches() {
		// Writing "" means a later loadSearch on these keys returns a default Search.
		PrefsUtil.putValue("patient_list_search", "");
		PrefsUtil.putValue("my_attention_search", "");
		PrefsUtil.putValue("cloud_pacs_search", "");
		PrefsUtil.putValue("diagnosis_send_search", "");
		PrefsUtil.putValue("diagnosis_receiver_search", "");
		PrefsUtil.putValue("my_attention_searchId", "");
		cachedSearchId = "";
		cachedSearchKey = "";
		// Deletes every HospitalImageTypeEntity row through the shared GreenDao session.
		GreenDaoHelper.getInstance().getSession().getHospitalImageTypeEntityDao().deleteAll();
	}

	public static String getAttentionSearch() {
		return PrefsUtil.getValue("my_attention_search", "");
	}

	public static void saveSearch(Search search, String key) {
		// Serialized with the shared GsonHolder.gson, while loadSearch reads it back with a fresh
		// Gson.
		String searchJson = GsonHolder.gson.toJson(search);
		LogUtils.debug(TAG, "searchJson" + searchJson);
		PrefsUtil.putValue(key, searchJson);
	}
}
