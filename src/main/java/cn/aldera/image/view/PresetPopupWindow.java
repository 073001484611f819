/*
 * Shows a full-width popup listing named WL/WW presets for one modality and reports the row the
 * user taps. updatePresets builds presetList through loadPresets, either from the viewer.presets
 * section of the user's habit JSON or from built-in lists, and then hands that same list to the
 * PresetAdapter. showWithSelection marks the last chosen row and shows the window. On a tap the
 * adapter calls onIndex, which dismisses the window, stores the position in the static
 * selectedIndex and passes the matching map to the PresetCallback. updatePresets must run before
 * the list is shown, because the adapter is built while presetList is still null.
 */
package cn.aldera.image.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ViewFlipper;

import cn.aldera.R;
import cn.aldera.app.user.UserInfoBean;
import cn.aldera.app.user.UserShared;
import cn.aldera.adapter.PresetAdapter;
import cn.aldera.callback.DismissListener;
import cn.aldera.callback.IndexListener;
import cn.aldera.common2.log.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PresetPopupWindow extends PopupWindow implements IndexListener {
    private Context context;
    protected LayoutInflater inflater;
    protected ViewFlipper viewFlipper;
    protected View contentView;
    private DismissListener dismissListener;
    private PresetAdapter adapter;
    private UserInfoBean userInfo;
    /**
     * Shared by reference with the adapter after updatePresets runs. Each entry holds title, WL
     * and WW strings, and onIndex looks rows up in it by adapter position.
     */
    List<Map<String, String>> presetList;
    private PresetCallback presetCallback;
    /**
     * Static, so the last choice carries over between instances of this window. Every constructor
     * resets it to -2, and onIndex overwrites it with the tapped position.
     */
    public static int selectedIndex = -2;

    public PresetPopupWindow(@NonNull Context context) {
        super(context);
        // The habit string on this bean drives loadPresets. The bean is fetched once per window.
        userInfo = UserShared.getUserInfo(context);
        this.context = context;
        viewFlipper = new ViewFlipper(context);
        viewFlipper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.dialog_preset_layout, null);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
        RecyclerView recyclerView = contentView.findViewById(R.id.preset_list);
        recyclerView.setLayoutManager(layoutManager);
        selectedIndex = -2;
        // presetList has not been loaded yet, so the adapter receives null here. It only gets a
        // real list when updatePresets calls setItems.
        adapter = new PresetAdapter(presetList);
        recyclerView.setAdapter(adapter);
        adapter.setOnPresetSelectListener(this);
        viewFlipper.addView(contentView);
        // setFlipInterval takes milliseconds, so this sets 6,000,000 ms. The flipper holds a
        // single child, so there is no other view to flip to.
        viewFlipper.setFlipInterval(100 * 60000);
        setContentView(viewFlipper);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable together with outside-touchable lets taps outside the window close it through
        // dismiss().
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // A non-null background, even a transparent one, is what lets outside taps dismiss the
        // window on older platform versions.
        setBackgroundDrawable(dw);
        update();
        setOutsideTouchable(true);

    }

    public void setPresetCallback(PresetCallback presetCallback) {
        this.presetCallback = presetCallback;
    }

    /**
     * 按检查类型更新预设列表并刷新显示
     */
    public void updatePresets(String modality) {
        // The list is loaded first and then the same object is given to the adapter, so adapter
        // positions match presetList indexes as onIndex expects. Calling loadPresets alone would
        // leave the two out of step.
        loadPresets(modality);
        adapter.setItems(presetList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void dismiss() {
        // Runs before super.dismiss for every close routed through dismiss(), including the one
        // that onIndex triggers.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        super.dismiss();
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void loadPresets(String modality) {
        // TextUtils.isEmpty treats both a null and an empty habit as missing, and either case goes
        // straight to the built-in lists.
        if (!TextUtils.isEmpty(userInfo.getHabit())) {
            try {
                JSONObject obj = new JSONObject(userInfo.getHabit());
                // getJSONObject in org.json throws JSONException for a missing or non-object value
                // instead of returning null. So an absent viewer, presets or modality entry lands
                // in the catch, and the defaults below are used.
                JSONObject viewer = obj.getJSONObject("viewer");
                if (viewer != null) {
                    JSONObject presets = viewer.getJSONObject("presets");
                    if (presets != null) {
                        JSONObject modalityObj = presets.getJSONObject(modality);
                        if (modalityObj != null) {
                            // Expected shape is viewer, then presets, then the modality, then one
                            // object per title holding center and width. Each key becomes a row
                            // titled with that key, with center stored as WL and width as WW, in
                            // the order keys() yields them.
                            List<Map<String, String>> itemList = new ArrayList<>();
                            Iterator<String> presetIterator = modalityObj.keys();
                            while (presetIterator.hasNext()) {
                                String key = presetIterator.next();
                                JSONObject parameterObj = modalityObj.getJSONObject(key);
                                String center = parameterObj.getString("center");
                                String width = parameterObj.getString("width");
                                Map<String, String> item = new HashMap<>();
                                item.put("title", key);
                                item.put("WL", center);
                                item.put("WW", width);
                                itemList.add(item);
                            }
                            // Assigned only after the whole loop succeeds, so a bad entry partway
                            // through throws away the partial list and the code falls back to the
                            // defaults. An empty modality object still returns here, with zero
                            // rows.
                            presetList = itemList;
                            return;
                        }
                    }
                }
            } catch (JSONException ignored) {
            }
        }
        // The built-in fallback is chosen by an exact, case-sensitive match on modality. CT and MR
        // get six rows each, CR, DX and DR share seven, XA gets two, and anything else, null
        // included, gets eight.
        List<Map<String, String>> itemList = new ArrayList<>();
        if ("CT".equals(modality)) {
            Map<String, String> item0 = new HashMap<>();
            item0.put("title", "脑窗");
            item0.put("WL", "40");
            item0.put("WW", "80");
            Map<String, String> item1 = new HashMap<>();
            item1.put("title", "血管窗");
            item1.put("WL", "300");
            item1.put("WW", "600");
            Map<String, String> item2 = new HashMap<>();
            item2.put("title", "腹部窗");
            item2.put("WL", "40");
            item2.put("WW", "400");
            Map<String, String> item3 = new HashMap<>();
            item3.put("title", "骨窗");
            item3.put("WL", "300");
            item3.put("WW", "1500");
            Map<String, String> item4 = new HashMap<>();
            item4.put("title", "肺窗");
            item4.put("WL", "-400");
            item4.put("WW", "1500");
            Map<String, String> item5 = new HashMap<>();
            item5.put("title", "纵膈窗");
            item5.put("WL", "40");
            item5.put("WW", "400");
            itemList.add(item0);
            itemList.add(item1);
            itemList.add(item2);
            itemList.add(item3);
            itemList.add(item4);
            itemList.add(item5);
        } else if ("MR".equals(modality)) {
            Map<String, String> item0 = new HashMap<>();
            item0.put("title", "STIR");
            item0.put("WL", "1800");
            item0.put("WW", "670");
            Map<String, String> item1 = new HashMap<>();
            item1.put("title", "TF");
            item1.put("WL", "50");
            item1.put("WW", "95");
            Map<String, String> item2 = new HashMap<>();
            item2.put("title", "T2");
            item2.put("WL", "70");
            item2.put("WW", "130");
            Map<String, String> item3 = new HashMap<>();
            item3.put("title", "T1");
            item3.put("WL", "300");
            item3.put("WW", "400");
            Map<String, String> item4 = new HashMap<>();
            item4.put("title", "Neck");
            item4.put("WL", "900");
            item4.put("WW", "1500");
            Map<String, String> item5 = new HashMap<>();
            item5.put("title", "Brain");
            item5.put("WL", "400");
            item5.put("WW", "600");
            itemList.add(item0);
            itemList.add(item1);
            itemList.add(item2);
            itemList.add(item3);
            itemList.add(item4);
            itemList.add(item5);
        } else if ("CR".equals(modality) || "DX".equals(modality) || "DR".equals(modality)) {
            Map<String, String> item0 = new HashMap<>();
            item0.put("title", "CHEST");
            item0.put("WL", "2000");
            item0.put("WW", "4000");
            Map<String, String> item1 = new HashMap<>();
            item1.put("title", "ABD");
            item1.put("WL", "16000");
            item1.put("WW", "28000");
            Map<String, String> item2 = new HashMap<>();
            item2.put("title", "SKULL");
            item2.put("WL", "1200");
            item2.put("WW", "2400");
            Map<String, String> item3 = new HashMap<>();
            item3.put("title", "PH");
            item3.put("WL", "4400");
            item3.put("WW", "5200");
            Map<String, String> item4 = new HashMap<>();
            item4.put("title", "SPINE");
            item4.put("WL", "2000");
            item4.put("WW", "4000");
            Map<String, String> item5 = new HashMap<>();
            item5.put("title", "EXTRE");
            item5.put("WL", "4400");
            item5.put("WW", "6300");
            Map<String, String> item6 = new HashMap<>();
            item6.put("title", "HAND");
            item6.put("WL", "13300");
            item6.put("WW", "26600");
            itemList.add(item0);
            itemList.add(item1);
            itemList.add(item2);
            itemList.add(item3);
            itemList.add(item4);
            itemList.add(item5);
            itemList.add(item6);
        } else if ("XA".equals(modality)) {
            Map<String, String> item0 = new HashMap<>();
            item0.put("title", "DSA");
            item0.put("WL", "200");
            item0.put("WW", "400");
            Map<String, String> item1 = new HashMap<>();
            item1.put("title", "DSA(8bit)");
            item1.put("WL", "40");
            item1.put("WW", "80");
            itemList.add(item0);
            itemList.add(item1);
        } else {
            // Generic ladder in which each title reads WL/WW and both values double at each step,
            // for example 20/40 then 40/80, up to 2560/5120.
            Map<String, String> item0 = new HashMap<>();
            item0.put("title", "20/40");
            item0.put("WL", "20");
            item0.put("WW", "40");
            Map<String, String> item1 = new HashMap<>();
            item1.put("title", "40/80");
            item1.put("WL", "40");
            item1.put("WW", "80");
            Map<String, String> item2 = new HashMap<>();
            item2.put("title", "80/160");
            item2.put("WL", "80");
            item2.put("WW", "160");
            Map<String, String> item3 = new HashMap<>();
            item3.put("title", "160/320");
            item3.put("WL", "160");
            item3.put("WW", "320");
            Map<String, String> item4 = new HashMap<>();
            item4.put("title", "320/640");
            item4.put("WL", "320");
            item4.put("WW", "640");
            Map<String, String> item5 = new HashMap<>();
            item5.put("title", "640/1280");
            item5.put("WL", "640");
            item5.put("WW", "1280");
            Map<String, String> item6 = new HashMap<>();
            item6.put("title", "1280/2560");
            item6.put("WL", "1280");
            item6.put("WW", "2560");
            Map<String, String> item7 = new HashMap<>();
            item7.put("title", "2560/5120");
            item7.put("WL", "2560");
            item7.put("WW", "5120");
            itemList.add(item0);
            itemList.add(item1);
            itemList.add(item2);
            itemList.add(item3);
            itemList.add(item4);
            itemList.add(item5);
            itemList.add(item6);
            itemList.add(item7);
        }
        presetList = itemList;
        // Logged only on the fallback path, because the habit path returns before reaching this
        // line.
        Log.d("----user.habit----", "-----------" + userInfo.getHabit());
    }

    /**
     * Pushes the stored selectedIndex and the caller's hascontains flag into the adapter before
     * showing. The highlight therefore reflects the last choice, even one made in another
     * instance.
     */
    public void showWithSelection(View anchor, boolean hascontains) {
        adapter.setSelected(selectedIndex, hascontains);
        // Placed with top gravity, an x offset of 0 and a y offset from ScreenUtils.dpToPx for
        // 52f. The window spans the full width.
        showAtLocation(anchor, Gravity.TOP, 0, ScreenUtils.dpToPx(context,52f));
    }

    @Override
    public void onIndex(int index) {
        // With no callback set, a tap does nothing and the window stays open.
        if (presetCallback != null) {
            // Dismissing first fires dismissListener before the callback receives the preset.
            dismiss();
            selectedIndex = index;
            // index must be a valid position in presetList. That holds when updatePresets gave the
            // adapter this same list.
            Map<String, String> preset = presetList.get(index);
            presetCallback.onPresetChosen(preset);
        }
    }

    /**
     * Receives the map for the tapped row, with title, WL and WW keys.
     */
    public interface PresetCallback {
        void onPresetChosen(Map<String, String> preset);
    }
}
