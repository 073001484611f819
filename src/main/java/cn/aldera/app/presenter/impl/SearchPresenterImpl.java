/*
 * Supplies the hospital filter view with hospitals and with the check types those hospitals offer.
 * Check types come from a local greenDAO cache of HospitalImageTypeEntity rows keyed by hospital
 * code, or from the server for codes that are not cached; CheckTypeCallback writes fetched rows
 * into that cache. For several hospitals the work runs on a single background thread. That thread
 * reads the cache, fetches missing codes synchronously, intersects the type lists and posts the
 * result to the main thread through TypeListDispatchTask. A zero mode skips all of this and shows
 * a fixed default list.
 */
package cn.aldera.app.presenter.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.aldera.app.AppController;
import cn.aldera.app.patient.view.HospitalFilterView;
import cn.aldera.app.presenter.contract.HospitalSearchView;
import cn.aldera.app.user.UserInfoBean;
import cn.aldera.app.user.UserShared;
import cn.aldera.common2.db.GreenDaoHelper;
import cn.aldera.common2.greendao.entity.HospitalImageTypeEntity;
import cn.aldera.common2.greendao.entity.HospitalImageTypeEntityDao;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.common2.model.CheckBean;
import cn.aldera.model.entity.SearchHospitalBean;
import cn.aldera.remote.api.ApiProvider;
import cn.aldera.storage.UserSession;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SearchPresenterImpl implements HospitalSearchView {

    /**
     * Package-private because the callbacks and TypeListDispatchTask reach it through their owner
     * reference.
     */
    HospitalFilterView searchView;
    private cn.aldera.app.patient.view.HospitalSearchView cloudView;
    private Context context;
    /**
     * One worker thread, so jobs from showHospitals run one at a time and stay off the main
     * thread.
     */
    private final ExecutorService executor;
    /**
     * Sixteen modality entries, each built with 0 as its second argument and shared by all
     * instances. Callers always get a fresh copy, so a view that changes its list cannot change
     * this one.
     */
    private static List<CheckBean.TypeListBean> defaultTypeList = new ArrayList<>();

    static {
        defaultTypeList.clear();
        defaultTypeList.add(new CheckBean.TypeListBean("CT", 0));
        defaultTypeList.add(new CheckBean.TypeListBean("MR", 0));
        defaultTypeList.add(new CheckBean.TypeListBean("DR", 0));
        defaultTypeList.add(new CheckBean.TypeListBean("XA", 0));
        defaultTypeList.add(new CheckBean.TypeListBean("DX", 0));
        defaultTypeList.add(new CheckBean.TypeListBean("CR", 0));
        defaultTypeList.add(new CheckBean.TypeListBean("MG", 0));
        defaultTypeList.add(new CheckBean.TypeListBean("US", 0));
        defaultTypeList.add(new CheckBean.TypeListBean("ES", 0));
        defaultTypeList.add(new CheckBean.TypeListBean("PS", 0));
        defaultTypeList.add(new CheckBean.TypeListBean("OT", 0));
        defaultTypeList.add(new CheckBean.TypeListBean("SC", 0));
        defaultTypeList.add(new CheckBean.TypeListBean("RF", 0));
        defaultTypeList.add(new CheckBean.TypeListBean("ECG", 0));
        defaultTypeList.add(new CheckBean.TypeListBean("NM", 0));
        defaultTypeList.add(new CheckBean.TypeListBean("PT", 0));
    }

    public SearchPresenterImpl(Context context, HospitalFilterView searchView) {
        this.searchView = searchView;
        this.context = context;
        executor = Executors.newSingleThreadExecutor();
    }

    @Override
    public void resetSearch() {
        // The reply goes to HospitalListCallback; this call is not registered with
        // HttpCallManager.
        Call<ResponseBody> call = ApiProvider.getDefaultApi().listAuthSenders(UserSession.getToken2());
        call.enqueue(new HospitalListCallback(this));
    }

    @Override
    public void searchHospital(String hospitalCode, int mode1, int mode2) {

        // An empty or null code returns without updating the view.
        if (TextUtils.isEmpty(hospitalCode)) return;
        // The default list is used only when both modes are 0. For example, mode1 0 with mode2 1
        // still goes to the cache.
        if (mode1 == 0 && mode2 == 0) {
            searchView.showTypes(new ArrayList<>(defaultTypeList));
        } else {
            // This lookup runs on the calling thread, unlike the one in showHospitals.
            HospitalImageTypeEntityDao imageTypeDao =
                    GreenDaoHelper.getInstance().getSession().getHospitalImageTypeEntityDao();

            List<HospitalImageTypeEntity> hospitals = imageTypeDao.queryBuilder()
                    .where(HospitalImageTypeEntityDao.Properties.hospitalCode.eq(hospitalCode))
                    .build().list();

            if (hospitals != null && hospitals.size() > 0) {
                // If several rows share the code, only the first one is used.
                HospitalImageTypeEntity images = hospitals.get(0);
                // mode2 0 asks for check types. Any other value shows the cached entity's wards
                // and departments instead.
                if (mode2 == 0) {
                    searchView.showTypes(images.getTypeListBean());
                } else {
                    searchView.showNames(images.getAuthWards());
                    searchView.showCodes(images.getDeptList());
                }
            } else {
                // On a cache miss the single-hospital endpoint is used, and CheckCallback2
                // receives the DAO, the code and mode2 so it can finish the work.
                Call<ResponseBody> call = ApiProvider.getDefaultApi()
                        .listHospitalCheckItems(hospitalCode, 0, UserSession.getToken2());

                call.enqueue(new CheckCallback2(this, imageTypeDao, hospitalCode, mode2));
            }
        }
    }

    @Override
    public void showHospitals(List<SearchHospitalBean> hospitals, int mode1, int containAll) {
        LogUtils.debug("SearchPresenterImpl", "getImageType");
        // mode1 0 shows the defaults at once, on the calling thread, without reading the cache.
        if (mode1 == 0) {
            searchView.showTypes(new ArrayList<>(defaultTypeList));
        } else {
            executor.execute(() -> {
                HospitalImageTypeEntityDao imageTypeDao =
                        GreenDaoHelper.getInstance().getSession().getHospitalImageTypeEntityDao();

                Map<String, HospitalImageTypeEntity> imageEntityMap = new HashMap<>();

                // Collects the codes that are not cached, each followed by a comma; for example, A
                // and B give "A,B,".
                StringBuilder unFetched = new StringBuilder();
                boolean needRequset = false;
                if (hospitals != null && hospitals.size() > 0) {
                    for (SearchHospitalBean it : hospitals) {
                        String code = it.getHospitalCode();
                        List<HospitalImageTypeEntity> entityList = imageTypeDao
                                .queryBuilder()
                                .where(HospitalImageTypeEntityDao.Properties.hospitalCode.eq(code))
                                .build().list();

                        LogUtils.debug("SearchPresenterImpl", "from db :" + entityList);
                        if (entityList == null || entityList.size() == 0) {
                            unFetched.append(code).append(",");
                            needRequset = true;
                        } else {
                            // Cached hospitals go straight into the map that the intersection
                            // below reads.
                            imageEntityMap.put(code, entityList.get(0));
                        }
                    }
                }

                LogUtils.debug("SearchPresenterImpl", "needRequset:" + needRequset);
                if (needRequset) {
                    // needRequset becomes true only after at least one append, so the buffer
                    // always ends in a comma. This removes that comma, turning "A,B," into "A,B".
                    int len = unFetched.length();
                    unFetched.delete(len - 1, len);
                    Call<ResponseBody> call = ApiProvider.getDefaultApi()
                            .listHospitalCheckItemsV2(unFetched.toString(), 0, UserSession.getToken2());

                    try {
                        // execute blocks this worker thread, so the fetched entries are in
                        // imageEntityMap before the intersection starts.
                        Response<ResponseBody> execute = call.execute();
                        // The response is handed to CheckTypeCallback directly rather than
                        // enqueued, so its handling runs on this thread and finishes before the
                        // code below.
                        new CheckTypeCallback(SearchPresenterImpl.this, imageEntityMap, imageTypeDao).onResponse(call, execute);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                Set<String> codeSet = imageEntityMap.keySet();
                Log.d("SearchPresenterImpl", "hospitalCodeList:" + codeSet);
                // keep only the check types that every hospital offers
                List<CheckBean.TypeListBean> commonCheckList = null;
                for (String code : codeSet) {
                    HospitalImageTypeEntity imageTypeEntity = imageEntityMap.get(code);
                    List<CheckBean.TypeListBean> typeList = imageTypeEntity.getTypeListBean();
                    LogUtils.debug("SearchPresenterImpl", code + "   " + typeList);

                    // A null type list ends the loop, keeping the result built from the hospitals
                    // visited so far. HashMap iteration order decides which hospitals those are.
                    if (typeList == null) {
                        break;
                    } else {
                        if (commonCheckList == null) {
                            commonCheckList = new ArrayList<>();
                            commonCheckList.addAll(typeList);
                        } else {
                            // Items are dropped by List.contains, so TypeListBean equality decides
                            // a match. For example, [CT, MR, US] followed by [CT, US] leaves [CT,
                            // US], in the first list's order.
                            Iterator<CheckBean.TypeListBean> iterator = commonCheckList.iterator();
                            while (iterator.hasNext()) {
                                CheckBean.TypeListBean next = iterator.next();
                                if (!typeList.contains(next))
                                    iterator.remove();

                            }

                        }
                    }
                    Log.d("SearchPresenterImpl", code + "  typeList:" + commonCheckList);

                }
                // The view is updated on the main thread. Inside the lambda, this is the
                // presenter, which the task uses to reach searchView.
                AppController.runOnMainThread(new TypeListDispatchTask(this, commonCheckList));
            });

        }
    }

    @Override
    public void clearHospitals() {
        // Reads the saved user info; a null hospital list leaves both views untouched.
        UserInfoBean userInfoBean = UserShared.getUserInfo(context);
        List<UserInfoBean.HpListBean> hpList = userInfoBean.getAuthHospitals();
        if (hpList != null) {
            List<SearchHospitalBean> list = new ArrayList<>();
            for (UserInfoBean.HpListBean hp : hpList) {
                String code = hp.getHospitalCode();
                String name = hp.getHospitalName();
                // Entries that lack a code or a name are skipped.
                if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(name)) {
                    list.add(new SearchHospitalBean(code, name));
                }
            }

            // Each view is updated only if it is set.
            if (searchView != null) {
                searchView.showHospitals(list);
            }
            if (cloudView != null) {
                cloudView.showHospitals(list);
            }
        }
    }
}
